package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Retrieves the default [ViewModelProvider.Factory] from the [androidx.fragment.app.FragmentActivity] the [fragment] is associated with.
 * [fragment]绑定的Activity中取出默认的[ViewModelProvider.Factory]
 */
class ActivityFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * Looked up on each call. Throws IllegalStateException if the fragment is not attached when
     * invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
