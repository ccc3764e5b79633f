package com.zendavel.mobile.qumagieV2.repository.album.myalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

@Dao
interface MyAlbumDao {
    /**
     * Only rows for the given NAS UID are paged.
     */
    @Query("SELECT * FROM myAlbum where uid = :nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, MyAlbumItem>

    /**
     * IGNORE keeps existing rows on key conflict, so a refresh should clear first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAlbumList(album: java.util.ArrayList<MyAlbumItem>)

    @Query("DELETE FROM myAlbum where uid = :nasUID")
    suspend fun clearAll(nasUID: String)

    /**
     * This matches by album id alone, across every NAS UID.
     */
    @Query("DELETE FROM myAlbum where id = :albumID")
    suspend fun deleteAlbum(albumID: String)

    /**
     * Only the name changes; the other columns keep their cached values.
     */
    @Query("UPDATE myAlbum SET name = :albumTitle where id = :albumID")
    suspend fun updateAlbumTitle(albumID: String, albumTitle: String)
}
