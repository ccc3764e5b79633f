/*
 * Reads the ViewModelStore from the lazy owner. The first invoke forces ownerDelegate, and later
 * calls reuse that same owner.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class QuMagieSmartSearchFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
