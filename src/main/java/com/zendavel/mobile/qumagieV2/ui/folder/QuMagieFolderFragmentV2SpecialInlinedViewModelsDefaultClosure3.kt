/*
 * Reads ownerDelegate.value, which resolves the owner once, and returns that owner's
 * ViewModelStore on every call.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
