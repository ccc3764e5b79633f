/*
 * Supplies CreationExtras for a view model from the first source that has them: the caller's
 * producer, then the owner's defaults, then an empty set.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Retrieves the default [CreationExtras] from the [ViewModelStoreOwner] associated with a [androidx.fragment.app.Fragment].
 * [Fragment]中经由[ViewModelStoreOwner]取出默认的[CreationExtras]
 */
class OwnerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The owner Lazy is resolved only when extrasProducer is null; an owner without
     * HasDefaultViewModelProviderFactory yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
