package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

/**
 * A task whose sourceType matches neither TYPE_FOLDER nor TYPE_FILE gives false for both isFolder
 * and isFile.
 */
data class AutoUploadTask(
    // Auto Upload Task
    val uid: Long = 0,
    val serverId: String,

    val taskType: Int,                       // AutoUploadTask.TASK_TYPE_XXX

    val source: String,                      // if sourceType is "Folder", value is folder bucket id.
    // else sourceType is "File", value is file bucket id.
    val sourceType: String,                  // "File" / "Folder"
    var name: String,                        // folder use folder path, file use file name.

    var destRootPath: String,                // dest root path of this task.
    var destRootDisplay: String,             // for show in UI.

    var destRelativePath: String,            // use relative path under dest root, example relativePath is "/test/",
    // and destRootPath is "/Home/", so fullDestPath is "/Home/test/" (the full dest path of this task)

    var size: Long = 0,
    val info: AutoUploadInfo? = null,

    // Upload Task
    var uploadId: String = "",

    var status: TaskStatus,
    var conflictStrategy: Int,

    var checkNetwork: Boolean = true,
    var checkChargeState: Boolean = true,

    var error: TransferError = TransferError.None,

    var addTime: Long = System.currentTimeMillis(),
    var queueTime: Long = System.currentTimeMillis(),
    var finishTime: Long = -1,

    val parentTaskId: Long = -1,
    //#region UploadTaskPlus
    val transcodeUploadType: Int = 0,
    var remoteModifiedDateRule: Int? = null,
    var generateThumbnailForRemote: Boolean? = null,
    //#endregion

    val destinationRelativePathStructure: Int = AutoUploadTask.RELATIVE_PATH_NONE,
    val sourceLimitTimeMs: Long = -1, // -1 means not limit time.

    var uploadFileName: String = "",

    // Sealed means completed and cancelled, so the sealed source task should be separated.
    val isSealed: Boolean = false
) {

    /**
     * Joins root and relative path with a "/" and does not trim, so the existing comment's example
     * "/Home/" + "/test/" gives "/Home///test/", not "/Home/test/".
     */
    fun fullDestPath(): String = "$destRootPath/$destRelativePath"

    /**
     * Same join as fullDestPath but on the display root, so it is only for showing in UI and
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
