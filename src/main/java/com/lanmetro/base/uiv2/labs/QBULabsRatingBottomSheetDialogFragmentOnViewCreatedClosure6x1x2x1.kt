/*
 * Implements FlowCollector for Unit signals, so a suspending collect call can pass each signal
 * straight to the bound fragment's dismiss.
 */
package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.flow.FlowCollector

/** Dismisses the fragment on every emitted event. */
internal class QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1x2x1(
    private val fragment: QBU_LabsRatingBottomSheetDialogFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.dismiss()
    }
}
