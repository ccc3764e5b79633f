/*
 * Room access to doc album rows, with every query scoped to one NAS through nas_unique_id: a
 * paging source to read, a bulk insert and a per-NAS clear.
 */
package com.zendavel.mobile.qumagieV2.repository.album.docalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem

@Dao
interface DocAlbumDao {
    /**
     * Room invalidates this source when DocAlbumList changes, so later inserts and clears show up
     * as a reload.
     */
    @Query("SELECT * FROM DocAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, DocItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: java.util.ArrayList<DocItem>)

    @Query("DELETE FROM DocAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)
}
