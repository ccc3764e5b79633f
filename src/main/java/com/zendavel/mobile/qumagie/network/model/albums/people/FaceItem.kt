/*
 * Gson maps one face record from the JSON keys FaceId, cAlbumTitle and iPhotoAlbumId onto these
 * renamed Kotlin properties.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people

import com.google.gson.annotations.SerializedName

data class FaceItem(
    @SerializedName("FaceId")
    val faceId: String,

    @SerializedName("cAlbumTitle")
    val albumTitle: String,

    @SerializedName("iPhotoAlbumId")
    val photoAlbumId: String)
