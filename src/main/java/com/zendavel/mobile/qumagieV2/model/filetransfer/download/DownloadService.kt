/*
 * Holds constants for downloads: a notification id, a notification channel id and a log tag.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.download

class DownloadService {
    companion object {
        const val NotificationId = -1
        const val ChannelId : String = "QuMagie_Download"
        const val TAG = "DownloadService"
    }
}
