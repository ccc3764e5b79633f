/*
 * Runs on the given scope and starts two sibling coroutines, then returns at once without waiting
 * for either; both are children of that scope, so cancelling it stops both.
 */
package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1(
    private val fragment: QBU_LabsRatingBottomSheetDialogFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Launched apart from the dismiss collector below, so this block never has to finish
        // before dismiss requests are collected.
        scope.launch(block = QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1x1(fragment))

        // Forwards dismiss requests from the view model to the fragment
        scope.launch {
            fragment.viewModel.dismiss.collect(
                QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1x2x1(fragment)
            )
        }
    }
}
