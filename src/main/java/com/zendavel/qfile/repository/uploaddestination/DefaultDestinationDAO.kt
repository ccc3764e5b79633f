/*
 * Room DAO for the default upload destination table, looked up by server uid.
 */
package com.zendavel.qfile.repository.uploaddestination

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class DefaultDestinationDAO {
    /**
     * Yields null when no row has this server uid.
     */
    @Query("SELECT * FROM ${UploadDestination.tableName} WHERE server_uid = :serverUid")
    abstract suspend fun get(serverUid: String): UploadDestination?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(destination: UploadDestination): Long
}
