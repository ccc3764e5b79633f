/*
 * Grants a permission to a list of users on an album through GetAlbumAPI, waiting on a future for
 * the Generic response.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelGrantUserPermissionClosure2(
    private val permission: String,
    private val albumId: String,
    private val users: List<String>
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        return try {
            RequestFuture.newFuture<Generic>().apply {
                GetAlbumAPI.grantUserPermission(permission, albumId, users, this)
            }.get()
        } catch (throwable: Throwable) {
            // Any throwable, including one raised by get(), is logged and turned into null, so
            // callers must treat null as failure.
            DebugLog.log(throwable)
            null
        }
    }
}
