/*
 * Chooses the ViewModelProvider.Factory for an owner that is resolved lazily.
 */
package com.zendavel.mobile.qumagie.servermanager

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class EditServerFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory{

    override fun invoke(): ViewModelProvider.Factory {
        // The first read resolves the Lazy owner. An owner that has its own default factory
        // supplies it; otherwise the fragment's default factory is used.
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelProviderFactory
            else
                null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
