/*
 * Renames a space by sending a JSON PATCH to the storage service's space endpoint. The parsed
 * CloudSpace is stamped with the caller's qid and wrapped in Success.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.util.ConnectUtil
import com.zendavel.cloud.util.RequestResult
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class QnapCloudStorageImplUpdateSpaceClosure2(
    private val spaceId: String,
    private val impl: QnapCloudStorageImpl,
    private val newName: String
) : suspend (CoroutineScope) -> CloudResult<CloudSpace> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudSpace> {
        val path = "/v1/space" + "/" + spaceId
        val url = "https://" + QnapCloud.getStorageDomain(impl.context) + ":443" + path
        val params = JSONObject()
        // An empty newName leaves the body as "{}".
        if(newName.isNotEmpty()){
            params.put("name",newName)
        }
        val body = params.toString()

        DebugLog.log("patchObject url:$url")
        // Map plus lets the right-hand entry win, so this Content-Type replaces any value already
        // in the default headers.
        val headerMap = impl.defaultHeaderMap().plus(mapOf("Content-Type" to "application/json"))
        val response: RequestResult = ConnectUtil.request(url, headerMap, body, "PATCH")
        return impl.handleRequestResult(response) { jsonString ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudSpace>>(jsonString)
            // A missing data field makes the lambda return null, not Success.
            result.data?.let { data ->
                data.qid = impl.qid
                CloudResult.Success(data)
            }
        }
    }
}
