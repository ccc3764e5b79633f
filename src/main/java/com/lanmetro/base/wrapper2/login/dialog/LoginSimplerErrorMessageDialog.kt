/*
 * Shows a confirm-only error dialog whose text and callbacks come from a view model shared with
 * the parent fragment. While the view is started, each of the two handled error states emitted on
 * its state fills the binding's title and message and stores the state's cb as both callbacks.
 * Confirming fires the confirm callback and then closes every dialog held by the dialog host.
 * Cancelling or pressing back fires the cancel callback, and other states leave the dialog
 * unchanged.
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
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.launch

class LoginSimplerErrorMessageDialog : BaseMessageDialogFragment() {

    private val titleValue by lazy {
        ""
    }

    override val title: String
        get() = titleValue

    override val message: String = ""

    override val hasNegativeBtn: Boolean = false
    override val cancelOnTouchOutside: Boolean = false

    companion object {
        const val TAG = "LoginSimplerErrorMessageDialog"

    }

    /**
     * Scoped to the parent fragment so this dialog reads the parent's state; requireParentFragment
     * throws if the dialog has no parent fragment.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>(ownerProducer = { requireParentFragment() })

    // confirm callback of the current error state
    private var confirmCb: SessionState.Confirm? = null

    // cancel callback of the current error state
    private var cancelCb: SessionState.Cancel? = null

    override fun onConfirm(isChecked: Boolean) {
        confirmCb?.onConfirm()
        // Cleared after use so a second confirm does nothing until a new error state arrives.
        confirmCb = null

        findDialogHost()?.popAllDialog()
    }

    override fun onCancel() {
        cancelCb?.cancel()
        // Cleared so repeated cancels, for example back followed by dismissal, fire the callback
        // at most once per error state.
        cancelCb = null
    }

    override fun onBackPressed(): Boolean {
        // Returns the parent's back result unchanged, and onCancel runs whatever that result is.
        return super.onBackPressed().also {
            onCancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is SessionState.UnknownError -> {
                            // The same cb object is stored under both types.
                            confirmCb = it.cb as SessionState.Confirm
                            cancelCb = it.cb as SessionState.Cancel

                            // A non-zero resource id wins, otherwise the raw title is used, and a
                            // null title becomes a single space.
                            val title = if (it.titleRes != 0) {
                                getString(it.titleRes)
                            } else {
                                it.title ?: " "
                            }

                            binding.title = title

                            val message = if (it.messageRes != 0) {
                                getString(it.messageRes)
                            } else {
                                it.message ?: " "
                            }

                            binding.message = message
                        }
                        is SessionState.LoginByQnapIdError -> {
                            confirmCb = it.cb as SessionState.Confirm
                            cancelCb = it.cb as SessionState.Cancel

                            // Unlike the unknown-error case, a zero resource id gives empty text,
                            // with no fallback to raw strings.
                            binding.title = if (it.titleRes != 0) {
                                getString(it.titleRes)
                            } else {
                                ""
                            }

                            binding.message = if (it.messageRes != 0) {
                                getString(it.messageRes)
                            } else {
                                ""
                            }
                        }
                        else -> {}
                    }
                }
        }
    }
}
