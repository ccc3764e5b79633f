/*
 * Returns the ViewModelStore of the lazily resolved owner, and Lazy produces that owner at most
 * once.
 */
package com.zendavel.mobile.qumagieV2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class QuMagieMainFragmentSpecialInlinedViewModelsDefaultClosure8(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
