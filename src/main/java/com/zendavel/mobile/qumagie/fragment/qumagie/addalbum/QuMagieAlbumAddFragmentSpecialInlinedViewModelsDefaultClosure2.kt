/*
 * Passes each call to the wrapped producer, so the ViewModelStoreOwner is fetched again on every
 * invoke and not stored here.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieAlbumAddFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
