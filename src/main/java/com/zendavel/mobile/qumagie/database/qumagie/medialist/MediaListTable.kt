/*
 * Room entity caching media list results, keyed like the duplicate table but with an extra path
 * column and cache_content kept as a raw nullable string, so it needs no type converter.
 */
package com.zendavel.mobile.qumagie.database.qumagie.medialist

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Each uid may hold one row per cache_key.
 */
@Entity(tableName = MediaListTable.TableName, primaryKeys = ["uid", "cache_key"])
data class MediaListTable(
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
    @ColumnInfo(name = "path")
    var path: String = "",
    @ColumnInfo(name = "cache_key")
    var cacheKey: String = "",
    @ColumnInfo(name = "cache_content")
    var cacheContent: String? = null
) {
    companion object {
        const val TableName = "MediaListTable"
    }
}
