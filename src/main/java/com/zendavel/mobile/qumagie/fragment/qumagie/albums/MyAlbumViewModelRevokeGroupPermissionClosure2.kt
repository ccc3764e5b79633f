/*
 * Revokes one permission on an album for a list of groups and returns the server's Generic reply,
 * or null on failure, to the coroutine that invokes it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelRevokeGroupPermissionClosure2(
    private val permission: String,
    private val albumId: String,
    private val groups: List<String>
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            // A new future is made on each invocation, so repeated calls never share a pending
            // result.
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.revokeGroupPermission(
                permission,
                albumId,
                groups,
                future
            )
            future.get()
        } catch (e: Throwable) {
            // Any Throwable from building the request, sending it or calling get() ends here, so
            // the caller sees null.
            DebugLog.log(e)
            null
        }
    }
}
