/*
 * Supplies CreationExtras for a view model lookup by trying three sources in order: the given
 * producer, then the owner's default extras when it implements HasDefaultViewModelProviderFactory,
 * then the empty extras.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QBUCreateShareFolderFragmentSpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras?)?,
                                                                          private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> CreationExtras
{
    override fun invoke(): CreationExtras {

        // A producer that returns null falls through to the owner, the same as a missing producer.
        return extrasProducer?.invoke()

                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras

                ?: CreationExtras.Empty
    }
}
