/*
 * Manages the auto-upload task queue. It resets tasks to a starting status, hands out the next
 * batch of tasks to transfer, builds each task's destination relative path, and re-queues or
 * counts tasks by status and error. acquireNextTransferTask holds the mutex while it first loads
 * the tasks named by excludedActiveTaskIds and then passes them to getNextTransferTask as the
 * running tasks. Most database work runs on Dispatchers.IO, inside a closure object built from the
 * method's arguments. formatRelativePath is the one method that changes its argument: it writes
 * task.destRelativePath in place.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import android.content.Context

import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding
import com.lanmetro.common.library.sdcard.QCL_StorageHelper
import com.lanmetro.debugtools.DebugLog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AutoUploadTaskRepository {
    internal val excludeRetryError = arrayOf(
        TransferError.FileExtensionExcludeError,
        TransferError.FileTooSmallError)
    /**
     * Held across both steps of acquireNextTransferTask, so each caller reads excluded tasks and
     * selects next tasks as one unit, and a second caller suspends until the first has finished.
     */
    private val mutex = Mutex()
    internal val settings = Settings()

    /**
     * Returns copies and leaves the input list unchanged. Every copy gets the same status: Waiting
     * when auto upload is enabled, Stopped otherwise, and its error is reset to None. An empty
     * list gives an empty list.
     */
    fun mapTasksWithInitialStatus(autoUploadEnable: Boolean, taskList: List<AutoUploadTask>): List<AutoUploadTask> {
        val initialStatus = if (autoUploadEnable) {
            TaskStatus.Waiting
        } else {
            TaskStatus.Stopped
        }
        return taskList.map { task ->
            task.copy(status = initialStatus, error = TransferError.None)
        }
    }

    /**
     * The excluded tasks are loaded before selection so that getNextTransferTask sees them as
     * running tasks. count is passed through unchanged.
     */
    suspend fun acquireNextTransferTask(context: Context, autoUploadDao: AutoUploadDao, count: Int, excludedActiveTaskIds: List<Long>): List<AutoUploadTask> {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val dispatchedTasks = getExcludedActiveTasks(autoUploadDao, excludedActiveTaskIds)
                DebugLog.log("Found ${dispatchedTasks.size} excluded tasks")
                getNextTransferTask(context, autoUploadDao, dispatchedTasks, count)
            }
        }
    }

    /**
     * The ids and the dao are captured in a closure object, which runs on the IO dispatcher.
     */
    private suspend fun getExcludedActiveTasks(autoUploadDao: AutoUploadDao, excludedActiveTaskIds: List<Long>): List<AutoUploadTask> {
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryGetExcludedActiveTasksClosure2(excludedActiveTaskIds, autoUploadDao))
    }

    /**
     * The destination is root plus relative path, with surrounding slashes trimmed and the last
     * segment dropped, and the upload file name is appended. For example, root "/share" with
     * relative path "/Photos/a.jpg/" gives "/share/Photos", then "/share/Photos/a (1).jpg" for
     * upload name "a (1).jpg". An empty list gives an empty list.
     */
    internal fun getUsedFilePaths(runningTasks: List<AutoUploadTask>): List<String> {
        return runningTasks.map { task ->
            val destinationPath = (task.destRootPath + "/" + task.destRelativePath.trimAllSurrounding("/")).parentPath()
            val uploadFileName = task.uploadFileName
            DebugLog.log("initial used destination $destinationPath, used upload file name $uploadFileName")
            "$destinationPath/$uploadFileName"
        }
    }

    private suspend fun getNextTransferTask(context: Context, autoUploadDao: AutoUploadDao, runningTasks: List<AutoUploadTask>, count: Int): List<AutoUploadTask> {
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryGetNextTransferTaskClosure2(runningTasks, count, autoUploadDao, context))
    }

    internal suspend fun filterTasksWithFilePath(context: Context, autoUploadDao: AutoUploadDao, taskList: List<AutoUploadTask>, usedFilePaths: List<String>, count: Int): List<AutoUploadTask> {
        // The closure gets its own mutable copy of usedFilePaths, not the caller's list.
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryFilterTasksWithFilePathClosure2(taskList, count, context, autoUploadDao, usedFilePaths.toMutableList()))
    }

    /**
     * Returns nothing; the result is stored in task.destRelativePath. dateTimeMs is read only by
     * the year and year-month cases.
     */
    internal fun formatRelativePath(context: Context, task: AutoUploadTask, dateTimeMs: Long) {
        // RELATIVE_PATH_NONE leaves destRelativePath untouched. Other values rebuild it from the
        // source path: the storage-relative folder, the parent folder, the year, year/month, and
        // for anything else the name only.
        if (task.destinationRelativePathStructure == AutoUploadTask.RELATIVE_PATH_NONE) {
            return
        }
        val parsedPathResult = task.source.parsePath()
        var directoryPath = when (task.destinationRelativePathStructure) {
            AutoUploadTask.RELATIVE_PATH_BY_ALBUM_NAME -> {
                parsedPathResult.parentFolderName() ?: ""
            }
            AutoUploadTask.RELATIVE_PATH_BY_YEAR -> {
                // A new formatter is made on each call, since SimpleDateFormat keeps internal
                // state and is not safe to share between threads.
                val yearFormatter = SimpleDateFormat("yyyy", Locale.US)
                // The device's default time zone decides the year, so a timestamp near midnight at
                // year end can fall in different folders on devices in different zones.
                yearFormatter.timeZone = TimeZone.getDefault()
                yearFormatter.format(Date(dateTimeMs))
            }
            AutoUploadTask.RELATIVE_PATH_BY_YEAR_AND_MONTH -> {
                // File.separator inside the pattern makes two folder levels, the four-digit year
                // and then the two-digit month.
                val yearMonthFormatter = SimpleDateFormat("yyyy" + File.separator + "MM", Locale.US)
                yearMonthFormatter.timeZone = TimeZone.getDefault()
                yearMonthFormatter.format(Date(dateTimeMs))
            }
            AutoUploadTask.RELATIVE_PATH_BY_SOURCE_FOLDER_PATH -> {
                QCL_StorageHelper.determineStorageOptions(context)
                var rootFolder = QCL_StorageHelper.getSDRoot(context, true) ?: ""
                val storageRootList = QCL_StorageHelper.getPaths()
                val pathBuilder = StringBuilder()
                // Path under the SD root reported by QCL_StorageHelper gets the fixed "Internal
                // storage" label. A null root falls back to "", which is skipped here so the
                // storage roots below are searched instead.
                if (rootFolder.isNotEmpty() && task.source.startsWith(rootFolder)) {
                    pathBuilder.append("Internal storage")
                } else {
                    // First matching storage root, or none
                    rootFolder = ""
                    for (storageRoot in storageRootList) {
                        if (task.source.startsWith(storageRoot)) {
                            rootFolder = storageRoot
                            // The last path segment of the matched storage root serves as the
                            // leading folder label.
                            pathBuilder.append(storageRoot.getName())
                            break
                        }
                    }
                }

                if (rootFolder.isNotEmpty()) {
                    pathBuilder.append(File.separator + task.source.replace(rootFolder, "").trimAllSurrounding(File.separator))
                } else {
                    // If no root matched, the whole source path, trimmed of separators, becomes
                    // the folder path.
                    pathBuilder.append(task.source.trimAllSurrounding(File.separator))
                }
                // parentPath drops the file name, because parsedPathResult's name is appended below
                // itself. For example, "/root/DCIM/Camera/a.jpg" under root "/root" gives
                // "Internal storage/DCIM/Camera" before the name is added back.
                pathBuilder.toString().parentPath()
            }
            else -> {
                ""
            }
        }

        // The separator is added only when a directory part exists, so an empty result from a case
        // such as RELATIVE_PATH_BY_ALBUM_NAME with no parent folder yields just the name, with no leading separator.
        directoryPath += (if (directoryPath.isNotEmpty()) File.separator else "") + parsedPathResult.getName()
        task.destRelativePath = directoryPath
    }

    suspend fun existWaitingTasks(autoUploadDao: AutoUploadDao): Boolean {
        // Delegates to a closure object that runs on the IO dispatcher.
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryExistWaitingTasksClosure2(autoUploadDao))
    }

    suspend fun queueNoNetworkTasks(autoUploadDao: AutoUploadDao) {
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryQueueNoNetworkTasksClosure2(autoUploadDao))
    }

    suspend fun queueWifiOnlyTasks(autoUploadDao: AutoUploadDao) {
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryQueueWifiOnlyTasksClosure2(autoUploadDao))
    }

    suspend fun queueChargingOnlyTasks(autoUploadDao: AutoUploadDao) {
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryQueueChargingOnlyTasksClosure2(autoUploadDao))
    }

    suspend fun queueRetryTasks(autoUploadDao: AutoUploadDao) {
        // Like the other queue methods, it hands the dao to its own closure object and runs it on
        // the IO dispatcher.
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryQueueRetryTasksClosure2(autoUploadDao))
    }

    internal suspend fun queueTaskWithError(autoUploadDao: AutoUploadDao, vararg errors: TransferError) {
        // The vararg errors reach the closure as one array.
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryQueueTaskWithErrorClosure2(autoUploadDao, errors))
    }

    suspend fun existTasksWithNoNetworkError(autoUploadDao: AutoUploadDao): Boolean {
        return withContext(Dispatchers.IO) {
            // Counts tasks that are Failed with NoNetwork; any count above zero gives true.
            autoUploadDao.getTaskCountWithError(TaskStatus.Failed, arrayOf(TransferError.NoNetwork)) > 0
        }
    }

    suspend fun existTasksWithWifiOnlyError(autoUploadDao: AutoUploadDao): Boolean {
        // Delegates the Wi-Fi-only check to a closure object on the IO dispatcher.
        return withContext(Dispatchers.IO, AutoUploadTaskRepositoryExistTasksWithWifiOnlyErrorClosure2(autoUploadDao))
    }

    suspend fun existTasksWithChargingOnlyError(autoUploadDao: AutoUploadDao): Boolean {
        return withContext(Dispatchers.IO) {
            // This check matches tasks with status Stopped rather than Failed, paired with the
            // BatteryChargingOnly error.
            autoUploadDao.getTaskCountWithError(TaskStatus.Stopped, arrayOf(TransferError.BatteryChargingOnly)) > 0
        }
    }
}
