package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.net.URLEncoder

/**
 * Check if target folder is writable.
 * Queries parent folder list and matches by path prefix.
 */
private suspend fun checkFolderWritable(folderPath: String): Utils.PathWritableResult {
    try {
        val session = CommonResource.getSelectedSession() ?: run {
            DebugLog.log("UploadActionHandler: checkFolderWritable has no selected session")
            return Utils.PathWritableResult.UNDETERMINED
        }
        // Assumes folderPath ends with "/". For example, "/A/B/" splits to ["", "A", "B", ""], and
        // dropping two gives "/A/". A top-level "/B/" gives "/".
        val parentPath = folderPath.split("/").dropLast(2).joinToString("/") + "/"
        // For the root, no folder parameter is sent rather than an encoded "/".
        val rootPath = parentPath == "/"
        val folderUrl = GetFolderAPI.getFolderUrl(
            "1", "10000",
            if (rootPath) null else CommonResource.replaceBlank(
                URLEncoder.encode(parentPath, "UTF-8")
            ),
            "name", "asc"
        )
        val future = RequestFuture.newFuture<FolderList?>()
        GetFolderAPI.getFolder(session, folderUrl, future)
        // This blocks until the response arrives. A null response is reported as UNDETERMINED, not
        // as unwritable.
        val folderListData = future.get() ?: run {
            DebugLog.log("UploadActionHandler: checkFolderWritable got no folder list for $parentPath")
            return Utils.PathWritableResult.UNDETERMINED
        }
        val entry: QCL_MediaEntry? = folderListData.folderDataList
            ?.map { it.fileItem }
            ?.firstOrNull { it.prefix == folderPath }
        // If no listed child has a prefix equal to folderPath, "1" is passed as the writable
        // value.
        return Utils.checkPathWritable(folderPath, entry?.writable ?: "1")
    } catch (e: Exception) {
        DebugLog.log("UploadActionHandler: checkFolderWritable failed: ${e.message}")
        return Utils.PathWritableResult.UNDETERMINED
    }
}
