/*
 * Room DAO for FolderCache rows: insertFolderCache writes or replaces a row, loadFolderCache reads
 * it back, and the deletes remove one cache key or every row of a uid.
 */
package com.zendavel.mobile.qumagieV2.repository.folder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache

/**
 * Same keying as FileCacheDao: uid selects the NAS, cache_key the entry.
 */
@Dao
interface FolderCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolderCache(folderCache: FolderCache)

    /**
     * Returns null when no row matches this uid and cache_key pair.
     */
    @Query("SELECT * FROM FolderCache WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun loadFolderCache(uid: String, cacheKey: String): FolderCache?

    @Query("DELETE FROM FolderCache WHERE uid = :uid")
    fun deleteFolderDB(uid: String)

    @Query("DELETE FROM FolderCache WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun deleteFolderCacheByCacheKey(uid: String, cacheKey: String)

}
