/*
 * Room access to pending AI-tag edits, one row per localPath. get returns null when no row
 * matches, and upsert replaces any row with the same path.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UploadAiPendingEditDao {
    @Query("SELECT * FROM ${UploadAiPendingEditEntity.TABLE_NAME} WHERE localPath = :localPath")
    fun get(localPath: String): UploadAiPendingEditEntity?

    @Query("SELECT EXISTS(SELECT 1 FROM ${UploadAiPendingEditEntity.TABLE_NAME} WHERE localPath = :localPath)")
    fun exists(localPath: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(entity: UploadAiPendingEditEntity)

    @Query("DELETE FROM ${UploadAiPendingEditEntity.TABLE_NAME} WHERE localPath = :localPath")
    fun delete(localPath: String)

    /**
     * Prunes rows by age. A row saved with the default createdAt of 0 is deleted by any positive
     * cutoff.
     */
    @Query("DELETE FROM ${UploadAiPendingEditEntity.TABLE_NAME} WHERE createdAt < :cutoff")
    fun deleteCreatedBefore(cutoff: Long)
}
