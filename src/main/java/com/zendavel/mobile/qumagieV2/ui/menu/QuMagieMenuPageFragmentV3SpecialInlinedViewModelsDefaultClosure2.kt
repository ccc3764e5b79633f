/*
 * Returns the viewModelStore of the owner held in a Lazy, creating that owner on first use and
 * reusing it afterwards.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
