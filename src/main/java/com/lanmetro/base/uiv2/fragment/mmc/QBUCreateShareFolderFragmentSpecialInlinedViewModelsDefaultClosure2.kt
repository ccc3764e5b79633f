/*
 * Returns the ViewModelStore of an owner held in a Lazy, so reading the value resolves the owner
 * on first invoke and reuses it afterwards.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QBUCreateShareFolderFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelStore
{
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
