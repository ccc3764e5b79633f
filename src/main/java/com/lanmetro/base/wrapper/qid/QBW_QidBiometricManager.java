package com.lanmetro.base.wrapper.qid;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Shows the system fingerprint / face prompt before the QNAP ID account is used, for the key
 * alias it was made for.
 */
public class QBW_QidBiometricManager {
    public static final String DEFAULT_KEY_ALIAS = "QnapCloudBiometricKey";

    private final String mKeyAlias;

    public QBW_QidBiometricManager() {
        this(DEFAULT_KEY_ALIAS);
    }

    public QBW_QidBiometricManager(String keyAlias) {
        mKeyAlias = keyAlias;
    }

    public String getKeyAlias() {
        return mKeyAlias;
    }

    /**
     * Shows the prompt over the fragment; the outcome goes to the callback on the main thread.
     */
    public void showBiometricPrompt(Fragment fragment, BiometricPrompt.PromptInfo promptInfo, BiometricPrompt.AuthenticationCallback callback) {
        BiometricPrompt prompt = new BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()), callback);
        prompt.authenticate(promptInfo);
    }
}
