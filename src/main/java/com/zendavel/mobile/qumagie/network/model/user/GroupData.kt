package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Group information returned by API.
 *
 * @property description description for the Group.
 * @property groupId group id.
 * @property groupName group name.
 * @constructor Creates a GroupData.
 */
data class GroupData(
    @SerializedName("desc")
    val description: String = "",
    @SerializedName("group_id")
    val groupId: String = "",
    @SerializedName("group_name")
    val groupName: String = ""
)
