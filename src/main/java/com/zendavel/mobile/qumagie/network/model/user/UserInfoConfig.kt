/*
 * Gson maps the server's user-info JSON onto this data class, and the SerializedName annotations
 * bind snake_case keys to camelCase properties; every value stays a String except status, an Int.
 */
package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

data class UserInfoConfig(
    val appBuildNum: String,
    val appVersion: String,
    val builtinFirmwareVersion: String,
    val checksum: String,
    @SerializedName("func_bits")
    val funcBits: String,
    @SerializedName("guest_download")
    val guestDownload: String,
    @SerializedName("hide_gps")
    val hideGps: String,
    @SerializedName("is_generic")
    val isGeneric: String,
    val medialib: String,
    val status: Int,
    val timestamp: String
)
