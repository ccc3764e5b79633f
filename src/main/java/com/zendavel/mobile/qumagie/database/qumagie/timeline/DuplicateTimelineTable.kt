package com.zendavel.mobile.qumagie.database.qumagie.timeline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.timeline.typeconverter.TimeLineTypeConverter
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList

/**
 * Keyed by uid and cache key, so each similar-photo list of a NAS is cached once and a new write
 * replaces the old one.
 */
@Entity(tableName = DuplicateTimelineTable.TableName, primaryKeys = ["uid", "cache_key"])
data class DuplicateTimelineTable(
    var uid: String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey: String = "",
    @ColumnInfo(name = "cache_content")
    @field:TypeConverters(TimeLineTypeConverter::class)
    var cacheContent: SimilarPhotoList? = null
) {
    companion object {
        const val TableName = "DuplicateTimelineTable"
    }
}
