package com.zendavel.mobile.qumagieV2.repository.album.trashcan

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia

@Dao
interface TrashcanDao {
    /**
     * Newest first: a higher insertTime puts the item earlier in the page.
     */
    @Query("SELECT * FROM trashcan where uid = :nasUID order by insertTime desc")
    fun pagingSource(nasUID: String): PagingSource<Int, TrashcanMedia>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTrashcanList(trashcanDataList: java.util.ArrayList<TrashcanMedia>)

    /**
     * Room expands ids into the IN list; both uid and id must match for a row to go.
     */
    @Query("DELETE FROM trashcan where uid = :nasUID and id IN (:ids)")
    suspend fun deleteItems(nasUID: String, ids: List<String>)

    @Query("DELETE FROM trashcan where uid = :nasUID")
    suspend fun clearAll(nasUID: String)

    /**
     * This runs the same statement as clearAll.
     */
    @Query("DELETE FROM trashcan where uid = :nasUID")
    suspend fun deleteTrashcanDB(nasUID: String)
}
