/*
 * Suspend function object that re-queues auto-upload tasks by passing its DAO and three error
 * kinds to the shared queueTaskWithError helper.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.CoroutineScope

// Re-queues tasks that stopped because no network was available.
internal class AutoUploadTaskRepositoryQueueNoNetworkTasksClosure2(
    private val autoUploadDao: AutoUploadDao
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Besides NoNetwork, tasks that ended with Unknown or ConnectionFail are matched, so they
        // return to the queue as well.
        AutoUploadTaskRepository.queueTaskWithError(
            autoUploadDao,
            TransferError.Unknown, TransferError.ConnectionFail, TransferError.NoNetwork
        )
    }
}
