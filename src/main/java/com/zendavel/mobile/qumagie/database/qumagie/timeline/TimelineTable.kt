package com.zendavel.mobile.qumagie.database.qumagie.timeline

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

/**
 * Keyed by uid, so each uid holds one cached timeline and a new write replaces the old one.
 */
@Entity(tableName = TimelineTable.TableName)
data class TimelineTable(
        @PrimaryKey
        var uid: String = "",
        var cacheKey: String = "",
        var cacheContent: TimeLineData? = null
) {
    companion object {
        const val TableName = "TimelineTable"
    }
}
