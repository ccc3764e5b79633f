/*
 * Supplies view model creation extras from the given producer when present, and otherwise the host
 * activity's defaults.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QBUNasInitSummaryFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * The producer's result wins; the activity's defaults are read only when no producer was
     * passed.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
