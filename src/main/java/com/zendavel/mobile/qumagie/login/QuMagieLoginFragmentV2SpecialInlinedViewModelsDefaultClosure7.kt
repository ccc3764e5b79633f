/*
 * Passes each call through to the owner producer and returns its owner, keeping no copy.
 */
package com.zendavel.mobile.qumagie.login

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieLoginFragmentV2SpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
