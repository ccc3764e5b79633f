package com.zendavel.mobile.qumagie.database.qumagie.timeline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.timeline.typeconverter.TimeLineTypeConverter
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

/**
 * Keyed by uid and cache key, so each timeline of a NAS is cached once and a new write replaces
 * the old one.
 */
@Entity(tableName = TimelineTable.TableName, primaryKeys = ["uid", "cache_key"])
data class TimelineTable(
        var uid: String = "",
        @ColumnInfo(name = "cache_key")
        var cacheKey: String = "",
        @ColumnInfo(name = "cache_content")
        @field:TypeConverters(TimeLineTypeConverter::class)
        var cacheContent: TimeLineData? = null
) {
    companion object {
        const val TableName = "TimelineTable"
    }
}
