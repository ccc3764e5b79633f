package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.lanmetro.debugtools.DebugLog

/** Query the user's albums as album matches. */
private suspend fun queryAllAlbums(): List<UploadActionHandler.AlbumMatch> {
    // No session, a null response and an exception all return an empty list, so callers cannot
    // tell a failure from having no albums.
    return try {
        val session = CommonResource.getSelectedSession() ?: return emptyList()
        val future = RequestFuture.newFuture<MyAlbumList?>()
        GetAlbumAPI.getMyAlbumCount(session, future)
        val data = future.get() ?: return emptyList()
        (data.dataList ?: emptyList())
            .mapNotNull { it.albumItem }
            .map { UploadActionHandler.AlbumMatch(it.iPhotoAlbumId, it.cAlbumTitle, it.owner ?: "") }
    } catch (e: Exception) {
        DebugLog.log("UploadActionHandler: album query failed: ${e.message}")
        emptyList()
    }
}
