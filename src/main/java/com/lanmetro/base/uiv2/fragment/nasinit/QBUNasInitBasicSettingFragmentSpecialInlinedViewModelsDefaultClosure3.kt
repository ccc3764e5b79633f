/*
 * Returns the store of the lazily resolved owner; reading ownerLazy.value first runs the owner
 * producer if it has not run yet.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QBUNasInitBasicSettingFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke() = ownerLazy.value.viewModelStore
}
