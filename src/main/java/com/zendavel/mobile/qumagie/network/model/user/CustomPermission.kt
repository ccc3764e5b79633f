package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Custom permission return by API for group and users information.
 *
 * @property users users with custom permission.
 * @property group groups with custom permission.
 * @constructor Creates a CustomPermission.
 */
data class CustomPermission(
    @SerializedName("users")
    val users: List<Users>,
    @SerializedName("groups")
    val group: List<Users>
)
