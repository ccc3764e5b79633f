/*
 * Room data-access interface for the display setting table, with separate UPDATE queries for the
 * gallery layout and the other-pages layout. Neither query has a WHERE clause, so each rewrites
 * its column in every row.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.displaysetting

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.repository.qap.QAPDisplaySettingEntry

@Dao
interface QAPDisplaySettingDao {
    @Query("SELECT COUNT(*) FROM ${QAPDisplaySettingEntry.TABLE_NAME}")
    suspend fun getRowCount(): Int

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: QAPDisplaySettingEntry)

    @Query("SELECT * FROM ${QAPDisplaySettingEntry.TABLE_NAME}")
    suspend fun getEntryData(): QAPDisplaySettingEntry?

    @Query("UPDATE ${QAPDisplaySettingEntry.TABLE_NAME} SET gallery_pages_layout = :layout")
    suspend fun updateGalleryLayout(layout: String)

    @Query("UPDATE ${QAPDisplaySettingEntry.TABLE_NAME} SET other_pages_layout = :layout")
    suspend fun updateOtherPageLayout(layout: String)

    @Query("DELETE FROM ${QAPDisplaySettingEntry.TABLE_NAME}")
    suspend fun deleteAll()
}
