/*
 * Returns the lazily resolved owner's view model store; the owner is first resolved when this is
 * invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieShareFragmentV3SpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
