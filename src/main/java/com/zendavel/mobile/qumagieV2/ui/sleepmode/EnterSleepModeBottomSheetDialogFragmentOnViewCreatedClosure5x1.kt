/*
 * Suspending block that mirrors the view model's charging flag into the binding's fulfillHint3.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure5x1(
    private val fragment: EnterSleepModeBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted Boolean is copied straight to the binding, so the hint follows the latest
        // charging state.
        fragment.enterSleepModeVm.isCharging.collectLatest {
            fragment.binding.fulfillHint3 = it
        }
    }
}
