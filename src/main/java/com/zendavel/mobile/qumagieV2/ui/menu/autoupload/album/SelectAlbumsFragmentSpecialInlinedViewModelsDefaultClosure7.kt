/*
 * Returns the ViewModelStore of the owner held in a Lazy, resolving that owner on the first call
 * only.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UNUSED")
class SelectAlbumsFragmentSpecialInlinedViewModelsDefaultClosure7(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
