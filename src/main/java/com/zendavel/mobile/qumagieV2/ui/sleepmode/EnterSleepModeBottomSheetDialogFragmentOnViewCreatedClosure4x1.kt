/*
 * Suspending block that keeps the binding's fulfillHint2 flag in step with the app's network type
 * flow, rewriting it on every emitted value.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import com.zendavel.mobile.qumagie.QuMagieApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure4x1(
    private val fragment: EnterSleepModeBottomSheetDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block runs until the flow completes or the calling coroutine is cancelled.
        QuMagieApp.networkState.getNetTypeFlow().collectLatest {
            // The hint counts as fulfilled only for network type 2
            fragment.binding.fulfillHint2 = it == 2
        }
    }
}
