/*
 * Suspend function object that re-queues auto-upload tasks through the shared queueTaskWithError
 * helper, using the DAO it was built with.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.CoroutineScope

// Re-queues tasks that stopped because Wi-Fi was required.
internal class AutoUploadTaskRepositoryQueueWifiOnlyTasksClosure2(
    private val autoUploadDao: AutoUploadDao
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The two generic errors, Unknown and ConnectionFail, are included with WifiOnly, so those
        // tasks are re-queued in the same call.
        AutoUploadTaskRepository.queueTaskWithError(
            autoUploadDao,
            TransferError.Unknown, TransferError.ConnectionFail, TransferError.WifiOnly
        )
    }
}
