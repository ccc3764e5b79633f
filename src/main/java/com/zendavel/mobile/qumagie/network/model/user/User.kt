/*
 * Wraps a nullable UserData read from the JSON key user.
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("user")
    val user: UserData? = null
)
