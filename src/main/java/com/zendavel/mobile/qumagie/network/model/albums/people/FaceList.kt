/*
 * Holds a face list response, reading the JSON key Queries into queries alongside its FaceItem
 * entries and status.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people

import com.google.gson.annotations.SerializedName

data class FaceList(
    @SerializedName("Queries")
    val queries: String,
    val info: List<FaceItem>,
    val status: String)
