/*
 * Fetches one space by id from the storage domain and turns the JSON reply into a CloudResult.
 * invoke builds the URL and sends the request with the storage's default headers. It then hands
 * the response to storage.handleRequestResult along with a lambda that parses the body into a
 * space and marks it with the user's qid.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

// Coroutine body of QnapCloudStorageImpl.getSpace
internal class QnapCloudStorageImplGetSpaceClosure2(
    private val spaceId: String,
    private val storage: QnapCloudStorageImpl,
) : suspend (CoroutineScope) -> CloudResult<CloudSpace> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudSpace> {
        val uri = "/v1/space/$spaceId"
        val url = "https://${QnapCloud.getStorageDomain(storage.context)}:443$uri"
        DebugLog.log("getSpace url:${url}")

        val response = ConnectUtil.request(url, storage.defaultHeaderMap())
        return storage.handleRequestResult(response) {
            when (val r = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudSpace>>(it)) {
                is CloudStorageResponse<CloudSpace> -> {
                    // When the parsed reply has no data, the lambda yields null rather than a
                    // Success; otherwise the space is given the storage's qid, so each returned
                    // space carries the caller's qid.
                    r.data?.let {
                        it.qid = storage.qid          // set user qid
                        CloudResult.Success(it)
                    }
                }
                else -> null
            }
        }
    }
}
