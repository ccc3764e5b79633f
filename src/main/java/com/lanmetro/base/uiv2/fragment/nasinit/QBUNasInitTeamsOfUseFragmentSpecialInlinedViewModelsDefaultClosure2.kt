/*
 * Delegates every invoke to the given producer, so each call may produce a new owner.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStoreOwner

class QBUNasInitTeamsOfUseFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
