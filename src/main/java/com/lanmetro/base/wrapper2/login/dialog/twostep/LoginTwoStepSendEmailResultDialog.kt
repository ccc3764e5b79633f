/*
 * Shows a one-button message dialog reporting the result of emailing a two-step security code,
 * choosing the message from an integer argument. It shares LoginDialogViewModel with its parent
 * fragment and collects that model's state while the view is at least STARTED. An
 * Auth2StepEmailSendResult state supplies the callback. Any other state stops collection and sends
 * the dialog host to the progress dialog. Confirming calls the stored callback once and then
 * clears it.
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

class LoginTwoStepSendEmailResultDialog : BaseMessageDialogFragment() {

    companion object {
        const val TAG = "LoginTwoStepSendEmailResultDialog"

        const val PARAMS_SEND_RESULT_CODE = "Send email result code"
    }

    override val cancelOnTouchOutside: Boolean = false
    /**
     * Back press and outside touch both end in onCancel, which does nothing, so only confirming
     * acts on the result.
     */
    override fun onBackPressed(): Boolean {
        // Only confirm
        onCancel()
        return true
    }
    override val hasNegativeBtn: Boolean = false

    override val title: String by lazy {
        getString(R.string.app_name)
    }

    /**
     * Read lazily from the arguments. A missing key gives getInt's default of 0, which selects the
     * failure message.
     */
    private val sendEmailResultCode: Int by lazy{
        requireArguments().getInt(PARAMS_SEND_RESULT_CODE)
    }
    override val message: String by lazy {
        // Check result code to decide what message should show
        getString(

            when (sendEmailResultCode) {
                // Example: code 1 shows the emailed message and 0 shows the failure message. Any
                // other value, such as 2 or -1, falls to the disabled-service message.
                0 -> {
                    R.string.failed_to_email_the_security_code
                }
                1 -> {
                    R.string.a_security_code_has_been_emailed_to_you
                }
                else -> {
                    R.string.the_email_notification_service_is_currently_disabled
                }

            }

        )
    }

    override val positiveBtnString: String by lazy {
        getString(R.string.confirm)
    }

    override val negativeBtnString: String by lazy {
        getString(R.string.cancel)
    }



    /**
     * Owned by the parent fragment, so this dialog reads that fragment's view model instance
     * rather than one of its own.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )


    override fun onConfirm(isChecked: Boolean) {
        // Do confirm process
        cb?.userConfirmSendEmailResult()
        // Cleared after use, so a second confirm does nothing until a new state supplies another
        // callback.
        cb = null
    }

    override fun onCancel() {
        // do nothing
    }

    /**
     * Kept so the collector can cancel its own coroutine from inside collect.
     */
    var stateJob: Job? = null
    var cb: SessionState.Handle2StepEmailSendResult? = null


    internal fun navigateToProgress(){
        findDialogHost()?.let {
            it.navigateTo(LoginDialogs.progressDialog())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // update UI from state
        stateJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if( it is SessionState.Auth2StepEmailSendResult ){
                        // Each matching emission replaces the callback, so confirm always uses the
                        // latest one.
                        cb = it.cb
                    }else{
                        // Cancelling first keeps later emissions from reaching this collector and
                        // navigating again.
                        stateJob?.cancel()
                        // UnExpected state, navigation to progress to handle
                        navigateToProgress()
                    }
                }
        }

    }
}
