/*
 * Chooses creation extras in order: the producer's non-null result, then the owner's default
 * extras if it has a default factory, then empty extras. For example, with no producer and an
 * owner without a default factory, the result is CreationExtras.Empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuMagieConditionSearchFragmentSpecialInlinedViewModelsDefaultClosure4(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>,) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
		extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
			?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
