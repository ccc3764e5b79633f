/*
 * Room access to the user's own album rows for one NAS: paging reads, bulk insert and a per-NAS
 * clear, plus delete and rename of a single album by its id.
 */
package com.zendavel.mobile.qumagieV2.repository.album.myalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

@Dao
interface MyAlbumDao {
    @Query("SELECT * FROM MyAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, MyAlbumItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: java.util.ArrayList<MyAlbumItem>)

    @Query("DELETE FROM MyAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)

    /**
     * This matches on mIPhotoAlbumId alone, so a row with that id is removed whatever its
     * nas_unique_id.
     */
    @Query("DELETE FROM MyAlbumList WHERE mIPhotoAlbumId=:albumID")
    suspend fun deleteAlbum(albumID: String)

    /**
     * This changes only the title column of the matched rows, and any open paging source reloads
     * to show the new title.
     */
    @Query("UPDATE MyAlbumList SET mCAlbumTitle=:albumTitle WHERE mIPhotoAlbumId=:albumID")
    suspend fun updateAlbumTitle(albumID: String, albumTitle: String)
}
