/*
 * Room access to trashcan media rows for one NAS, keyed by nasUniqueId: a paging source, a bulk
 * insert, a delete of chosen ids, and two calls that remove all of that NAS's rows.
 */
package com.zendavel.mobile.qumagieV2.repository.album.trashcan

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia

@Dao
interface TrashcanDao {
    @Query("SELECT * FROM TrashcanMediaTable WHERE nasUniqueId=:nasUID")
    fun pagingSource(nasUID: String): PagingSource<Int, TrashcanMedia>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTrashcanList(trashcanDataList: java.util.ArrayList<TrashcanMedia>)

    /**
     * Room expands ids into one placeholder per element, so both the NAS and the id must match. An
     * empty list matches no rows.
     */
    @Query("DELETE FROM TrashcanMediaTable WHERE nasUniqueId=:nasUID AND id IN (:ids)")
    suspend fun deleteItems(nasUID: String, ids: List<String>)

    @Query("DELETE FROM TrashcanMediaTable WHERE nasUniqueId=:nasUID")
    suspend fun clearAll(nasUID: String)

    /**
     * This runs the same statement as clearAll.
     */
    @Query("DELETE FROM TrashcanMediaTable WHERE nasUniqueId=:nasUID")
    suspend fun deleteTrashcanDB(nasUID: String)
}
