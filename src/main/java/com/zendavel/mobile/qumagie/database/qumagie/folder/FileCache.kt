package com.zendavel.mobile.qumagie.database.qumagie.folder

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList

/**
 * Room table of cached photo pages, one row per id. cacheContent has no default, so every
 * construction must pass it, even as null.
 */
@Entity(tableName = FileCache.TableName)
data class FileCache (
    @PrimaryKey
    @ColumnInfo(name = "id")
    var uid : String = "",
    @ColumnInfo(name = "folder_path")
    var folderPath : String = "",
    @ColumnInfo(name = "page")
    var page : String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey : String = "",
    @ColumnInfo(name = "cache_content")
    @TypeConverters(PhotoListTypeConverter::class)
    var cacheContent : PhotoList?
) {
    companion object {
        const val TableName = "FileCache"
    }
}
