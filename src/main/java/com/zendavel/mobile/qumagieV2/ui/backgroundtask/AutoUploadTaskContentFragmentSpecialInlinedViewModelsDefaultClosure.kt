/*
 * Defers the choice of ViewModelStoreOwner: each invoke calls the held producer again and returns
 * whatever it yields.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.ViewModelStoreOwner

class AutoUploadTaskContentFragmentSpecialInlinedViewModelsDefaultClosure<T : ViewModelStoreOwner>(private val ownerProducer: Function0<T>) : Function0<T> {
    override fun invoke(): T = ownerProducer()
}
