/*
 * Supplies the CreationExtras for building a ViewModel. A producer passed in by the caller takes
 * priority. Otherwise it falls back to the default extras of the lazily resolved owner.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ConnectViaCloudLinkSuggestionBottomSheetDialogSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner lazy is forced only when no producer was given, because the producer's result
        // type is non-null.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // An owner without default-factory support yields empty extras instead of failing.
                CreationExtras.Empty
            }
        }
    }
}
