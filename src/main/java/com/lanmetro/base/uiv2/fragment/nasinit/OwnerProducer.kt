package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Retrieves the [ViewModelStoreOwner] associated with a [androidx.fragment.app.Fragment].
 * [Fragment]中取出[ViewModelStoreOwner]
 */
class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer every time; the result is not cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
