/*
 * Returns the view model store of the lazily held owner, resolving that owner on the first call if
 * it is still pending.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuMagieMenuPageFragmentV3SpecialInlinedViewModelsDefaultClosure7(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
