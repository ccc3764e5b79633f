/*
 * Produces CreationExtras for view model creation. It uses the optional producer's result when
 * that result is not null.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieSearchFragmentV3SpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }
        // Falls back to the host activity's default extras. This throws if the fragment is
        // detached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
