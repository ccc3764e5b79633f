/*
 * Resolves the lazy owner on first use and returns its ViewModelStore; later calls reuse the same
 * owner.
 */
package com.zendavel.mobile.qumagieV2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
