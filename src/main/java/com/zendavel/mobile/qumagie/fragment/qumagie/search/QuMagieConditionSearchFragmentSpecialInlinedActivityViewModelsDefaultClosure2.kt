/*
 * Returns the producer's extras when a producer exists and yields non-null; otherwise returns the
 * hosting activity's default extras, which needs the fragment attached.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieConditionSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment,) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
