/*
 * Calls ownerProducer on every invoke and caches nothing, so each call runs the producer again.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
