/*
 * Models a location list response: a count, the wrapped FileItem entries, a status and a
 * timestamp, plus a mutable firstLoad flag.
 */
package com.zendavel.mobile.qumagie.network.model.albums.location

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class LocationGeoHash(
    @SerializedName("DataCount")
    val dataCount: String,
    @SerializedName("DataList")
    val dataList: ArrayList<FileItemList>,
    val status: String,
    @SerializedName("timestamp")
    val timeStamp: String,
    var firstLoad: Boolean = true
)
