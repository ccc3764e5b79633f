/*
 * Sends a group permission grant for one album and returns the server's Generic reply, or the
 * caught Throwable on failure; each group is sent as its id and name joined by a pipe.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.user.Users
import kotlinx.coroutines.CoroutineScope

// Returns the server response, or the failure if the request threw
internal class MyAlbumAddViewModelGrantGroupPermissionClosure2(
    private val action: String,
    private val albumId: String?,
    private val groups: List<Users>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return runCatching {
            val callback = RequestFuture.newFuture<Generic>()
            // For example, a group with id "5" and name "Staff" becomes "5|Staff", and an empty
            // group list sends an empty list.
            val strings = groups.map {
                it.id + "|" + it.name
            }
            GetAlbumAPI.grantGroupPermission(action, albumId, strings, callback)
            return@runCatching callback.get()
        }.let { result ->
            result.exceptionOrNull() ?: result.getOrNull()
        }
    }
}
