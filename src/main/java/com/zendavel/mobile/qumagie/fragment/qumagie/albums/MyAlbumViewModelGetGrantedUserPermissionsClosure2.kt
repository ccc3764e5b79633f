package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserPermission
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the new user permissions (except user "0") that are not already
 * present with the same permission in the current ones.
 */
internal class MyAlbumViewModelGetGrantedUserPermissionsClosure2(
    private val newPermissions: List<UserPermission>,
    private val currentPermissions: List<UserPermission>
) : suspend (CoroutineScope) -> List<UserPermission> {
    override suspend fun invoke(scope: CoroutineScope): List<UserPermission> {
        // An entry whose user ID matches a current one but with a different permission is still
        // returned; user "0" is always dropped, even when absent from the current list.
        return newPermissions.filter { n ->
            n.id != "0" && currentPermissions.firstOrNull {
                it.id == n.id && it.permission == n.permission
            } == null
        }
    }
}
