package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * @param extrasProducer A function that returns the [CreationExtras] that should be being
 *  used when crating the viewModel. If null or it returns null,
 *  [fragment.requireActivity()][android.app.Activity.getDefaultViewModelCreationExtras] will be used
 * @param fragment The fragment that has access to an activity with [android.app.Activity.getDefaultViewModelCreationExtras]
 */
class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * A null producer and a producer that returns null both fall back to the activity's default
     * extras; a detached fragment throws here.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
