/*
 * Shows a confirmation dialog that cannot be dismissed by touching outside it, and that is driven
 * by the session state of a view model shared with the parent fragment. While the view is started,
 * a confirm state fills in the message and stores its callback. A process state moves to the
 * progress dialog, and any other state stops collection. Each button hands off to the stored
 * callback once and then clears it.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper2.databinding.DialogLoginEnableInstallConfirmBinding
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginEnableInstallConfirmDialog : BaseRoundDialogFragment() {

    companion object {
        const val TAG = "LoginEnableInstallConfirmDialog"
    }

    override val cancelOnTouchOutside: Boolean = false

    /**
     * Scoped to the parent fragment, so this dialog reads the same state instance as its host.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )
    lateinit var binding: DialogLoginEnableInstallConfirmBinding
    /**
     * Set only by the state collector, so it stays null until the first confirm state arrives.
     */
    var cb: SessionState.HandleEnableInstall? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginEnableInstallConfirmBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPositive.setOnClickListener(SingleClickListener {
            this.cb?.onConfirm()
            // Cleared so that a later click cannot invoke the same callback a second time.
            cb = null
        })
        binding.btnNegative.setOnClickListener(SingleClickListener {
            this.cb?.cancel()
            cb = null
            findDialogHost()?.popAllDialog()
        })
        viewLifecycleOwner.lifecycleScope.launch {
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state is SessionState.EnableInstallConfirm) {
                    binding.confirmMsg = state.message
                    this@LoginEnableInstallConfirmDialog.cb = state.cb
                } else if (state is SessionState.EnableInstallProcess) {
                    findDialogHost()?.navigateTo(LoginDialogs.enableInstallProcessDialog())
                } else {
                    // Cancels the launched collecting coroutine, so no later state updates this
                    // dialog.
                    cancel()
                }
            }
        }
    }


}
