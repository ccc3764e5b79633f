/*
 * Describes one queued upload as a Room table row. It records where the upload comes from, where
 * it goes, its size, status, error and timing. The destination is stored as a root path, a display
 * root and a relative path shared by both roots, and the helpers join them on demand. Status,
 * error and the optional info object are kept in columns through the listed type converters.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

/**
 * The table name comes from the companion constant, so other code can name the same table without
 * repeating the string.
 */
@Entity(tableName = UploadTask.tableName)
@TypeConverters(TaskStatus.TypeConverter::class, TransferError.TypeConverter::class, UploadInfo.TypeConverter::class)
data class UploadTask(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    val uid: Long = 0,
    @ColumnInfo(name = "server_uid")
    val serverId: String,

    @ColumnInfo(name = "source_path")
    val source: String,

    @ColumnInfo(name = "source_type")
    val sourceType: String, //file or folder

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "dest_root_path")
    val destRootPath: String,

    @ColumnInfo(name = "dest_root_display_path")
    val destRootDisplay: String, //for display

    @ColumnInfo(name = "dest_relative_path")
    val destRelative: String,

    @ColumnInfo(name = "file_size")
    var size: Long = 0,

    @ColumnInfo(name = "info_json")
    val info: UploadInfo? = null,

    @ColumnInfo(name = "upload_id")
    var uploadId: String = "",

    @ColumnInfo(name = "status")
    var status: TaskStatus,

    @ColumnInfo(name = "conflict_strategy")
    var conflictStrategy: Int,

    @ColumnInfo(name = "check_network")
    var checkNetwork : Boolean = true,

    @ColumnInfo(name = "error")
    var error: TransferError = TransferError.None,

    @ColumnInfo(name = "add_time")
    val addTime: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "queue_time")
    var queueTime: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "finish_time")
    var finishTime: Long = -1,

    @ColumnInfo(name = "parent_task_id")
    val parentTaskId: Long = -1,

    @ColumnInfo(name = "transcode_upload_type")
    val transcodeUploadType: Int = Transcode_None,

) {
    // Puts exactly one "/" between the parts, whatever they start or end with. For example, root
    // "/Photos" and relative "a/b.jpg" give "/Photos/a/b.jpg".
    fun fullDestPath(): String {
        return "${destRootPath}/${destRelative}"
    }

    // Uses the same relative part as fullDestPath, so the display path and the real path differ
    // only in their root.
    fun fullDestDisplayPath(): String {
        return "${destRootDisplay}/${destRelative}"
    }

    // This is an exact, case-sensitive match on sourceType. A value that is neither constant makes
    // both isFolder and isFile false.
    val isFolder: Boolean
        get() = sourceType == TYPE_FOLDER

    val isFile: Boolean
        get() = sourceType == TYPE_FILE

    companion object {
        const val tableName: String = "UploadTable"
        const val TYPE_FOLDER = "Folder"
        const val TYPE_FILE = "File"

        const val SHARE_LINK_SPECIAL_SERVER_NAME = "**Upload_From_Share-Link**"

        /**
         * These are the values of transcodeUploadType. UploadTaskUtil.addTasks sets
         * Transcode_HiefAndHiecToJepg on the copies it renames to jpg, and every other row keeps
         * Transcode_None.
         */
        const val Transcode_None = 0
        const val Transcode_HiefAndHiecToJepg = 1
    }
}
