/*
 * Asks the storage service to recover an object by sending a PUT with an empty body to
 * /v1/object/{id}/recover, using the storage's default headers.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

// Coroutine body of QnapCloudStorageImpl.recoverObject
internal class QnapCloudStorageImplRecoverObjectClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
) : suspend (CoroutineScope) -> CloudResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Boolean> {
        val uri = "/v1/object/$objectId/recover"
        val url = "https://${QnapCloud.getStorageDomain(storage.context)}:443$uri"
        DebugLog.log("recoverObject url:${url}")

        val response = ConnectUtil.request(url, storage.defaultHeaderMap(), "", "PUT")
        // The reply body is never read: the lambda reports Success(true) whenever it is called, so
        // any failure result comes from handleRequestResult itself.
        return storage.handleRequestResult(response) {
            CloudResult.Success<Boolean>(true)
        }
    }
}
