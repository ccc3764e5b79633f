/*
 * Calls ownerProducer on every invoke without caching, so separate calls may yield different
 * owners.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.lifecycle.ViewModelStoreOwner

class BaseFragmentSpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
