package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Retrieves the default [CreationExtras] from the [androidx.fragment.app.FragmentActivity] the [fragment] is associated with.
 * [fragment]绑定的Activity中取出默认的[CreationExtras]
 */
class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * A non-null extrasProducer wins. The activity's default extras are used only when it is null,
     * and requireActivity throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
