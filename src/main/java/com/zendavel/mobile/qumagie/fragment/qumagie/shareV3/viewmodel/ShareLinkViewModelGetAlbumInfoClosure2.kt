/*
 * Fetches an album's details by id through a request future and returns the info item. It returns
 * null if the response or its info is null, or if any exception occurs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class ShareLinkViewModelGetAlbumInfoClosure2(private val albumId: String) : suspend (CoroutineScope) -> MyAlbumItem? {

    override suspend fun invoke(scope: CoroutineScope): MyAlbumItem? {
        try {
            val futureTask: RequestFuture<MyAlbumInfo> = RequestFuture.newFuture()
            GetAlbumAPI.getMyAlbumInfo(albumId, futureTask)
            // get() blocks the current thread until the request completes. A null response gives a
            // null result.
            return futureTask.get()?.info
        } catch (e: Exception) {
            // The error is logged and swallowed, so callers see a failure only as null.
            DebugLog.log(e)
        }
        return null
    }
}
