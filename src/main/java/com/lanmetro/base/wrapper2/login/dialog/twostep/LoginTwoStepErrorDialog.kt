/*
 * Shows a confirm-only message dialog for a two-step login error and hands the user's confirmation
 * back to the session flow. Once the view exists, it collects the state of a view model shared
 * with the parent fragment, but only while the view is at least started. An
 * Auth2StepLoginResultError state stores its callback and may replace the default message. Any
 * other state opens the progress dialog and stops collection. Confirming calls the stored callback
 * once.
 */
package com.lanmetro.base.wrapper2.login.dialog.twostep

import android.os.Bundle
import android.text.TextUtils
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

class LoginTwoStepErrorDialog : BaseMessageDialogFragment() {
    companion object {
        const val TAG = "LoginTowStepErrorDialog"
    }

    /**
     * Scoped to the parent fragment so this dialog reads the same state as the other login
     * dialogs; requireParentFragment throws if there is no parent fragment.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var stateJob: Job? = null
    /**
     * Cleared after confirm, so a second tap cannot fire the same callback twice.
     */
    private var cb: SessionState.Handle2StepLoginError? = null

    override val title: String by lazy { getString(R.string.app_name) }
    override val message: String by lazy { getString(R.string.connection_failed) }
    override val hasNegativeBtn: Boolean = false
    override val cancelOnTouchOutside: Boolean = false

    private fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

    override fun onConfirm(isChecked: Boolean) {
        cb?.onConfirm()
        cb = null
    }

    /**
     * Stops collection, so a dismissed dialog can no longer navigate to progress.
     */
    override fun onCancel() {
        stateJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            // A non-error state navigates and then cancels this same job, so only the first such
            // state triggers navigation.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    if (state is SessionState.Auth2StepLoginResultError) {
                        cb = state.cb
                        // A null or empty message keeps the default connection-failed text.
                        if (!TextUtils.isEmpty(state.message)) {
                            binding.message = state.message
                        }
                    } else {
                        //when state change, navigate to progress dialog
                        navigateToProgress()
                        //stop collect
                        stateJob?.cancel()
                    }
                }
        }

    }


}
