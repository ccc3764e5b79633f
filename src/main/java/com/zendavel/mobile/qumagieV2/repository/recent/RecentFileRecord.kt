/*
 * Room entity for one recently used file, tied to a server by server_uid and to a RecentType; uid
 * is left at 0 so Room generates the key on insert.
 */
package com.zendavel.mobile.qumagieV2.repository.recent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zendavel.mobile.qumagieV2.data.file.RecentType

/**
 * The composite index covers queries that filter by type together with server_uid.
 */
@Entity(
        tableName = RecentFileRecord.TABLE_NAME,
        indices = [Index(value = ["type", "server_uid"])]
)
data class RecentFileRecord(
        @PrimaryKey(autoGenerate = true)
        var uid: Long = 0,

        @ColumnInfo(name = "server_uid")
        val serverUid: String,

        val type: RecentType,
        val name: String,

        //Use abs_path column for sql query by path
        @ColumnInfo(name = "abs_path")
        val path: String,

        @ColumnInfo(defaultValue = "")
        val displayPath: String = "",

        @ColumnInfo(defaultValue = "")
        val remoteRecordId: String = "",

        val recordTime: Long = System.currentTimeMillis(),

        @ColumnInfo(defaultValue = "-1")
        val modifiedTime: Long = -1,

        @ColumnInfo(defaultValue = "0")
        val size: Long = 0
) {
    companion object {
        const val TABLE_NAME = "RecentFilesRecord"
        /**
         * Upper bound of 100 records for one server and type pair.
         */
        const val MAX_RECORD_PER_SERVER_AND_TYPE = 100
    }
}
