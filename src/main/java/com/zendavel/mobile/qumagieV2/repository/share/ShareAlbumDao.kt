/*
 * Room access to cached shared-album rows in ShareAlbumList, each row tagged with nas_unique_id.
 * Reads and full clears are scoped to one NAS, and inserts replace any row whose key already
 * exists.
 */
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
    @Query("SELECT * FROM ShareAlbumList WHERE nas_unique_id=:nasUniqueId")
    fun pagingSource(nasUniqueId: String): PagingSource<Int, ShareAlbumItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(shareAlbumList: ArrayList<ShareAlbumItem>)

    @Query("DELETE FROM ShareAlbumList WHERE nas_unique_id=:nasUniqueId")
    suspend fun clearAll(nasUniqueId: String)

    /**
     * This delete and the title update match on album id alone, so they act on that id in every
     * NAS's rows.
     */
    @Query("DELETE FROM ShareAlbumList WHERE mIPhotoAlbumId=:mIPhotoAlbumId")
    suspend fun deleteAlbum(mIPhotoAlbumId: String)

    @Query("UPDATE ShareAlbumList SET mCAlbumTitle=:mCAlbumTitle WHERE mIPhotoAlbumId=:mIPhotoAlbumId")
    suspend fun updateAlbumTitle(mIPhotoAlbumId: String, mCAlbumTitle: String)
}
