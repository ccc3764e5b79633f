/*
 * Returns the ViewModelStore of the lazily resolved owner, so the owner is only looked up when a
 * store is first requested.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ConnectViaCloudLinkSuggestionBottomSheetDialogSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
