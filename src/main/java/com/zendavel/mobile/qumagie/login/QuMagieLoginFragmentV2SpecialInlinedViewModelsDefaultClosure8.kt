/*
 * Returns the viewModelStore of the owner held in the lazy, resolving that owner on first access.
 */
package com.zendavel.mobile.qumagie.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieLoginFragmentV2SpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
