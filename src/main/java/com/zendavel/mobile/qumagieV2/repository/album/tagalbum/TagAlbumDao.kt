/*
 * Room access to tag album rows for one NAS: a paging source, a bulk insert and a delete of that
 * NAS's rows.
 */
package com.zendavel.mobile.qumagieV2.repository.album.tagalbum

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem

@Dao
interface TagAlbumDao {
    @Query("SELECT * FROM TagAlbumList WHERE nas_unique_id=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, TagItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumList(album: java.util.ArrayList<TagItem>)

    /**
     * Rows stored under other nas_unique_id values stay in the table.
     */
    @Query("DELETE FROM TagAlbumList WHERE nas_unique_id=:nasUID")
    suspend fun clearAll(nasUID: String)
}
