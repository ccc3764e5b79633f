/*
 * Gson maps the "DataCount" key to dataCount and stores it with the status and timestamp strings.
 */
package com.zendavel.mobile.qumagie.network.model.albums.events

import com.google.gson.annotations.SerializedName

data class EventsCount(
    @SerializedName("DataCount")
    val dataCount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: String
)
