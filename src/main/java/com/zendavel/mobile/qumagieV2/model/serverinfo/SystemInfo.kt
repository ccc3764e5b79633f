/*
 * Holds server details in one of two fixed shapes, so a when over SystemInfo is exhaustive with
 * just these two branches and needs no else.
 */
package com.zendavel.mobile.qumagieV2.model.serverinfo

sealed class SystemInfo{
    /**
     * The Qts variant carries feature flags, version strings, a status Int and a Long bit field,
     * all exactly as given to the constructor.
     */
    data class Qts(val QsyncVersion: String,
                   val supportCacheMount: Boolean,
                   val showQsync: Boolean,
                   val enableCloudLink: Boolean,
                   val showThumbnail: Boolean,
                   val transcodeServerStatus: Int,
                   val supportVideoTranscode: Boolean,
                   val isVideoStationEnable: Boolean,
                   val transcodeFunctionAdminOnly: Boolean,
                   val videoStationVersion: String,
                   val funcBit: Long): SystemInfo()
    /**
     * The Qne variant carries only identity and version strings.
     */
    data class Qne(val cuid: String,
                   val version: String,
                   val name: String,
                   val displayName: String): SystemInfo()
}
