/*
 * Room entity with one row per indexed file path, holding the file's modification time, its tags
 * in a single string column, an upload flag, and an optional English description with its own
 * time.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PhotoTagIndexEntity.TABLE_NAME)
data class PhotoTagIndexEntity(
    @PrimaryKey
    val path: String,
    val mtime: Long,
    val tags: String,
    @ColumnInfo(name = "uploadedToNas")
    val uploadedToNas: Boolean = false,
    @ColumnInfo(name = "descriptionEn")
    val descriptionEn: String? = null,
    @ColumnInfo(name = "descMtime")
    val descMtime: Long = 0L
) {
    companion object {
        const val TABLE_NAME = "photo_tag_index"
        const val TAGS_NOT_INDEXED = -1L
    }
}
