package com.zendavel.mobile.qumagieV2.ui.login.devices

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */
internal class SimpleDeviceListFragmentVmStore(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The first call resolves ownerLazy; later calls reuse that same owner's store.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
