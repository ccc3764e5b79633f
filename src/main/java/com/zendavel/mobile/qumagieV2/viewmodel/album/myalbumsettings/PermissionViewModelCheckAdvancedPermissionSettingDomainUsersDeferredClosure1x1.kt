/*
 * Suspend lambda that ignores its CoroutineScope and calls the model's getDomainUserListInternal
 * with page and count both set to the string "1", returning the nullable list unchanged.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.network.model.user.DomainUserList
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelCheckAdvancedPermissionSettingDomainUsersDeferredClosure1x1(
    private val model: PermissionViewModel
) : suspend (CoroutineScope) -> DomainUserList? {
    override suspend fun invoke(scope: CoroutineScope): DomainUserList? =
        model.getDomainUserListInternal(page = "1", count = "1")
}
