/*
 * Produces CreationExtras at call time; when a producer is given, its result wins outright and the
 * lazy owner is never resolved.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * extrasProducer may be null; an owner that does not implement HasDefaultViewModelProviderFactory
 * then yields CreationExtras.Empty rather than failing.
 */
class AutoUploadTaskContentFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    // Explicit extras first, then the owner's default extras, otherwise empty.
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
