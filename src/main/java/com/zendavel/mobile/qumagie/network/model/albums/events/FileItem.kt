/*
 * Holds one album or event record read from a JSON response and carries it to the rest of the app.
 * Gson fills the fields by matching each @SerializedName key, so a Kotlin property can be renamed
 * but its annotation string must stay the key the server sends. Every value, counts and cover
 * sizes included, is kept as a String, so callers parse them before doing arithmetic.
 */
package com.zendavel.mobile.qumagie.network.model.albums.events

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, because the class has no no-argument
 * constructor. A key that is absent from the JSON therefore leaves its field null, even though
 * every property is declared non-null. Reading such a field from Kotlin can then throw a
 * NullPointerException.
 */
data class FileItem(
    @SerializedName("AlbumCount")
    val albumCount: String,
    @SerializedName("CacheCount")
    val cacheCount: String,
    @SerializedName("Config")
    val config: String,
    @SerializedName("DateCreated")
    val dateCteated: String,
    @SerializedName("InvalidFlag")
    val invalidFlag: String,
    @SerializedName("IsRecommended")
    val isRecommended: String,
    @SerializedName("LastUpdate")
    val lastUpdate: String,
    @SerializedName("MediaType")
    val mediaType: String,
    @SerializedName("PhotoCount")
    val photoCount: String,
    @SerializedName("ProtectionStatus")
    val protectionStatus: String,
    @SerializedName("ProtectionStatus2")
    val protectionStatus2: String,
    @SerializedName("VideoCount")
    val videoCount: String,
    @SerializedName("albumType")
    val albumType: String,
    @SerializedName("cAlbumTitle")
    val cAlbumTitle: String,
    @SerializedName("coverCode")
    val coverCode: String,
    @SerializedName("coverHeight")
    val coverHeight: String,
    @SerializedName("coverOrientation")
    val coverOrientation: String,
    @SerializedName("coverType")
    val coverType: String,
    @SerializedName("coverUpdate")
    val coverUpdate: String,
    @SerializedName("coverWidth")
    val coverWidth: String,
    @SerializedName("expiration")
    val expiration: String,
    @SerializedName("expiration_str")
    val expirationStr: String,
    @SerializedName("expired")
    val expired: String,
    @SerializedName("iAlbumCover")
    val iAlbumCover: String,
    @SerializedName("iPhotoAlbumId")
    val iPhotoAlbumId: String,
    @SerializedName("location_name")
    val locationName: String,
    @SerializedName("owner")
    val owner: String,
    @SerializedName("ownerName")
    val ownerName: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("permission")
    val permission: String,
    @SerializedName("public")
    val `public`: String,
    @SerializedName("qts")
    val qts: String,
    @SerializedName("shared")
    val shared: String,
    @SerializedName("time_end")
    val timeEnd: String,
    @SerializedName("time_start")
    val timeStart: String
)
