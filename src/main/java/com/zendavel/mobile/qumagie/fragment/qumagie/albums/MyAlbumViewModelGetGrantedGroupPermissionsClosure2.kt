package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.model.myalbumsettings.GroupPermission
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the new group permissions (except group "0") that are not already
 * present with the same permission in the current ones.
 */
internal class MyAlbumViewModelGetGrantedGroupPermissionsClosure2(
    private val newPermissions: List<GroupPermission>,
    private val currentPermissions: List<GroupPermission>
) : suspend (CoroutineScope) -> List<GroupPermission> {
    override suspend fun invoke(scope: CoroutineScope): List<GroupPermission> {
        // A new entry is kept only when no current entry has both the same group ID and the same
        // permission, so a changed permission for an existing group counts as granted.
        return newPermissions.filter { n ->
            n.groupId != "0" && currentPermissions.firstOrNull {
                it.groupId == n.groupId && it.permission == n.permission
            } == null
        }
    }
}
