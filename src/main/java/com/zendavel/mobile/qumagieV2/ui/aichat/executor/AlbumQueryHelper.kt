package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.lanmetro.debugtools.DebugLog

/** Lists the user's albums on the selected NAS for the AI chat executors. */
object AlbumQueryHelper {

    /** One album: its id, title and owner ("" when the NAS gives none). */
    data class AlbumItem(val albumId: String, val title: String, val albumOwner: String)

    /**
     * Queries the user's albums; blocks until the response arrives, so call it off the main
     * thread. No session, a null response and an exception all return an empty list, so callers
     * cannot tell a failure from having no albums.
     */
    @JvmStatic
    fun queryAllAlbums(): List<AlbumItem> {
        return try {
            val session = CommonResource.getSelectedSession() ?: return emptyList()
            val future = RequestFuture.newFuture<MyAlbumList?>()
            GetAlbumAPI.getMyAlbumCount(session, future)
            val data = future.get() ?: return emptyList()
            (data.dataList ?: emptyList())
                .mapNotNull { it.albumItem }
                .map { AlbumItem(it.iPhotoAlbumId ?: "", it.cAlbumTitle ?: "", it.owner ?: "") }
        } catch (e: Exception) {
            DebugLog.log("AlbumQueryHelper: album query failed: ${e.message}")
            emptyList()
        }
    }
}
