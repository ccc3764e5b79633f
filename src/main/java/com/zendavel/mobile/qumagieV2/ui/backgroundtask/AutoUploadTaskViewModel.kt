/*
 * Backs the auto-upload task screen: it exposes paged lists of waiting and idle tasks, plus count
 * and progress streams read from the auto-upload table, and turns user actions into table updates.
 * Most actions run on the IO dispatcher inside viewModelScope. They change task rows first and
 * only then call startAutoUpload, so the work request is scheduled after the new statuses are
 * written. The database accessor and the notification helper are created lazily, while the count
 * streams are built when the view model is constructed. Several actions hand their bodies to
 * separate closure classes that receive this view model.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.common.LazyNotificationChannelHelper
import com.zendavel.mobile.qumagieV2.common.ext.combineAndCompute
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferNotificationHelper
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.AutoUploadTaskArgs
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoUploadTaskViewModel : ViewModel() {

    val ctx = QuMagieApp.context

    /**
     * Built on first access; the count fields below read it during construction, so the database
     * instance is opened when the view model is created.
     */
    val db: AutoUploadDao by lazy {
        QuMagieDatabase.getBackgroundThreadInstance(ctx).autoUploads()
    }

    /**
     * Created on first use, so the channel name string is only read when a notification is
     * actually needed.
     */
    internal val notificationHelper: TransferNotificationHelper by lazy {
        val name = ctx.getString(R.string.str_autoupload_task_channel)
        TransferNotificationHelper(
            2, ctx,
            "QuMagie_AutoUpload",
            name,
            false
        ) {
            LazyNotificationChannelHelper.createAutoUploadChannel
        }
    }

    /**
     * Pages of 30 rows are loaded, and the next page is requested once the list is within 10 items
     * of the loaded end. cachedIn keeps loaded pages in viewModelScope, so collecting again after
     * a configuration change does not restart from the first page.
     */
    internal val activeTaskFlow = AutoUploadTaskViewModelSpecialInlinedMapClosure(
        Pager(
            PagingConfig(pageSize = 30, prefetchDistance = 10),
        ) {
            // Paging needs a fresh PagingSource after every invalidation, so the factory asks the
            // DAO each time instead of reusing one instance.
            db.getWaitingTaskSource()
        }.flow.distinctUntilChanged()
    ).cachedIn(viewModelScope)

    internal val stableTaskFlow = AutoUploadTaskViewModelSpecialInlinedMapClosure2(
        Pager(
            PagingConfig(pageSize = 30, prefetchDistance = 10),
        ) {
            db.getIdleTaskSource()
        }.flow.distinctUntilChanged()
    ).cachedIn(viewModelScope)

    fun getActiveTaskFlow() = activeTaskFlow

    fun getStableTaskFlow() = stableTaskFlow

    private val completeCount = db.completeCount()

    fun getCompleteCount() = completeCount

    private val totalCount = db.totalItemCount()

    fun getTotalCount() = totalCount

    private val activeCount = db.activeCountFlow()

    fun getActiveCount() = activeCount

    /**
     * Arguments arrive as total then complete, but the pair stores complete first; with 10 tasks
     * of which 4 are complete it holds Pair(4, 10).
     */
    internal val taskInfo = totalCount.combineAndCompute(completeCount) { totalCount, completeCount ->
        Pair(completeCount, totalCount)
    }
    fun getTaskInfo() = taskInfo

    /**
     * True only while the total count is exactly 0.
     */
    private val isShowEmpty = totalCount.map { it == 0 }

    fun isShowEmpty() = isShowEmpty

    internal val activeTaskProgressInfo = TransferTaskEventSender.activeTaskProgressInfo

    fun getActiveTaskProgressInfo() = activeTaskProgressInfo

    internal val settings = Settings()

    fun stopTask(taskId: Long) {
        // Launched without a dispatcher, so the closure starts on viewModelScope's main dispatcher
        // rather than IO.
        viewModelScope.launch(block = AutoUploadTaskViewModelStopTaskClosure(taskId))
    }

    fun removeTask(taskId: Long) {
        viewModelScope.launch(Dispatchers.IO, block = AutoUploadTaskViewModelRemoveTaskClosure(taskId, this))
    }

    internal suspend fun removeChunkUploadTempFile(tasks: List<AutoUploadTask>) {
        withContext(Dispatchers.IO, AutoUploadTaskViewModelRemoveChunkUploadTempFileClosure2(tasks))
    }

    fun startTask(taskId: Long, skipCheck: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // The row is queued before the work request is scheduled, so the task is already
            // marked queued when the work is created.
            db.queueTask(taskId)
            startAutoUpload(skipCheck)
        }
    }

    fun stopAllIncompleteTasks() {
        DebugLog.log("stopAllIncompleteTasks called")
        viewModelScope.launch(Dispatchers.IO) {
            cancelAllRunningAutoUploadTasks("Cancel Task By User")
        }
    }

    fun removeAllIncompleteTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            // The task list is read before the delete, because once the rows are gone the list
            // needed for chunk temp file cleanup can no longer be built.
            val tasks = db.getTaskWithStatus(
                arrayOf(
                    TaskStatus.Waiting,
                    TaskStatus.Stopped,
                    TaskStatus.Failed,
                    TaskStatus.Paused
                )
            )
            db.deleteAllWithStatus(
                arrayOf(
                    TaskStatus.Waiting,
                    TaskStatus.Running,
                    TaskStatus.Stopped,
                    TaskStatus.Failed,
                    TaskStatus.Paused
                )
            )
            // Running uploads are cancelled only after their rows have been deleted.
            cancelAllRunningAutoUploadTasks("Task Removed")
            // A null result skips the temp file cleanup.
            if (tasks != null) {
                removeChunkUploadTempFile(tasks)
            }
        }
    }

    fun removeAllCompleteTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            // Finished rows are marked sealed rather than deleted.
            db.updateSealStateWithStatus(arrayOf(TaskStatus.Success, TaskStatus.Skipped), true)
        }
    }

    fun startAllIncompleteTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            // Failed and stopped tasks are forced to Waiting with a fresh queue time before the
            // worker is scheduled.
            queueTasksWithStatusGroup(
                arrayOf(
                    TaskStatus.Failed,
                    TaskStatus.Stopped
                ), forceWaiting = true
            )
            startAutoUpload()
        }
    }

    private suspend fun queueTasksWithStatusGroup(
        statusGroup: Array<TaskStatus>,
        forceWaiting: Boolean = false
    ) {
        // getTaskQueueStatus(0) also returns Waiting, so with forceWaiting false the status is
        // still Waiting.
        val processStatus = if (forceWaiting) TaskStatus.Waiting
        else getTaskQueueStatus(0)
        // Queue time is reset to now and the error cleared, so requeued tasks sort as newly
        // queued.
        db.updateStatusAndQueueTimeByStatusGroup(
            statusGroup = statusGroup,
            status = processStatus,
            queueTime = System.currentTimeMillis()
        )
    }

    // Task type 0 is queued as waiting, any other type is queued as stopped.
    private fun getTaskQueueStatus(taskType: Int): TaskStatus {
        if (taskType == 0) {
            return TaskStatus.Waiting
        }
        return TaskStatus.Stopped
    }

    internal fun startAutoUpload(skipCheck: Boolean = false) {
        // skipCheck reaches the scheduled work inside AutoUploadTaskArgs.
        val args = AutoUploadTaskArgs(skipCheck)
        WorkRequestManager.scheduleAutoUploadWorkRequest(ctx, args)
    }

    fun startAllIncompleteTaskSkipCheck(checkNetwork: Boolean, checkCharge: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Running uploads are cancelled first. Rows still marked Running can then be rewritten
            // to Waiting with the new network and charge flags, and the work is scheduled with
            // skipCheck true.
            cancelAllRunningAutoUploadTasks()
            db.updateCheckNetworkFlagForStatusGroup(
                arrayOf(
                    TaskStatus.Paused,
                    TaskStatus.Running,
                    TaskStatus.Failed,
                    TaskStatus.Stopped,
                ),
                checkNetwork,
                checkCharge,
                TaskStatus.Waiting
            )
            startAutoUpload(true)
        }
    }

    internal suspend fun cancelAllRunningAutoUploadTasks(reason: String = "") {
        // withContext switches to IO, so callers on any dispatcher can await it; the closure
        // receives the reason and this view model.
        withContext(Dispatchers.IO, AutoUploadTaskViewModelCancelAllRunningAutoUploadTasksClosure2(reason, this))
    }

    fun forceOverwriteOnSkippedTask() {
        viewModelScope.launch(Dispatchers.IO) {
            // Skipped rows are flagged for overwrite before they are requeued as Waiting and
            // before the work is scheduled.
            db.forceOverwriteOnSkippedTask()
            queueTasksWithStatusGroup(arrayOf(TaskStatus.Skipped), true)
            startAutoUpload()
        }
    }

    fun scanAndUploadNewPhotos(taskType: Int) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = AutoUploadTaskViewModelScanAndUploadNewPhotosClosure(taskType, this)
        )
    }

    fun retryFailAndPauseTass() {
        viewModelScope.launch(Dispatchers.IO) {
            // Failed and paused tasks are requeued with a fresh queue time before the work request
            // is scheduled.
            queueTasksWithStatusGroup(arrayOf(TaskStatus.Failed, TaskStatus.Paused))
            startAutoUpload()
        }
    }

    fun pauseAutoUpload(taskType: Int)  {
        viewModelScope.launch(Dispatchers.IO, block = AutoUploadTaskViewModelPauseAutoUploadClosure(taskType, this))
    }

    fun resumeAutoUpload(taskType: Int) {
        viewModelScope.launch(Dispatchers.IO, block = AutoUploadTaskViewModelResumeAutoUploadClosure(taskType, this))
    }

    /**
     * taskType defaults to -1 when the caller gives none; the closure receives both values and
     * this view model.
     */
    fun changeSetting(changeType: SettingChange, taskType:Int = -1) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = AutoUploadTaskViewModelChangeSettingClosure(changeType, taskType, this)
        )
    }

    internal suspend fun changeAlbumUploadSetting(changeType: SettingChange) {
        withContext(Dispatchers.IO, AutoUploadTaskViewModelChangeAlbumUploadSettingClosure2(changeType, this))
    }

    internal suspend fun restartAllWifiOnlyTask() {
        // Tasks holding any of these four errors are requeued together, then one work request is
        // scheduled for all of them.
        val errors = arrayOf(TransferError.WifiOnly, TransferError.Unknown, TransferError.ConnectionFail, TransferError.NoNetwork)
        queueTaskWithError(errors)
        startAutoUpload()
    }

    internal suspend fun queueTaskWithError(errors: Array<out TransferError>) {
        withContext(Dispatchers.IO) {
            // Every task type carrying one of the errors is requeued with its error reset.
            db.updateStatusAndQueueTimeByErrorGroup(
                status = getTaskQueueStatus(0),
                errors = *errors,
                error = TransferError.None,
                queueTime = System.currentTimeMillis()
            )
        }
    }

    fun cancelNotification() {
        // A new Settings instance is read here; notifications are cancelled only when showing
        // auto-upload status in the notification is enabled.
        if (Settings().showAutoUploadTransferStatusInNotification)
            notificationHelper.cancelAllNotification()
    }
}
