/*
 * Returns the owner's view model store, resolving the Lazy on the first invoke and reusing the
 * owner afterwards.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BaseFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
