/*
 * Copies an object under a new name into a destination parent and space by sending a POST with a
 * JSON body to the object's copy path. The response is parsed with the shared Jackson mapper into
 * a CloudObject. impl supplies the domain context, the default headers, the result handling and
 * the qid that is set on the copy.
 */
package com.zendavel.cloud.impl

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class QnapCloudStorageImplCopyObjectClosure2(
    private val objectId: String,
    private val impl: QnapCloudStorageImpl,
    private val newName: String,
    private val toParentId: String,
    private val toSpaceId: String,
) : suspend (CoroutineScope) -> CloudResult<CloudObject> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject> {
        val requestUrl = "${"/v1/object/$objectId/copy"}"
        val url = "https://${QnapCloud.getStorageDomain(impl.context)}:443$requestUrl"
        val body = JSONObject().apply {
            put("name", newName)
            put("parent_id", toParentId)
            put("space_id", toSpaceId)
        }.toString()
        DebugLog.log("copyObject url:$url")
        val headerMap = impl.defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json",
        )
        val result = ConnectUtil.request(url, headerMap, body, "POST")
        return impl.handleRequestResult(result) {
            val copyObject = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObject>>(it)
            val data = copyObject.data
            if(data != null) {
                // The parsed copy is changed in place: qid is taken from impl and spaceId is set
                // to toSpaceId from the request, so callers see the target space whatever the
                // response held.
                data.qid = impl.qid
                data.spaceId = toSpaceId
                CloudResult.Success(data)
            } else null
        }
    }
}
