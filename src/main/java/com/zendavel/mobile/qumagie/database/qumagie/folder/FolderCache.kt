/*
 * Room entity caching a FolderList per user id and cache key, in the same column layout as
 * FileCache; FolderListTypeConverter stores the list in cache_content.
 */
package com.zendavel.mobile.qumagie.database.qumagie.folder

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagie.network.model.folder.FolderList

/**
 * cacheContent has no default, so every constructor call must pass it, even as null.
 */
@Entity(tableName = FolderCache.TableName, primaryKeys = ["uid", "cache_key"])
data class FolderCache (
    @ColumnInfo(name = "uid")
    var uid : String = "",
    @ColumnInfo(name = "folder_path")
    var folderPath : String = "",
    @ColumnInfo(name = "page")
    var page : String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey : String = "",
    @ColumnInfo(name = "cache_content")
    @field:TypeConverters(FolderListTypeConverter::class)
    var cacheContent : FolderList?
) {
    companion object {
        const val TableName = "FolderCache"
    }
}
