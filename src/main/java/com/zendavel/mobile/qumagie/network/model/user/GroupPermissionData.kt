package com.zendavel.mobile.qumagie.network.model.user

/**
 * Group permission information returned by API.
 *
 * @property group domain group information.
 * @property permissionType privilege type defined by API.
 * @constructor Creates a GroupPermissionData.
 */
data class GroupPermissionData(val group: GroupData, val permissionType: Int = 0)
