/*
 * Requests the selected session's user info and returns its default permission, or the caught
 * Throwable, so callers must type-check the result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import kotlinx.coroutines.CoroutineScope

// Returns the user's default permission, or the failure if the request threw
internal class MyAlbumAddViewModelGetUsersPermissionClosure2 : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return runCatching {
            val callback = RequestFuture.newFuture<UserInfo>()
            GetPhotoAPI.getUserInfo(CommonResource.getSelectedSession(), callback)
            // Any exception thrown by getUserInfo or get() becomes a failed result, which the let
            // below returns instead of a permission.
            return@runCatching callback.get()
        }.let { result ->
            result.exceptionOrNull() ?: result.getOrNull()!!.defaultPermission
        }
    }
}
