/*
 * Returns the ViewModelStore of the owner held in the lazy delegate, so the owner is resolved only
 * when first needed.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LoginHandleFailDialogSpecialInlinedViewModelsDefaultClosure7(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
