/*
 * Picks the ViewModelProvider.Factory for a ViewModel. It uses the lazily resolved owner's default
 * factory when the owner provides one, and otherwise falls back to the given fragment's default
 * factory.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Creates a [ViewModelProvider.Factory] when called. Its implementation depends on whether there's
 * a [HasDefaultViewModelProviderFactory] instance, or not.
 */
class FactoryProducer(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading the delegate inside invoke means the owner is resolved when a factory is
        // requested, not when this producer is constructed.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            viewModelsFragment.defaultViewModelProviderFactory
        }
    }
}
