/*
 * Completes a thumbnail upload by sending a PUT to the object's thumbnail complete_upload path
 * with a JSON body naming the resolution. impl supplies the storage domain context, the default
 * headers and the result handling, and a success carries no value.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class QnapCloudStorageImplCompleteThumbnailUploadClosure2(
    private val objectId: String,
    private val impl: QnapCloudStorageImpl,
    private val resolution: String,
) : suspend (CoroutineScope) -> CloudResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Unit> {
        val requestUrl = "${"/v1/object/$objectId/thumbnail/complete_upload"}"
        val url = "https://${QnapCloud.getStorageDomain(impl.context)}:443$requestUrl"
        val body = JSONObject().apply {
            put("resolution", resolution)
        }.toString()
        DebugLog.log("completeThumbnailUpload url:$url")
        // Map plus builds a new map from the default headers with Content-Type added, and a
        // Content-Type already in the defaults is replaced by this one.
        val headerMap = impl.defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json",
        )
        val result = ConnectUtil.request(url, headerMap, body, "PUT")
        return impl.handleRequestResult(result) {
            CloudResult.Success(Unit)
        }
    }
}
