package com.zendavel.mobile.qumagie.network.model.myalbumsettings

import com.google.gson.annotations.SerializedName

/**
 * The answer of album.php?a=getPermission: the users and the groups that were granted a
 * permission on the album. An entry without an id or a permission gives no UserPermission or
 * GroupPermission.
 */
data class AlbumPermission(
    @SerializedName("status") val status: String? = null,
    @SerializedName("users") val users: List<User>? = null,
    @SerializedName("groups") val groups: List<Group>? = null
) {
    data class User(
        @SerializedName("uid") val uid: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("permission") val permission: String? = null
    ) {
        val userPermission: UserPermission?
            get() = if (uid.isNullOrEmpty() || permission.isNullOrEmpty()) null
            else UserPermission(uid, name ?: "", permission)
    }

    data class Group(
        @SerializedName("group_id") val groupId: String? = null,
        @SerializedName("group_name") val groupName: String? = null,
        @SerializedName("permission") val permission: String? = null
    ) {
        val groupPermission: GroupPermission?
            get() = if (groupId.isNullOrEmpty() || permission.isNullOrEmpty()) null
            else GroupPermission(groupId, groupName ?: "", permission)
    }
}
