/*
 * Cancels every auto-upload work request through WorkRequestManager and waits for the cancellation
 * to finish. It then rewrites task statuses in viewModel.db, choosing which statuses to change by
 * the reason string. The database update runs only after the await returns. Any exception from
 * either the cancel or the update is logged and swallowed, so the caller gets no failure signal.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.concurrent.futures.await

import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelCancelAllRunningAutoUploadTasksClosure2(
    private val reason: String,
    private val viewModel: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            DebugLog.log("Cancelling all running auto upload tasks, reason: $reason")
            // The result future is awaited by suspending. If the cancel operation fails, await
            // throws and the status update below is skipped.
            WorkRequestManager.cancelAllAutoUploadWorkRequests(viewModel.ctx).result.await()
            DebugLog.log("Cancelled all running auto upload work requests")
            // The reason must match one of these strings exactly. Any other value still cancels
            // the work but leaves every status unchanged.
            when (reason) {
                "Cancel Task By User" -> {
                    // A user cancel stops every unfinished task, Failed ones included.
                    viewModel.db.updateStatusByStatusGroup(
                        arrayOf(
                            TaskStatus.Waiting,
                            TaskStatus.Paused,
                            TaskStatus.Running,
                            TaskStatus.Failed
                        ), TaskStatus.Stopped
                    )
                }

                "Cancel By Model is not active" -> {
                    viewModel.db.updateStatusByStatusGroup(
                        arrayOf(
                            TaskStatus.Running
                        ), TaskStatus.Stopped
                    )
                }

                "Setting Change" -> {
                    // Running tasks go back to Waiting rather than Stopped, unlike the cancel
                    // branches.
                    viewModel.db.updateStatusByStatusGroup(
                        arrayOf(
                            TaskStatus.Running
                        ), TaskStatus.Waiting
                    )
                }

                "Cancel By Wifi Only" -> {
                    // Unlike the other branches, this call also passes TransferError.WifiOnly and
                    // the current time in milliseconds along with the Stopped status.
                    viewModel.db.updateStatusByStatusGroup(
                        arrayOf(
                            TaskStatus.Running,
                            TaskStatus.Waiting
                        ), TaskStatus.Stopped, TransferError.WifiOnly, System.currentTimeMillis()
                    )
                }
            }
        } catch (e: Exception) {
            DebugLog.log("Exception $e while cancelling auto upload work requests")
        }
    }
}
