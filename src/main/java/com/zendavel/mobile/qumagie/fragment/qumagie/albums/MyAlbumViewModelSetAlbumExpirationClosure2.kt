/*
 * Sets an album's expiration from a string value and returns the server's Generic reply, or null
 * after logging any Throwable.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelSetAlbumExpirationClosure2(
    private val albumId: String,
    private val expiration: String
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            // The future is handed to the API as its result holder, and reading it with get()
            // afterwards gives this invocation its return value.
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.setAlbumExpiration(
                albumId,
                expiration,
                future
            )
            future.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            null
        }
    }
}
