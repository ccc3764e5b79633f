package com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken

/** A client-credentials token request: grant type, the app's id and key. */
data class ReqAuthToken(
    val grantType: String,
    val clientId: String?,
    val clientSecret: String?
)
