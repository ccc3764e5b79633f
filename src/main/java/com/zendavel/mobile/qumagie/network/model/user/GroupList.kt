package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Group list information returned by API.
 *
 * @property status group list validation status.
 * @property timestamp server query time.
 * @property groups groups information.
 * @constructor Creates a GroupList.
 */
data class GroupList(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("timestamp")
    val timestamp: String = "",
    @SerializedName("groups")
    val groups: List<Group>? = null
)
