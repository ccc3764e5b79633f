/*
 * Resolves which CreationExtras a view-model request gets.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A non-null extrasProducer decides alone and ownerDelegate stays uninitialized; without
        // one, an owner implementing HasDefaultViewModelProviderFactory supplies its defaults, and
        // any other owner yields CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
