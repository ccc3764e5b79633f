/*
 * Chooses the CreationExtras for a view-model request.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure13(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // With a non-null extrasProducer its result is used and ownerDelegate is never forced;
        // otherwise the owner's default extras apply if it implements
        // HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
