package com.lanmetro.base.wrapper.fingerprint;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.lanmetro.base.wrapper.R;

/**
 * The passcode page that first offers the fingerprint (or other strong biometric) when the user
 * turned it on in the passcode settings and the device can use it; the keypad stays as the way
 * back. A recognised fingerprint passes like the right passcode.
 */
public class QBW_BiometricFragment extends QBW_PasscodeInputFragment {

    private boolean mPromptShown = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!mPromptShown && getInputMode() == MODE_VERIFY && canUseBiometric()) {
            mPromptShown = true;
            showBiometricPrompt();
        }
    }

    private boolean canUseBiometric() {
        if (getContext() == null || QBW_PasscodeUtil.getBioPasscodeEnable(getContext()) != 1) {
            return false;
        }
        return BiometricManager.from(getContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void showBiometricPrompt() {
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        onPasscodePass();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Cancelled or locked out: the keypad stays for the passcode.
                    }
                });
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.passcode_lock))
                .setNegativeButtonText(getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        prompt.authenticate(info);
    }
}
