/*
 * Room DAO for the Media table, offering blocking and suspend variants of insert and uid lookup,
 * plus single-row delete, full wipe and an in-place face-data update.
 */
package com.zendavel.mobile.qumagie.database.qumagie.media

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.photo.PhotoTypeConverter
import com.lanmetro.common.library.datastruct.QCL_Faces

@Dao
@TypeConverters(PhotoTypeConverter::class)
interface MediaDao {
    /**
     * REPLACE deletes any row with the same primary key before inserting, so re-inserting
     * refreshes it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaArray(mediaList: ArrayList<Media>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMedia(media: Media)

    /**
     * Matches by primary key; returns rows removed, 0 when absent.
     */
    @Delete
    fun deleteMedia(media: Media) : Int

    @Query("DELETE FROM " + Media.TABLE_NAME)
    fun nukeTable()

    @Query(  "SELECT * FROM " + Media.TABLE_NAME +
             " WHERE " + Media.COLUMN_UID + " = :uid")
    fun loadMedia(uid: String): Media

    @Query(  "UPDATE " + Media.TABLE_NAME +
             " SET " + Media.COLUMN_FACE_DATA + " = :faceData" +
             " WHERE id = :id")
    fun updateFaceData(id: String, faceData: ArrayList<QCL_Faces>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaArrayWithSuspend(mediaList: ArrayList<Media>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMediaWithSuspend(media: Media)

    @Query(  "SELECT * FROM " + Media.TABLE_NAME +
             " WHERE " + Media.COLUMN_UID + " = :uid")
    suspend fun loadMediaWithSuspend(uid: String) : Media

    @Query(  "SELECT * FROM " + Media.TABLE_NAME +
             " WHERE " + Media.COLUMN_UID + " IN (:uidList)")
    /**
     * Room binds one placeholder per list element; uids with no row are missing from the result.
     */
    suspend fun loadMedias(uidList: List<String>): List<Media>
}
