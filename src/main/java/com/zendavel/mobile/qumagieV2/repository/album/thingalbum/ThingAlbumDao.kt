/*
 * Room access to thing album rows, keyed by nas_unique_id, for paging, bulk insert and a per-NAS
 * clear.
 */
package com.zendavel.mobile.qumagieV2.repository.album.thingalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem

@Dao
interface ThingAlbumDao {
    @Query("SELECT * FROM ThingAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, ThingsItem>

    /**
     * A conflicting row is deleted and the new row inserted, so the last write of a thing item
     * wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: java.util.ArrayList<ThingsItem>)

    @Query("DELETE FROM ThingAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)
}
