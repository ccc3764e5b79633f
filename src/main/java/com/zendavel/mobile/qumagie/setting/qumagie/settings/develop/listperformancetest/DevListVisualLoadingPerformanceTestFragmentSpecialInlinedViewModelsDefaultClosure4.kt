/*
 * Picks CreationExtras in fallback order. It uses the given producer's result when a producer is
 * set, else the owner's default extras when the owner has a default factory, else an empty set.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DevListVisualLoadingPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
}
