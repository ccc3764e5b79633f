package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Class that returns the [CreationExtras] of [extrasProducer], or the default ones of the
 * fragment's activity when there are none.
 */
class QuMagieSmartSearchFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    /**
     * A non-null producer always wins; the activity's default extras are read only when there is
     * no producer.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
