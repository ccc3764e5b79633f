/*
 * Shows the login dialog that lists connection methods, reading the preselected index and the
 * method list from fragment arguments and sharing a view model with the parent fragment. While the
 * shared state is SelectConnectionMethod, the dialog keeps that state's callback. Any other state
 * sends the host to the progress dialog and stops collecting. Confirming passes the chosen
 * method's type, address and hint flag to the callback, and cancel or back cancels it; either way
 * the callback is cleared, so a stored callback is used at most once.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.uiv2.login.base.BaseSelectConnectMethodDialog
import com.lanmetro.base.uiv2.login.base.BaseSelectableViewBindingListDialog
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginSelectConnectMethodDialog : BaseSelectConnectMethodDialog() {

    companion object {
        const val TAG = "LoginSelectConnectMethodDialog"

        const val SELECT_INDEX = "Select Index"
        const val CONNECTION_LIST = "Connection List"
    }

    /**
     * Falls back to -1 only when there are no arguments; a bundle without the key gives 0 from
     * getInt.
     */
    val index: Int by lazy {
        arguments?.getInt(SELECT_INDEX)
            ?: -1
    }

    /**
     * Empty when the arguments or the array are missing.
     */
    val connections: List<ConnectMethod> by lazy {
        (arguments?.getParcelableArray(CONNECTION_LIST) as? Array<ConnectMethod>)?.toList() ?: emptyList()
    }

    /**
     * Scoped to the parent fragment so this dialog observes the same state flow the parent drives.
     */
    private val dialogVM by viewModels<LoginDialogViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    var cb: SessionState.HandleSelectConnectionMethods? = null

    override val showHint: Boolean = true

    override val selectIndex: Int
        get() = index

    override val connectionList: List<ConnectMethod>
        get() = connections

    override fun initData(vm: BaseSelectableViewBindingListDialog.SelectableListViewBindingVm<ConnectMethod>) {
        super.initData(vm)
        // The hint box starts checked only when an index was supplied: index 2 checks it, and -1
        // leaves it unchecked.
        vm.isHintChecked.value = (index != -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and resumes when it is started
            // again.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    when (state) {
                        is SessionState.SelectConnectionMethod -> {
                            cb = state.cb
                        }

                        else -> {
                            navigateToProgress()
                            // Cancels this collecting coroutine, so navigation happens once and
                            // later states are ignored.
                            cancel()
                        }
                    }
                }
        }
    }


    private fun navigateToProgress() {
        findDialogHost()?.navigateTo(LoginDialogs.progressDialog().copy(popTo = ""))
    }

    override fun onConfirm(idx: Int, data: ConnectMethod, hintChecked: Boolean) {
        cb?.selectMethod(data.connectType, data.address, hintChecked)
        cb = null
    }

    override fun onCancel() {
        cb?.cancel()
        cb = null
    }

    override fun onBackPressed(): Boolean {
        onCancel()
        // Reports back as handled after cancelling through the callback.
        return true
    }
}
