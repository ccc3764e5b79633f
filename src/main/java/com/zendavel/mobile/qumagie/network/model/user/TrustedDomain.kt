/*
 * Maps a JSON object's count and enable keys to strings; enable defaults to "0".
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

data class TrustedDomain(
    @SerializedName("count")
    val count: String = "",
    @SerializedName("enable")
    val enable: String = "0"
)
