package com.zendavel.mobile.qumagieV2.ui.sleepmode

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendavel.mobile.qumagie.databinding.EnterSleepModeBottomSheetBinding
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.lanmetro.base.uiv2.common.ext.setResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Explains sleep mode (transfers go on while the screen stays dark) and checks its three hints:
 * the app kept in the foreground, a Wi-Fi connection, and the charger plugged in. Entering hands
 * a [Result] to the parent, which opens the sleep mode screen.
 */
class EnterSleepModeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** The parent's listener starts sleep mode on this result. */
    @Parcelize
    class Result : Parcelable

    /** Whether the phone is charging, for the third hint. */
    class EnterSleepModeVm : ViewModel() {
        val isCharging: StateFlow<Boolean> = BatteryStateManager.isCharging
    }

    lateinit var binding: EnterSleepModeBottomSheetBinding
    internal val enterSleepModeVm: EnterSleepModeVm by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EnterSleepModeBottomSheetBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SleepModeVm.isInSleepModeBottomSheet.value = true
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnEnterSleepMode.setOnClickListener {
            setResult(Result())
            dismiss()
        }
        viewLifecycleOwner.lifecycleScope.launch(block = EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure3x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure4x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure5x1(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SleepModeVm.isInSleepModeBottomSheet.value = false
    }
}
