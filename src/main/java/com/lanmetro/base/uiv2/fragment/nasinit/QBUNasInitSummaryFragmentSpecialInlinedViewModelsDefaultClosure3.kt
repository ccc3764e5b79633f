/*
 * Gets the ViewModelStore from a lazily held owner; the first invoke forces the Lazy, and later
 * calls reuse that owner's store.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 用，提供 ViewModelStore
 */
class QBUNasInitSummaryFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
