/*
 * Supplies the CreationExtras for building a view model: a caller-given producer wins, otherwise
 * the lazily resolved owner's default extras, otherwise CreationExtras.Empty.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QBWSoftwareUpdateFragmentSpecialInlinedViewModelsDefaultClosure4(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Reading ownerDelegate.value resolves the lazy owner only when no producer was given, and the
     * producer's result is returned unchanged.
     */
    override fun invoke(): CreationExtras {
        // Try user-provided extrasProducer first
        extrasProducer?.let { return it.invoke() }

        // Next, try to get from the owner if it implements HasDefaultViewModelProviderFactory
        return when (val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
