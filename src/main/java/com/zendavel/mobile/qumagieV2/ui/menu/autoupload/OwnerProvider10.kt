/*
 * Calls the wrapped producer on every invoke and caches nothing, so each call can yield a
 * different owner.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProvider10(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
