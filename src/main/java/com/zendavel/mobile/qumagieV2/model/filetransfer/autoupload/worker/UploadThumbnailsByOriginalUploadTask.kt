/*
 * Sends one input stream as a POST body to an original-upload URL, then reads and logs the JSON
 * reply. The task gets a user policy for the destination path and URL-encodes the path. It then
 * asks the processor for the upload URL. Before sending, it replaces the processor's shared
 * mHttpClient with a signed client. The caller's scope is handed to the request body as a cancel
 * check and also bounds the reply reading. Every error is logged rather than thrown, nothing is
 * returned, and the input stream is closed on every path.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.text.TextUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.network.model.upload.UploadResponse
import com.zendavel.mobile.qumagie.network.model.upload.UploadResult
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailArgs
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailEntity
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.Request
import okhttp3.Response
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLEncoder

/**
 * Internal task for uploading thumbnails using original upload
 */
internal class UploadThumbnailsByOriginalUploadTask(
    private val destPath: String,
    private val processor: AutoUploadWorker.AutoUploadTaskProcessor,
    private val http: String,
    private val mTime: String,
    private val fileName: String,
    private val fileSize: Int,
    private val inputStream:InputStream
) {
    suspend operator fun invoke(scopeProvider: CoroutineScope) {
        try {
            // A null policy makes the userPolicy!! below throw, and the outer catch then only logs
            // it.
            val userPolicy: String? = PathInfoWrapper.getUserPolicyByPath(destPath)
            // An empty destPath skips encoding, so an empty string goes to getOriginalUploadUrl.
            var encodeDestPath: String? = ""
            if (!TextUtils.isEmpty(destPath)) {
                encodeDestPath =
                    CommonResource.replaceBlank(URLEncoder.encode(destPath, "UTF-8"))
            }
            DebugLog.log("encodeDestPath: $encodeDestPath")
            val destUrl: String = processor.getOriginalUploadUrl(
                http,
                userPolicy!!,
                encodeDestPath!!,
                mTime
            )
            DebugLog.log("original upload thumbnail destUrl: $destUrl")
            // This overwrites a field on the shared processor, and the execute call below reads it
            // back from there.
            processor. mHttpClient = GlideOkHttpClient.getSignedOkHttpClient(
                processor.context,
                processor.server?.uniqueID,
                120L
            )
            val args = UploadThumbnailArgs(
                "multipart/form-data;boundary=*****", fileName, fileSize.toLong(),
                0L)

            // The lambda returns true once the scope is no longer active, giving the body a way to
            // check for cancellation.
            val requestBody = UploadThumbnailEntity(
              inputStream,  args, { !scopeProvider.isActive })

            val request: Request = Request.Builder()
                .url(destUrl)
                .post(requestBody)
                .build()
            // execute blocks the calling thread until the server replies.
            val httpResponse: Response = processor.mHttpClient!!.newCall(request).execute()
            // Any code other than 200 ends the task after this log line.
            DebugLog.log("HttpResponse code: " + httpResponse.code)
            // use closes the response when the block exits, even if parsing throws.
            httpResponse.use { _ ->
            if (httpResponse.code == HttpURLConnection.HTTP_OK) {
                var responseString: String? = ""
                val sb = StringBuilder()
                val bodyStream: InputStream? = httpResponse.body?.byteStream()
                var read: Int = -1

                // Reads one byte at a time until the stream returns -1 or the scope stops being
                // active. A cancelled scope leaves partial text.
                while (scopeProvider.isActive && bodyStream?.read().also { read = it!! } != -1) {
                    sb.append(read.toChar())
                }
                responseString = sb.toString().trim()
                DebugLog.log("response:$responseString")
                // Parse upload response
                var uploadResponse: UploadResponse? = null
                try {
                    // The mapper ignores unknown JSON fields and matches field names without
                    // regard to case.
                    val objectMapper: ObjectMapper = ObjectMapper()
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    objectMapper.configure(
                        MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,
                        true
                    )
                    uploadResponse =
                        objectMapper.readValue(responseString, UploadResponse::class.java)
                } catch (e: Exception) {
                    // A parse failure leaves uploadResponse null, which leads to the null branch
                    // below.
                    DebugLog.log(e)
                }
                bodyStream?.close()
                httpResponse.body?.close()
                // Check upload status
                if (uploadResponse != null) {
                    val files: List<UploadResult>? =
                        uploadResponse.files
                    // Only the first file's status is logged, even when several results come back.
                    if (files != null && files.isNotEmpty()) {
                        DebugLog.log("file status: " + files[0].status)
                    } else {
                        DebugLog.log("chunk upload failed, status = " + uploadResponse.status)
                    }
                } else {
                    DebugLog.log("parsedResponse is null")
                }
            }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            // The stream is closed whether the upload succeeds, fails or is cancelled, so the
            // caller must not reuse it.
            inputStream.close()
        }
    }

}
