/*
 * Chooses creation extras in priority order: the caller's producer if one is given, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CloudConnectProgressDialogSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer wins even when the owner has defaults. With no producer and an owner
        // that does not implement HasDefaultViewModelProviderFactory, the result is Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
