/*
 * Returns a closure for thumbnails that URL-encodes the destination and creates an API from the
 * runnable's session. It then starts a chunk upload with the encoded path and returns the data of
 * a Success result, or an empty string otherwise.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.net.URLEncoder

// Starts a chunk upload for the thumbnails; yields the response, or "" when unavailable
internal class UploadTaskRunnableUploadThumbnailsByChunkUploadStartChunkUploadResultClosure(
    private val thumbnailRealDestPath: String,
    private val runnable: UploadTaskRunnable
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        // An empty destination stays empty and is not encoded. Otherwise URLEncoder output goes
        // through CommonResource.replaceBlank.
        val encodedPath = if (thumbnailRealDestPath.isNotEmpty())
            CommonResource.replaceBlank(
                URLEncoder.encode(thumbnailRealDestPath, "UTF-8", ),
            )
        else ""
        DebugLog.log("encodeDestPath: $encodedPath")
        // A missing session, or createApi returning null, makes the closure return an empty
        // string.
        val transfer = runnable.mSessionResult?.session?.let { session ->
            QuMagieApi.createApi(session)?.transfer
        } ?: return ""
        // Only the encoded path is passed here, with no local file, name or transfer type, and a
        // Success with null data maps to an empty string.
        return when (val result = transfer.startChunkUpload(encodedPath)) {
            is CgiResult.Success -> {
                result.data ?: ""
            }
            else -> ""
        }
    }
}
