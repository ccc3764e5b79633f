/*
 * Calls ownerProducer on every invoke with no caching and returns whatever owner it yields.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.lifecycle.ViewModelStoreOwner

class BaseFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
