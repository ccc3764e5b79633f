/*
 * Decides how an auto-upload failure is recorded, given the classified TransferError and the
 * thrown cause. A failed session check, and errors that affect the whole queue, are written in
 * bulk through the DAO to Running and Waiting tasks, then the function returns early. Those
 * queue-wide errors are permission problems, refused or timed-out connections, a missing sid,
 * Wi-Fi or charging conditions, logout and no network. Bulk writes are scoped by server, by task
 * type or to all tasks. Errors tied to this one file instead change the processor's current task
 * in memory, and the single autoUploadDao.update(task) at the end persists them.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import java.net.ConnectException
import java.net.SocketTimeoutException

suspend fun AutoUploadWorker.AutoUploadTaskProcessor.onError(error: TransferError?, e: Throwable) {
    DebugLog.log("error $error, e: $e")

    // A failed session check overrides the given error. All Running and Waiting tasks for this
    // server become Failed, with ConnectionFail used when no error was supplied.
    if (isSessionVerifyFail) {
        val transferError = error ?: TransferError.ConnectionFail
        autoUploadDao.updateStatusByServerIdAndStatusGroup(
            serverUid = task.serverId, status = TaskStatus.Failed, statusGroup = arrayOf(
                TaskStatus.Running, TaskStatus.Waiting
            ), error = transferError
        )
        return
    }

    when (error) {
        TransferError.RemoteFolderQuotaOrPermissionError,
        TransferError.NoManageAllFilePermission,
        TransferError.StoragePermissionDenied -> {
            // This call passes only the error, with no status, for Running and Waiting tasks on
            // every server.
            autoUploadDao.updateErrorByStatusGroup(
                error = error, statusGroup = arrayOf(
                    TaskStatus.Running, TaskStatus.Waiting
                )
            )
            return
        }
        TransferError.ConnectionFail -> {
            // Refused connections and timeouts fail every active task on this server. Any other
            // cause fails just this task.
            if (e is ConnectException || e is SocketTimeoutException) {
                autoUploadDao.updateStatusByServerIdAndStatusGroup(
                    serverUid = task.serverId, status = TaskStatus.Failed, statusGroup = arrayOf(
                        TaskStatus.Running, TaskStatus.Waiting
                    ), error = error
                )
                return
            } else {
                task.error = error
                task.status = TaskStatus.Failed
            }
        }
        TransferError.NoQsyncSid -> {
            // Fails the Running and Waiting tasks of this task type; no server id is passed.
            autoUploadDao.updateStatusByStatusGroupAndTaskType(
                taskType = task.taskType,
                status = TaskStatus.Failed,
                statusGroup = arrayOf(
                    TaskStatus.Running, TaskStatus.Waiting
                ),
                error = error
            )
            return
        }
        TransferError.WifiOnly -> {
            // For a video, the setting decides. If videos may not use the mobile network, only
            // this task is Stopped and armConditionCheck() is called. If they may, all active
            // tasks are stopped, as for other file types.
            if (type is Type.File.Video) {
                if (!setting.autoUploadVideoUsingMobileNetwork) {
                    task.status = TaskStatus.Stopped
                    task.error = error
                    armConditionCheck()
                } else {
                    autoUploadDao.updateStatusByStatusGroup(
                        status = TaskStatus.Stopped,
                        statusGroup = arrayOf(
                            TaskStatus.Running, TaskStatus.Waiting
                        ),
                        error = error,
                        finishTime = System.currentTimeMillis()
                    )
                    return
                }
            } else {
                autoUploadDao.updateStatusByStatusGroup(
                    status = TaskStatus.Stopped,
                    statusGroup = arrayOf(
                        TaskStatus.Running, TaskStatus.Waiting
                    ),
                    error = error,
                    finishTime = System.currentTimeMillis()
                )
                return
            }
        }
        TransferError.BatteryChargingOnly -> {
            // Charging-only and Wi-Fi-only stops both stamp the current time as finishTime on
            // every Running and Waiting task.
            autoUploadDao.updateStatusByStatusGroup(
                status = TaskStatus.Stopped, statusGroup = arrayOf(
                    TaskStatus.Running, TaskStatus.Waiting
                ), error = error, finishTime = System.currentTimeMillis()
            )
            return
        }
        TransferError.ServerLoggedOut -> {
            // Logout pauses this server's active tasks instead of failing them, always recording
            // ServerLoggedOut.
            autoUploadDao.updateStatusByServerIdAndStatusGroup(
                serverUid = task.serverId, status = TaskStatus.Paused, statusGroup = arrayOf(
                    TaskStatus.Running, TaskStatus.Waiting
                ), error = TransferError.ServerLoggedOut
            )
            return
        }
        TransferError.SourceInDownloadFolder, TransferError.DestinationAlreadyExist -> {
            // Source-in-download-folder and destination-exists cases are skipped rather than
            // failed.
            task.status = TaskStatus.Skipped
            task.error = error
        }
        TransferError.SourceDeleted -> {
            // A deleted source removes this task's row through deleteButSealedComplete instead of
            // marking it failed.
            autoUploadDao.deleteButSealedComplete(id = task.uid)
        }
        TransferError.FileSizeInconsistent, TransferError.ReachSizeIncreaseTimeout -> {
            // The file is still changing, so the task is requeued as Waiting with fresh add and
            // queue times. A positive sizeSample, for example 5242880, replaces the recorded size,
            // while 0 keeps the old one.
            val currentTime = System.currentTimeMillis()
            task.addTime = currentTime
            task.queueTime = currentTime
            task.status = TaskStatus.Waiting
            if (sizeSample > 0) {
                task.size = sizeSample
            }
        }
        TransferError.FileSizeExceedLimit -> {
            task.error = TransferError.FileSizeExceedLimit
            task.status = TaskStatus.Failed
        }
        TransferError.NoNetwork -> {
            autoUploadDao.updateStatusByStatusGroup(
                status = TaskStatus.Failed, statusGroup = arrayOf(
                    TaskStatus.Running, TaskStatus.Waiting
                ), error = error, finishTime = System.currentTimeMillis()
            )
            return
        }
        else -> {
            // Any other error, including null, fails this task, and a null error is stored as
            // General.
            task.error = error ?: TransferError.General
            task.status = TaskStatus.Failed
        }
    }

    // Reached only by branches that changed the task in memory; every bulk branch has already
    // returned.
    autoUploadDao.update(task)
}
