/*
 * Turns the selected files into Waiting upload tasks aimed at uploadFolder and passes them in one
 * batch to UploadTaskUtil.addTasks with the app's Room uploads DAO. The conflict strategy is
 * resolved once and one timestamp is taken before any task is built, so every task in the batch
 * shares both. If the folder carries the ShareLinkContent category bit, tasks are built from its
 * share-link attributes. Otherwise they are built against the logged-in server, and the
 * destination display path is refined through that server's remote map.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadInfo
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import kotlinx.coroutines.CoroutineScope

/**
 * Builds one Waiting UploadTask per selected file, all sharing one timestamp and one conflict
 * rule, and queues the batch.
 */
internal class LocalFileViewModelAddUploadTaskClosure2(
    private val duplicateRule: DuplicatedRule?,
    private val uploadFolder: FileItem,
    private val selectFiles: List<FileItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to the server's stored conflict strategy, then to 1
        val duplicatedRuleValue = duplicateRule?.toPreferenceValue() ?: run {
            val serverUniqueId = ServerConnectionManager.getLoginServerId().orEmpty()
            // The stored strategy is used only when extra data exists for the server id looked up
            // above.
            ServerConnectionManager.getServerExtraData(serverUniqueId)?.uploadConflictStrategy
                ?: 1
        }

        // This is read once before mapping, so every task in the batch gets identical addTime and
        // queueTime values.
        val nowTime = System.currentTimeMillis()
        // hasBits tests the ShareLinkContent flag in the folder's category, and that flag alone
        // chooses between the share-link branch and the server branch.
        val tasks = if (hasBits(uploadFolder.category, Category.ShareLinkContent)) {
            // A share-link folder without ShareLinkFile attributes ends the call, and nothing is
            // queued.
            val attr = uploadFolder.attr as? Attrs.ShareLinkFile ?: return
            // Every task gets ShareLink info with the same prefix, fid and linkName, so the whole
            // batch targets one link.
            selectFiles.map { selectFile ->
                val uploadInfo = UploadInfo.ShareLink(
                    prefix = attr.prefix,
                    fid = attr.fid,
                    linkName = attr.linkName
                )
                // The source is the file's parentPath with its own path appended. For example,
                // parentPath [a, b] and path c give the list [a, b, c] before joining, and a null
                // parentPath gives just [c].
                val remotePath =
                    (selectFile.parentPath?.toMutableList() ?: mutableListOf()).apply { add(selectFile.path) }.toPathString()
                // Folders and files are told apart only by this sourceType text.
                val category = if (selectFile.isFolder) "Folder" else "File"
                // The destination root is the upload folder's own path chain, and destRootDisplay
                // below joins the same list with useDisplayPathInRealStruct set.
                val fullRealPath =
                    (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString()
                // New tasks start with uid 0 and finishTime -1. This branch uses a fixed serverId
                // literal rather than a login server id, and size falls back to 0 when the file
                // has no attrs.
                UploadTask(
                    uid = 0,
                    serverId = "**Upload_From_Share-Link**",
                    source = remotePath,
                    sourceType = category,
                    name = selectFile.name,
                    destRootPath = fullRealPath,
                    destRootDisplay = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(useDisplayPathInRealStruct = true),
                    destRelative = selectFile.name,
                    size = selectFile.attr?.fileSize ?: 0,
                    info = uploadInfo,
                    status = TaskStatus.Waiting,
                    conflictStrategy = duplicatedRuleValue,
                    addTime = nowTime,
                    queueTime = nowTime,
                    finishTime = -1L
                )
            }
        } else {
            // Without a logged-in server the call returns, and nothing is queued.
            val serverUniqueId = ServerConnectionManager.getLoginServer()?.uniqueID ?: return
            // The remote map is fetched once per batch and reused for every file.
            val remoteMap = ApiConst.ensureRemoteMap(serverUniqueId)
            selectFiles.map { selectFile ->
                val remotePath =
                    ApiConst.refineRemotePath(uploadFolder.fullDisplayPathStringWithRealPathInfo, remoteMap)
                val fullRealPath =
                    (selectFile.parentPath?.toMutableList() ?: mutableListOf()).apply { add(selectFile.path) }.toPathString()
                val category = if (selectFile.isFolder) "Folder" else "File"
                val fullDisplayPath =
                    (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString()
                // Here destRootPath gets the folder's joined path chain and destRootDisplay gets
                // the refined path, while info stays null for server uploads.
                UploadTask(
                    uid = 0,
                    serverId = serverUniqueId,
                    source = fullRealPath,
                    sourceType = category,
                    name = selectFile.name,
                    destRootPath = fullDisplayPath,
                    destRootDisplay = remotePath,
                    destRelative = selectFile.name,
                    size = selectFile.attr?.fileSize ?: 0,
                    info = null,
                    status = TaskStatus.Waiting,
                    conflictStrategy = duplicatedRuleValue,
                    addTime = nowTime,
                    queueTime = nowTime,
                    finishTime = -1L
                )
            }
        }
        // The whole batch is queued at once.
        UploadTaskUtil.addTasks(QuMagieApp.roomDb!!.uploads(), tasks)
    }
}
