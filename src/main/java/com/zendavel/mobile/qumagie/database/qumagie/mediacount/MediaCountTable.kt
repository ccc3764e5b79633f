package com.zendavel.mobile.qumagie.database.qumagie.mediacount

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * Room table of one cached photo list per id, with cacheContent defaulting to null when omitted.
 */
@Entity(tableName = MediaCountTable.TableName)
data class MediaCountTable (
    @PrimaryKey
    @ColumnInfo(name = "id")
    var uid : String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey : String = "",
    @ColumnInfo(name = "cache_content")
    @TypeConverters(PhotoListTypeConverter::class)
    var cacheContent : PhotoList? = null
) {
    companion object {
        const val TableName = "MediaCountTable"
    }
}
