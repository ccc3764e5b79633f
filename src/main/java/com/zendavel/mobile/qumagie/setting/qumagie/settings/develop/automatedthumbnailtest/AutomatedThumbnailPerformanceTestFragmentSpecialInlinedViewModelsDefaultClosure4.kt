/*
 * Chooses creation extras for a view model. A non-null result from the optional extras producer
 * wins; otherwise the owner's default extras are used if it provides them, else
 * CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AutomatedThumbnailPerformanceTestFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras
{
    override fun invoke(): CreationExtras
    {
        extrasProducer?.invoke()?.let { return@invoke it }
        // The owner is resolved only when the producer is absent or returned null.
        val owner: ViewModelStoreOwner = ownerDelegate.value

        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
