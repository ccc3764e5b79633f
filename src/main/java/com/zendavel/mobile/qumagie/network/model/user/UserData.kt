/*
 * Maps the JSON keys desc, name and uid to a UserData, renaming desc to description; uid defaults
 * to -1.
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("desc")
    val description: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("uid")
    val uid: Int = -1
)
