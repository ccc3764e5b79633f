/*
 * Builds creation extras from the given producer if there is one. Otherwise it uses the owner's
 * defaults when available, and empty extras as the last fallback.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ExtrasProvider20(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An owner without default extras yields CreationExtras.Empty rather than null.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
