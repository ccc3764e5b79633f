/*
 * Fetches one album's info and permission settings concurrently inside a caller-supplied
 * CoroutineScope, delegating both loads to MyAlbumViewModel and returning them as a pair.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.AlbumPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class MyAlbumViewModelGetMyAlbumSettingsClosure1x1(
    private val model: MyAlbumViewModel,
    private val albumId: String
) : suspend (CoroutineScope) -> Pair<MyAlbumInfo?, AlbumPermission?> {

    // Loads the album info and its permission in parallel.
    override suspend fun invoke(scope: CoroutineScope): Pair<MyAlbumInfo?, AlbumPermission?> {
        val albumInfoDeferred = scope.async { model.getMyAlbumInfo(albumId) }
        val permissionDeferred = scope.async { model.getMyAlbumPermission(albumId) }
        // Both jobs start before either await, so they overlap; the pair keeps info first and
        // permission second.
        return albumInfoDeferred.await() to permissionDeferred.await()
    }
}
