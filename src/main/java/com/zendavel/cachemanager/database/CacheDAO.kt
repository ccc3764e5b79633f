/*
 * Stores cached strings in the cacheTB table as rows keyed by group and cache key, implementing
 * ICacheSource with Room queries. insertOrUpdate looks up the rows a key already holds, then
 * inserts or updates them in one transaction. One value may occupy several rows, because
 * splitIfNeeded can return more than one piece. Renames and deletes can also reach related keys,
 * which are keys that start with the given key and are found by a LIKE prefix query. A group's row
 * count is available as a single value, a Flow and LiveData.
 */
package com.zendavel.cachemanager.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zendavel.cachemanager.ICacheSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Dao
abstract class CacheDAO: ICacheSource {

    /**
     * The lookup is handed to withContext as a block object, so it runs on the IO dispatcher.
     */
    override suspend fun getData(
        groupId: String,
        cacheKey: String
    ): CacheData? = withContext(Dispatchers.IO, CacheDAOGetDataClosure2(this, groupId, cacheKey))

    override suspend fun changeKey(
        groupId: String,
        oldKey: String,
        newKey: String,
        updateRelated: Boolean,
        dataUpdateCallback: (oldKey: String?, oldContent: String, newKey: String?, cacheKey: String?) -> Pair<String, String>
    ) {
        // The exact rows are read first. They also match the prefix query, which is why their ids
        // are collected for exclusion.
        val snapShot = getCacheData(groupId, cacheKey = oldKey)
        val snapShotIds = snapShot.map { it.id }.toSet()
        val relatedList = if (updateRelated) {
            findRelatedCacheKeyAndContent(groupId, oldKey).filter { it.id !in snapShotIds }
        } else emptyList()
        snapShot.forEach { data->
            val (updatedKey, updatedContent) = dataUpdateCallback(oldKey, data.content, newKey, null)
            updateCacheKeyAndContent(data.id, cacheKey = updatedKey, content = updatedContent)
        }

        if (!updateRelated)
            return

        // The related rows were found before the exact rows were rewritten, and exclude them.
        // Each related row passes its own key to the callback.
        relatedList.forEach { data ->
            val (updatedKey, updatedContent) = dataUpdateCallback(oldKey, data.content, newKey, data.cacheKey)
            updateCacheKeyAndContent(data.id, cacheKey = updatedKey, content = updatedContent)
        }
    }

    /**
     * The Transaction annotation makes the id lookup and the inserts, updates and deletes that
     * follow commit together or not at all.
     */
    @androidx.room.Transaction
    override suspend fun insertOrUpdate(
        groupId: String,
        cacheKey: String,
        type: String,
        data: String,
        cacheTimeMs: Long
    ): List<Long> {
        return upsert(groupId = groupId, cacheKey = cacheKey, type = type, data = data, cacheTimeMs = cacheTimeMs)
    }

    /**
     * Each piece from splitIfNeeded is inserted on its own, and the generated row ids come back in
     * piece order.
     */
    open suspend fun safeInsert(data: CacheData): List<Long> {
        return data.splitIfNeeded().map { insert(it) }
    }

    /**
     * Reconciles the pieces of a value with the rows the key already holds. The returned ids are
     * the rows that hold the value afterwards.
     */
    open suspend fun safeUpdate(data: CacheData, previousIds: List<Long>): List<Long> {
        val breakDownData = data.splitIfNeeded(previousIds)

        return when {
            breakDownData.size == previousIds.size -> {
                breakDownData.map {
                    update(it)
                    it.id
                }
            }

            // When there are more pieces than existing rows, the result mixes reused ids with new
            // ones.
            breakDownData.size > previousIds.size -> breakDownData.map { cacheData ->
                // id = 0 -> new item need insert, otherwise, update.
                val newId = if (cacheData.id != 0L) {
                    update(cacheData)
                    cacheData.id
                } else {
                    insert(cacheData)
                }
                newId
            }

            else -> {
                // When there are fewer pieces than rows, rows whose ids no piece carries are
                // deleted before the rest are updated. For example, previousIds [5, 6, 7] and
                // piece ids [5, 6] delete row 7 and return [5, 6].
                val oldIds = breakDownData.map { it.id }
                val delList = previousIds.subtract(oldIds.toSet()).toList()
                delete(delList)
                breakDownData.map {
                    update(it)
                    it.id
                }
            }
        }
    }

    open suspend fun upsert(groupId: String, cacheKey: String, type: String, data: String, cacheTimeMs: Long): List<Long> {
        // An empty list means the key is new. Otherwise the first id seeds the value, and the full
        // list lets safeUpdate reuse, add or drop rows.
        val ids = getIds(groupId, cacheKey)
        return if (ids.isEmpty()) {
            safeInsert(CacheData(groupId = groupId, cacheKey = cacheKey, type = type, content = data))
        } else {
            safeUpdate(CacheData(id = ids.first(), groupId = groupId, cacheKey = cacheKey, type = type, content = data), ids)
        }
    }

    override suspend fun deleteKey(groupId: String, cacheKey: String, deleteRelated: Boolean) {
        if (deleteRelated) {
            // This removes the exact key and every key that starts with it. An empty key finds no
            // rows, so nothing is deleted.
            val ids = findRelatedCacheKeyAndContent(groupId, cacheKey).map { it.id }
            // Skips running a delete with an empty id list.
            if (ids.isNotEmpty()) {
                delete(ids)
            }
        }
        else deleteCacheKey(groupId, cacheKey)
    }

    override suspend fun deleteKeys(groupId: String, cacheKeys: Array<String>) {
        deleteCacheByKeys(groupId, *cacheKeys)
    }

    /**
     * Type deletion spans all groups, unlike the other deletes.
     */
    override suspend fun deleteType(type: String) {
        deleteCacheWithType(type)
    }

    /**
     * Only this group's rows are removed. The argument-free deleteAll empties the whole table.
     */
    override suspend fun deleteAll(groupId: String) {
        deleteGroup(groupId)
    }

    override suspend fun findRelatedCacheKeyAndContent(
        groupId: String,
        cacheKey: String
    ): List<CacheData> {
        // Without this guard the condition would be a bare % and would match every row in the
        // group.
        if (cacheKey.isEmpty())
            return emptyList()

        // For example, the key user gives user%, which matches user, user/1 and users. The query's
        // first LIKE matches the key itself.
        val condition ="$cacheKey%"
        return findKeysByLikeCondition(groupId, cacheKey, condition)
    }

    @Transaction
    @Query("SELECT * FROM cacheTB WHERE id = :id")
    abstract fun getCacheData(id: Long): CacheData

    @Transaction
    @Query("SELECT * FROM cacheTB WHERE groupId = :groupId AND cacheKey IN (:cacheKey)")
    abstract fun getCacheData(groupId: String, cacheKey: String): List<CacheData>

    @Transaction
    @Query("SELECT * FROM cacheTB WHERE groupId = :groupId AND (cacheKey LIKE (:cacheKey) OR cacheKey LIKE (:likeCondition))")
    abstract suspend fun findKeysByLikeCondition(groupId: String, cacheKey: String, likeCondition: String): List<CacheData>

    @Insert
    internal abstract suspend fun insert(data: CacheData): Long

    @Update
    internal abstract suspend fun update(data: CacheData): Int

    @Query("DELETE FROM cacheTB WHERE id IN (:ids)")
    abstract fun delete(ids: List<Long>)

    @Query("DELETE FROM cacheTB WHERE groupId = :groupId AND cacheKey IN (:cacheKey)")
    abstract fun deleteCacheKey(groupId: String, cacheKey: String)

    @Query("DELETE FROM cacheTB WHERE groupId = :groupId AND cacheKey IN (:cacheKeys)")
    abstract fun deleteCacheByKeys(groupId: String, vararg cacheKeys: String)

    @Query("DELETE FROM cacheTB WHERE type IN (:type)")
    abstract fun deleteCacheWithType(type: String)

    @Query("DELETE FROM cacheTB")
    abstract fun deleteAll()

    @Query("DELETE FROM cacheTB WHERE groupId = :groupId")
    abstract fun deleteGroup(groupId: String)

    @Query("SELECT id FROM cacheTB WHERE groupId = :groupId AND cacheKey = :cacheKey")
    abstract fun getIds(groupId: String, cacheKey: String): List<Long>

    @Query("UPDATE cacheTB SET cacheKey = :cacheKey, content = :content WHERE id = :id")
    abstract suspend fun updateCacheKeyAndContent(id: Long, cacheKey: String, content: String)

    /**
     * This form returns one count. The Flow and LiveData forms below re-emit whenever Room sees
     * cacheTB change.
     */
    @Query("SELECT COUNT(*) FROM cacheTB WHERE groupId = :groupId")
    abstract suspend fun getItemCount(groupId: String): Int

    @Query("SELECT COUNT(*) FROM cacheTB WHERE groupId = :groupId")
    abstract fun getItemCountFlow(groupId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM cacheTB WHERE groupId = :groupId")
    abstract fun getLiveItemCount(groupId: String): LiveData<Int>

}
