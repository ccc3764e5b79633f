/*
 * Yields the view-model store of an owner held in a Lazy delegate.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class QidAccountListFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value initializes the owner on the first call.
        return ownerDelegate.value.viewModelStore
    }
}
