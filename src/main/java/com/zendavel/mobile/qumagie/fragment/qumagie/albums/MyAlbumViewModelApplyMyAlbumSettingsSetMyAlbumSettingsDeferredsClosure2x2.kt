/*
 * Suspend function object that, when invoked, sends settings.albumPermissionType and
 * settings.albumType to the view model's setAlbumType for one album and returns its Generic
 * result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x2(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val settings: MyAlbumSettings
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // Both values are read from settings at invocation time, and the scope argument is
        // ignored.
        return model.setAlbumType(albumId, settings.albumPermissionType, settings.albumType)
    }
}
