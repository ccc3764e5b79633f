/*
 * Declares suspend storage operations on string cache rows. Each row is addressed by group and key
 * and carries a type string and cache time. Rows can be removed by key, group or type, and keys
 * can be renamed.
 */
package com.zendavel.cachemanager

import com.zendavel.cachemanager.database.CacheData

interface ICacheSource {

    suspend fun insertOrUpdate(
        groupId: String,
        cacheKey: String,
        type: String,
        data: String,
        cacheTimeMs: Long
    ): List<Long>

    suspend fun deleteAll(groupId: String)

    /**
     * deleteRelated chooses whether entries related to the key are removed as well.
     */
    suspend fun deleteKey(groupId: String, cacheKey: String, deleteRelated: Boolean)

    suspend fun deleteKeys(groupId: String, cacheKeys: Array<String>)

    suspend fun deleteType(type: String)

    /**
     * The callback gets four values and returns the replacement string pair used for the renamed
     * data.
     */
    suspend fun changeKey(
        groupId: String,
        oldKey: String,
        newKey: String,
        updateRelated: Boolean,
        dataUpdateCallback: (String?, String, String?, String?) -> Pair<String, String>
    )

    suspend fun getData(groupId: String, cacheKey: String): CacheData?

    suspend fun findRelatedCacheKeyAndContent(groupId: String, cacheKey: String): List<CacheData>
}
