/*
 * Finds the user grants an album settings update drops, comparing current and new user permissions
 * by id.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserPermission
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelGetRevokedUserPermissionsClosure2(
    private val currentPermissions: List<UserPermission>,
    private val newPermissions: List<UserPermission>
) : suspend (CoroutineScope) -> List<UserPermission> {

    // Users absent from the new list are revoked; user "0" is never reported.
    override suspend fun invoke(scope: CoroutineScope): List<UserPermission> {
        // Example: current 0, a, b against new b gives only a; an empty new list keeps every user
        // but "0".
        return currentPermissions.filter { current ->
            current.id != "0" && newPermissions.none { updated -> current.id == updated.id }
        }
    }
}
