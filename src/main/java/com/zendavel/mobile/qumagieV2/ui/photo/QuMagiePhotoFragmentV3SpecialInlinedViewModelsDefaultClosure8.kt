/*
 * Supplies a ViewModelStore taken from the owner held in the Lazy, so the owner is resolved only
 * on the first invoke.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagiePhotoFragmentV3SpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
