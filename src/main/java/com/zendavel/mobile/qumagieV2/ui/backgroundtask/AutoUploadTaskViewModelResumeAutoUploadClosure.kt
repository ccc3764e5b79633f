/*
 * Resumes auto upload for one task type. Every Failed or Stopped task of that type is set back to
 * Waiting with its error cleared, and then the upload is started.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelResumeAutoUploadClosure(
    private val taskType: Int,
    private val model: AutoUploadTaskViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("resumeAutoUpload taskType = $taskType")
        // Only type 0 is handled. Any other type just logs the request and returns without
        // changing anything.
        if (taskType == 0) {
            model.db.updateStatusByStatusGroupAndTaskType(
                taskType,
                arrayOf(TaskStatus.Failed, TaskStatus.Stopped),
                TaskStatus.Waiting,
                TransferError.None
            )
            model.startAutoUpload()
        }
    }
}
