/*
 * Room access to people album rows, keyed by nas_unique_id so that each NAS keeps its own list.
 */
package com.zendavel.mobile.qumagieV2.repository.album.peoplealbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem

@Dao
interface PeopleAlbumDao {
    @Query("SELECT * FROM PeopleAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, PeopleItem>

    /**
     * REPLACE lets a refreshed list overwrite people rows that conflict on a key instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPeople(album: java.util.ArrayList<PeopleItem>)

    @Query("DELETE FROM PeopleAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)
}
