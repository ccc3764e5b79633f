/*
 * Makes the same choice as FactoryFromOwner: the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the given fragment's default factory.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default factory, falling back to the fragment's one.
 */
class FactoryFromOwnerB(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is always resolved here, even when the fragment's factory ends up being used.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
