/*
 * Wraps one MyAlbumItem with its status, which Gson reads from the "info" and "status" keys.
 */
package com.zendavel.mobile.qumagie.network.model.albums

import com.google.gson.annotations.SerializedName

data class MyAlbumInfo(
    @SerializedName("info")
    val info: MyAlbumItem,
    @SerializedName("status")
    val status: String
)
