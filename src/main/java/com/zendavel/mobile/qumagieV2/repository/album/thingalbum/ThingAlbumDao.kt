package com.zendavel.mobile.qumagieV2.repository.album.thingalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem

@Dao
interface ThingAlbumDao {
    /**
     * Each NAS UID pages its own thing list.
     */
    @Query("SELECT * FROM thingAlbum where uid = :nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, ThingsItem>

    /**
     * IGNORE keeps existing rows on key conflict, so a refresh should clear first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAlbumList(album: java.util.ArrayList<ThingsItem>)

    @Query("DELETE FROM thingAlbum where uid = :nasUID")
    suspend fun clearAll(nasUID: String)
}
