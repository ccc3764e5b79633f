/*
 * Moves applyStatusOnIo onto the IO dispatcher and suspends until it ends; read failures are
 * handled inside applyStatusOnIo.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasinitApplySettingsFragment.NasInitApplySettingsFragmentVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApplySettingsFragmentBehavior.loadApplyStatus(vm : NasInitApplySettingsFragmentVM){
    withContext(Dispatchers.IO){
        applyStatusOnIo(vm)
    }
}
