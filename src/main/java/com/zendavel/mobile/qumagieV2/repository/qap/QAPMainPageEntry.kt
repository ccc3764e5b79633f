package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id defaults to 0 and autoGenerate is on, Room treats 0 as unset and assigns a new id on
 * insert.
 */
@Entity(tableName = QAPMainPageEntry.TABLE_NAME)
data class QAPMainPageEntry (
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        @ColumnInfo(name = KEY_GALLERY)
        var gallery: Int = 0,
        @ColumnInfo(name = KEY_VIDEO)
        var video: Int = 0,
        @ColumnInfo(name = KEY_ALBUM)
        var album: Int = 0,
        @ColumnInfo(name = KEY_FOLDER)
        var folder: Int = 0,
        @ColumnInfo(name = KEY_SHARE)
        var share: Int = 0,
        @ColumnInfo(name = KEY_TRASH_CAN)
        var trashCan: Int = 0
) {


    companion object {
        const val TABLE_NAME = "QAPMainPage"
        const val KEY_GALLERY = "gallery"
        const val KEY_VIDEO = "video"
        const val KEY_ALBUM = "album"
        const val KEY_FOLDER = "folder"
        const val KEY_SHARE = "share"
        const val KEY_TRASH_CAN = "trash_can"
    }
}
