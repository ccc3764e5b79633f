/*
 * Sends a PUT with an empty body to the object's abort_upload path on the storage domain, using
 * impl's context and default headers, then passes the raw result to impl.handleRequestResult with
 * a lambda that always yields Success(true).
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QnapCloudStorageImplAbortUploadClosure2(
    private val objectId: String,
    private val impl: QnapCloudStorageImpl,
) : suspend (CoroutineScope) -> CloudResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Boolean> {
        val requestUrl = "${"/v1/object/$objectId/abort_upload"}"
        val url = "https://${QnapCloud.getStorageDomain(impl.context)}:443$requestUrl"
        DebugLog.log("abortUpload url:$url")
        // Unlike the calls that send JSON, no Content-Type header is added because the body is
        // empty.
        val result = ConnectUtil.request(url, impl.defaultHeaderMap(), "", "PUT")
        return impl.handleRequestResult(result) {
            CloudResult.Success(true)
        }
    }
}
