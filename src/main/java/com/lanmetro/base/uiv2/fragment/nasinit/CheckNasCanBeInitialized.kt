/*
 * Runs pollNasInitialized on the IO dispatcher and logs any exception it throws instead of passing
 * it on.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplySettingsFragmentVM
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApplySettingsFragmentBehavior.checkNasCanBeInitialized(vm:NasInitApplySettingsFragmentVM){
    try {
        withContext(Dispatchers.IO) {
            pollNasInitialized(vm)
        }
    } catch (e: Exception) {
        // CancellationException is an Exception too, so a cancelled poll is also caught and logged
        // here.
        DebugLog.log(e)
    }
}
