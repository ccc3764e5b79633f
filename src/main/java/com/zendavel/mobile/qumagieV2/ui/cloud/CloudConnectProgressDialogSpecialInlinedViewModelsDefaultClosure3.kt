/*
 * The first invoke resolves the lazy owner, and later calls reuse that same owner, so each call
 * returns the store of one fixed owner.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CloudConnectProgressDialogSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
