/*
 * Produces CreationExtras for view-model creation: the caller's producer wins when it is given and
 * returns non-null, otherwise the host activity's default extras are used.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieTrashCanFragmentV3SpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val value: CreationExtras? = extrasProducer?.invoke()
        if (value != null) {
            return value
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
