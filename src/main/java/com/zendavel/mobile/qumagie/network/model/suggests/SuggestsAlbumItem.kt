/*
 * Holds one album entry from a suggestions response, filled by Gson, which matches each JSON key
 * named in a @SerializedName annotation to the backing field it annotates. Every value is kept as
 * text, including counts, cover sizes, flags and timestamps, so code that reads PhotoCount or
 * coverWidth as a number must parse it itself.
 */
package com.zendavel.mobile.qumagie.network.model.suggests

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use, and a key absent from the JSON leaves its property at "" or false. The isCopy
 * property has no annotation, so Gson maps it under its own field name. Because every property is
 * a var, isCopy and the rest can also be set after parsing. The public property is backquoted
 * because public is a Kotlin modifier keyword.
 */
data class SuggestsAlbumItem(

    @field:SerializedName("iPhotoAlbumId")
    var iPhotoAlbumId: String = "",

    @field:SerializedName("cAlbumTitle")
    var cAlbumTitle: String = "",

    @field:SerializedName("DateCreated")
    var dateCreated: String = "",

    @field:SerializedName("DateModified")
    var dateModified: String = "",

    @field:SerializedName("albumType")
    var albumType: String = "",

    @field:SerializedName("iAlbumCover")
    var iAlbumCover: String = "",

    @field:SerializedName("Config")
    var config: String = "",

    @field:SerializedName("InvalidFlag")
    var invaridFlag: String = "",

    @field:SerializedName("ProtectionStatus")
    var protectionStatus: String = "",

    @field:SerializedName("ProtectionStatus2")
    var protectionStatus2: String = "",

    @field:SerializedName("owner")
    var owner: String = "",

    @field:SerializedName("expiration")
    var expiration: String = "",

    @field:SerializedName("LastUpdate")
    var lastUpdate: String = "",

    @field:SerializedName("IsRecommended")
    var recommended: String = "",

    @field:SerializedName("MediaType")
    var mediaType: String = "",

    @field:SerializedName("shared")
    var shared: String = "",

    @field:SerializedName("public")
    var `public`: String = "",

    @field:SerializedName("qts")
    var qts: String = "",

    @field:SerializedName("expired")
    var expired: String = "",

    @field:SerializedName("expiration_str")
    var expirationStr: String = "",

    @field:SerializedName("CacheCount")
    var cacheCount: String = "",

    @field:SerializedName("PhotoCount")
    var photoCount: String = "",

    @field:SerializedName("VideoCount")
    var videoCount: String = "",

    @field:SerializedName("AlbumCount")
    var albumCount: String = "",

    @field:SerializedName("coverType")
    var coverType: String = "",

    @field:SerializedName("coverWidth")
    var coverWidth: String = "",

    @field:SerializedName("coverHeight")
    var coverHeight: String = "",

    @field:SerializedName("coverOrientation")
    var coverOrientation: String = "",

    @field:SerializedName("coverUpdate")
    var coverUpdate: String = "",

    @field:SerializedName("coverCode")
    var coverCode: String = "",

    @field:SerializedName("password")
    var password: String = "",

    @field:SerializedName("permission")
    var permission: String = "",

    @field:SerializedName("ownerName")
    var ownerName: String = "",

    @field:SerializedName("location_name")
    var locationName: String = "",

    @field:SerializedName("time_start")
    var timeStart: String = "",

    @field:SerializedName("time_end")
    var timeEnd: String = "",

    var isCopy: Boolean = false

)
