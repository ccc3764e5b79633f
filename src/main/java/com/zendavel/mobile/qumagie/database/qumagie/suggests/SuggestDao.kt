/*
 * Room data-access interface over Table_SuggestsEventAlbum, whose rows are SuggestsAlbumItem
 * records addressed in queries by sAlbumUID and split by a bCopying flag. Callers insert single
 * items or batches, flip the flag with updateCopyEventAlbumStatus, and read either the copying
 * rows (bCopying = 1) or the copied rows (bCopying = 0). Rows can be removed by entity, by id, by
 * id list or all at once.
 */
package com.zendavel.mobile.qumagie.database.qumagie.suggests

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem

@Dao
interface SuggestDao {
    /**
     * IGNORE makes an insert that conflicts with an existing row a silent no-op, so the stored row
     * keeps its earlier bCopying value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCopyEventAlbumTask(albumItem: SuggestsAlbumItem)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCopyEventAlbumTask(albumItems: List<SuggestsAlbumItem>)

    @Delete
    fun deleteCopyEventAlbum(albumItem: SuggestsAlbumItem)

    @Query("DELETE FROM Table_SuggestsEventAlbum ")
    fun nukeTable()

    @Query("DELETE FROM Table_SuggestsEventAlbum WHERE sAlbumUID = :albumId")
    fun deleteCopyEventAlbum(albumId: String)

    @Query("DELETE FROM Table_SuggestsEventAlbum WHERE sAlbumUID in (:albumIdList)")
    fun deleteCopyEventAlbums(albumIdList: List<String>)

    /**
     * Room stores the Boolean as 1 or 0, which are the values the two loaders below filter on.
     */
    @Query("UPDATE Table_SuggestsEventAlbum SET bCopying = :isCopying WHERE sAlbumUID = :albumId")
    fun updateCopyEventAlbumStatus(albumId :String , isCopying :Boolean)

    @Query("SELECT * FROM Table_SuggestsEventAlbum WHERE sAlbumUID = :albumId")
    fun loadCopyEventAlbum(albumId: String): SuggestsAlbumItem

    @Query("SELECT * FROM Table_SuggestsEventAlbum")
    fun loadCopyEventAlbumList(): List<SuggestsAlbumItem>

    @Query("SELECT * FROM Table_SuggestsEventAlbum WHERE bCopying = 1 ")
    fun loadCopyingEventAlbums(): List<SuggestsAlbumItem>

    @Query("SELECT * FROM Table_SuggestsEventAlbum WHERE bCopying = 0 ")
    fun loadCopiedEventAlbums(): List<SuggestsAlbumItem>

}
