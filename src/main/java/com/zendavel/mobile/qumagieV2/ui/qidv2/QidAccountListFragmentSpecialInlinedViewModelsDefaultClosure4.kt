/*
 * Supplies a view-model factory, preferring the owner's default factory over the fragment's own.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class QidAccountListFragmentSpecialInlinedViewModelsDefaultClosure4(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // If the owner does not implement HasDefaultViewModelProviderFactory, the as? cast
            // gives null and the fragment's default factory is returned instead.
            return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: thisViewModels.defaultViewModelProviderFactory
        }
    }
