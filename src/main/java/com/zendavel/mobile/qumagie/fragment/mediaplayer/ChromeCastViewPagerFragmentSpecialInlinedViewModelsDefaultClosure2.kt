/*
 * Defers to the wrapped producer on every call, so the owner is looked up when needed rather than
 * stored here.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.ViewModelStoreOwner

class ChromeCastViewPagerFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
