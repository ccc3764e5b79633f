/*
 * Returns the view model store held by the lazily resolved owner; the owner is resolved on first
 * call.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PreviewSwipeViewPagerFragmentChildPageFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
