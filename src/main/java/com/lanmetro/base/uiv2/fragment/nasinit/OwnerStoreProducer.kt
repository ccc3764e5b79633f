package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Retrieves the [ViewModelStore] from the [ViewModelStoreOwner] associated with a [androidx.fragment.app.Fragment].
 * [Fragment]中经由[ViewModelStoreOwner]取出[ViewModelStore]
 */
class OwnerStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * The Lazy resolves the owner on first use, then reuses it for every later call.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
