/*
 * Describes one task's state: an enable flag, status, pauseSeconds, Statistics, and lastTime,
 * which Gson reads from the "lasttime" key.
 */
package com.zendavel.mobile.qumagie.network.model.albums

import com.google.gson.annotations.SerializedName

data class ResultInfo(
    val enable: Boolean,
    @SerializedName("lasttime")
    val lastTime: Int,
    val pauseSeconds: Int,
    @SerializedName("statistics")
    val statistics: Statistics,
    val status: String,
)
