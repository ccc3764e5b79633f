/*
 * Resolves CreationExtras for a view model. It takes a non-null result from the optional
 * extrasProducer first, and otherwise asks the lazily resolved owner.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class QuMagieSearchFragmentV3SpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }
        // The owner is resolved only when the producer is absent or returns null.
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory have no default extras, so an empty set is
            // returned.
            CreationExtras.Empty
        }
    }
}
