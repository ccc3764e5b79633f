/*
 * Calls the owner producer and casts the result to ViewModelStoreOwner; a result of any other type
 * throws ClassCastException.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.ViewModelStoreOwner

class TransferTaskInfoFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        ownerProducer() as ViewModelStoreOwner
}
