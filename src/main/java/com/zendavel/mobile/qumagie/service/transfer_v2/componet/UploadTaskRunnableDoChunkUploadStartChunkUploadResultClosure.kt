/*
 * Returns a closure that URL-encodes the destination path and gets a transfer API from the
 * runnable's current session. It then starts a chunk upload of the task's local file under the
 * runnable's upload name and returns the data of a Success result, or an empty string for any
 * other outcome.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.net.URLEncoder

// Starts a chunk upload for the task's file; yields the response, or "" when unavailable
internal class UploadTaskRunnableDoChunkUploadStartChunkUploadResultClosure(
    private val realDestPath: String,
    private val runnable: UploadTaskRunnable
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        // An empty destination is passed on empty. Otherwise the path is URL-encoded (spaces
        // become '+') and then passed through CommonResource.replaceBlank.
        val encodedPath = if (realDestPath.isNotEmpty())
            CommonResource.replaceBlank(
                URLEncoder.encode(realDestPath, "UTF-8", ),
            )
        else ""
        DebugLog.log("encodedPath: $encodedPath")
        // If there is no session result, no session, or createApi returns null, the closure ends
        // early with an empty string.
        val transfer = runnable.mSessionResult?.session?.let { session ->
            QuMagieApi.createApi(session)?.transfer
        } ?: return ""
        // A Success whose data is null also gives an empty string.
        return when (val result = transfer.startChunkUpload(
            encodedPath,
            runnable.task.localFilePath,
            runnable.uploadFileName,
            false,
            QuMagieApi.TransferType.ManualUpload,
        )) {
            is CgiResult.Success -> {
                result.data ?: ""
            }
            else -> ""
        }
    }
}
