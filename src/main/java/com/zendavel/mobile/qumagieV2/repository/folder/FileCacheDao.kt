/*
 * Keeps cached PhotoList content in Room, keyed by uid and cache_key: insertFileCache writes a
 * whole row, updateFileCache rewrites only cache_content of an existing row, loadFileCache reads
 * it back, and the deletes drop one key or every row of a uid.
 */
package com.zendavel.mobile.qumagieV2.repository.folder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter
import com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * Rows are scoped per NAS by uid and per cached folder or query by cache_key; every query
 * filters on both except the per-NAS wipes.
 */
@Dao
@TypeConverters(MediaTypeConverter::class)
interface FileCacheDao {
    /**
     * With REPLACE, an insert that conflicts with a stored row overwrites that row instead of
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileCache(fileCache: FileCache)

    /**
     * Changes nothing when no row matches, so it never creates an entry; insert first.
     */
    @Query("UPDATE FileCache SET cache_content = :cacheContent WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun updateFileCache(uid: String, cacheKey: String, cacheContent: PhotoList?)

    @Query("SELECT * FROM FileCache WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun loadFileCache(uid: String, cacheKey: String): FileCache?

    @Query("DELETE FROM FileCache WHERE uid = :uid")
    fun deleteFolderFileDB(uid: String)

    @Query("DELETE FROM FileCache WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun deleteFileCacheByCacheKey(uid: String, cacheKey: String)


}
