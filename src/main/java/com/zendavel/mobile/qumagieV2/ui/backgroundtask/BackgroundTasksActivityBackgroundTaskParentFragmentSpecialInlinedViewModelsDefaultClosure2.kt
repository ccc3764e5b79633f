/*
 * Forwards each call to the wrapped producer and returns its ViewModelStoreOwner unchanged, adding
 * no caching of its own.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.ViewModelStoreOwner

class BackgroundTasksActivityBackgroundTaskParentFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
