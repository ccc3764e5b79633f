package com.zendavel.mobile.qumagieV2.repository.qap.mainpage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.repository.qap.QAPMainPageEntry

/**
 * Data Access Object (DAO) for the QuMagie main page tracking table.
 *
 * This DAO provides access to the main page entry table in the Room database,
 * which stores navigation counts for QuMagie's primary pages including:
 * - Folder view
 * - Gallery view
 * - Album view
 * - Share view
 * - Video view
 * - Trash Can view
 */
@Dao
interface QAPMainPageDao {
    /**
     * Inserts a new main page statistics record into the database.
     *
     * @param log The [QAPMainPageEntry] object containing the statistics to be saved.
     */
    @Insert
    suspend fun insert(log: QAPMainPageEntry)

    /**
     * Counts the total number of records currently in the table.
     *
     * This is used to check if any data has been recorded.
     *
     * @return The total number of QAPMainPageEntry records in the table.
     */
    @Query("SELECT COUNT(*) FROM ${QAPMainPageEntry.TABLE_NAME}")
    suspend fun getRowCount(): Int

    /**
     * Retrieves the main page statistics entry from the table.
     *
     * Typically, there will only be one such entry.
     *
     * @return The [QAPMainPageEntry] object, or null if no data is found.
     */
    @Query("SELECT * FROM ${QAPMainPageEntry.TABLE_NAME}")
    suspend fun getEntryData(): QAPMainPageEntry?


    /**
     * Atomically increments the visit counter for the Folder page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_FOLDER} = ${QAPMainPageEntry.KEY_FOLDER} + 1")
    suspend fun incrementFolder()

    /**
     * Atomically increments the visit counter for the Gallery (Photos) page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_GALLERY} = ${QAPMainPageEntry.KEY_GALLERY} + 1")
    suspend fun incrementGallery()

    /**
     * Atomically increments the visit counter for the Albums page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_ALBUM} = ${QAPMainPageEntry.KEY_ALBUM} + 1")
    suspend fun incrementAlbum()

    /**
     * Atomically increments the visit counter for the Share Links page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_SHARE} = ${QAPMainPageEntry.KEY_SHARE} + 1")
    suspend fun incrementShare()

    /**
     * Atomically increments the visit counter for the Videos page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_VIDEO} = ${QAPMainPageEntry.KEY_VIDEO} + 1")
    suspend fun incrementVideo()

    /**
     * Atomically increments the visit counter for the Trash Can page.
     */
    @Query("UPDATE ${QAPMainPageEntry.TABLE_NAME} SET ${QAPMainPageEntry.KEY_TRASH_CAN} = ${QAPMainPageEntry.KEY_TRASH_CAN} + 1")
    suspend fun incrementTrashCan()


    /**
     * Deletes all records from the main page statistics table.
     */
    @Query("DELETE FROM ${QAPMainPageEntry.TABLE_NAME}")
    suspend fun deleteAll()
}
