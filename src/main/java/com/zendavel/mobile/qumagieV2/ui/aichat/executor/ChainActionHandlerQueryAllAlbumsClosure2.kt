/*
 * Fetches the album list for the selected session and maps each entry that has an album item to an
 * AlbumMatch of id, title and owner. A missing session, a null response and any exception other
 * than cancellation all yield an empty list, so an empty result does not show which of these
 * happened.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.APICancelException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Album query for ChainActionHandler.
 * Parses MyAlbumList into AlbumMatch list (best-effort).
 */
internal class ChainActionHandlerQueryAllAlbumsClosure2 :
    suspend (CoroutineScope) -> List<ChainActionHandler.AlbumMatch> {
    override suspend fun invoke(scope: CoroutineScope): List<ChainActionHandler.AlbumMatch> = try {
        val selectedSession = CommonResource.getSelectedSession()
        if (selectedSession != null) {
            val future = RequestFuture.newFuture<MyAlbumList>()
            GetAlbumAPI.getMyAlbumCount(selectedSession, future)
            val response = future.get()

            // Entries without an albumItem are skipped, and orEmpty turns a null response or a
            // null dataList into an empty list.
            response?.dataList
                ?.mapNotNull { it.albumItem }
                ?.map { item ->
                    ChainActionHandler.AlbumMatch(
                        item.iPhotoAlbumId,
                        item.cAlbumTitle,
                        item.owner
                    )
                }
                .orEmpty()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of reporting that
        // there are no albums.
        if (e is CancellationException) throw e
        if (e is APICancelException) {
            DebugLog.log("ChainActionHandler: album query cancelled: NAS disconnected")
        } else {
            DebugLog.log("ChainActionHandler: album query failed: ${e.message}")
        }
        emptyList()
    }
}
