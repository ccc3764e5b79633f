/*
 * Resolves the CreationExtras used to build a ViewModel, following a fixed order of fallbacks.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] from [extrasProducer], otherwise the default extras of the
 * [ViewModelStoreOwner], otherwise [CreationExtras.Empty].
 */
internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner Lazy is read only when the producer is missing or returns null. For example, a
        // producer that returns null and an owner without a default factory yield
        // CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }

    }

}
