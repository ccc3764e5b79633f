/*
 * Hands out the ViewModelStore of a lazily held owner, so the first invoke resolves the owner and
 * later calls reuse it.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QBUMMCListFolderFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelStore
{
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
