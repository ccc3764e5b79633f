/*
 * Returns the view-model store of the lazily resolved owner, so the owner is only created when a
 * store is first needed.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoginProgressDialogStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
