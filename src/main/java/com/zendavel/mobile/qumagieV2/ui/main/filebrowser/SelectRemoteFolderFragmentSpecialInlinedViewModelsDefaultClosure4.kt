/*
 * Builds the CreationExtras used when a view model is created, preferring extras supplied by the
 * caller.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SelectRemoteFolderFragmentSpecialInlinedViewModelsDefaultClosure4(private val extrasProducer:(()->CreationExtras)?, private val ownerDelegate:Lazy<ViewModelStoreOwner>):()->CreationExtras
{
    override fun invoke(): CreationExtras {
        // Order: a non-null extrasProducer wins; otherwise the owner's default extras;
        // CreationExtras.Empty only when the owner has no default factory support.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
