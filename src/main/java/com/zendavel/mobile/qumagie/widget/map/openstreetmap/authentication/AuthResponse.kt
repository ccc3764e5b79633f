package com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication

import com.google.gson.annotations.SerializedName

/** The tile service's answer to the CDN authorization: the signed cookies for the tile URLs. */
data class AuthResponse(
    @SerializedName("result")
    val result: Result? = null
) {
    data class Result(
        @SerializedName("cookies")
        val cookies: Cookies? = null
    )
}
