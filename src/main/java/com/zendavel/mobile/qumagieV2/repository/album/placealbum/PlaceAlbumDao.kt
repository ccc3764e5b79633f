/*
 * Room access to place album rows for one NAS at a time: paged reads, bulk insert and a clear.
 */
package com.zendavel.mobile.qumagieV2.repository.album.placealbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem

@Dao
interface PlaceAlbumDao {
    /**
     * Each write to PlaceAlbumList invalidates this source, so pages are loaded again after
     * insertAlbumList or clearAll.
     */
    @Query("SELECT * FROM PlaceAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, PlaceItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: java.util.ArrayList<PlaceItem>)

    @Query("DELETE FROM PlaceAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)
}
