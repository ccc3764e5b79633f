package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplySettingsFragmentVM
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.delay

suspend fun ApplySettingsFragmentBehavior.pollNasInitialized(vm: NasInitApplySettingsFragmentVM){
    // Nothing to poll when the NAS can already be initialized.
    if( vm.context.isNasCanBeInitializedCgi() ) return;

    // Nas not ready: poll until the server is reachable again, which marks the install as completed.
    DebugLog.log("250818 - Nas is not ready, start polling...")
    val server = QBU_NasInitUtils.createServerBySharedVM(vm.sharedVM)

    val interval: Long = 30_000 // 30sec

    while(true) {
        // The wait comes before each check, so the first probe runs 30 seconds after start.
        // Cancellation ends the loop here.
        delay(interval)

        val isReachable = isServerReachable(server)
        if( isReachable ) {
            vm.installCompletedFlow.value = true
            break;
        }
    }
}
