/*
 * Resolves the ViewModelStore from a lazily created owner: the first call initializes the Lazy,
 * and later calls reuse that owner.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure12(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
