/*
 * Stops one auto-upload task when invoked as a suspend function, by logging its id and then
 * emitting a cancel event for it.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class AutoUploadTaskViewModelStopTaskClosure(
    private val taskId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("stopTask taskId = $taskId")
        // The scope argument is unused; the only action taken here is emitting this event, with a
        // fixed reason text.
        TransferTaskEventSender.emitCancelTaskEvent(taskId, "Cancel Task By User")
    }
}
