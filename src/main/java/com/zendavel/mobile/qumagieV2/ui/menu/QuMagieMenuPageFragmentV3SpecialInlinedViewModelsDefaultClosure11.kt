/*
 * Forwards each call to the given owner producer and returns whatever ViewModelStoreOwner it
 * yields, without caching.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure11(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
