package com.zendavel.mobile.qumagieV2.repository.filetransfer.download

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import java.io.File

/**
 * Times are epoch milliseconds; -1 marks an unset finishTime, remoteLastModified or parentTaskId.
 */
data class DownloadTask(
        val uid: Long = 0,
        val serverId: String,
        val sourceType: String, //TYPE_FOLDER or TYPE_FILE
        val sourceRoot: String, //key path
        val sourceRootDisplay: String, //for display path
        val sourceRelative: String, //download from share-link=link-name+sub-folder-path
        val destRelative: String, //destination folder Relative: we use folder name for share-link
        var destRootPath: String="", //destination folder full path : complete path
        val name: String,
        var size: Long = 0,
        var remoteLastModified: Long =-1,

        val info: DownloadInfo? = null,
        var status: TaskStatus,
        var conflictStrategy: Int,  //count=1 keep both, count=0 overwrite
        var checkNetwork: Boolean = true, //checkNetwork=0 no need to check network status
        var error: TransferError = TransferError.None,
        val addTime: Long = System.currentTimeMillis(),
        var queueTime: Long = System.currentTimeMillis(),
        var finishTime: Long = -1,
        val parentTaskId: Long = -1L,   //record parent id (uid)
) {

    /**
     * With an empty sourceRelative the result ends in "/", e.g. "a" and "" give "a/".
     */
    fun sourceFullPath() = "$sourceRoot/$sourceRelative"

    fun sourceFullDisplayPath() = "$sourceRootDisplay/$sourceRelative"

    /**
     * Joined with the platform separator, while source paths use "/"; an empty destRootPath yields
     * a path starting at the separator.
     */
    fun fullDestPath(): String = destRootPath+File.separator+destRelative

    /**
     * Any sourceType other than TYPE_FOLDER counts as a file.
     */
    fun isFolder(): Boolean = sourceType == TYPE_FOLDER

    companion object {
        const val SHARE_LINK_SPECIAL_SERVER_NAME = "**Upload_From_Share-Link**"

        const val tableName = "DownloadTable"

        const val TYPE_FILE = "File"
        const val TYPE_FOLDER = "Folder"
    }
}
