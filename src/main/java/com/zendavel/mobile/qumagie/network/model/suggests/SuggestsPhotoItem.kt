/*
 * Describes one suggested media item as received in JSON; Gson fills each property from the JSON
 * key named in its @SerializedName annotation.
 */
package com.zendavel.mobile.qumagie.network.model.suggests

import com.google.gson.annotations.SerializedName

data class SuggestsPhotoItem(
    @SerializedName("MediaType") val mediaType: String,
    @SerializedName("id") val id: String,
    @SerializedName("cFileName") val fileName: String,
    @SerializedName("cPictureTitle") val pictureTitle: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("mime") val mime: String,
    @SerializedName("iFileSize") val fileSize: String,
    @SerializedName("iWidth") val iWidth: String,
    @SerializedName("iHeight") val iHeight: String,
    @SerializedName("YearMonth") val yearMonth: String,
    @SerializedName("YearMonthDay") val yearMonthDay: String,
    @SerializedName("dateTime") val dateTime: String,
    @SerializedName("DateCreated") val dateCreated: String,
    @SerializedName("DateModified") val dateModified: String,
    @SerializedName("AddToDbTime") val addToDbTime: String,
    @SerializedName("LastUpdate") val lastUpdate: String,
    @SerializedName("ScannedFlag") val scannedFlag: String,
    @SerializedName("ColorLevel") val colorLevel: String,
    @SerializedName("Orientation") val orientation: String,
    @SerializedName("ProtectionStatus") val protectionStatus: String,
    @SerializedName("Aperture") val aperture: String,
    @SerializedName("FocalLength") val focalLength: String,
    @SerializedName("rating") val rating: String,
    @SerializedName("ProjectionType") val projectionType: String,
    @SerializedName("prefix") val prefix: String,
    @SerializedName("writable") val writable: String,
    @SerializedName("Dimension") val dimension: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("ImportYearMonthDay") val importYearMonthDay: String
)
