/*
 * Describes one folder as Gson reads it, with each property bound to the same-named JSON key.
 * Rights stays a raw string, and faceDetection and hide are plain integers.
 */
package com.zendavel.mobile.qumagie.network.model.folder

import com.google.gson.annotations.SerializedName

data class Folder(
    @SerializedName("name")
    val name: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("mediaType")
    val mediaType: String,
    @SerializedName("rights")
    val rights: String,
    @SerializedName("faceDetection")
    val faceDetection: Int,
    @SerializedName("hide")
    val hide: Int
)
