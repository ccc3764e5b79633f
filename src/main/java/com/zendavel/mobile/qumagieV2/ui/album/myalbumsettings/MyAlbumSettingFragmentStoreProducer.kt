/*
 * Returns the view model store of the lazily resolved owner. The owner is created on the first
 * invoke and reused afterwards.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MyAlbumSettingFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
