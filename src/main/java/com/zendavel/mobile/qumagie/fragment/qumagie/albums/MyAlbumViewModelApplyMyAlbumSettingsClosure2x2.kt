/*
 * Suspend function object that, when invoked, passes the album password from the settings to the
 * view model's setAlbumPassword and returns its Generic result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsClosure2x2(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val settings: MyAlbumSettings
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // A null albumPassword makes !! throw NullPointerException instead of clearing the
        // password.
        return model.setAlbumPassword(albumId, settings.albumPassword!!)
    }
}
