/*
 * Room DAO that reads, replaces and deletes ServerInfo rows by their unique_id column.
 */
package com.zendavel.mobile.qumagieV2.repository.serverinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo

@Dao
interface ServerInfoDao {
    /**
     * Returns null when no row has that unique_id; inserting a row whose key already exists
     * replaces it.
     */
    @Query("SELECT * FROM ServerInfo WHERE unique_id=:uniqueId")
    fun loadServerInfo(uniqueId: String): ServerInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServerInfo(serverInfo: ServerInfo)

    @Query("DELETE FROM ServerInfo WHERE unique_id=:id")
    fun deleteServerInfo(id: String)
}
