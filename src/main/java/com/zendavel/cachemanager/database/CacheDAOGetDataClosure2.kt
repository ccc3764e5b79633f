/*
 * Reads all stored parts of one group and key through the DAO and joins their content into one
 * record; an empty result gives null.
 */
package com.zendavel.cachemanager.database

import kotlinx.coroutines.CoroutineScope

internal class CacheDAOGetDataClosure2(
    private val dao: CacheDAO,
    private val groupId: String,
    private val cacheKey: String,
) : suspend (CoroutineScope) -> CacheData? {

    override suspend fun invoke(scope: CoroutineScope): CacheData? {
        val cacheDataList = try {
            dao.getCacheData(groupId, cacheKey)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On a failed read, the entry is deleted and null is returned instead of throwing.
            dao.deleteCacheKey(groupId, cacheKey)
            return null
        }
        // 分割儲存的內容依序合併回單筆資料
        return cacheDataList.firstOrNull()?.copy(
            content = cacheDataList.joinToString(separator = "") { it.content }
        )
    }
}
