/*
 * Hands out the ViewModelStore of an owner that is resolved lazily.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */
internal class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The first read resolves the owner, and later calls reuse that same owner.
        return ownerDelegate.value.viewModelStore
    }
}
