/*
 * Caches a SimilarPhotoInfo result per user and cache key for duplicate media lookups as a Room
 * entity, with album type, album ID, page, sd and s stored beside it; MediaTypeConverter maps
 * cache_content to and from a storable column value.
 */
package com.zendavel.mobile.qumagie.database.qumagie.medialist

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter

import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo

/**
 * Rows are keyed by uid and cache_key together, so the same cache key can appear once for each
 * uid.
 */
@Entity(tableName = DuplicateMediaListTable.TableName, primaryKeys = ["uid", "cache_key"])
data class DuplicateMediaListTable(
    @ColumnInfo(name = "uid")
    var uid: String = "",
    @ColumnInfo(name = "album_type")
    var albumType: String = "",
    @ColumnInfo(name = "album_id")
    var albumID: String = "",
    @ColumnInfo(name = "page")
    var page: String = "",
    @ColumnInfo(name = "sd")
    var sd: String = "",
    @ColumnInfo(name = "s")
    var s: String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey: String = "",
    @ColumnInfo(name = "cache_content")
    @field:TypeConverters(MediaTypeConverter::class)
    var cacheContent: SimilarPhotoInfo? = null
) {
    companion object {
        const val TableName = "DuplicateMedialistTable"
    }
}
