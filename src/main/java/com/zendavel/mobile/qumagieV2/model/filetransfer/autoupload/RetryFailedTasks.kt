/*
 * Backs off for an interval chosen by retryCount, then re-queues failed tasks and triggers a
 * check.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy
import kotlinx.coroutines.delay

/**
 * Waits for the current retry interval, then queues the failed tasks again
 */
internal suspend fun AutoUploadService.retryFailedTasks() {
	log("checkRetry(), Still have error task Start background retry")

	val retryTimeList = QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS
	// The modulo cycles through the thresholds, so with three entries a retryCount of 3 reuses the
	// first interval.
	val position = retryCount % retryTimeList.size
	val mediumRetryDelay = retryTimeList[position]

	log("checkRetry(), retry after $mediumRetryDelay second")

	// Thresholds are in seconds, so 30 suspends for 30000 ms.
	delay(mediumRetryDelay * 1000L)

	// retryJob is cleared only after the wait finishes.
	retryCount++
	retryJob = null
	queueFailTasksWithErrorGroup(excludeRetryError)
	triggerCheck()
}
