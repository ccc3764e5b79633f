/*
 * Base dialog that inflates a shared text-input layout, binds it to a fragment-scoped TextInputVM,
 * and passes the VM's confirm and cancel events to subclass hooks. Subclasses fill the VM in
 * initData before the observers are attached. On cancel, when the dialog was opened from a dialog
 * host, it navigates up before calling onCancel.
 */
package com.zendavel.mobile.qumagieV2.ui.action.rename

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagie.databinding.DialogInputTextBinding
import com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.debugtools.DebugLog

abstract class BaseTextInputDialog : BaseRoundDialogFragment() {
    lateinit var binding: DialogInputTextBinding
    open val hasPositiveBtn : Boolean = true
    open val hasNegativeBtn : Boolean = true
    val vm : TextInputVM by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogInputTextBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        vm.apply {
            // Runs before the observers below are registered, so the VM is populated first.
            initData(this)
            // Observers are tied to viewLifecycleOwner, so they are removed with the view and
            // registered again when it is recreated.
            confirmEvent.observe(viewLifecycleOwner) {
                onConfirm()
            }
            cancelEvent.observe(viewLifecycleOwner){
                if (isFromDialogHost){
                    // If no host is found, only a debug message is logged, and onCancel still
                    // runs.
                    findDialogHost()?.navigateUp()?:DebugLog.log("findDialogHost is null")
                }
                onCancel()
            }
        }


        return binding.root
    }

    abstract fun initData(vm : TextInputVM)
    abstract fun onConfirm()
    abstract fun onCancel()


}
