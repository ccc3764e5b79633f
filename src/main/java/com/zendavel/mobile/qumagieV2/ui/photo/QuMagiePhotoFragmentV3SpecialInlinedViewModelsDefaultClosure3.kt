/*
 * Supplies a ViewModelStore by reading the store of the owner held in the Lazy, so the owner is
 * resolved only when this is first invoked.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
