/*
 * Suspend function object that hands its DAO and three error kinds to the shared
 * queueTaskWithError helper to re-queue auto-upload tasks.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.CoroutineScope

// Re-queues tasks that stopped because the device was not charging.
internal class AutoUploadTaskRepositoryQueueChargingOnlyTasksClosure2(
    private val autoUploadDao: AutoUploadDao
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unknown and ConnectionFail are passed along with BatteryChargingOnly, so tasks stopped
        // by those generic errors are re-queued too.
        AutoUploadTaskRepository.queueTaskWithError(
            autoUploadDao,
            TransferError.Unknown, TransferError.ConnectionFail, TransferError.BatteryChargingOnly
        )
    }
}
