/*
 * Runs device initialization with the given output data in a coroutine. It publishes the returned,
 * possibly null, Boolean through the shared AtomicReference, so the caller can read it after the
 * block finishes.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMStartDeviceInitializationClosure1x1(
    private val isAllCgiSuccess: AtomicReference<Boolean?>,
    private val behavior: NasInitSummaryFragmentBehavior,
    private val outputData: SharedFormViewModel.OutputData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isAllCgiSuccess.set(behavior.startDeviceInitialization(outputData))
    }
}
