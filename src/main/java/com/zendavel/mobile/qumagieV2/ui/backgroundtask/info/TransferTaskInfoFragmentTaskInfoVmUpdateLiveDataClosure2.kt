/*
 * Fills a task detail view model's LiveData from one task, with one branch for TransferTask and
 * one for AutoUploadTask; a task of any other type changes nothing. Each branch posts the title, a
 * formatted time, the icon, a localized status text and colour, the size, the server name, the
 * source and the destination. Each branch also sets the view model's logged-out flag and task
 * status. The LiveData values go through postValue, so observers see them later on the main
 * thread.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.common.ext.getLengthRecursive
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.isCompleted
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import com.lanmetro.debugtools.DebugLog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2(
    private val task: Any,
    private val infoVm: TransferTaskInfoFragment.TaskInfoVm
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For transfer tasks, the icon's folder flag is always false and the size is always the
        // local file length, whatever the direction.
        if (task is TransferTask) {
            infoVm._title.postValue(task.name)
            infoVm._subTitle.postValue(task.createTime.toFormatDate())

            infoVm.updateTaskIcon(false, task.name)
            // mapTaskData supplies the status string resource, colour, status and logged-out flag
            // that both branches use.
            val taskData = TaskData.mapTaskData(task)
            infoVm._status.postValue(
                if (taskData.statusStringRes ==
                    com.zendavel.media.R.string.str_file_size_exceed_limit
                ) {
                    // The size-limit text gets a fixed "8GB" format argument; every other status
                    // string gets the app name, which strings without a placeholder ignore.
                    infoVm.ctx.getString(taskData.statusStringRes, "8GB")
                } else {
                    infoVm.ctx.getString(
                        taskData.statusStringRes,
                        infoVm.ctx.getString(com.zendavel.media.R.string.app_name)
                    )
                }
            )
            infoVm._statusColor.postValue(taskData.statusColor)
            // These two are plain fields, so unlike the posted LiveData values they change at once
            // on the calling thread.
            infoVm.isLoggedOut = taskData.isLoggedOut
            infoVm.taskStatus = taskData.status

            infoVm._size.postValue(task.localFileLength.toSizeString())

            val taskAction = task.action
            DebugLog.log("taskAction: $taskAction")
            // Action 2 transfers from the remote side to the local side
            val fromFolderPath = if (taskAction == 2)
                CommonResource.getFolderPath(task.remoteFilePath, false)
            else
                CommonResource.getFolderPath(task.localFilePath, false)

            // Mirrors the source choice: any action other than 2, not only uploads, is treated as
            // local to remote, so the remote folder becomes the destination.
            val toFolderPath = if (taskAction == 2)
                CommonResource.getFolderPath(task.localFilePath, false)
            else
                CommonResource.getFolderPath(task.remoteFilePath, false)

            // An unknown server ID posts an empty name instead of null.
            infoVm._serverName.postValue(ServerConnectionManager.getServer(task.serverID)?.name ?: "")
            infoVm._source.postValue(ApiConst.refineVirtualPath(infoVm.ctx, fromFolderPath))
            // Only the source goes through refineVirtualPath in this branch; the destination is
            // posted as the raw folder path.
            infoVm._destination.postValue(toFolderPath)
        } else if (task is AutoUploadTask) {
            infoVm._title.postValue(task.name)
            // Auto-upload tasks use the time the task was added, and the icon follows isFolder.
            infoVm._subTitle.postValue(task.addTime.toFormatDate())

            infoVm.updateTaskIcon(task.isFolder, task.name)
            val taskData = TaskData.mapTaskData(task)
            infoVm._status.postValue(
                if (task.destRootPath.isEmpty()) {
                    // A missing destination root overrides every other status; destinationError is
                    // posted as a side effect while the status text is chosen.
                    infoVm.destinationError.postValue(true)
                    infoVm.ctx.getString(R.string.transfer_error_no_auto_upload_destination_detail)
                } else if (taskData.statusStringRes ==
                    com.zendavel.mobile.qumagie.R.string.file_is_too_small
                ) {
                    // Checked only after the missing-destination case, so a task without a
                    // destination never shows the too-small text; this text gets 400 and 400 as
                    // its format arguments.
                    infoVm.ctx.getString(
                        taskData.statusStringRes,
                        400,
                        400
                    )
                } else if (taskData.statusStringRes ==
                    com.zendavel.media.R.string.str_file_size_exceed_limit
                ) {
                    infoVm.ctx.getString(taskData.statusStringRes, "8GB")
                } else {
                    infoVm.ctx.getString(
                        taskData.statusStringRes,
                        infoVm.ctx.getString(com.zendavel.media.R.string.app_name)
                    )
                }
            )
            infoVm._statusColor.postValue(taskData.statusColor)
            infoVm.isLoggedOut = taskData.isLoggedOut
            infoVm.taskStatus = taskData.status

            if (task.isFolder) {
                // Folder size is computed once in the background; show a placeholder meanwhile
                if (infoVm._size.value == null) {
                    // Posted before launching, so the background result always posts after it and
                    // replaces it, even when a small folder is measured at once.
                    infoVm._size.postValue(infoVm.ctx.getString(com.zendavel.media.R.string.str_calculating))
                    // The recursive length walk touches the file system, so it runs on the IO
                    // dispatcher, in the ViewModel's scope: it is started only once, so it must
                    // outlive this update, which a newer task row cancels.
                    infoVm.viewModelScope.launch(Dispatchers.IO) {
                        // task.source is read as a local file path for the walk.
                        val size = File(task.source).getLengthRecursive()
                        infoVm._size.postValue(size.toSizeString())
                    }
                }
            } else {
                // Files use the size recorded on the task rather than reading the disk.
                infoVm._size.postValue(task.size.toSizeString())
            }
            infoVm._serverName.postValue(
                ServerConnectionManager.getServer(task.serverId)?.name ?: ""
            )
            // A folder shows its own path; a file shows its parent path, split on the platform
            // separator.
            infoVm._source.postValue(
                if (task.isFolder) task.source else task.source.parentPath(File.separator)
            )
            // A missing root shows the missing-destination setting text, a completed task shows
            // the parent of its full destination display path, and any other task shows the root
            // display path; every case passes through refineVirtualPath.
            infoVm._destination.postValue(
                ApiConst.refineVirtualPath(
                    infoVm.ctx,
                    if (task.destRootPath.isEmpty())
                        infoVm.ctx.getString(R.string.auto_upload_setting_missing_destination)
                    else if (task.status.isCompleted) task.fullDestDisplayPath().parentPath()
                    else task.destRootDisplay
                )
            )
        }
    }
}
