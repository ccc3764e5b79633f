/*
 * Builds album-creation parameters from the name and the permission scope, then runs createAlbum
 * through a future. It returns either the Generic reply or the caught Throwable as Any.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.user.DefaultPermission
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumAddViewModelCreateMyAlbumClosure3(
    private val albumName: String,
    private val permission: DefaultPermission,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // These parameters are built outside runCatching, so a failure here is thrown to the
        // caller instead of being returned.
        val params = Utils.toAlbumParams(false, albumName, null, permission.scope.toInt())
        return runCatching {
            val future = RequestFuture.newFuture<Generic>()
            GetAlbumAPI.createAlbum(params, future)
            future.get()
        }.getOrElse { it }
    }
}
