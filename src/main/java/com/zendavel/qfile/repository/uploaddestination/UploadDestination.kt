package com.zendavel.qfile.repository.uploaddestination

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class to represent a row of the default upload destination table.
 */
@Entity(tableName = UploadDestination.tableName)
data class UploadDestination(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "server_uid") val serverId: String,
    val path: String,
    @ColumnInfo(name = "data_json") val dataJson: String
){
    companion object {
        /**
         * Room table name, also used by the DAO query. Renaming it points the app at a new, empty
         * table.
         */
        const val tableName = "QuMagie_Default_Upload_Destination"
    }
}
