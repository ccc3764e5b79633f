/*
 * Wraps one FileItem from the "FileItem" key, and EventsItem lists these in dataList.
 */
package com.zendavel.mobile.qumagie.network.model.albums.events

import com.google.gson.annotations.SerializedName

data class EventsData(
    @SerializedName("FileItem")
    val mEventsItem: FileItem
)
