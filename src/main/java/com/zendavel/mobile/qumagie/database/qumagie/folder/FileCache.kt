/*
 * Room entity storing one cached PhotoList per user id and cache key, with folder path and page
 * alongside; MediaTypeConverter turns the PhotoList into a column value and back.
 */
package com.zendavel.mobile.qumagie.database.qumagie.folder

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * The key is uid and cache_key together, so page and folder_path alone do not tell rows apart.
 */
@Entity(tableName = FileCache.TableName, primaryKeys = ["uid", "cache_key"])
data class FileCache (
    @ColumnInfo(name = "uid")
    var uid : String = "",
    @ColumnInfo(name = "folder_path")
    var folderPath : String = "",
    @ColumnInfo(name = "page")
    var page : String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey : String = "",
    @ColumnInfo(name = "cache_content")
    @field:TypeConverters(MediaTypeConverter::class)
    var cacheContent : PhotoList?
) {
    companion object {
        const val TableName = "FileCache"
    }
}
