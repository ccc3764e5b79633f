package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store owner given by [ownerProducer].
 */
class ShareLinkSettingFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
