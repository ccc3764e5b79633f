package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */

class StoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * Reading the lazy value resolves the owner on first use, so the owner is only required once a
     * store is asked for.
     */
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
