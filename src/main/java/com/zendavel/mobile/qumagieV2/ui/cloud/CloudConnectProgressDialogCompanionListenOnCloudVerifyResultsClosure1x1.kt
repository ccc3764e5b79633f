/*
 * Handles the result of a biometric prompt for the stored qid. On success it opens
 * CloudConnectProgressDialog with that qid and a true flag. On a real error it shows an
 * expired-session message dialog that forwards the payload of the earlier message dialog result. A
 * rejected attempt is ignored and the prompt stays open.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.MaterialMessageDialog

class CloudConnectProgressDialogCompanionListenOnCloudVerifyResultsClosure1x1 internal constructor(private val fragment: Fragment, private val result: MaterialMessageDialog.Result, private val qid: String) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // The user backing out, either by cancel or the negative button, ends quietly with no
        // dialog; every other error code reaches the expired-session dialog below.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) return
        // This dialog uses the request key "CloudVerifyConfirmBiometricFailed", the same key as
        // the BiometricTokenExpired dialog in the result listener, so one handler for that key
        // receives both cases.
        MaterialMessageDialog().apply {
            arguments = Bundle().apply {
                putParcelable(
                    MaterialMessageDialog.Args::class.java.name,
                    MaterialMessageDialog.Args(
                        requestKey = "CloudVerifyConfirmBiometricFailed",
                        title = fragment.getString(R.string.biometric_auth_session_expired),
                        message = fragment.getString(R.string.biometric_auth_session_expired_description) + "\n\n" + fragment.getString(R.string.biometric_auth_session_expired_extra_hint),
                        positiveBtnText = fragment.getString(R.string.btnOK),
                        payLoad = result.payLoad
                    )
                )
            }
        }.show(fragment.childFragmentManager, null)
    }

    /**
     * The parameter shadows the constructor's result field, and the authentication result itself
     * is never read; only the stored qid is passed on.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        CloudConnectProgressDialog().apply {
            arguments = Bundle().apply {
                putParcelable(
                    CloudConnectProgressDialog.Args::class.java.name,
                    CloudConnectProgressDialog.Args(qid, true)
                )
            }
        }.show(fragment.childFragmentManager, null)
    }

    /**
     * A single unrecognised biometric does not end a BiometricPrompt session, so nothing is done
     * here and the user can try again.
     */
    override fun onAuthenticationFailed() {}
}
