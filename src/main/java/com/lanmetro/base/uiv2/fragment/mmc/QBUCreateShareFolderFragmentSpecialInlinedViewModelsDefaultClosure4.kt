/*
 * Picks the ViewModelProvider.Factory for a view model: the owner's default factory when the owner
 * implements HasDefaultViewModelProviderFactory, otherwise the given fragment's own default
 * factory.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QBUCreateShareFolderFragmentSpecialInlinedViewModelsDefaultClosure4(
        private val thisViewModels: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory {

        // Reading ownerDelegate.value here resolves the lazy owner if nothing has read it yet.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

                ?: thisViewModels.defaultViewModelProviderFactory
    }
}
