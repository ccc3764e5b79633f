/*
 * Calls the given producer on every invocation and caches nothing, so each call may return a
 * different owner.
 */
package com.zendavel.mobile.qumagie.servermanager

import androidx.lifecycle.ViewModelStoreOwner

class EditServerFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer : () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke();
    }

}
