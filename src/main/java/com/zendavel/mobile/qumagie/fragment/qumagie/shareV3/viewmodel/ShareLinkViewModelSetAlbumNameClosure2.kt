/*
 * Renames an album on the currently selected session as a Deferred job started in the given scope,
 * bridging the callback-based API through a RequestFuture that the job waits on.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class ShareLinkViewModelSetAlbumNameClosure2(
    private val albumId: String,
    private val albumName: String
) : suspend (CoroutineScope) -> Deferred<Generic?> {
    override suspend fun invoke(scope: CoroutineScope): Deferred<Generic?> = scope.async {
        try {
            val future = RequestFuture.newFuture<Generic>()
            GetAlbumAPI.editAlbumName(
                CommonResource.getSelectedSession(),
                albumId,
                albumName,
                future
            )
            // Blocks until the request finishes; any exception thrown in this block is logged and
            // becomes a null result, so the Deferred completes normally instead of failing.
            future.get()
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }
    }
}
