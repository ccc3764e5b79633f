/*
 * Returns the owner's view model store; reading the lazy owner creates it on the first call if it
 * is not yet initialized.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BaseSelectLocalFileFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
