package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table holding one counter per main page section, each starting at zero; the id is generated
 * on insert.
 */
@Entity(tableName = QAPMainPageEntry.TABLE_NAME)
data class QAPMainPageEntry (
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        var gallery: Int = 0,
        var video: Int = 0,
        var album: Int = 0,
        var folder: Int = 0,
        var share: Int = 0,
        var trashCan: Int = 0
) {


    companion object {
        const val TABLE_NAME = "QAPMainPage"
    }
}
