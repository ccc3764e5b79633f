/*
 * Suspending block that watches the app's background flag and passes each value to a collector
 * built around the same fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.sleepmode

import com.zendavel.mobile.qumagie.QuMagieApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure3x1(
    private val fragment: EnterSleepModeBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the collector's work on an older value once a newer one arrives;
        // the scope argument is unused.
        QuMagieApp.isAppInBackGround.collectLatest(
            EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure3x1x1(
                fragment,
            )
        )
    }
}
