/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved view-model owner. It uses the
 * owner's default factory when the owner provides one, and otherwise falls back to the fragment's
 * own default factory.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QBUNasinitApplySettingsFragmentSpecialInlinedViewModelsDefaultClosure5(val thisViewModels:Fragment, val ownerDelegate:Lazy<ViewModelStoreOwner>):() -> ViewModelProvider.Factory
{
    override fun invoke() :ViewModelProvider.Factory
    {
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?.let {
            return@invoke it
        }

        return thisViewModels.defaultViewModelProviderFactory
    }
}
