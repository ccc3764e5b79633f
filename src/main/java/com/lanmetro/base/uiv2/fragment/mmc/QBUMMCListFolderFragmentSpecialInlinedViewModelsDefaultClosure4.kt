/*
 * Chooses the ViewModelProvider.Factory: the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the default factory of the given fragment.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QBUMMCListFolderFragmentSpecialInlinedViewModelsDefaultClosure4(
        private val thisViewModels: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory {

        // Reading the lazy value here resolves the owner if it has not been resolved yet.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

                ?: thisViewModels.defaultViewModelProviderFactory
    }
}
