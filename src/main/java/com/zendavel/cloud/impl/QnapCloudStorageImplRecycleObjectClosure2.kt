/*
 * Asks the storage service to recycle an object by sending a PUT with an empty body to
 * /v1/object/{id}/recycle with the storage's default headers.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

// Coroutine body of QnapCloudStorageImpl.recycleObject
internal class QnapCloudStorageImplRecycleObjectClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
) : suspend (CoroutineScope) -> CloudResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Boolean> {
        val uri = "/v1/object/$objectId/recycle"
        val url = "https://${QnapCloud.getStorageDomain(storage.context)}:443$uri"
        DebugLog.log("recycleObjects url:${url}")

        val response = ConnectUtil.request(url, storage.defaultHeaderMap(), "", "PUT")
        // Nothing in the reply is parsed, so success carries only true; any other outcome is
        // produced by handleRequestResult rather than by this lambda.
        return storage.handleRequestResult(response) {
            CloudResult.Success<Boolean>(true)
        }
    }
}
