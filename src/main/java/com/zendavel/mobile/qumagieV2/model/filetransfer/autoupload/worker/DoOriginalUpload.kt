/*
 * Uploads one local file to the server in a single multipart POST and reads back the server's JSON
 * reply. The task processor builds the upload URL from the user policy, the URL-encoded
 * destination path and mTime. It also receives a freshly signed OkHttp client and starts its size
 * counter before the body is sent. The result pairs whether a parseable reply came back with the
 * status string taken from that reply.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.text.TextUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.network.model.upload.UploadResponse
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLEncoder
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

@Suppress("DEPRECATION")
internal suspend fun CoroutineScope.doOriginalUpload(
    realDestinationPath: String, autoUploadTaskProcessor: AutoUploadWorker.AutoUploadTaskProcessor, httpPrefix: String,
    mTime: String, srcFile: QCL_File, autoUploadFile: AutoUploadTask
): Pair<Boolean,String> {
    // The user policy is looked up from the raw, unencoded path, while the URL below gets the
    // encoded form.
    val userPolicy = PathInfoWrapper.getUserPolicyByPath(realDestinationPath)
    DebugLog.log("userPolicy: $userPolicy")

    // An empty or null path yields an empty encoded path. Otherwise URLEncoder's form encoding,
    // which turns spaces into '+', is passed through CommonResource.replaceBlank before use.
    val encodedPath: String = if (!TextUtils.isEmpty(realDestinationPath)) {
        CommonResource.replaceBlank(URLEncoder.encode(realDestinationPath, "UTF-8"))
    } else {
        ""
    }

    DebugLog.log("encodedPath: $encodedPath")
    // Stays "-1" when the reply is not HTTP 200 or cannot be parsed.
    var status = "-1"
    val destUrl = autoUploadTaskProcessor.getOriginalUploadUrl(httpPrefix, userPolicy, encodedPath, mTime)

    DebugLog.log("destUrl: $destUrl")

    var response: okhttp3.Response? = null
    var isChunkIsSuccess = false

    // A new signed client for this server's uniqueID replaces the processor's mHttpClient on every
    // call.
    autoUploadTaskProcessor.mHttpClient = GlideOkHttpClient.getSignedOkHttpClient(
        autoUploadTaskProcessor.context,
        autoUploadTaskProcessor.server?.uniqueID,
        120
    )
    val mimeType = MimeHelper.getMimeType(srcFile.absolutePath)
    // A null MIME type, for example from an unrecognised extension, counts as not an image.
    val isImage = mimeType?.startsWith("image") ?: false
    // Progress counting starts at 0 of the full file length before the request is built.
    autoUploadTaskProcessor.beginToCountSize(
        autoUploadFile.uid,
        autoUploadTaskProcessor.uploadFileName,
        0,
        srcFile.length()
    )

    // isCancelled reads the coroutine's isActive, so cancelling the scope is seen while the body
    // is being written.
    val chunkRequest = autoUploadTaskProcessor.ChunkUploadFileEntity(
        AutoUploadWorker.AutoUploadTaskProcessor.ChunkUploadEntityArgs(
            autoUploadFile, srcFile, "multipart/form-data;boundary=*****", 0, isPhoto = isImage
        ), isCancelled = { !isActive }
    )

    val destReq = Request.Builder()
        .url(destUrl)
        .post(chunkRequest)
        .build()
    // execute() blocks until the body is written and the response headers arrive. Any exception it
    // throws goes straight to the caller, since it sits before the try.
    response = autoUploadTaskProcessor.mHttpClient!!.newCall(destReq).execute()
    DebugLog.log("HttpResponse code: ${response.code}")

    try {
    // Any code other than 200 skips parsing, so the function returns (false, "-1").
    if (response.code == HttpURLConnection.HTTP_OK) {
        var bodyStream: InputStream? = null
        var builder: StringBuilder? = null
        if (response!!.body!=null) {
            bodyStream = response!!.body!!.byteStream()
        }
        builder = StringBuilder()
        // The body is read one byte at a time and each byte is mapped to one char. Cancelling the
        // coroutine ends the loop early and leaves a partial reply in the builder.
        while (isActive) {
            val length = bodyStream!!.read()
            if (length == -1)
                break
            builder.append(length.toChar())
        }

        var res = builder!!.toString()
        res = res.trim()
        DebugLog.log("response:$res")
        var resp: UploadResponse? = null
        try {
            // Unknown fields are ignored and names match case-insensitively, so extra or
            // differently cased keys still parse. A parse failure leaves resp null and is only
            // logged.
            val mapper = ObjectMapper()
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            resp = mapper.readValue(res, UploadResponse::class.java)
        } catch (ex: Exception) {
            DebugLog.log(ex)
        }

        if (bodyStream != null) {
            bodyStream.close()
        }
        if (response!!.body != null) {
            response!!.body!!.close()
        }

        // Success means only that a reply parsed. The first file entry's status wins, so
        // files=[{status:0}] gives "0". Otherwise the top-level status is used, or "" if that is
        // absent.
        if (resp != null) {
            if (resp.files != null && resp.files!!.isNotEmpty()) {
                status = "${resp.files!![0].status}"
            } else {
                status = resp.status ?: ""
                DebugLog.log("chunk upload failed, status = $status")
            }

            DebugLog.log("status:$status")
            isChunkIsSuccess = true
        }
    }
    } finally {
        // Closes the response whether or not reading or parsing threw.
        response?.close()
    }

    return Pair<Boolean, String>(isChunkIsSuccess,status)
}
