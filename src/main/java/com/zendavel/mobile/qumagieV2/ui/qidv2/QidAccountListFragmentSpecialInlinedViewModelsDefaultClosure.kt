/*
 * Wraps an owner-producing lambda as a function object; each invoke calls the lambda again, with
 * no caching.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import androidx.lifecycle.ViewModelStoreOwner

class QidAccountListFragmentSpecialInlinedViewModelsDefaultClosure(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
