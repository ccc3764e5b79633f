/*
 * Shows a confirm/cancel message dialog asking whether to email a two-step security code, and
 * passes the answer to a session callback. The callback arrives through the parent's shared view
 * model: while the view is at least started, an Auth2StepByEmail state stores its handle, and any
 * other state stops collecting and opens the progress dialog. Confirm and cancel each use the
 * handle once and then clear it, so a repeated tap does nothing until a new state arrives; cancel
 * also pops all dialogs from the host.
 */
package com.lanmetro.base.wrapper2.login.dialog.twostep

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogViewModel
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginTwoStepByEmailDialog : BaseMessageDialogFragment() {
    /**
     * Null until an Auth2StepByEmail state is collected, and cleared again after one confirm or
     * cancel.
     */
    internal var cb: SessionState.Handle2StepByEmail? = null
    override val cancelOnTouchOutside: Boolean = false
    var stateJob: Job? = null
    override val positiveBtnString: String by lazy {
        getString(R.string.confirm)
    }
    override val negativeBtnString: String by lazy {
        getString(R.string.cancel)
    }
    override val message: String by lazy {
        getString(R.string.are_you_sure_that_you_want_to_email_a_security_code)
    }
    override val title: String by lazy {
        getString(R.string.app_name)
    }
    // The view model is shared with the parent fragment that hosts the login dialogs
    private val dialogVM: LoginDialogViewModel by viewModels({ requireParentFragment() })

    /**
     * Back is treated as cancel and reported as handled.
     */
    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }

    internal fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

    override fun onConfirm(isChecked: Boolean) {
        cb?.process2StepByEmail()
        cb = null
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
        findDialogHost()?.popAllDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in a field so the collector can cancel its own coroutine from inside collect.
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is SessionState.Auth2StepByEmail -> {
                            cb = it.cb
                        }
                        else -> {
                            // Any state other than Auth2StepByEmail ends this collection before
                            // moving to the progress dialog, so later states are not handled here.
                            stateJob?.cancel()
                            navigateToProgress()
                        }
                    }
                }
        }
    }

    companion object {
        const val TAG = "LoginTwoStepByEmailDialog"
    }
}
