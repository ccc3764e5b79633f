/*
 * Wraps an owner-producing lambda as a function object and calls the lambda again on every invoke.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import androidx.lifecycle.ViewModelStoreOwner

internal class MyAlbumSettingFragmentOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
