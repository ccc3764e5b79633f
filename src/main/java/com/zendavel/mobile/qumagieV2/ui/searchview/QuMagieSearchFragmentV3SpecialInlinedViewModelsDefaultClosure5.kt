/*
 * Picks the ViewModelProvider.Factory for a view model. It prefers the lazily resolved owner's
 * default factory and falls back to the fragment's.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class QuMagieSearchFragmentV3SpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        // If the owner does not implement HasDefaultViewModelProviderFactory, the safe cast yields
        // null and the fragment's factory is used instead.
        return (owner as? HasDefaultViewModelProviderFactory)?.run {
            this.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
