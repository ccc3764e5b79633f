/*
 * Arguments for an auto-upload task; by default the check is not skipped and the retry count is
 * zero.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

data class AutoUploadTaskArgs(
    val skipCheck: Boolean = false,
    val retryCount: Int = 0,
)
