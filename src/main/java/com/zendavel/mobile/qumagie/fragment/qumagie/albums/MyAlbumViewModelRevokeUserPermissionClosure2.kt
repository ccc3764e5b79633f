/*
 * Revokes one permission on an album for a list of users and hands the server's Generic reply, or
 * null if anything throws, back to the invoking coroutine.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelRevokeUserPermissionClosure2(
    private val permission: String,
    private val albumId: String,
    private val users: List<String>
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            // The future goes to the API as its result holder, and get() below turns it into the
            // return value.
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.revokeUserPermission(
                permission,
                albumId,
                users,
                future
            )
            future.get()
        } catch (e: Throwable) {
            // Failures are logged before null is returned, so the cause is kept only in the debug
            // log.
            DebugLog.log(e)
            null
        }
    }
}
