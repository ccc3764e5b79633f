/*
 * Holds map server settings, a font server and a tile server, with the CloudFront values in Info,
 * a status and a timestamp.
 */
package com.zendavel.mobile.qumagie.network.model.albums.location

import com.google.gson.annotations.SerializedName

data class MapTokens(
    val fontServer: String,
    val info: Info,
    val status: String,
    @SerializedName("tile_server")
    val tileServer: String,
    @SerializedName("timestamp")
    val timeStamp: String
)
