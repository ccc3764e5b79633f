/*
 * Dialog for entering a server password that accepts an empty entry. It opens with an empty field
 * and confirm and cancel labels. Confirm hands the typed text to an EditServerViewModel owned by
 * the parent fragment and keyed by the server ID argument, then closes; cancel just closes.
 */
package com.zendavel.mobile.qumagieV2.ui.login.editserver

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.servermanager.EditServerFragment
import com.zendavel.mobile.qumagieV2.common.ext.showSoftwareKeyBoard
import com.zendavel.mobile.qumagieV2.viewmodel.login.EditServerViewModel

class ResetPasswordDialog : BasePasswordInputDialog() {
    override val allowEmptyPassword = true
    /**
     * Falls back to an empty ID when the argument is absent; lazy, so arguments are read only on
     * first use.
     */
    val serverId: String by lazy {
        requireArguments().getString(KEY_SERVER_ID) ?: ""
    }

    /**
     * The parent fragment owns this view model, so the parent sees the password stored here.
     */
    val editVm: EditServerViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    }) {
        EditServerFragment.EditNasFactory(serverId)
    }
    var userEditPassword = false

    override fun onConfirm() {
        val password = (vm.password.value as String)
        editVm.updatePassword(password)
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }

    override fun initData(vm: PasswordInputVM) {
        vm.run {
            title.value = getString(R.string.password)
            password.value = ""
            positiveBtnText.value = getString(R.string.confirm)
            negativeBtnText.value = getString(com.zendavel.qtshttp.R.string.cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etPassword.run {
            // Waits 200 ms so the dialog is showing before the keyboard is requested.
            postDelayed({
                activity?.showSoftwareKeyBoard(this)
            }, 200)
        }
    }

    fun getPassword(): String {
        // Uses the real password once it has been changed, otherwise the displayed value.
        return if (editVm.isPasswordChanged) {
            editVm.realPassword
        } else {
            editVm.displayPassword.value as String
        }
    }

    companion object {
        const val KEY_SERVER_ID = "Target server ID"
    }
}
