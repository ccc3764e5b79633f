/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved store owner. It prefers that
 * owner's own default factory and otherwise falls back to the fragment's default factory.
 */
package com.zendavel.mobile.qumagieV2.ui.login.devices

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class SimpleDeviceListFragmentVmFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner on the first call, and later calls reuse it.
        val storeOwner: ViewModelStoreOwner = ownerLazy.value
        return when (storeOwner) {
            is HasDefaultViewModelProviderFactory ->
                storeOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
