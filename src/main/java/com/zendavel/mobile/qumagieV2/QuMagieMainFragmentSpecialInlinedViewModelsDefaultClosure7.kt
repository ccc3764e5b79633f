/*
 * Forwards each call to the wrapped owner producer and returns its result without caching.
 */
package com.zendavel.mobile.qumagieV2

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMainFragmentSpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
