/*
 * Casts the producer's result to ViewModelStoreOwner. A null result or any non-owner result throws
 * ClassCastException.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.lifecycle.ViewModelStoreOwner

class QuMagieSearchFragmentV3SpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<Any?>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
