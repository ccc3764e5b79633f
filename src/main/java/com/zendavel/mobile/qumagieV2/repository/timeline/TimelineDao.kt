/*
 * Room access to two per-user caches, with each row addressed by uid plus cache_key. TimelineTable
 * stores TimeLineData and DuplicateTimelineTable stores SimilarPhotoList. TimeLineTypeConverter is
 * applied to the whole DAO and converts the cache_content column to and from these types. Timeline
 * rows are inserted once with IGNORE and then changed with updateTimeline, while duplicate rows
 * are overwritten on insert.
 */
package com.zendavel.mobile.qumagieV2.repository.timeline

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters

import com.zendavel.mobile.qumagie.database.qumagie.timeline.DuplicateTimelineTable
import com.zendavel.mobile.qumagie.database.qumagie.timeline.TimelineTable
import com.zendavel.mobile.qumagie.database.qumagie.timeline.typeconverter.TimeLineTypeConverter
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

@Dao
@TypeConverters(TimeLineTypeConverter::class)
interface TimelineDao {

    @Query("SELECT cache_content FROM TimelineTable WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun getTimeline(uid: String, cacheKey: String): TimeLineData

    /**
     * Room re-runs this query whenever TimelineTable changes, so observers also receive content
     * written by updateTimeline.
     */
    @Query("SELECT cache_content FROM TimelineTable WHERE uid = :uid AND cache_key = :cacheKey")
    fun getTimelineLiveData(uid: String, cacheKey: String): LiveData<TimeLineData>

    /**
     * With IGNORE, a second insert for an existing key leaves the old content in place, so
     * updateTimeline is the way to overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTimeline(timelineTable: TimelineTable)

    @Query("DELETE FROM TimelineTable WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun deleteTimelineDB(uid: String, cacheKey: String)

    /**
     * These uid-wide deletes are not suspend functions, so callers must run them off the main
     * thread, because Room rejects main-thread queries by default.
     */
    @Query("DELETE FROM TimelineTable WHERE uid = :uid")
    fun deleteTimelineDB(uid: String)

    @Query("UPDATE TimelineTable SET cache_content = :cacheContent WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun updateTimeline(uid: String, cacheKey: String, cacheContent: TimeLineData)

    @Query("SELECT cache_content FROM DuplicateTimelineTable WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun getDuplicateTimeline(uid: String, cacheKey: String): SimilarPhotoList

    @Insert(onConflict = OnConflictStrategy.REPLACE)  // Replace old data and keep the new one
    suspend fun insertDuplicateTimeline(duplicateTimelineTable: DuplicateTimelineTable)

    @Query("DELETE FROM DuplicateTimelineTable WHERE uid = :uid AND cache_key = :cacheKey")
    suspend fun deleteDuplicateTimelineDB(uid: String, cacheKey: String)

    @Query("DELETE FROM DuplicateTimelineTable WHERE uid = :uid")
    fun deleteDuplicateTimelineDB(uid: String)
}
