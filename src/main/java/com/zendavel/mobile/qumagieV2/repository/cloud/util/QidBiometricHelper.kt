/*
 * Shows the system biometric prompt for a fragment. It builds the prompt text and the allowed
 * authenticator, then passes them to QBW_QidBiometricManager, which reports the result through the
 * given callback.
 */
package com.zendavel.mobile.qumagieV2.repository.cloud.util

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.fragment.app.Fragment
import com.lanmetro.base.wrapper.qid.QBW_QidBiometricManager

object QidBiometricHelper {

    fun showBiometricPrompt(
        fragment: Fragment,
        callBack: AuthenticationCallback
    ) {
        // getString needs the fragment to be attached to a context. Strong biometrics alone leave
        // out the device-credential fallback, so the builder requires a negative button text.
        val promptInfo = PromptInfo.Builder()
            .setTitle(fragment.getString(com.zendavel.media.R.string.biometric_auth_required))
            .setNegativeButtonText(fragment.getString(com.zendavel.qtshttp.R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        // Each call creates a new manager instance.
        QBW_QidBiometricManager().showBiometricPrompt(fragment, promptInfo, callBack)
    }
}
