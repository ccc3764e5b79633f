/*
 * Requests domain users with the page and count strings given at construction. A new RequestFuture
 * goes to GetUserApi.getDomainUserList, and its get() supplies the result. Any throwable is logged
 * and yields null instead of propagating.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetUserApi
import com.zendavel.mobile.qumagie.network.model.user.DomainUserList
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelGetDomainUserListInternalClosure2(
    private val page: String,
    private val count: String
) : suspend (CoroutineScope) -> DomainUserList? {
    override suspend fun invoke(scope: CoroutineScope): DomainUserList? =
        runCatching {
            val future = RequestFuture.newFuture<DomainUserList>()
            GetUserApi.getDomainUserList(page, count, future)
            future.get()
        }.onFailure {
            DebugLog.log(it)
        }.getOrNull()
}
