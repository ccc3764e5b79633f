package com.zendavel.mobile.qumagie.widget.map.openstreetmap.signedurl

/** The three signed-cookie values a tile URL is checked with. */
data class SignedUrlRequest(
    val policy: String,
    val signature: String,
    val keyPairId: String
)
