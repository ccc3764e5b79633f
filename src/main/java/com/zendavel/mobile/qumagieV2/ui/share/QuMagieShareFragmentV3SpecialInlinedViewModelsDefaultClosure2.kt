/*
 * Delegates to the wrapped owner producer on every call; nothing is cached here.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieShareFragmentV3SpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
