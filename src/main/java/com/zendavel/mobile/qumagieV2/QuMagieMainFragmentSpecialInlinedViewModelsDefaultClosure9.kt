/*
 * Chooses creation extras in a fixed order: the caller's producer if one is given, then the
 * owner's default extras if it has a default factory, and otherwise CreationExtras.Empty, so a
 * value is always returned.
 */
package com.zendavel.mobile.qumagieV2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class QuMagieMainFragmentSpecialInlinedViewModelsDefaultClosure9(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate : Lazy<ViewModelStoreOwner>) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
