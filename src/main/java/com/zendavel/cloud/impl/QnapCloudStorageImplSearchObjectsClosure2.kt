/*
 * Runs an object search by delegating to storage.getObjects with partial name matching and
 * recursion turned on. invoke does no request work of its own; it only reshapes its arguments into
 * the form getObjects takes and returns that call's result unchanged.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.CloudLayer
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudSort

import kotlinx.coroutines.CoroutineScope

// Coroutine body of QnapCloudStorageImpl.searchObjects
internal class QnapCloudStorageImplSearchObjectsClosure2(
    private val isRecycled: Boolean,
    private val kindList: List<CloudObject.Kind>,
    private val storage: QnapCloudStorageImpl,
    private val spaceId:String,
    private val parentId:String?,
    private val cursor:String?,
    private val offset:Int,
    private val limit:Int,
    private val sortList:List<CloudSort>?,
    private val keywords:List<String>?,
) : suspend (CoroutineScope) -> CloudResult<CloudLayer<CloudObject>> {

    /**
     * Arguments pass through as they are apart from a few conversions. A null parentId or cursor
     * becomes "", a null sortList or keywords becomes an empty list, and each kind is mapped to
     * its value.
     */
    override suspend fun invoke(scope: CoroutineScope): CloudResult<CloudLayer<CloudObject>> {
        // When isRecycled is true, the status list holds just the Recycled value. When it is
        // false, the status list is empty rather than listing the other statuses.
        val status = if (isRecycled) {
            listOf(CloudObject.Status.Recycled.value)
        } else {
            emptyList()
        }
        // Search shares the listing path: the keywords are partial name matches, looked for in
        // the folder and below it.
        return storage.getObjects(
            spaceId = spaceId,
            parentId = parentId ?: "",
            cursor = cursor ?: "",
            offset = offset,
            limit = limit,
            sortList = sortList ?: emptyList(),
            kinds = kindList.map { it.value },
            status = status,
            names = keywords ?: emptyList(),
            isMatchPartial = true,
            isRecursive = true,
        )
    }
}
