/*
 * Supplies view-model creation extras through a three-step fallback that never returns null.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class QidAccountListFragmentSpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras?)?,
                                                             private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
        override fun invoke(): CreationExtras {
            // A non-null result from the caller's producer wins; otherwise an owner with a default
            // factory gives its default extras; otherwise CreationExtras.Empty is returned.
            return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
