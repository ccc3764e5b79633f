/*
 * Fetches the user group list by handing a new RequestFuture to GetUserApi.getGroupList and
 * reading the result with get(). Any throwable along the way is logged, and the result becomes
 * null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetUserApi
import com.zendavel.mobile.qumagie.network.model.user.GroupList
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelGetUserGroupListInternalClosure2 : suspend (CoroutineScope) -> GroupList? {
    override suspend fun invoke(scope: CoroutineScope): GroupList? =
        runCatching {
            val future = RequestFuture.newFuture<GroupList>()
            GetUserApi.getGroupList(future)
            future.get()
        }.onFailure {
            DebugLog.log(it)
        }.getOrNull()
}
