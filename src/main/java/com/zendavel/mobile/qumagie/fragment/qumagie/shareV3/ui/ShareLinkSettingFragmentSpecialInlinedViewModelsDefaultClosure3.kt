package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Default implementation to return the viewModelStore of the [owner]
 */
class ShareLinkSettingFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading value resolves the lazy owner, so the owner is produced only when the store is first
     * needed.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
