/*
 * Chooses the ViewModelProvider.Factory in two steps: the lazily resolved owner's default factory
 * is used when the owner supplies one; otherwise the fragment's own default factory is used.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class TransferTaskInfoFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
            owner.defaultViewModelProviderFactory?.let { return it }
        }

        // Reached when the owner does not implement HasDefaultViewModelProviderFactory or its
        // default factory is null.
        return fragment.defaultViewModelProviderFactory
    }
}
