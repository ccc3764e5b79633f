/*
 * Applies one changed auto-upload setting as a suspend function, working through the view model's
 * database, context and task-control methods. A first pass queues a condition-check work request
 * when a Wi-Fi, cellular-video or charging setting changes while tasks with charging-only,
 * Wi-Fi-only or no-network errors exist. A second pass then acts on the new value of that one
 * setting. The end timing log is written only if no branch returns early.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelChangeSettingClosure(
    private val changeType: SettingChange,
    private val taskType: Int,
    private val viewModel: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val time = System.currentTimeMillis()
        DebugLog.log("ChangeSetting start changeType = $changeType, taskType = $taskType" )
        when (changeType) {
            is SettingChange.UploadWifiOnly, is SettingChange.UploadVideoUsingCellular , is SettingChange.UploadOnCharging -> {
                // Any of the three error kinds counts, whichever of the three settings changed.
                // Because this runs before the second pass, the work request is queued even when a
                // later branch returns early.
                if (AutoUploadTaskRepository.existTasksWithChargingOnlyError(viewModel.db)
                    || AutoUploadTaskRepository.existTasksWithWifiOnlyError(viewModel.db)
                    || AutoUploadTaskRepository.existTasksWithNoNetworkError(viewModel.db)
                ) {
                    WorkRequestManager.scheduleConditionCheckWorkRequest(viewModel.ctx)
                }
            }
            else -> {}
        }
        when (changeType) {
            is SettingChange.UploadWifiOnly -> {
                // Turning Wi-Fi only off restarts the tasks held back by it.
                if (!changeType.new) {
                    viewModel.restartAllWifiOnlyTask()
                } else {
                    // Any other network type leaves the running tasks alone and skips the end log
                    if (QuMagieApp.networkState.currentType != 3) return
                    viewModel.cancelAllRunningAutoUploadTasks("Cancel By Wifi Only")
                }
            }
            is SettingChange.UploadVideoUsingCellular -> {
                if (!changeType.new) {
                    // With network type 2 nothing else happens. Otherwise, running tasks are
                    // cancelled and auto upload starts again, so the new cellular-video setting
                    // decides what runs.
                    if (QuMagieApp.networkState.currentType == 2) return
                    viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                    viewModel.startAutoUpload()
                } else {
                    viewModel.restartAllWifiOnlyTask()
                }
            }
            is SettingChange.UploadOnCharging -> {
                if (!changeType.new) {
                    // Tasks that failed with BatteryChargingOnly go back to Waiting before the
                    // restart, so it can pick them up.
                    viewModel.db.updateStatusByErrorType(TaskStatus.Waiting, TransferError.BatteryChargingOnly)
                    viewModel.startAutoUpload()
                } else {
                    // Cancelling before starting again makes every running task pass through the
                    // new charging rule.
                    viewModel.cancelAllRunningAutoUploadTasks("Setting Change")
                    viewModel.startAutoUpload()
                }
            }
            is SettingChange.ShowNotification -> {
                if (!changeType.new) {
                    // Turning notifications off also clears the ones already shown.
                    viewModel.notificationHelper.cancelAllNotification()
                }
            }
            is SettingChange.ExcludeDownloadFolderContent -> {
            }
            else -> {
                // All other change kinds go to changeAlbumUploadSetting.
                // ExcludeDownloadFolderContent is the exception: it does nothing here.
                viewModel.changeAlbumUploadSetting(changeType)
            }
        }
        DebugLog.log("ChangeSetting end time duration = ${System.currentTimeMillis() - time}" )
    }
}
