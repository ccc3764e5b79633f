/*
 * Room entity caching a PhotoList per user id and cache key, serialized through
 * MediaTypeConverter.
 */
package com.zendavel.mobile.qumagie.database.qumagie.mediacount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * Unlike FileCache, every field has a default, so an empty row can be built and filled in later.
 */
@Entity(tableName = MediaCountTable.TableName, primaryKeys = ["uid", "cache_key"])
data class MediaCountTable (
    @ColumnInfo(name = "uid")
    var uid : String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey : String = "",
    @ColumnInfo(name = "cache_content")
    @field:TypeConverters(MediaTypeConverter::class)
    var cacheContent : PhotoList? = null
) {
    companion object {
        const val TableName = "MediaCountTable"
    }
}
