/*
 * Calls the wrapped owner producer again on every invoke; this class caches nothing, so any
 * caching must come from the caller.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import androidx.lifecycle.ViewModelStoreOwner

class CloudConnectProgressDialogSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
