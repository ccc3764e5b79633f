/*
 * Calls the wrapped owner producer on each call and returns its result, caching nothing.
 */
package com.zendavel.mobile.qumagie.login

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieLoginFragmentV2SpecialInlinedViewModelsDefaultClosure12(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
