/*
 * Builds the CreationExtras for a view model lookup from the first available source: the given
 * producer, then the owner's default extras if it implements HasDefaultViewModelProviderFactory,
 * then the empty extras.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QBUMMCListFolderFragmentSpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras?)?,
                                                                      private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> CreationExtras
{
    override fun invoke(): CreationExtras {

        // A producer returning null is treated like no producer at all and falls through to the
        // owner.
        return extrasProducer?.invoke()

                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras

                ?: CreationExtras.Empty
    }
}
