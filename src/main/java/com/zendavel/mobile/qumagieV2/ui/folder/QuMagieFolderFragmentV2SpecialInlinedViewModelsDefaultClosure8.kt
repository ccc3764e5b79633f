/*
 * Returns the ViewModelStore of the owner held by ownerDelegate. The owner is resolved on first
 * access and the same one is reused afterwards.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class QuMagieFolderFragmentV2SpecialInlinedViewModelsDefaultClosure8(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
