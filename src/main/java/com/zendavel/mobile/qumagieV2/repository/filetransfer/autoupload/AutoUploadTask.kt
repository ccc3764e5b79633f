package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

/**
 * A task whose sourceType matches neither TYPE_FOLDER nor TYPE_FILE gives false for both isFolder
 * and isFile.
 */
@Entity(
    tableName = AutoUploadTask.tableName,
    indices = [Index(value = ["server_uid", "status", "task_type", "source_path", "isSealed"])]
)
@TypeConverters(TaskStatus.TypeConverter::class, TransferError.TypeConverter::class, AutoUploadInfo.TypeConverter::class)
data class AutoUploadTask(
    // Auto Upload Task
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "uid")
    val uid: Long = 0,
    @ColumnInfo(name = "server_uid")
    val serverId: String,

    @ColumnInfo(name = "task_type")
    val taskType: Int,                       // AutoUploadTask.TASK_TYPE_XXX

    @ColumnInfo(name = "source_path")
    val source: String,                      // if sourceType is "Folder", value is folder bucket id.
    // else sourceType is "File", value is file bucket id.
    @ColumnInfo(name = "source_type")
    val sourceType: String,                  // "File" / "Folder"
    @ColumnInfo(name = "name")
    var name: String,                        // folder use folder path, file use file name.

    @ColumnInfo(name = "dest_root_path")
    var destRootPath: String,                // dest root path of this task.
    @ColumnInfo(name = "dest_root_display_path")
    var destRootDisplay: String,             // for show in UI.

    @ColumnInfo(name = "dest_relative_path")
    var destRelativePath: String,            // use relative path under dest root, example relativePath is "/test/",
    // and destRootPath is "/Home/", so fullDestPath is "/Home/test/" (the full dest path of this task)

    @ColumnInfo(name = "file_size")
    var size: Long = 0,
    @ColumnInfo(name = "info_json")
    val info: AutoUploadInfo? = null,

    // Upload Task
    @ColumnInfo(name = "upload_id")
    var uploadId: String = "",

    @ColumnInfo(name = "status")
    var status: TaskStatus,
    @ColumnInfo(name = "conflict_strategy")
    var conflictStrategy: Int,

    @ColumnInfo(name = "check_network")
    var checkNetwork: Boolean = true,
    @ColumnInfo(name = "check_charge")
    var checkChargeState: Boolean = true,

    @ColumnInfo(name = "error")
    var error: TransferError = TransferError.None,

    @ColumnInfo(name = "add_time")
    var addTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "queue_time")
    var queueTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "finish_time")
    var finishTime: Long = -1,

    @ColumnInfo(name = "parent_task_id")
    val parentTaskId: Long = -1,
    //#region UploadTaskPlus
    @ColumnInfo(name = "transcode_upload_type")
    val transcodeUploadType: Int = 0,
    @ColumnInfo(name = "remote_modified_date_rule")
    var remoteModifiedDateRule: Int? = null,
    @ColumnInfo(name = "generate_thumbnail_for_remote")
    var generateThumbnailForRemote: Boolean? = null,
    //#endregion

    @ColumnInfo(name = "dest_relative_path_structure")
    val destinationRelativePathStructure: Int = AutoUploadTask.RELATIVE_PATH_NONE,
    @ColumnInfo(name = "source_limit_time")
    val sourceLimitTimeMs: Long = -1, // -1 means not limit time.

    @ColumnInfo(name = "upload_file_name")
    var uploadFileName: String = "",

    // Sealed means completed and cancelled, so the sealed source task should be separated.
    @ColumnInfo(name = "isSealed")
    val isSealed: Boolean = false
) {

    /**
     * Joins root and relative path with a single "/", so the existing comment's example
     * "/Home/" + "/test/" gives "/Home/test/".
     */
    fun fullDestPath(): String = "${destRootPath.trimEnd('/')}/${destRelativePath.trimStart('/')}"

    /**
     * Joins the display root and relative path with a "/", so it is only for showing in UI and
     * should not be sent as a real path.
     */
    fun fullDestDisplayPath(): String = "$destRootDisplay/$destRelativePath"

    /**
     * Compares sourceType exactly with TYPE_FOLDER, so any other value, including a different
     * letter case, is neither a folder nor a file.
     */
    val isFolder: Boolean
        get() = sourceType == TYPE_FOLDER

    val isFile: Boolean
        get() = sourceType == TYPE_FILE

    companion object {
        const val tableName = "AutoUploadTable"

        const val TYPE_FOLDER = "Folder"
        const val TYPE_FILE = "File"

        const val TASK_TYPE_ALBUM = 0
        const val TASK_TYPE_MONITOR_FOLDER = 1

        /**
         * These values are meant for remoteModifiedDateRule, where null means no rule is chosen.
         */
        const val REMOTE_MODIFIED_DATE_BY_LOCAL_MODIFIED_DATE = 0
        const val REMOTE_MODIFIED_DATE_BY_LOCAL_CREATE_DATE = 1

        /**
         * These values are stored in destinationRelativePathStructure, and the default is
         * RELATIVE_PATH_NONE.
         */
        const val RELATIVE_PATH_NONE = 0 //Put source under destination root path directly.
        const val RELATIVE_PATH_BY_SOURCE_FOLDER_PATH = 1
        const val RELATIVE_PATH_BY_ALBUM_NAME = 2
        const val RELATIVE_PATH_BY_YEAR = 3
        const val RELATIVE_PATH_BY_YEAR_AND_MONTH = 4
    }
}
