/*
 * Returns the ViewModelStore of the lazily resolved owner. Reading ownerLazy.value runs the owner
 * producer on first access.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class QuMagieSearchFragmentV3SpecialInlinedViewModelsDefaultClosure3(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
