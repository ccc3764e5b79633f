/*
 * Sets an album's password and returns the server's Generic reply, or null when creating, sending
 * or awaiting the request throws.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelSetAlbumPasswordClosure2(
    private val albumId: String,
    private val password: String
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            // Unlike the name and config calls, this request takes no session argument, only the
            // album id, the password and the future.
            GetAlbumAPI.setAlbumPassword(
                albumId,
                password,
                future
            )
            future.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            null
        }
    }
}
