/*
 * Reads viewModelStore from the lazily resolved owner each call; the owner itself is computed only
 * once.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreProvider19(private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
