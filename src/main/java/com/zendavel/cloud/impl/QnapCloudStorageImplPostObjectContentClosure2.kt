/*
 * Posts a JSON description of an object's content to /v1/object/{id}/content and parses the reply
 * into a CloudObject. invoke builds the body from whichever optional values are set and merges
 * extra JSON headers over the storage's defaults. It then sends a POST and hands the response to
 * storage.handleRequestResult with a parsing lambda. That lambda stamps the user's qid on the
 * returned object or yields null when the reply carries no data.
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

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

// Coroutine body of QnapCloudStorageImpl.postObjectContent
internal class QnapCloudStorageImplPostObjectContentClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
    private val modifiedDate: Long,
    private val size: Long,
    private val isMultiPart: Boolean,
    private val multiPartSize: Long,
) : suspend (CoroutineScope) -> CloudResult<CloudObject> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject> {
        val uri = "/v1/object/$objectId/content"
        val url = "https://${QnapCloud.getStorageDomain(storage.context)}:443$uri"

        val json = JSONObject()
        // A negative modifiedDate or size leaves that field out of the body. The date is formatted
        // as ISO-8601 with an offset in the JVM default time zone; for example, 0 in a UTC zone
        // gives 1970-01-01T00:00:00Z.
        if (modifiedDate >= 0) {
            val dateString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date(modifiedDate))
            json.put("client_modified_time" , dateString)
        }
        if (size >= 0) {
            json.put("size", size)
        }
        // Multipart keys are sent only when multipart is requested with a positive part size;
        // otherwise neither key is added.
        if (isMultiPart && multiPartSize > 0) {
            json.put("multipart", true)
            json.put("multipart_size", multiPartSize)
        }
        val content = json.toString()
        DebugLog.log("postObjectContent url: $url")
        // Map plus keeps the default headers but lets these entries replace any default header of
        // the same name.
        val header = storage.defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json; charset=UTF-8",
            "Accept" to "application/json, text/plain, */*",
            "Accept-Encoding" to "identity",
            "Accept-Language" to "zh-TW,zh;q=0.9,en-US;q=0.8,en;q=0.7"
        )
        val response = ConnectUtil.request(url, header, content, "POST")
        return storage.handleRequestResult(response) {
            when (val r = QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObject>>(it)) {
                is CloudStorageResponse<CloudObject> -> {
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
