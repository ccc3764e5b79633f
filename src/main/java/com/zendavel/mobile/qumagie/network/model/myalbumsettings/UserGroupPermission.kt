package com.zendavel.mobile.qumagie.network.model.myalbumsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user and group permissions of an album, as the advanced permission page edits them.
 */
@Parcelize
data class UserGroupPermission(
    val userPermissions: List<UserPermission>,
    val groupPermissions: List<GroupPermission>
) : Parcelable
