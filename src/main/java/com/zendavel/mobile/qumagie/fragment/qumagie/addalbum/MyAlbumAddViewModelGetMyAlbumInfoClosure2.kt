/*
 * Fetches album info for albumId through a future and returns either the MyAlbumInfo or the caught
 * Throwable as Any, so callers must check the type.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumAddViewModelGetMyAlbumInfoClosure2(
    private val albumId: String?,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any = runCatching {
        val future = RequestFuture.newFuture<MyAlbumInfo>()
        GetAlbumAPI.getMyAlbumInfo(albumId, future)
        future.get()
    }.getOrElse { it }
}
