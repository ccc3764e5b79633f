/*
 * Uploads one file for an auto-upload task and reports whether the server accepted it. When the
 * file exists, it picks http or https from the session, URL-encodes the modified time and runs
 * either a single-request or a chunked upload on the processor. A successful request's status
 * string is mapped to a completion or to a TransferError. A failed request raises a general error
 * from the third retry on. Timing and speed are logged in every case, including when the file is
 * missing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.zendavel.mobile.qumagieV2.common.ext.toUploadMTimeFormatDate
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.debugtools.DebugLog
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * retryCount comes from the caller and is only compared against the limit of 3 here.
 */
internal class AutoUploadWorkerAutoUploadTaskProcessorUploadFileClosure2(
    private val task: AutoUploadTask,
    private val retryCount: Int,
    private val sourceFile: QCL_File,
    private val free: AutoUploadWorker.AutoUploadTaskProcessor,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        DebugLog.log("start uploadFile task $task, retryCount: $retryCount")
        val logPrefix: String = "[TASK] "
        DebugLog.logTimeStart(String.format("Upload %s", task.name), logPrefix)
        val startTime = System.currentTimeMillis()
        var uploadSuccess = false
        var uploadEndTag = "Upload Failed"
        var responseStatus: String? = null
        var uploadStartTime: Long = 0
        if (sourceFile.exists()) {
            try {
                val protocolType = if (free.mSession?.ssl == "https://") {
                    "https"
                } else {
                    "http"
                }
                var mTime = free.uploadFileModifiedTime.toUploadMTimeFormatDate()
                // The formatted time is URL-encoded because it is sent inside a request URL.
                mTime = URLEncoder.encode(mTime, "UTF-8")
                uploadStartTime = System.currentTimeMillis()
                // Chunked upload also gets the original destination path, while the single-request
                // upload needs only the real one.
                val result: Pair<Boolean, String?> = if (!free.canChunkUpload) {
                    free.doOriginalUpload(
                        task,
                        sourceFile,
                        protocolType,
                        free.mRealDestinationPath,
                        mTime
                    )
                } else {
                    free.doChunkUpload(
                        task,
                        sourceFile,
                        protocolType,
                        free.mOriginalDestinationPath,
                        free.mRealDestinationPath,
                        mTime
                    )
                }
                // The first value tells whether the request itself succeeded; the second is the
                // server's status string, which may be null.
                uploadSuccess = result.first
                responseStatus = result.second
                if (uploadSuccess) {
                    // Map the server's status code to a transfer error
                    when (responseStatus) {
                        "0" -> {
                            uploadEndTag = "Upload Completed"
                        }

                        "-3" -> {
                            with(free) { TransferError.FileTooSmallError.throwOut() }
                        }

                        "-9" -> {
                            with(free) { TransferError.FileExtensionExcludeError.throwOut() }
                        }

                        "46" -> {
                            with(free) { TransferError.RemoteFolderQuotaOrPermissionError.throwOut() }
                        }

                        "4" -> {
                            with(free) { TransferError.PermissionDenied.throwOut() }
                        }

                        else -> {
                            with(free) { TransferError.General.throwOut() }
                        }
                    }
                } else {
                    // Below three retries a failure just returns false, leaving any retry to the
                    // caller.
                    if (retryCount >= 3) {
                        with(free) { TransferError.General.throwOut() }
                    }
                }
            } catch (ex: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being turned into
                // TransferError.Unknown by the catch below.
                throw ex
            } catch (ex: Exception) {
                DebugLog.log("TransferError.Unknown 7:$ex")
                with(free) { TransferError.Unknown.throwOut() }
            }
        }
        val endTime = System.currentTimeMillis()
        // Measured from the start of the method, so it includes setup time, not just the upload
        // request.
        val passTimeSecond = (endTime - startTime) / 1000.0f
        val speed =
            QCL_FileSizeConvert.convertToStringRepresentation(null, (sourceFile.length() / passTimeSecond).toLong())
        DebugLog.logTimeInfo(String.format("Upload SPEED %s/s", speed), logPrefix)
        val fileTaskMessage = StringBuilder()
        fileTaskMessage.append(String.format("Upload %s", "${sourceFile.name}, Time pass $passTimeSecond second"))
            .append(" - ").append(uploadEndTag)
        DebugLog.logTimeEnd(fileTaskMessage.toString(), logPrefix)
        DebugLog.log("End uploadFile: upload API time= ${endTime - uploadStartTime} ms, task id= ${task.uid}")
        // Stays false when the file does not exist, since the upload block is skipped.
        return uploadSuccess
    }
}
