package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Class that returns the [ViewModelProvider.Factory] based on the ownerDelegate
 * This one will be used if the ownerDelegate is [HasDefaultViewModelProviderFactory]
 * The constructor [fragment] will be used if the above condition is false
 */
class QuMagieSmartSearchFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner's own factory is preferred; the fragment's default factory covers owners without
     * one.
     */
    override fun invoke() = ownerDelegate.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
