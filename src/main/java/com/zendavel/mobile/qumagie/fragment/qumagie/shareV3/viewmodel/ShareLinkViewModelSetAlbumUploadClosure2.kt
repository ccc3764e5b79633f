/*
 * Sends an album's upload settings (toggle, destination path and optional size limits) as a
 * Deferred job in the given scope, waiting on a RequestFuture and giving null when nothing is sent
 * or the call throws.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class ShareLinkViewModelSetAlbumUploadClosure2(
    private val destinationPath: String,
    private val maxFileSize: Long,
    private val quota: Long,
    private val albumId: String,
    private val toggle: Int
) : suspend (CoroutineScope) -> Deferred<Generic?> {
    override suspend fun invoke(scope: CoroutineScope): Deferred<Generic?> = scope.async {
        try {
            // -1 marks a limit as unset; with an empty path and neither limit set, no request is
            // made and the result is null.
            if (destinationPath.isEmpty() && maxFileSize == -1L && quota == -1L) {
                return@async null
            }
            val params = mutableMapOf<String, String>()
            // Only limits that are set go into params, e.g. maxFileSize -1 and quota 500 give
            // {quota=500}, while a non-empty path with both at -1 still sends an empty map.
            if (maxFileSize != -1L)
                params["max"] = maxFileSize.toString()
            if(quota != -1L)
                params["quota"] = quota.toString()
            val future = RequestFuture.newFuture<Generic>()
            GetAlbumAPI.setAlbumUpload(
                albumId,
                toggle,
                destinationPath,
                params,
                future
            )
            future.get()
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }
    }
}
