/*
 * Describes one thumbnail upload slice; a blobSize of -1 means no cap.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

data class UploadThumbnailArgs(
    val contentType: String,
    val fileName: String,
    val fileSize: Long,
    val offset: Long,
    val blobSize: Long = -1L,
)
