/*
 * A suspending block that returns the behavior's result from getNasInitDataAll unchanged, for
 * callers that need it run inside a coroutine.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import kotlinx.coroutines.CoroutineScope

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMGetNasInitDataAllNasInitAllClosure1x1(private val behavior: NasInitSummaryFragmentBehavior) : suspend (CoroutineScope) -> QBU_NasInitSummaryFragment.GetNasInitAllData {
    override suspend fun invoke(scope: CoroutineScope): QBU_NasInitSummaryFragment.GetNasInitAllData = behavior.getNasInitDataAll()

}
