/*
 * Gson model that wraps one suggested album, read from the FileItem key.
 */
package com.zendavel.mobile.qumagie.network.model.suggests

import com.google.gson.annotations.SerializedName

data class SuggestsAlbumList(
    @SerializedName("FileItem")
    val eventsSuggestsAlbum: SuggestsAlbumItem
)
