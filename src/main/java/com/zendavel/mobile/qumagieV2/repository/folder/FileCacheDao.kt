package com.zendavel.mobile.qumagieV2.repository.folder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * Rows are scoped per NAS by nasuid and per cached folder or query by cachekey; every query
 * filters on both except the per-NAS wipes.
 */
@Dao
interface FileCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileCache(fileCache: FileCache)

    /**
     * Only an existing row is changed; if no row matches, nothing is written, so insertFileCache
     * must run first.
     */
    @Query("UPDATE filecache SET cacheredundent = :cacheContent WHERE nasuid = :uid AND cachekey = :cacheKey")
    suspend fun updateFileCache(uid: String, cacheKey: String, cacheContent: PhotoList)

    @Query("SELECT * FROM filecache WHERE nasuid = :uid AND cachekey = :cacheKey")
    suspend fun loadFileCache(uid: String, cacheKey: String):FileCache

    /**
     * Not suspend, so it blocks the calling thread and must not be called on the main thread.
     */
    @Query("DELETE FROM filecache where nasuid = :uid")
    fun deleteFolderFileDB(uid: String)

    @Query("DELETE FROM filecache where nasuid = :uid AND cachekey = :cacheKey")
    suspend fun deleteFileCacheByCacheKey(uid: String, cacheKey: String)


}
