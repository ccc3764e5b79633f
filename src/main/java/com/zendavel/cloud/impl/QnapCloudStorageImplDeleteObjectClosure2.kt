/*
 * Deletes one object with an HTTP DELETE to its storage URL, adding a ver_id query parameter only
 * when a version id is given. The response body is never read; a result that reaches the parser
 * lambda becomes success, and every other outcome is left to handleRequestResult.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.util.ConnectUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes an object, or only the given version of it when a version id is set.
 */
internal class QnapCloudStorageImplDeleteObjectClosure2(
    private val objectId: String,
    private val storage: QnapCloudStorageImpl,
    private val verId: String
) : suspend (CoroutineScope) -> CloudResult<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<Boolean> {
        val deleteObjectUrl = "/v1/object/$objectId?"

        val fullUrl = java.lang.StringBuilder("https://" + QnapCloud.getStorageDomain(storage.context) + ":443" + deleteObjectUrl)
        // An empty verId sends no version parameter, so the request names the object without
        // choosing a version.
        if( verId.isNotEmpty() ){
            fullUrl.append("ver_id=$verId")
        }
        DebugLog.log("deleteObject url:$fullUrl")
        val httpHeaderMap : MutableMap<String, String> = storage.defaultHeaderMap().toMutableMap()
        val result = ConnectUtil.request(fullUrl.toString(), httpHeaderMap, method = "DELETE")
        // The json body is ignored here; reaching this lambda is enough to report true.
        return storage.handleRequestResult(result) { json ->
            return@handleRequestResult CloudResult.Success(true)
        }
    }
}
