/*
 * Serializable value holding a station's address, session ids, user and version, with empty-string
 * defaults for oauthSid and forwardIp.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import java.io.Serializable

data class ConnectInfo(
        val hostUrl: String,
        val port: Int,
        val useHttps: Boolean,
        val sid: String,
        val systemSid: String,
        val quMagieVersion: String,
        val userName: String,
        val internalModelName: String,
        val oauthSid : String = "",
        val forwardIp : String = ""
): Serializable {
    val urlPrefix: String by lazy {
        "${if (useHttps) "https://" else "http://"}$hostUrl:$port"
    }
}
