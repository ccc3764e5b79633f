/*
 * Works out which group grants an album settings update drops, by comparing the current group
 * permissions with the new ones on groupId.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.myalbumsettings.GroupPermission
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelGetRevokedGroupPermissionsClosure2(
    private val currentPermissions: List<GroupPermission>,
    private val newPermissions: List<GroupPermission>
) : suspend (CoroutineScope) -> List<GroupPermission> {

    // Groups absent from the new list are revoked; group "0" is never reported.
    override suspend fun invoke(scope: CoroutineScope): List<GroupPermission> {
        // Example: current groups 0, 5, 7 against new group 5 give only 7, in current order.
        return currentPermissions.filter { current ->
            current.groupId != "0" && newPermissions.none { updated -> current.groupId == updated.groupId }
        }
    }
}
