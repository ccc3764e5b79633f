/*
 * Shows a message dialog, which cannot be closed by touching outside it, while the shared login
 * session is in its migration-detected state. It collects session states from a view model owned
 * by the parent fragment and fills in the message. It also keeps the callback that the state
 * carries. Confirming passes the decision on and switches the dialog host to the progress dialog.
 * Back or cancel only calls the callback's cancel.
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

class LoginDetectMigrationDialog : BaseMessageDialogFragment(){

    companion object{
        const val TAG = "Login detect mirgration dialog"
    }

    override val title: String by lazy { getString(R.string.migration_detected) }
    override val message: String = ""
    override val cancelOnTouchOutside = false

    /**
     * Owned by the parent fragment, so this dialog reuses that fragment's instance rather than
     * creating its own.
     */
    private val dialogVM : LoginDialogViewModel by viewModels({requireParentFragment()})
    /**
     * Set from each DetectMigration state and cleared after one confirm or cancel, so the callback
     * fires at most once per state.
     */
    private var cb: SessionState.HandleMigration? = null

    private var collectJob: Job? = null

    override fun onConfirm(isChecked: Boolean) {
        cb?.onConfirm()
        cb = null
        navigateToProgress()
    }

    override fun onBackPressed(): Boolean {
        onCancel()
        // Returning true consumes the back press, which cancels through the callback.
        return true
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect{ state ->

                when(state){

                    is SessionState.DetectMigration -> {
                        binding.message = state.migrationMsg.toString(requireContext()).toString()
                        cb = state.cb
                    }

                    else -> {
                        // Any other state leaves this dialog and stops collecting
                        navigateToProgress()
                        // Cancels the collecting coroutine itself, so later states are ignored
                        // after navigating.
                        this@launch.cancel()
                    }

                }

            }
        }
    }

    private fun navigateToProgress(){

        // Stopping collection first keeps a later state from navigating a second time.
        collectJob?.cancel()
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
    }

}
