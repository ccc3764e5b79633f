/*
 * Chooses the creation extras for a view model request. The lazy owner is read only when no extras
 * producer was given.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Given extras first, then the owner's default extras, else empty ones
class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Example: with a null producer and an owner that lacks a default factory, the result is
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty)
}
