/*
 * Room data-access interface for the backup setting table. The UPDATE and DELETE queries have no
 * WHERE clause, so each one touches every row.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.backupsetting

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.repository.qap.QAPBackupSettingEntry

@Dao
interface QAPBackupSettingDao {
    @Query("SELECT COUNT(*) FROM ${QAPBackupSettingEntry.TABLE_NAME}")
    suspend fun getRowCount(): Int

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: QAPBackupSettingEntry)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM ${QAPBackupSettingEntry.TABLE_NAME}")
    suspend fun getEntryData(): QAPBackupSettingEntry?

    @Query("UPDATE ${QAPBackupSettingEntry.TABLE_NAME} SET backup_settings_enable = :value")
    suspend fun updateBackupSetting(value: String)

    @Query("DELETE FROM ${QAPBackupSettingEntry.TABLE_NAME}")
    suspend fun deleteAll()
}
