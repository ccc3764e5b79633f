package com.zendavel.mobile.qumagie.database.qumagie.timeline

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList

/**
 * Keyed by uid, so each uid holds one cached similar-photo list and a new write replaces the old
 * one.
 */
@Entity(tableName = DuplicateTimelineTable.TableName)
data class DuplicateTimelineTable(
    @PrimaryKey
    var uid: String = "",
    var cacheKey: String = "",
    var cacheContent: SimilarPhotoList? = null
) {
    companion object {
        const val TableName = "DuplicateTimelineTable"
    }
}
