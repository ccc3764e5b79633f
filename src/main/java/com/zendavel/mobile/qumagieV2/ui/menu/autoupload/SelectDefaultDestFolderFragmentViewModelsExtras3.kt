/*
 * Supplies CreationExtras for ViewModel creation, taking them from a given producer if present and
 * otherwise from the lazily resolved owner's defaults.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SelectDefaultDestFolderFragmentViewModelsExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer's result is non-null, so the fallback runs only when no producer exists,
        // and only then is the owner read.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
