/*
 * Chooses the CreationExtras for a view model in three steps: the caller's extras producer, if one
 * was given, takes precedence; otherwise the owner's default extras are used; failing both, the
 * empty extras are used.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TransferTaskInfoFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }

        // An owner that does not implement HasDefaultViewModelProviderFactory falls through to
        // CreationExtras.Empty.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
            owner.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
