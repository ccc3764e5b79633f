package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Group information returned by API.
 *
 * @property group group detail information.
 * @constructor Creates a Group.
 */
data class Group(
    @SerializedName("group")
    val group: GroupData? = null
)
