/*
 * Supplies a ViewModelProvider.Factory for an owner held in a Lazy, falling back to the fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SelectRemoteFolderFragmentSpecialInlinedViewModelsDefaultClosure5(private val fragment:Fragment,private val ownerDelegate:Lazy<ViewModelStoreOwner>):()-> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory
    {
        // The lazy owner is resolved here; when it is not a HasDefaultViewModelProviderFactory,
        // the fragment's default factory is returned instead.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
