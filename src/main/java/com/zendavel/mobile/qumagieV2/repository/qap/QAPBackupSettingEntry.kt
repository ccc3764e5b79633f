package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table that holds the backup setting as a String, with an empty string by default. The id
 * defaults to 0, so every insert adds a new row rather than updating one.
 */
@Entity(tableName = QAPBackupSettingEntry.TABLE_NAME)
data class QAPBackupSettingEntry(
    /**
     * id of the entry in the database set by room.
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**Backup setting Data */
    @ColumnInfo(name = "backup_settings_enable")
    var backupSettingsEnable: String = ""

) {
    /** Constants */
    companion object {
        /** Table name of QAPBackupSetting */
        const val TABLE_NAME = "QAPBackupSetting"
    }
}
