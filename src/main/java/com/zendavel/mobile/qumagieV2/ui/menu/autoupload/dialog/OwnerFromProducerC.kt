package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store owner from the given producer.
 */
class OwnerFromProducerC(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {

    /**
     * Calls the producer on every invocation, so any caching has to happen in the caller.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
