/*
 * Shows a non-dismissable message dialog asking the user to confirm keeping the login, and reports
 * the answer through a callback taken from the parent fragment's shared state. While that state is
 * ForceKeepLogin, its callback is stored; any other state sends the dialog to the progress dialog
 * and stops watching. Confirming calls the callback, moves to progress and posts an empty fragment
 * result. Back and cancel call the callback's cancel.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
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

class LoginForceKeepLoginDialog : BaseMessageDialogFragment() {

    companion object {
        const val PARAM_FORCE_CONFIRM_MESSAGE = "FORCE_REMEMBER_MESSAGE"
        const val PARAM_FORCE_CONFIRM_MESSAGE_RESOURCE = "FORCE_REMEMBER_MESSAGE_RESOURCE"

        const val REQUEST_GET_CONFIRM_KEEP_LOGIN_RESULT = "Confirm Keep login on"
        const val TAG = "Force keep login dialog"
    }

    /**
     * Owned by the parent fragment, so this dialog reads the same state as its host; it throws if
     * there is no parent fragment.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Cleared after each confirm or cancel, so one stored callback fires at most once.
     */
    private var cb: SessionState.HandleForceKeepLogin? = null

    private var collectJob: Job? = null

    override val title: String by lazy { getString(R.string.app_name) }

    override val message: String by lazy {
        // A nonzero resource id wins over the string argument; with id 0 and no string, the
        // message is empty.
        arguments?.getInt(PARAM_FORCE_CONFIRM_MESSAGE_RESOURCE, 0)?.let { res ->
            if (res != 0) {
                return@lazy getString(res)
            }
        }
        arguments?.getString(PARAM_FORCE_CONFIRM_MESSAGE, "")
            ?.takeIf { message -> message.isNotEmpty() } ?: ""
    }

    override val cancelOnTouchOutside: Boolean = false

    override fun onConfirm(isChecked: Boolean) {
        cb?.onConfirm()
        cb = null

        // Navigation cancels collection first, so a later state change cannot navigate a second
        // time.
        navigateToProgress()
        setFragmentResult(REQUEST_GET_CONFIRM_KEEP_LOGIN_RESULT, Bundle())
    }

    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses below STARTED and resumes when the view starts again.
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { sessionState ->
                    if (sessionState is SessionState.ForceKeepLogin) {
                        cb = sessionState.cb
                    } else {
                        navigateToProgress()
                        // The state moved on, so stop collecting in this dialog
                        cancel()
                    }
                }
        }
    }

    private fun navigateToProgress() {
        // A missing host leaves the dialog in place, with collection already stopped.
        collectJob?.cancel()

        val host = findDialogHost()
        host?.navigateTo(LoginDialogs.progressDialog())
    }
}
