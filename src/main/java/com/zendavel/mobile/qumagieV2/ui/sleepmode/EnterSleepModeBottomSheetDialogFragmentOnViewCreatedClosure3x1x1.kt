package com.zendavel.mobile.qumagieV2.ui.sleepmode

/**
 * The first hint holds while the app stays in the foreground.
 */
internal class EnterSleepModeBottomSheetDialogFragmentOnViewCreatedClosure3x1x1(
    private val fragment: EnterSleepModeBottomSheetDialogFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isInBackground: Boolean) {
        fragment.binding.fulfillHint1 = !isInBackground
    }
}
