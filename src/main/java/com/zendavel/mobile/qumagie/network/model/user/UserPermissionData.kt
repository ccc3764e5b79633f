/*
 * Pairs a UserData with an integer permissionType, which defaults to 0.
 */
package com.zendavel.mobile.qumagie.network.model.user

data class UserPermissionData(
    val user: UserData,
    val permissionType: Int = 0
)
