/*
 * Returns the lazily resolved owner's view model store; the first call resolves the owner, and
 * later calls reuse it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieConditionSearchFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
	() -> ViewModelStore {
	override fun invoke() = ownerDelegate.value.viewModelStore
}
