/*
 * Returns the ViewModelStore of a lazily resolved owner; reading the Lazy's value resolves the
 * owner on first use.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TransferTaskInfoFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
