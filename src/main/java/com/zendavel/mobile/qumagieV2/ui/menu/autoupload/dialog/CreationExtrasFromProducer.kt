/*
 * Yields CreationExtras for view model creation: the producer's non-null result wins, then the
 * lazily resolved owner's defaults, then CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras from the producer, falling back to the owner's defaults.
 */
class CreationExtrasFromProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        // The lazy owner is resolved only on this fallback path, so extras from the producer never
        // force it.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
