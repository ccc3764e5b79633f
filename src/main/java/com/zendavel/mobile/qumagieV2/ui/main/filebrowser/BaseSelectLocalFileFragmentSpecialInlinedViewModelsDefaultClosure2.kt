/*
 * Invokes the producer and casts its result to ViewModelStoreOwner; a null or non-owner result
 * fails at runtime.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.ViewModelStoreOwner

class BaseSelectLocalFileFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
