/*
 * Opens a chunk-upload session for the destination folder and builds the upload URL. It then posts
 * the thumbnail stream in repeated multipart requests, taking the byte count the server reports in
 * each JSON reply as the next offset. The loop ends when that offset reaches fileSize, when the
 * scope is cancelled, or at the first bad HTTP code, unparsable reply or failed file status. Every
 * error is logged rather than thrown. It replaces the processor's shared mHttpClient before the
 * first chunk.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.text.TextUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.network.model.upload.UploadResponse
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailArgs
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailEntity
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.lanmetro.debugtools.DebugLog
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.Request

// Chunk-uploads a thumbnail in 10 MB pieces, continuing from the size the server reports after each chunk.
// [inputStream] is always closed when this returns.
suspend fun AutoUploadWorker.AutoUploadTaskProcessor.uploadThumbnailsByChunkUploadWork(scope: CoroutineScope, destPath: String, fileName: String, http: String, fileSize: Int, mTime: String, inputStream: InputStream) {
    try {
        // An empty destPath gives an empty encoded path rather than an encoded empty string.
        val encodeDestPath = if (!TextUtils.isEmpty(destPath)) CommonResource.replaceBlank(URLEncoder.encode(destPath, "UTF-8")) else ""
        DebugLog.log("encodeDestPath: $encodeDestPath")
        // A null api, a non-success result or a missing id all give "". The next line then returns
        // early, and the finally block still closes the stream.
        val uploadId = (api?.transfer?.startChunkUpload(encodeDestPath) as? CgiResult.Success)?.data?.id ?: ""
        DebugLog.log("chunk upload thumbnail uploadId: $uploadId")
        if (uploadId.isEmpty()) return
        // URLEncoder turns spaces into "+", so they are rewritten, e.g. "my pic.jpg" becomes
        // "my%20pic.jpg".
        val encodeFileName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20")
        DebugLog.log("encodeFileName: $encodeFileName")
        val destUrl = getChunkUploadUrl(http, uploadId, fileSize.toLong(), encodeFileName, mTime)
        DebugLog.log("chunk upload thumbnail destUrl: $destUrl")
        mHttpClient = GlideOkHttpClient.getSignedOkHttpClient(context, server?.uniqueID, 120L)
        var offset = 0L
        // Cancellation is checked once before each chunk is sent.
        while (offset < fileSize && scope.isActive) {
            // Each body starts reading at the current offset with a 10485760-byte chunk limit. The
            // lambda lets the body see that the scope was cancelled.
            val requestBody = UploadThumbnailEntity(inputStream, UploadThumbnailArgs("multipart/form-data;boundary=*****", fileName, fileSize.toLong(), offset, 10485760L)) { !scope.isActive }
            val httpResponse = mHttpClient!!.newCall(Request.Builder().url(destUrl).post(requestBody).build()).execute()
            DebugLog.log("HttpResponse code: ${httpResponse.code}")
            try {
            if (httpResponse.code == HttpURLConnection.HTTP_OK) {
                val inputS = httpResponse.body?.byteStream()
                val sb = StringBuilder()
                // Bytes are appended one by one as chars until end of stream, or until the scope
                // is cancelled.
                while (scope.isActive) {
                    val i = inputS!!.read()
                    if (i == -1) break
                    sb.append(i.toChar())
                }
                val response = sb.toString().trim()
                DebugLog.log("response: $response")
                val parsedResponse = try {
                    // The mapper ignores unknown fields and matches names regardless of case. Any
                    // parse error becomes null, which ends the loop.
                    ObjectMapper().apply { configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true) }.readValue(response, UploadResponse::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }
                inputS?.close()
                httpResponse.body?.close()
                if (parsedResponse != null) {
                    val files = parsedResponse.files
                    if (!files.isNullOrEmpty()) {
                        val fileInfo = files[0]
                        if (fileInfo.status == 0) {
                            DebugLog.log("size: ${fileInfo.size}")
                            // A reported size of 0 would leave offset unchanged and resend the
                            // same chunk forever, so the loop stops instead.
                            if (fileInfo.size == 0L) {
                                DebugLog.log("thumbnail chunk upload api success but file size is 0")
                                break
                            }
                            // Example: for a 3000000-byte thumbnail, a reply of size 3000000 makes
                            // offset equal fileSize, and the loop ends after one chunk.
                            offset = fileInfo.size
                        } else {
                            DebugLog.log("chunk upload fail, file status = ${fileInfo.status}")
                            break
                        }
                    } else {
                        DebugLog.log("chunk upload failed, status = ${parsedResponse.status}")
                        break
                    }
                } else {
                    DebugLog.log("parsedResponse is null")
                    break
                }
            } else {
                DebugLog.log("httpResponse code is ${httpResponse.code}")
                break
            }
            } finally {
                // This runs on every exit from the body, including each break, so no response
                // stays open.
                httpResponse.close()
            }
        }
        // Success is logged only when the server-reported size reached fileSize; cancellation or a
        // break logs nothing here.
        if (offset >= fileSize) DebugLog.log("upload thumbnail success")
    } catch (e: Exception) {
        DebugLog.log(e)
    } finally {
        // The caller's stream is closed on every path, including the early return when no upload
        // id is obtained.
        inputStream.close()
    }
}
