/*
 * Supplies CreationExtras for an activity-scoped view model.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieVideoFragmentV3SpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The caller's producer is used when one is given; when it is null, the activity's defaults
     * are used instead.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
