/*
 * Warns that the server address cannot be confirmed as secure and lets the user accept or reject
 * its certificate. While started, it collects the parent's login state, keeping the handler from
 * the latest SSL error state. Confirming accepts through that handler and opens the progress
 * dialog; cancelling or back rejects it. Any other state ends collection and opens progress.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class LoginSslCertificateNotTrustDialog : BaseMessageDialogFragment() {
    /**
     * Scoped to the parent fragment, so the dialog shares its host's state.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Cleared after use, so each received handler is accepted or cancelled at most once.
     */
    private var cb: SessionState.HandleCertificate? = null
    private var collectJob: Job? = null
    override val title: String by lazy { getString(R.string.app_name) }
    override val message: String by lazy { getString(R.string.cannot_confirm_address_is_secure) }
    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }


    override fun onConfirm(isChecked: Boolean) {
        // Collection stops first, so a state emitted after accepting cannot navigate a second
        // time.
        collectJob?.cancel()
        cb?.acceptSSLCert()
        cb = null
        navigateToProgress()
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if (it is SessionState.SSLCertificateError) {
                        cb = it.cb
                    } else {
                        // Any other state means the certificate prompt is no longer pending
                        navigateToProgress()
                        // Ends the collecting coroutine, so later states are ignored.
                        this.cancel()
                    }
                }
        }
    }

    /**
     * The user must answer explicitly.
     */
    override val cancelOnTouchOutside: Boolean = false


    private fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

    companion object {
        internal const val TAG = "LoginSSLCertificateIsNotTrustedDialog"
    }
}
