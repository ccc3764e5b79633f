/*
 * Fetches one object's record, optionally for a given version and with version info, and stamps it
 * with the storage's qid and the caller's space id before returning it. invoke builds the URL and
 * sends a request with the storage's default headers. It then lets handleRequestResult run the
 * parser lambda on the response body.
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

/**
 * Fetches a single object and tags it with the owner's qid and the given space id.
 */
internal class QnapCloudStorageImplGetObjectClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
    private val verId: String,
    private val isShowVer: Boolean,
    private val spaceId: String
) : suspend (CoroutineScope) -> CloudResult<CloudObject> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudObject> {
        val getObjectUrl = "/v1/object/$objectId"
        val fullUrl = java.lang.StringBuilder("https://" + QnapCloud.getStorageDomain(storage.context) + ":443" + getObjectUrl)
        // queryStart marks where any query parameters begin, so each one can be appended with a
        // leading '&' and the first one fixed up afterwards.
        val queryStart = fullUrl.length
        if( verId.isNotEmpty() ){
            fullUrl.append("&ver_id=$verId")
        }
        if( isShowVer ){
            fullUrl.append("&show_ver=true")
        }
        // Example: verId "7" with isShowVer true gives ".../object/id&ver_id=7&show_ver=true", and
        // the '&' at queryStart turns into '?', giving "?ver_id=7&show_ver=true". With neither
        // set, nothing is appended and no '?' is added.
        if (fullUrl.length > queryStart) {
            // the first parameter opens the query string
            fullUrl.setCharAt(queryStart, '?')
        }
        DebugLog.log("getObject url:$fullUrl")
        val httpHeaderMap : MutableMap<String, String> = storage.defaultHeaderMap().toMutableMap()
        // Only the URL and headers are passed, so the remaining request parameters take their
        // default values.
        val result = ConnectUtil.request(fullUrl.toString(), httpHeaderMap)
        return storage.handleRequestResult(result) { json ->
            val response =
                QCL_JacksonUtil.getJsonMapper().readValue<CloudStorageResponse<CloudObject>>(json)
            // A response without data yields null rather than a Success; otherwise the parsed
            // object is changed in place before it is wrapped.
            return@handleRequestResult response.data?.apply {
                qid = storage.qid
                // The label selects the constructor parameter, because inside apply a plain
                // spaceId would mean the object's own property.
                this.spaceId = this@QnapCloudStorageImplGetObjectClosure2.spaceId
            }?.let { CloudResult.Success(it) }
        }
    }
}
