package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.AlbumPermission
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Retrieves album permission info for the current user.
 *
 * @property albumId ID of the album.
 * @return [AlbumPermission] if successful, or null if it failed.
 */
internal class MyAlbumViewModelGetMyAlbumPermissionClosure2(
    private val albumId: String
) : suspend (CoroutineScope) -> AlbumPermission? {
    override suspend fun invoke(scope: CoroutineScope): AlbumPermission? {
        return try {
            // get() blocks until the request finishes; a failure of any kind yields null rather
            // than an exception, so callers cannot tell errors apart.
            RequestFuture.newFuture<AlbumPermission>().also { GetAlbumAPI.getMyAlbumPermission(albumId, it) }.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            null
        }
    }
}
