/*
 * Returns the ViewModelStore of the lazily resolved owner. Only the first call builds the owner,
 * and every later call reuses that instance.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class AlbumAutoUploadSettingConfirmFragmentSpecialInlinedViewModelsDefaultClosure6(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
