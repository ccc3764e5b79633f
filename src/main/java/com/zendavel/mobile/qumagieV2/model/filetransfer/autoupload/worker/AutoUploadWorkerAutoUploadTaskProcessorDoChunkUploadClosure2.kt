/*
 * Uploads one file in chunks and returns a pair holding a flag and a status string. It first tries
 * to resume the upload id stored on the task by asking the server how far that upload got. If that
 * fails, or the server already holds the whole file, it starts a new chunk upload and saves the
 * new id to the task through the DAO. It then posts 10 MiB chunks in a loop. After each reply the
 * server's reported size becomes the next offset, until the file is done, a reply is not a
 * success, or the coroutine scope goes inactive.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.text.TextUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.network.model.upload.UploadResponse
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.Request

/**
 * A callable object, used as a suspend lambda, that works on the processor's API, DAO, HTTP client
 * and file name while it runs.
 */
class AutoUploadWorkerAutoUploadTaskProcessorDoChunkUploadClosure2(
    private val task: AutoUploadTask,
    private val processor: AutoUploadWorker.AutoUploadTaskProcessor,
    private val sourceFile: QCL_File,
    private val realDestinationPath: String,
    private val http: String,
    private val mTime: String
) : suspend (CoroutineScope) -> Pair<Boolean, String> {
    /**
     * Until a response is parsed, the result is false to "-1", which is also what comes back if no
     * upload id can be obtained.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Pair<Boolean, String> {
        var shouldRetryTask = false
        var status = "-1"
        DebugLog.log("prepare chunk upload ${task.uploadId}")
        var endOffset: Long = 0
        var resetChunkUpload = true
        var uploadId: String = task.uploadId
        if (uploadId.isNotEmpty()) {
            var startTime = System.currentTimeMillis()
            endOffset =
                (processor.api?.transfer?.getChunkUploadStatus(uploadId) as? CgiResult.Success)?.data ?: -1L
            var diffTime = System.currentTimeMillis() - startTime
            DebugLog.log("[uploadFile] getChunkUploadStatus diff time: $diffTime ms, task id= ${task.uid}")
            if (endOffset >= 0) {
                resetChunkUpload = false
            } else {
                endOffset = 0L
            }
            DebugLog.log("offset: $endOffset")
            // A resumable id whose offset is at or past the file length cannot take more chunks,
            // so it is stopped and cleared and the fresh-start path runs instead.
            if (resetChunkUpload == false && endOffset >= sourceFile.length()) {
                DebugLog.log("chunk already complete on server, reset upload id and restart")
                processor.api?.transfer?.stopChunkUpload(uploadId)
                task.uploadId = ""
                processor.autoUploadDao.update(task)
                uploadId = ""
                endOffset = 0L
                resetChunkUpload = true
            }
        }
        if (resetChunkUpload == true) {
            val nasInfo: QuMagieLoginInfo? by lazy {
                QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(processor.server?.uniqueID)
            }
            var startTime = System.currentTimeMillis()
            // An empty destination path is passed on as an empty string rather than encoded.
            val newFilePath = if (!TextUtils.isEmpty(
                    realDestinationPath
                )
            ) CommonResource.replaceBlank(
                URLEncoder.encode(
                    realDestinationPath,
                    "UTF-8"
                )
            ) else ""
            // Any failure yields an empty id, which ends the call at the check below.
            uploadId = (processor.api?.transfer?.startChunkUpload(
                newFilePath,
                sourceFile.absolutePath,
                processor.uploadFileName, false,
                QuMagieApi.TransferType.AutoUpload
            ) as? CgiResult.Success)?.data?.id ?: ""
            var diffTime = System.currentTimeMillis() - startTime
            DebugLog.log("[uploadFile] startChunkUpload diff time: $diffTime ms, task id= ${task.uid}")
            if (uploadId.isEmpty()) {
                return shouldRetryTask to status
            }
            // The new id is saved before any data is sent, so a later run can resume it through
            // getChunkUploadStatus.
            task.uploadId = uploadId
            processor.autoUploadDao.update(task)
        }
        DebugLog.log("uploadFileName= ${processor.uploadFileName}")
        var fileName = URLEncoder.encode(processor.uploadFileName, "UTF-8")
        // URLEncoder encodes spaces as "+", so they are turned into "%20" for the URL; a literal
        // plus was already encoded as "%2B" and is not affected.
        fileName = fileName.replace("+", "%20")
        val destUrl = processor.getChunkUploadUrl(
            http, uploadId, sourceFile.length(),
            fileName, mTime
        )
        DebugLog.log("destUrl: $destUrl")
        // The client is stored on the processor, and the loop's execute call relies on it being
        // set here.
        processor.mHttpClient = GlideOkHttpClient.getSignedOkHttpClient(
            processor.context, processor.server?.uniqueID, 120
        )
        val mimeType = MimeHelper.getMimeType(sourceFile.absolutePath)
        val isMediaFile = mimeType?.startsWith("image") ?: false
        // Progress counting starts at the resumed offset, not at zero, when an upload is
        // continued.
        processor.beginToCountSize(task.uid, processor.uploadFileName, endOffset, sourceFile.length())
        // Each pass sends one chunk starting at endOffset. For example, with a 25 MiB file and
        // server sizes of 10 MiB, 20 MiB and 25 MiB, three passes run, and the loop exits with
        // true to "0".
        while (endOffset < sourceFile.length() && coroutineScope.isActive) {
            val req = Request.Builder()
                .url(destUrl)
                .post(processor.ChunkUploadFileEntity(
                    AutoUploadWorker.AutoUploadTaskProcessor.ChunkUploadEntityArgs(
                        task = task,
                        file = sourceFile,
                        contentType = "multipart/form-data;boundary=*****",
                        offset = endOffset,
                        // 10 MiB per chunk
                        blobSize = 10485760L,
                        isPhoto = isMediaFile
                    ),
                    {
                        (coroutineScope.isActive == false)
                    }
                ))
                .build()
            var startTime = System.currentTimeMillis()
            // This is a blocking call inside the suspend function, so coroutine cancellation takes
            // effect only through the isActive checks.
            val resp = processor.mHttpClient!!.newCall(req).execute()
            val diffTime = System.currentTimeMillis() - startTime
            DebugLog.log("[uploadFile] chunkUpload diff time: $diffTime ms, task id= ${task.uid}")
            DebugLog.log("HttpResponse code: ${resp.code}")
            try {
            if (resp.code == HttpURLConnection.HTTP_OK) {
                // Read the response body until EOF or until the scope is no longer active
                var response = ""
                val inputStream: InputStream? = resp.body?.byteStream()
                // Each byte read is appended as one char, and reading stops early if the scope is
                // cancelled.
                while (coroutineScope.isActive) {
                    val ch = inputStream?.read()!!
                    if (ch != -1) {
                        response += ch.toChar()
                    } else {
                        break
                    }
                }
                response = response.trim()
                DebugLog.log("response: $response")
                var parsedResponse: UploadResponse? = null
                try {
                    // The mapper ignores unknown fields and matches property names without regard
                    // to case. A parse failure is only logged and leaves parsedResponse null.
                    val objectMapper = ObjectMapper()
                    objectMapper.configure(
                        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
                        false
                    )
                    objectMapper.configure(
                        MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,
                        true
                    )
                    parsedResponse = objectMapper.readValue(response, UploadResponse::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
                inputStream?.close()
                resp.body?.close()
                if (parsedResponse != null) {
                    if (parsedResponse.files != null && parsedResponse.files!!.isNotEmpty()) {
                        status = parsedResponse.files!![0].status.toString()
                        if (parsedResponse.files!![0].status == 0) {
                            DebugLog.log("size: " + parsedResponse.files!![0].size)
                            // A zero size right after a fresh start gives true to "-1". A zero
                            // size on a resumed id instead clears the stored id so the next run
                            // starts over, and gives false with the status already set.
                            if (parsedResponse.files!![0].size == 0L) {
                                if (resetChunkUpload) {
                                    DebugLog.log("chunk upload api success but file size is 0 and not retry")
                                    shouldRetryTask = true
                                    status = "-1"
                                } else {
                                    DebugLog.log("chunk upload api success but file size is 0, reset upload id and retry")
                                    task.uploadId = ""
                                    processor.autoUploadDao.update(task)
                                    shouldRetryTask = false
                                }
                            } else {
                                // The server's reported size becomes the next chunk's offset, and
                                // continue skips the break below.
                                endOffset = parsedResponse.files!![0].size
                                shouldRetryTask = true
                                continue
                            }
                        } else {
                            DebugLog.log("chunk upload fail, file status = " + parsedResponse.files!![0].status)
                            shouldRetryTask = true
                        }
                    } else {
                        // A reply without file entries takes its status from the top-level field,
                        // or an empty string when that is null.
                        DebugLog.log("chunk upload failed, status = " + parsedResponse.status)
                        status = parsedResponse.status ?: ""
                        shouldRetryTask = true
                    }
                } else {
                    DebugLog.log("parsedResponse is null")
                }
            } else {
                DebugLog.log("httpResponse code is " + resp.code)
            }
            } finally {
                // The body is closed on every path, including when parsing throws; the closes
                // above may already have run.
                resp.body?.close()
            }
            // Any outcome other than a nonzero size with file status 0 ends the loop after this
            // single attempt.
            break
        }
        // The first value is true after progress or on most server-reported failures. It is false
        // if the id could not be obtained, the HTTP code was not 200, the reply did not parse, or
        // a resumed upload was reset.
        return shouldRetryTask to status
    }
}
