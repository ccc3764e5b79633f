/*
 * Requests a thumbnail for one object at the given resolution and size, and returns the content
 * info the service reports for it. The invoke method builds the storage-domain URL and sends a
 * JSON POST with the storage's default headers plus a JSON content type. It then passes the raw
 * result to the storage's handleRequestResult, whose parser lambda picks the matching thumbnail
 * entry out of the response.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Asks the storage service to build a thumbnail of an object and returns its content info.
 */
internal class QnapCloudStorageImplCreateThumbnailClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
    private val resolution: String,
    private val size: Long
) : suspend (CoroutineScope) -> CloudResult<CloudObject.ContentInfo> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject.ContentInfo> {
        val thumbnailUrl = "/v1/object/$objectId/" + "thumbnail"
        val fullUrl = "https://" + QnapCloud.getStorageDomain(storage.context) + ":443" + thumbnailUrl

        var jsonObject = JSONObject()
        jsonObject.put("resolution", resolution)
        jsonObject.put("size", size)
        val payload = jsonObject.toString()

        DebugLog.log("createThumbnail url:$fullUrl")
        // Map plus builds a new map, and for a key present on both sides the right-hand entry
        // wins, so any default Content-Type is replaced by the JSON one.
        val httpHeaderMap = storage.defaultHeaderMap() + mapOf("Content-Type" to "application/json")
        val result = ConnectUtil.request(fullUrl, httpHeaderMap, payload, "POST")
        return storage.handleRequestResult(result) { json ->
            //parse json
            val mapper = QCL_JacksonUtil.getJsonMapper()
            val jsonRoot = mapper.readTree(json)
            val resultObject = jsonRoot.get("result")
            // The entry is looked up under the same resolution string that was sent, at
            // result.thumbnails_content_info.<resolution>; a missing level at any step gives null
            // through the safe calls.
            resultObject?.get("thumbnails_content_info")?.get(resolution)?.let {
                val ci = mapper.treeToValue(it, CloudObject.ContentInfo::class.java)
                return@handleRequestResult CloudResult.Success(ci)
            }
            // When no matching entry exists, the parser hands null back to handleRequestResult,
            // which decides what is returned then.
            return@handleRequestResult null
        }
    }
}
