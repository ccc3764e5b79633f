/*
 * Gets the ViewModelStore for view models through a lazily held owner. Only the first invoke
 * resolves the owner, and every later call returns that same owner's store.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 用，提供 ViewModelStore
 * 可透過 ownerDelegate 取得 ViewModelStoreOwner，再取得其 ViewModelStore
 */
class QBUNasInitTeamsOfUseFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
