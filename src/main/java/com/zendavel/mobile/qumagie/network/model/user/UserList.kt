/*
 * Maps a list response's status and timestamp strings and a nullable users array of User wrappers.
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

data class UserList(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("timestamp")
    val timestamp: String = "",
    @SerializedName("users")
    val users: List<User>? = null
)
