/*
 * Fetches the user list by passing a fresh RequestFuture to GetUserApi.getUserList and taking the
 * result from its get(). Any throwable is logged through DebugLog and turned into a null return.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetUserApi
import com.zendavel.mobile.qumagie.network.model.user.UserList
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelGetUserListInternalClosure2 : suspend (CoroutineScope) -> UserList? {
    override suspend fun invoke(scope: CoroutineScope): UserList? =
        runCatching {
            val future = RequestFuture.newFuture<UserList>()
            GetUserApi.getUserList(future)
            future.get()
        }.onFailure {
            DebugLog.log(it)
        }.getOrNull()
}
