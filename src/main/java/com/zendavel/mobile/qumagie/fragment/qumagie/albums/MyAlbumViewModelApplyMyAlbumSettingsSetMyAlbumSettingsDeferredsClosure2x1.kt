/*
 * Suspend function object that, when invoked, renames one album to settings.albumName through the
 * view model's setAlbumName and returns its Generic result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x1(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val settings: MyAlbumSettings
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // albumName is read from settings at invocation time, not when this object is built.
        return model.setAlbumName(albumId, settings.albumName)
    }
}
