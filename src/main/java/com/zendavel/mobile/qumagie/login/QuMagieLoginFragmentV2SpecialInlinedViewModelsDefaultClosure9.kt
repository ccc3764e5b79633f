/*
 * Yields creation extras from the producer when one exists; otherwise from the owner's defaults,
 * or empty extras.
 */
package com.zendavel.mobile.qumagie.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieLoginFragmentV2SpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // A non-null producer is called and its result returned directly, so ownerDelegate is not
        // read.
        extrasProducer?.let { producer -> return producer() }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
