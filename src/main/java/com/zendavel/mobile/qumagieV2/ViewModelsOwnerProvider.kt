/*
 * Calls the wrapped producer on every invocation, so the owner is only looked up when this is
 * invoked.
 */
package com.zendavel.mobile.qumagieV2

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
