/*
 * Carries the three CloudFront signing values, each read from its hyphenated JSON key into a
 * Kotlin-style field name.
 */
package com.zendavel.mobile.qumagie.network.model.albums.location

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("CloudFront-Key-Pair-Id")
    val keyPairId: String,
    @SerializedName("CloudFront-Policy")
    val policy: String,
    @SerializedName("CloudFront-Signature")
    val signature: String
)
