/*
 * Sums each emitted list of per-status counts into remaining, failed, completed and stopped
 * totals. It then updates or cancels notification -3 and logs the totals. Once nothing remains but
 * some count is nonzero, it calls checkRetry if any task failed, then cancels the scope to end the
 * collection.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class RunningInfoCollector(
    private val service: AutoUploadService,
    private val scope: CoroutineScope) : FlowCollector<List<TaskCount>> {
    override suspend fun emit(value: List<TaskCount>) {
        var remainTask = 0
        var failTask = 0
        var completeTask = 0
        var stoppedTask = 0

        value.forEach {
            // Paused, and any status not listed here, falls to else and is counted nowhere.
            when (it.status) {
                TaskStatus.Running, TaskStatus.Waiting -> {
                    remainTask += it.count
                }
                TaskStatus.Failed -> {
                    failTask += it.count
                }
                TaskStatus.Success, TaskStatus.Skipped -> {
                    completeTask += it.count
                }
                TaskStatus.Stopped -> {
                    stoppedTask += it.count
                }
                else -> {}
            }
        }

        // The stopped total is not sent to the notification; it is used only in the zero check and
        // the log.
        if(service.showNotification)
            service.notification.updateCountInfo(
                -3,
                remainTask,
                failTask,
                completeTask)
        else
            service.notification.cancelNotification(-3)

        // Without this check, an empty or all-zero list would reach the remainTask == 0 branch and
        // cancel the scope.
        if (remainTask == 0 && failTask == 0 && completeTask == 0 && stoppedTask == 0) {
            service.log("TaskCount flow, all counts are zero, ignore this collect!!")
        } else {
            service.log("TaskCount flow, remain: $remainTask, fail: $failTask, complete: $completeTask, stopped: $stoppedTask")
            // For example, Success 5 and Failed 2 give remain 0 and fail 2, so checkRetry runs and
            // the scope is cancelled. Stopped 3 alone cancels the scope without a retry check.
            if (remainTask == 0) {
                if (failTask > 0) {
                    service.checkRetry()
                }
                scope.cancel()
            }
        }
    }
}
