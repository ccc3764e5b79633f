/*
 * Issues a DELETE to the recycle_bin path of the given space on the storage domain, with impl's
 * context and default headers, and lets impl.handleRequestResult map the outcome.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QnapCloudStorageImplClearRecycleBinClosure2(
    private val spaceId: String,
    private val impl: QnapCloudStorageImpl,
) : suspend (CoroutineScope) -> CloudResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Boolean> {
        val requestUrl = "${"/v1/space/$spaceId/recycle_bin"}"
        val url = "https://${QnapCloud.getStorageDomain(impl.context)}:443$requestUrl"
        DebugLog.log("clearRecycleBin url:$url")

        val result = ConnectUtil.request(url, impl.defaultHeaderMap(), "", "DELETE")
        // The response body is ignored, and the lambda returns Success(true) whenever
        // handleRequestResult uses it.
        return impl.handleRequestResult(result) {
            CloudResult.Success(true)
        }
    }
}
