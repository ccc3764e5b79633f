/*
 * Reads, writes and clears cached PhotoList results in the MediaCountTable, keyed by uid and cache
 * key. A read yields the cache_content column as a PhotoList, or null when no row matches. Passing
 * only a uid clears that user's whole cache, while a uid with a key clears a single entry.
 */
package com.zendavel.mobile.qumagieV2.repository.mediacount

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter
import com.zendavel.mobile.qumagie.database.qumagie.mediacount.MediaCountTable
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * MediaTypeConverter is applied to every method here, which lets Room map the cache_content column
 * to and from PhotoList. The two delete methods are not suspend, so callers choose the thread they
 * run on.
 */
@Dao
@TypeConverters(MediaTypeConverter::class)
interface MediaCountDao {


    /**For get the media count**/
    @Query("SELECT cache_content FROM ${MediaCountTable.TableName} WHERE uid=:uid AND cache_key=:cacheKey")
    suspend fun getMediaCount(uid: String, cacheKey: String): PhotoList?

    /**For insert the media count**/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaCount(mediaListTable: MediaCountTable)

    /**For delete the media count****/
    @Query("DELETE FROM ${MediaCountTable.TableName} WHERE uid =:uid")
    fun deleteMediaCountDB(uid: String)


    /**For delete the media count****/
    @Query("DELETE FROM ${MediaCountTable.TableName} WHERE uid =:uid AND cache_key=:cacheKey")
    fun deleteMediaCountDBByCacheKey(uid: String, cacheKey: String)
}
