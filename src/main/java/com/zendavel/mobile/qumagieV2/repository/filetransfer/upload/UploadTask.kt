package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

/**
 * Room entity for one queued upload, stored in UploadTable; uid is left at 0 on insert so Room
 * assigns it.
 */
@Entity(tableName = UploadTask.tableName)
data class UploadTask(
    @PrimaryKey(autoGenerate = true)
    val uid: Long = 0,
    val serverId: String,

    val source: String,

    val sourceType: String, //file or folder

    var name: String,

    val destRootPath: String,

    val destRootDisplay: String, //for display

    val destRelative: String,

    var size: Long = 0,

    @Embedded
    val info: UploadInfo? = null,

    var uploadId: String = "",

    var status: TaskStatus,

    var conflictStrategy: Int,

    var checkNetwork : Boolean = true,

    var error: TransferError = TransferError.None,

    val addTime: Long = System.currentTimeMillis(),

    var queueTime: Long = System.currentTimeMillis(),

    var finishTime: Long = -1,

    val parentTaskId: Long = -1,

    val transcodeUploadType: Int = Transcode_None,

) {
    /**
     * Joins with a single slash, so a root ending in "/" or an empty destRelative yields a doubled
     * or trailing slash.
     */
    fun fullDestPath(): String {
        return "${destRootPath}/${destRelative}"
    }

    fun fullDestDisplayPath(): String {
        return "${destRootDisplay}/${destRelative}"
    }

    /**
     * Compares against TYPE_FOLDER exactly; a sourceType of "folder" in another case matches
     * neither isFolder nor isFile.
     */
    val isFolder: Boolean
        get() = sourceType == TYPE_FOLDER

    val isFile: Boolean
        get() = sourceType == TYPE_FILE

    companion object {
        const val tableName: String = "UploadTable"
        const val TYPE_FOLDER = "Folder"
        const val TYPE_FILE = "File"

        const val SHARE_LINK_SPECIAL_SERVER_NAME = "**Upload_From_Share-Link**"

        const val Transcode_None = 0
        /**
         * Stored in transcodeUploadType to mark a task whose name and destination were switched to
         * the jpg extension.
         */
        const val Transcode_HiefAndHiecToJepg = 1
    }
}
