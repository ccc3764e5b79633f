package com.lanmetro.base.wrapper.fingerprint;

/**
 * Implemented by the activity that hosts the passcode input: told once the right passcode (or
 * the user's fingerprint) was given.
 */
public interface QBW_PasscodePassCallback {
    void onPasscodePass();
}
