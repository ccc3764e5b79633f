/*
 * Produces CreationExtras for creating a view model, preferring the explicit producer and falling
 * back to the owner, which is resolved lazily.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The producer's result is non-null, so the fallback runs only when extrasProducer is
        // null.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // An owner that does not implement HasDefaultViewModelProviderFactory yields the
                // empty extras.
                CreationExtras.Empty
            }
        }
    }
}
