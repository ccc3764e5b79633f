/*
 * Reads the NAS apply status and publishes it on the view model's applyStatusSharedFlow. If
 * reading it throws, the error is logged and a made-up status is published instead, chosen by
 * whether the NAS can be initialized.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplySettingsFragmentVM
import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplyStatusData
import com.lanmetro.debugtools.DebugLog

suspend fun ApplySettingsFragmentBehavior.applyStatusOnIo(vm: NasInitApplySettingsFragmentVM){
    try {
        val applyStatus = getApplyStatus()
        // tryEmit does not suspend, and its boolean result is ignored.
        vm.applyStatusSharedFlow.tryEmit(applyStatus);
    } catch (e: Exception) {
        DebugLog.log(e)

        // The apply status could not be read, so fall back to asking whether the NAS can be initialized.
        if( !vm.context.isNasCanBeInitializedCgi() ) {
            DebugLog.log("250818 - Nas is ready to be initialized.")
            // When the NAS cannot be initialized, every step field is "yes" and status is
            // "apply_finish", so observers see a completed apply.
            val applyStatus = NasInitApplyStatusData(
                vol_create_status = "yes",
                vg_create_status = "yes",
                svc_start_status = "yes",
                raid_driver_change_status = "yes",
                raid_format_status = "yes",
                pool_create_status = "yes",
                status = "apply_finish"
            )
            vm.applyStatusSharedFlow.tryEmit(applyStatus)
        } else {
            DebugLog.log("250818 - Nas is not ready, cannot get apply status.")
            // Otherwise every step field is "no" and status is "no_apply", so observers see that
            // no apply took place.
            val applyStatus = NasInitApplyStatusData(
                vol_create_status = "no",
                vg_create_status = "no",
                svc_start_status = "no",
                raid_driver_change_status = "no",
                raid_format_status = "no",
                pool_create_status = "no",
                status = "no_apply"
            )
            vm.applyStatusSharedFlow.tryEmit(applyStatus);
        }
    }
}
