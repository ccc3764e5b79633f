/*
 * Suspend function object that, when invoked, passes one album's smart-album config from the
 * settings to the view model's setAlbumConfig and returns its Generic result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelApplyMyAlbumSettingsClosure2x1(
    private val model: MyAlbumViewModel,
    private val albumId: String,
    private val settings: MyAlbumSettings
) : suspend (CoroutineScope) -> Generic? {
    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // The !! throws NullPointerException when smartAlbumConfig is null, so this should only
        // run once that setting is present.
        return model.setAlbumConfig(albumId, settings.smartAlbumConfig!!)
    }
}
