/*
 * Resolves the CreationExtras used to create a ViewModel. It returns the supplied producer's
 * extras when there are any, otherwise the lazily resolved owner's default extras, and otherwise
 * empty extras.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the produced [CreationExtras], falling back to the owner's defaults or to empty extras.
 */
class ExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // A missing producer falls through to the owner-based choice.
        val factoryPromise = extrasProducer?.invoke()
        if (factoryPromise != null) {
            return factoryPromise
        }
        // The owner delegate is only resolved here, so the owner is never looked up when the
        // producer already supplied extras.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
