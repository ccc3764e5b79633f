/*
 * Removes one auto-upload task when run as a coroutine block. An unfinished task first gets a
 * cancel event and has its chunk temp files removed, and then its row is deleted through
 * deleteButSealedComplete. Any exception is logged and swallowed, so the caller never sees a
 * failure.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.zendavel.mobile.qumagieV2.repository.filetransfer.isSkippedOrSuccess
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelRemoveTaskClosure(
    private val taskId: Long,
    private val model: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("removeTask taskId = $taskId")

        // Tasks that are already skipped or finished need no cancel event and no temp file cleanup
        val task = model.db.getTask(taskId)?.takeIf { !it.status.isSkippedOrSuccess }
        try {
            // If the cancel event or the cleanup throws, the delete below is skipped and the row
            // stays. A null task goes straight to the delete.
            task?.let {
                TransferTaskEventSender.emitCancelTaskEvent(taskId, "Task Removed")
                model.removeChunkUploadTempFile(listOf(it))
            }
            model.db.deleteButSealedComplete(taskId)
        } catch (ex: Exception) {
            DebugLog.log("Exception $ex while cancelling auto upload work request for taskId: $taskId")
        }
    }
}
