package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import kotlinx.coroutines.CoroutineScope

// Moves failed tasks back to waiting, except those with a non-retryable error.
internal class AutoUploadTaskRepositoryQueueRetryTasksClosure2(
    private val autoUploadDao: AutoUploadDao
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the whole step is one DAO update covering every Failed task
     * outside excludeRetryError.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // queueTime is refreshed, so revived tasks queue behind current waiting work.
        autoUploadDao.updateStatusAndQueueTimeByFailStatusAndErrorGroup(
            TaskStatus.Failed, *AutoUploadTaskRepository.excludeRetryError,
            status = TaskStatus.Waiting, queueTime = System.currentTimeMillis()
        )
    }
}
