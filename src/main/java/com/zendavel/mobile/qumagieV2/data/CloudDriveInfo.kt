package com.zendavel.mobile.qumagieV2.data

import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.remote_folder

/**
 * A cloud drive the server can mount as a remote folder: its protocol (which the mounted share
 * roots carry), name, icons (server-relative paths) and the page that authorizes it.
 */
data class CloudDriveInfo(
    val protocol: String,
    val name: String,
    val icon: String,
    val icon_16: String,
    val icon_50: String,
    val auth_url: String,
)

fun remote_folder.cloud_drive_list.Data.toCloudDriveInfo(): CloudDriveInfo =
    CloudDriveInfo(protocol, name, icon, icon_16, icon_50, auth_url)
