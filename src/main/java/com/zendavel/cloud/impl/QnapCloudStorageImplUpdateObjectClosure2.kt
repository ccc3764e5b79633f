/*
 * Renames, moves, retypes or re-tags one stored object by sending a JSON PATCH to the storage
 * service's object endpoint. Only the non-empty arguments are written into the body. The request
 * carries the default headers plus a JSON content type. The response is parsed as a
 * CloudStorageResponse wrapping a CloudObject. The parsed object then has the caller's qid and
 * space id stamped on before it is returned as Success.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.util.ConnectUtil
import com.zendavel.cloud.util.RequestResult
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

internal class QnapCloudStorageImplUpdateObjectClosure2(
    private val objectId: String,
    private val impl: QnapCloudStorageImpl,
    private val newName: String,
    private val toParentId: String,
    private val mimeType: String,
    private val metaData: Map<String, String>,
    private val spaceId: String
) : suspend (CoroutineScope) -> CloudResult<CloudObject> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject> {
        val path = "/v1/object" + "/" + objectId
        val url = "https://" + QnapCloud.getStorageDomain(impl.context) + ":443" + path
        // Only the fields that are set go into the PATCH body
        val params = JSONObject()
        // An empty string means "not given", so a field cannot be set to an empty value through
        // this call.
        if(newName.isNotEmpty()){
            params.put("name",newName)
        }
        if (toParentId.isNotEmpty()) {
            params.put("parent_id", toParentId)
        }
        if (mimeType.isNotEmpty()) {
            params.put("mime_type", mimeType)
        }
        if(metaData.isNotEmpty()){
            // Each map entry becomes a {"key", "value"} object in a JSON array, the shape the
            // server gives back in CloudObject.metadata.
            val jsonArr = JSONArray(metaData.map { JSONObject().put("key", it.key).put("value", it.value) })
            params.put("metadata", jsonArr)
        }
        // If every argument is empty, the body is just "{}".
        val body = params.toString()

        DebugLog.log("patchObject url:$url")
        // Map plus lets the right-hand entry win, so this Content-Type replaces any value already
        // in the default headers.
        val headerMap = impl.defaultHeaderMap().plus(mapOf("Content-Type" to "application/json"))
        val response: RequestResult = ConnectUtil.request(url, headerMap, body, "PATCH")
        return impl.handleRequestResult(response) { jsonString ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObject>>(jsonString)
            // If the response has no data, the lambda yields null instead of a Success.
            result.data?.let { data ->
                data.qid = impl.qid
                data.spaceId = spaceId
                CloudResult.Success(data)
            }
        }
    }
}
