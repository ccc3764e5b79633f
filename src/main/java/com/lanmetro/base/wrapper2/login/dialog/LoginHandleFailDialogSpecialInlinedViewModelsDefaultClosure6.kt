package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Invokes the producer and casts its result to ViewModelStoreOwner, throwing ClassCastException
 * for any other type.
 */
class LoginHandleFailDialogSpecialInlinedViewModelsDefaultClosure6(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
