/*
 * Turns each emitted list of task counts into one total through the worker, then logs it and
 * either refreshes the notification's count text or cancels the notification. All-zero totals are
 * dropped before any of that. The worker's showNotification and isRunningInForeground flags are
 * read on every emission, so changes to them apply from the next emitted list.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for running task information
 * Updates UI with current queue status (remain, fail, complete, stopped counts)
 */
internal class RunningInfoCollector(
    private val worker: AutoUploadWorker
) : FlowCollector<List<TaskCount>> {

    override suspend fun emit(value: List<TaskCount>) {
        val counts = worker.aggregateCounts(value)

        // Skipping all-zero totals keeps an empty or idle snapshot from overwriting the last
        // counts shown.
        if (counts.isAllZero()) {
            DebugLog.log("all counts are zero, ignore this collect")
            return
        }

        DebugLog.log(
            "Auto upload running info - " +
                    "remain: ${counts.remain}, fail: ${counts.fail}, " +
                    "complete: ${counts.complete}, stopped: ${counts.stop}"
        )

        // Update notification if enabled
        if (worker.showNotification) {
            // The same id is passed here and to cancelNotification, so both calls act on one
            // notification.
            worker.notificationHelper.updateCountInfo(
                -3,
                counts.remain,
                counts.fail,
                counts.complete
            )
        } else if (!worker.isRunningInForeground) {
            // With notifications off, the notification is left in place while the worker runs in
            // the foreground.
            worker.notificationHelper.cancelNotification(-3)
        }
    }
}
