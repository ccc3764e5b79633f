package com.zendavel.mobile.qumagieV2.model.serverinfo

/**
 * Every field defaults to empty, so a partially filled instance is still valid.
 */
data class ServerInfo(
    val uniqueId: String = "",
    val qpkgVersion: String = "",
    val aiCoreVersion: String = "",
    val aiCoreState: String = ""
)
