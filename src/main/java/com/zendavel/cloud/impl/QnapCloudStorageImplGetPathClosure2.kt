/*
 * Fetches the folder path leading to one object with a GET to its path endpoint, sending the
 * storage's default headers and an empty body. handleRequestResult receives the raw result and
 * runs the parser lambda. The lambda reads the response envelope and wraps its data as a
 * CloudObjectPath success.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudObjectPath
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the folder path leading to an object.
 */
internal class QnapCloudStorageImplGetPathClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl
) : suspend (CoroutineScope) -> CloudResult<CloudObjectPath> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObjectPath> {
        val getPathUrl = "/v1/object/$objectId/path"
        val fullUrl = "https://" + QnapCloud.getStorageDomain(storage.context) + ":443" + getPathUrl
        DebugLog.log("recoverObject url:$fullUrl")
        val httpHeaderMap : MutableMap<String, String> = storage.defaultHeaderMap().toMutableMap()
        // The payload and method are given by position: an empty string body, then "GET".
        val result = ConnectUtil.request(fullUrl, httpHeaderMap, "", "GET")

        return storage.handleRequestResult(result) { json ->
            val response =
                    QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObjectPath>>(json)
            // If the envelope carries no data, the lambda returns null and handleRequestResult
            // decides the outcome.
            return@handleRequestResult response.data?.let {
                CloudResult.Success<CloudObjectPath>(it)
            }
        }
    }
}
