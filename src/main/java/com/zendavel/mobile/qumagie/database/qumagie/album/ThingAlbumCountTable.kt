package com.zendavel.mobile.qumagie.database.qumagie.album

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The number of thing (object) albums that was last read for one NAS, keyed by its uid.
 */
@Entity(tableName = ThingAlbumCountTable.TableName)
data class ThingAlbumCountTable(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var uid: String = "",
    @ColumnInfo(name = "object_count")
    var objectCount: Int = 0
) {
    companion object {
        const val TableName = "ThingAlbumCountTable"
    }
}
