package com.zendavel.mobile.qumagieV2.model.filetransfer.upload

/**
 * Holds the constants used for file upload notifications and logging.
 */
class UploadService
{
    // Companion constants are compile-time values, readable from Java as UploadService.ChannelId
    // without an instance.
    companion object
    {
        /**
         * Identifier of the upload notification channel.
         */
        const val ChannelId = "QuMagie_Upload"

        /**
         * Identifier of the upload notification.
         */
        const val NotificationId = -2

        /**
         * Log tag.
         */
        const val TAG = "UploadService"
    }
}
