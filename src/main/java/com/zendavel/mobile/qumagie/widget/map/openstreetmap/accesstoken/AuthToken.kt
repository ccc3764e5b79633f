package com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken

import com.google.gson.annotations.SerializedName

/** The OAuth token the account service gives the app (client credentials). */
data class AuthToken(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    /** Seconds the token stays valid. */
    @SerializedName("expires_in")
    val expiresIn: Int = 0
)
