/*
 * Shows a dialog, which a touch outside does not close, asking the user to confirm a biometric
 * check for the session. While its view is started, it reads the parent fragment's shared dialog
 * state and keeps the qid and callback from the biometric-required state. Any other state swaps in
 * the progress dialog. Confirming opens a biometric prompt. Its success or error is passed once to
 * the stored callback, which is then cleared so it cannot fire twice.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper.qid.QBW_QidBiometricManager
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginQidBiometricAuthenticationDialog : BaseMessageDialogFragment() {

    companion object {
        const val TAG = "LoginQidBiometricAuthenticationDialog"
    }

    /**
     * Scoped to the parent fragment, so this dialog sees the same state as its host;
     * requireParentFragment throws if there is none.
     */
    private val dialogVM : LoginDialogViewModel by viewModels ({requireParentFragment()})
    lateinit var qid : String
    /**
     * Replaced by each matching state and nulled after any call, so a later error or cancel does
     * not reach it again.
     */
    var cb : SessionState.HandleBiometricRefreshToken? = null
    override val cancelOnTouchOutside: Boolean = false
    override val title by lazy { getString(R.string.biometric_auth_required) }
    override val message by lazy { getString(R.string.confirm_biometric_session_auth_hint) }
    override val widthPercentage = 0.9F

    override fun onBackPressed(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { sessionState ->
                    if (sessionState is SessionState.QidNeedBiometricAuthentication) {
                        qid = sessionState.qid
                        cb = sessionState.cb
                    } else {
                        // Any other state leaves this dialog: show progress and stop collecting
                        navigateToProgress()
                        cancel()
                    }
                }
        }
    }

    private fun navigateToProgress() {
        findDialogHost()?.navigateTo(
            LoginDialogs.progressDialog().copy(popTo = ""))
    }

    override fun onConfirm(isChecked: Boolean) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_auth))
            .setDescription(message)
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        QBW_QidBiometricManager().showBiometricPrompt(this, promptInfo, object : BiometricPrompt.AuthenticationCallback(){
            // Every error ends the pending refresh, including a tap on the cancel button.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                cb?.cancel()
                cb = null
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                cb?.onAuthenticationSucceeded()
                cb = null
            }

            // A single failed match leaves the prompt open for another try, so the callback is
            // kept.
            override fun onAuthenticationFailed() {
            }
        })
    }

    /**
     * Dismissing the dialog ends the pending refresh the same way a prompt error does.
     */
    override fun onCancel() {
        cb?.cancel()
        cb = null
    }
}
