/*
 * Renames an album under the currently selected session and passes the server's Generic reply back
 * to the invoking coroutine. Errors of any kind are logged and become null.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelSetAlbumNameClosure2(
    private val albumId: String,
    private val albumName: String
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.editAlbumName(
                CommonResource.getSelectedSession(),
                albumId,
                albumName,
                future
            )
            future.get()
        } catch (e: Throwable) {
            // Logging comes before returning null, so the cause of a failed rename survives only
            // in the debug log.
            DebugLog.log(e)
            null
        }
    }
}
