/*
 * A suspend function object that ignores the scope it is given and returns the behavior's disk
 * info, which may be null.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import com.lanmetro.base.uiv2.fragment.nasinit.QBU_NasInitSummaryFragment.NasInitDiskInfo
import kotlinx.coroutines.CoroutineScope

internal class QBUNasInitBasicSettingFragmentNasInitBasicSettingFragmentVMGetDiskInfoClosure1x1(
    private val behavior: BasicSettingFragmentBehavior,
) : suspend (CoroutineScope) -> NasInitDiskInfo? {
    override suspend fun invoke(scope: CoroutineScope): NasInitDiskInfo? {
        return behavior.getDiskInfo()
    }
}
