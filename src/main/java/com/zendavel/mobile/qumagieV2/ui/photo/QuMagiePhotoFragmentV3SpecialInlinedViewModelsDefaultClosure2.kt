/*
 * Forwards to the given producer on each call and returns whatever store owner it yields, with no
 * caching.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
