/*
 * Shows a "can't log in, credentials are wrong" message dialog whose content comes from a
 * LoginDialogViewModel shared with the parent fragment. While the view is at least STARTED, it
 * collects the view model's state. An AuthFailAccountOrPasswordError state stores its callback,
 * server id and edit-connection flag, and can switch the buttons to edit and cancel. Any other
 * state pops the host's dialogs. Confirm and cancel each pass to the stored callback once and then
 * clear it; confirm also posts a fragment result when editing was offered.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.launch

class LoginAuthAccountOrPasswordErrorDialog : BaseMessageDialogFragment() {
    override val title by lazy {
        getString(R.string.unable_to_login)
    }
    override val message by lazy {
        getString(R.string.your_login_credentials_are_incorrect_message)
    }

    override val hasNegativeBtn:Boolean = false
    override val cancelOnTouchOutside:Boolean = false

    /**
     * Owned by the parent fragment, so this dialog reads the same instance as its host;
     * requireParentFragment throws if there is none.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(
        ownerProducer = {requireParentFragment()}
    )

    private var cb: SessionState.HandleAuthenticationPasswordOrAccountFail?=null

    private var showEditConnection:Boolean=false

    internal var serverId:String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {state->
                if(state is SessionState.AuthFailAccountOrPasswordError) {
                    cb = state.cb
                    // A null showEditServerOption counts as false, and an empty serverID gives
                    // false even when the option is true.
                    showEditConnection = state.showEditServerOption == true && state.serverID.length > 0
                    serverId=state.serverID
                    // Offer jumping to the connection editor instead of a plain acknowledgement
                    if(state.showEditServerOption == true && serverId.length > 0) {
                        binding.hasPositiveBtn = true
                        binding.hasNegativeBtn = true
                        binding.positiveBtnText = getString(R.string.edit_this_connect)
                        binding.negativeBtnText = getString(R.string.cancel)
                    }
                }
                else {
                    // Any state other than the credential error asks the dialog host, when one is
                    // found, to pop all its dialogs.
                    this@LoginAuthAccountOrPasswordErrorDialog.findDialogHost()?.popAllDialog()
                }
            }
        }
    }

    override fun onConfirm(isChecked:Boolean) {
        cb?.onConfirm(showEditConnection)
        // Cleared so a repeated confirm or cancel does not reach the callback again.
        cb = null
        // Uses the flag saved from the last matching state, which is set only when the editor
        // buttons were shown with a non-empty serverId.
        if(showEditConnection)
        {
            // The receiver reads the id under the "ServerId" key of the result bundle.
            setFragmentResult(REQUEST_CONFIRM_GO_TO_EDIT_CONNECTION, bundleOf("ServerId" to serverId))
        }
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
    }

    companion object {
        const val TAG = "LoginSimplerErrorMessageDialog"
        const val REQUEST_CONFIRM_GO_TO_EDIT_CONNECTION = "Show edit connection page"
    }
}
