/*
 * Maps "DataList" to EventsData entries, with "TotalCount", status and timestamp; totalCount is
 * taken from the response, not counted from the list.
 */
package com.zendavel.mobile.qumagie.network.model.albums.events

import com.google.gson.annotations.SerializedName

data class EventsItem(
    @SerializedName("DataList")
    val dataList: List<EventsData>,
    @SerializedName("TotalCount")
    val totalCount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("timestamp")
    val timestamp: String
)
