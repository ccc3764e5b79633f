/*
 * Converts a raw system-settings object into a SystemInfo.Qts value. Integer flags become
 * booleans, where only 1 counts as true, and strings and numbers pass through unchanged.
 * SystemInfo is a sealed class with two variants, Qts and Qne, and only Qts is built here.
 */
package com.zendavel.mobile.qumagieV2.data.file

import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.get_sys_setting

fun get_sys_setting.toSystemInfo(): SystemInfo {
    val version = this.qsync_version
    val show_qsync = this.show_qsync == 1
    val transcode_server_status = this.transcode_server_status
    val func_bits = this.func_bits
    val cacheMount = this.cachemount == 1
    val cloudLink = this.cloud_link_enable == 1
    val thumbnail = this.thumbnail == 1
    // Hardware transcoding counts as supported when either field is 1; for example, hwts 0 with
    // transcode_server_status 1 still gives true.
    val hwPack = this.hwts == 1 || this.transcode_server_status == 1
    val videoOnTheFly = this.on_the_fly_transcode_admins_only == 1
    val videoEnable = this.video_enable == 1
    val video_version = this.video_version
    val ssl = this.SSL == 1
    val sslForce = this.SSLForce == 1
    // The arguments are positional, so their order must match the Qts constructor. The two SSL
    // values are passed explicitly, replacing their false defaults.
    return SystemInfo.Qts(
        version,
        cacheMount,
        show_qsync,
        cloudLink,
        thumbnail,
        transcode_server_status,
        hwPack,
        videoEnable,
        videoOnTheFly,
        video_version,
        func_bits,
        ssl,
        sslForce
    )
}

sealed class SystemInfo{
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
                   val funcBit: Long,
                   val sslSupport: Boolean = false,
                   val sslForce: Boolean = false): SystemInfo()
    data class Qne(val cuid: String,
                   val version: String,
                   val name: String,
                   val displayName: String): SystemInfo()
}
