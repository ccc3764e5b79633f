/*
 * Restarts media scanning for auto upload. For task type 0, it first requeues tasks that failed
 * because their destination path disappeared. It then cancels every queued work request and
 * schedules a fresh scan-media request, and it only logs exceptions from these work steps.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.concurrent.futures.await
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelScanAndUploadNewPhotosClosure(
    private val taskType: Int,
    private val model: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (taskType == 0) {
            // While album auto upload is paused in settings, requeued tasks become Paused instead
            // of Waiting.
            val newStatus = if (model.settings.pauseAlbumAutoUpload) TaskStatus.Paused else TaskStatus.Waiting
            model.db.updateStatusByErrorAndTaskType(newStatus, TransferError.AutoUploadDestPathDisappeared, 0)
        }
        try {
            DebugLog.log("scanAndUploadNewPhotos: Cancelling all work requests")
            // The cancel result is awaited first, so scheduling begins only after cancellation
            // completes. If cancellation throws, no new scan gets scheduled.
            WorkRequestManager.cancelAllWorkRequests(model.ctx).result.await()

            DebugLog.log("scanAndUploadNewPhotos: Scheduling scan media work request")
            WorkRequestManager.scheduleScanMediaWorkRequest(model.ctx)
        } catch (ex: Exception) {
            DebugLog.log("Exception $ex while cancelling auto upload work requests")
        }
    }
}
