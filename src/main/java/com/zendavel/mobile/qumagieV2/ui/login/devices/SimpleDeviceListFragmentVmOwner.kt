/*
 * Wraps a store-owner producer as a function object, so each invocation calls the producer again.
 */
package com.zendavel.mobile.qumagieV2.ui.login.devices

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] produced by [ownerProducer].
 */
internal class SimpleDeviceListFragmentVmOwner(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
