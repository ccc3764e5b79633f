package com.zendavel.mobile.qumagieV2.repository.share

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem

import java.util.ArrayList

@Dao
interface ShareAlbumDao {
    /**
     * Rows are scoped to one NAS by NAS_UID, so albums cached from different NAS units never mix
     * in one paged list.
     */
    @Query("SELECT * FROM SHARE_ALBUM_TABLE where NAS_UID = :nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, ShareAlbumItem>

    /**
     * REPLACE overwrites a row whose primary key already exists, so reinserting a refreshed page
     * updates it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: ArrayList<ShareAlbumItem>)

    @Query("DELETE FROM SHARE_ALBUM_TABLE where NAS_UID = :nasUID")
    suspend fun clearAll(nasUID: String)

    /**
     * Matches on album id alone, not NAS_UID, so every cached row with that id is removed.
     */
    @Query("DELETE FROM SHARE_ALBUM_TABLE where iPhotoAlbumId = :albumID")
    suspend fun deleteAlbum(albumID: String)

    @Query("UPDATE SHARE_ALBUM_TABLE set cAlbumTitle = :albumTitle where iPhotoAlbumId = :albumID")
    suspend fun updateAlbumTitle(albumID: String, albumTitle: String)
}
