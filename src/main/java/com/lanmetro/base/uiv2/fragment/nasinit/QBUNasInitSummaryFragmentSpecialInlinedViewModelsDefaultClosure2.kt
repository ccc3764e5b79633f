/*
 * Forwards each invoke to the wrapped producer, so the owner is not cached here and is produced
 * again per call.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStoreOwner

class QBUNasInitSummaryFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
