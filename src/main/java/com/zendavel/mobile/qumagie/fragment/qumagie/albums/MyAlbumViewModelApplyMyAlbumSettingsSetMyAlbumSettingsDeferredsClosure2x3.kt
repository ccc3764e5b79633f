/*
 * Holds the model, album id and settings given at construction, so the expiration update can run
 * later as a suspend function taking a CoroutineScope.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the album expiration of the given settings to the album.
 */
internal class MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x3(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val settings: MyAlbumSettings
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // The scope argument goes unused, and whatever setAlbumExpiration returns, including null,
        // is handed back unchanged.
        return model.setAlbumExpiration(albumId, settings.albumExpiration)
    }
}
