/*
 * Runs a task action the user has confirmed, as a suspend function of a CoroutineScope. A taskId
 * of -1 selects bulk actions over the whole list; any other id loads that task first and acts on
 * it alone. Most actions call the fragment's view model directly. Overwrite-all-skipped and
 * start-all-incomplete only store a confirm id in fragment.actionItemId and then call
 * checkPermissionsForAutoUpload. An action id that matches no branch does nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskContentFragmentOnActionConfirmClosure1x1(
    private val taskId: Long,
    private val fragment: AutoUploadTaskContentFragment,
    private val action: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A task id of -1 means the action applies to the whole task list
        if (taskId == -1L) {
            when (action) {
                R.id.action_overwrite_all_skipped    -> {
                    // The confirm id is stored before the permission check is called, so it is
                    // already set when that check runs.
                    fragment.actionItemId = fragment.action_overwrite_all_skipped_action_confirm
                    fragment.checkPermissionsForAutoUpload()
                }
                R.id.action_remove_completed         -> fragment.vm.removeAllCompleteTasks()
                R.id.action_remove_incomplete        -> fragment.vm.removeAllIncompleteTasks()
                R.id.action_restart_service          -> fragment.vm.scanAndUploadNewPhotos(-1)
                R.id.action_start_all_incomplete     -> {
                    fragment.actionItemId = fragment.action_start_all_incomplete_action_confirm
                    fragment.checkPermissionsForAutoUpload()
                }
                R.id.action_stop_all_incomplete      -> fragment.vm.stopAllIncompleteTasks()
            }
        } else {
            // A task removed meanwhile leaves nothing to act on.
            val task = fragment.vm.db.getTask(taskId) ?: return
            when (action) {
                R.id.task_remove                     -> fragment.vm.removeTask(taskId)
                R.id.task_retry,
                R.id.task_resume                     -> {
                    // Only a Skipped task has its conflictStrategy reset to 0; a task with any
                    // other status keeps its strategy.
                    if (task.status == TaskStatus.Skipped) task.conflictStrategy = 0
                    when(task.error) {
                        // A Wi-Fi-only failure turns off this task's network check and also clears
                        // the error.
                        TransferError.WifiOnly -> {
                            task.checkNetwork = false
                            task.error = TransferError.None
                        }
                        // Here the error is left set; only the charging check is turned off for
                        // this task, so the network check still follows the Wi-Fi-only setting.
                        TransferError.BatteryChargingOnly -> {
                            task.checkChargeState = false
                        }
                        else -> {}
                    }
                    // The changed task is saved before startTask is called, so the stored record
                    // already holds the cleared flags.
                    fragment.vm.db.update(task)
                    fragment.vm.startTask(taskId, true)
                }
                R.id.task_stop                       -> fragment.vm.stopTask(taskId)
            }
        }
    }
}
