/*
 * Reads and writes the stored object count for a thing album, looked up by uid.
 */
package com.zendavel.mobile.qumagieV2.repository.album

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagie.database.qumagie.album.ThingAlbumCountTable

@Dao
interface ThingAlbumCountDao {
    @Query("SELECT object_count FROM ThingAlbumCountTable WHERE uid=:uid")
    fun getThingAlbumCount(uid : String): Int

    /**
     * A row that conflicts on a key is replaced, so inserting again for the same key overwrites
     * the old count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertThingAlbumCount(thingAlbumCountTable: ThingAlbumCountTable)
}
