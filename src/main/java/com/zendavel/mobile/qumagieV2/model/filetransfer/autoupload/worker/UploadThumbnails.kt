/*
 * Builds the URL scheme and the URL-encoded modification time once, then hands both to either the
 * chunked or the single-request thumbnail upload, depending on canChunkUpload. Both callees take
 * the same stream, size and path, so the choice only changes how the bytes are sent.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.zendavel.mobile.qumagieV2.common.ext.toUploadMTimeFormatDate
import com.lanmetro.debugtools.DebugLog
import java.io.InputStream
import java.net.URLEncoder

// Uploads a thumbnail, using chunked upload when the server supports it and the original upload otherwise.
suspend fun AutoUploadWorker.AutoUploadTaskProcessor.uploadThumbnails(fileName: String, fileSize: Int, destPath: String, inputStream: InputStream) {
    DebugLog.log("uploadThumbnails start, fileName: $fileName, fileSize: $fileSize")
    val http = if (mSession?.ssl == "https://") "https" else "http"
    // Encoded here so that both upload paths get a query-ready value and neither encodes it again.
    val mTime = URLEncoder.encode(uploadFileModifiedTime.toUploadMTimeFormatDate(), "UTF-8")
    if (canChunkUpload) {
        DebugLog.log("chunk upload thumbnail")
        uploadThumbnailsByChunkUpload(http, destPath, fileName, inputStream, fileSize, mTime)
    } else {
        DebugLog.log("original upload thumbnail")
        uploadThumbnailsByOriginalUpload(http, destPath, fileName, inputStream, fileSize, mTime)
    }
}
