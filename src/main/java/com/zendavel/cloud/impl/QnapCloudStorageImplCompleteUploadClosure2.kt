/*
 * Finishes an object upload by sending a PUT to its complete_upload path, with a JSON body that
 * lists the uploaded parts when an upload id and part etags are given. impl supplies the domain
 * context, the default headers and handleRequestResult, which receives the raw result and a
 * lambda. That lambda parses the response text with the shared Jackson mapper into a
 * CloudStorageResponse wrapping a CloudObject.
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
import org.json.JSONArray
import org.json.JSONObject

internal class QnapCloudStorageImplCompleteUploadClosure2(
    private val objectId: String,
    private val impl: QnapCloudStorageImpl,
    private val uploadId: String,
    private val etagList: List<String>,
) : suspend (CoroutineScope) -> CloudResult<CloudObject> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject> {
        val requestUrl = "${"/v1/object/$objectId/complete_upload"}"
        val url = "https://${QnapCloud.getStorageDomain(impl.context)}:443$requestUrl"
        // Without an upload id or part etags the body is sent empty
        val body = if(uploadId.isEmpty() || etagList.isEmpty()) "" else JSONObject().apply {
            val multipartToCompleteObj = JSONObject()
            val completedPartsObj = JSONArray()
            // Part numbers start at one and follow list order, so etagList ["a", "b"] becomes
            // {etag a, part_num 1} and {etag b, part_num 2}, and the order of the list decides
            // each part's number.
            etagList.forEachIndexed { index, item ->
                completedPartsObj.put(JSONObject().apply {
                    put("etag", item)
                    put("part_num", index+1)
                })
            }
            multipartToCompleteObj.apply {
                put("completed_parts", completedPartsObj)
                put("upload_id", uploadId)
            }
            put("multipart_to_complete", multipartToCompleteObj)
        }.toString()
        DebugLog.log("completeUpload url:$url")
        val headerMap = impl.defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json",
        )
        val result = ConnectUtil.request(url, headerMap, body, "PUT")
        return impl.handleRequestResult(result) {
            val completeUploadObject = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObject>>(it)
            val data = completeUploadObject.data
            // When the response has no data, the lambda returns null instead of a success.
            if(data != null) {
                CloudResult.Success(data)
            } else null
        }
    }
}
