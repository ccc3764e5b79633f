/*
 * Pauses auto upload for task type 0. It first marks that type's Waiting tasks as Stopped with no
 * error, then cancels the running auto-upload tasks. Any other task type only writes the log line.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelPauseAutoUploadClosure(
    private val taskType: Int,
    private val viewModel: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("pauseAutoUpload taskType = $taskType" )
        when (taskType) {
            0 -> {
                // Only rows of this task type whose status is Waiting change. Rows in other states
                // keep their status and error.
                viewModel.db.updateStatusByStatusGroupAndTaskType(
                    taskType,
                    arrayOf(
                        TaskStatus.Waiting
                    ),
                    TaskStatus.Stopped,
                    TransferError.None
                )
                viewModel.cancelAllRunningAutoUploadTasks("Cancel By Model is not active")
            }
            else -> {
            }
        }
    }
}
