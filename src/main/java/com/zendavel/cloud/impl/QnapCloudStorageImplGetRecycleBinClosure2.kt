/*
 * Lists a space's recycled objects of the given kinds by delegating to the storage's getObjects
 * with those kinds and a fixed Recycled status filter. No request is built here, so the request,
 * sorting and response handling happen inside getObjects.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudLayer
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudSort
import kotlinx.coroutines.CoroutineScope

/**
 * Lists the recycled objects of the given kinds in a space.
 */
internal class QnapCloudStorageImplGetRecycleBinClosure2(
    private val kindList: List<CloudObject.Kind>,
    private val storage: QnapCloudStorageImpl,
    private val spaceId: String,
    private val cursor: String?,
    private val offset: Int,
    private val sortList: List<CloudSort>
) : suspend (CoroutineScope) -> CloudResult<CloudLayer<CloudObject>> {

    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudLayer<CloudObject>> {
        // Kinds are passed by their value rather than as enum constants; an empty kindList gives
        // an empty kinds filter, whose meaning is up to getObjects.
        val filterKindList = kindList.map { kind: CloudObject.Kind -> kind.value  }
        // Only recycled objects are asked for, whatever the kinds.
        val filterStatusList = listOf(CloudObject.Status.Recycled.value)
        // A null cursor is sent as an empty string, so getObjects always receives a non-null
        // cursor, while offset and sortList pass through unchanged.
        return storage.getObjects(
            cursor = cursor ?: "",
            offset = offset,
            sortList = sortList,
            spaceId = spaceId,
            kinds = filterKindList,
            status = filterStatusList)
    }
}
