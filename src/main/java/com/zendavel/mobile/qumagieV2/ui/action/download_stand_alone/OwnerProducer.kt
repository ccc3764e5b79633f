package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] supplied by the wrapped [Function0].
 */
class OwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    /**
     * The wrapped producer is called again on every invocation, so any caching is up to that
     * producer.
     */
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
