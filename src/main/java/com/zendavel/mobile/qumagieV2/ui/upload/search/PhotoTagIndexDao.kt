/*
 * Room queries for the photo tag index, keyed by file path. upsert writes whole rows, while the
 * update queries change only the upload flag or the description and its time, and leave tags
 * alone.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhotoTagIndexDao {
    /**
     * REPLACE drops any row with the same path before inserting, so the upload flag and
     * description come from this entity, not from the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(entity: PhotoTagIndexEntity)

    @Query("SELECT * FROM ${PhotoTagIndexEntity.TABLE_NAME} WHERE path = :path")
    fun get(path: String): PhotoTagIndexEntity?

    @Query("SELECT * FROM ${PhotoTagIndexEntity.TABLE_NAME}")
    fun getAll(): List<PhotoTagIndexEntity>

    @Query("UPDATE ${PhotoTagIndexEntity.TABLE_NAME} SET uploadedToNas = :uploaded WHERE path = :path")
    fun updateUploadedToNas(path: String, uploaded: Boolean)

    @Query(
        "UPDATE ${PhotoTagIndexEntity.TABLE_NAME} SET descriptionEn = :descriptionEn, " +
            "descMtime = :descMtime WHERE path = :path"
    )
    fun updateDescription(path: String, descriptionEn: String, descMtime: Long)

    @Query("SELECT COUNT(*) FROM ${PhotoTagIndexEntity.TABLE_NAME}")
    fun count(): Int

    @Query("DELETE FROM ${PhotoTagIndexEntity.TABLE_NAME} WHERE path IN (:paths)")
    fun deleteByPaths(paths: List<String>)
}
