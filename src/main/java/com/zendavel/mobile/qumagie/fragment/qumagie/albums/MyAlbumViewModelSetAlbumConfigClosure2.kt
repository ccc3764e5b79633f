/*
 * Sends a map of post parameters as an album's configuration under the currently selected session,
 * and returns the server's Generic reply or null if anything throws.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelSetAlbumConfigClosure2(
    private val albumId: String,
    private val postParams: Map<String, String>
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.setSmartAlbumConfig(
                CommonResource.getSelectedSession(),
                albumId,
                postParams,
                future
            )
            future.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            null
        }
    }
}
