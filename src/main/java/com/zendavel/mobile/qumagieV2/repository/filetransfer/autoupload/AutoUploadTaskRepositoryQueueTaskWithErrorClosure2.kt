package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.CoroutineScope

// Puts tasks with any of the given errors back into the waiting queue and clears their error.
internal class AutoUploadTaskRepositoryQueueTaskWithErrorClosure2(
    private val autoUploadDao: AutoUploadDao,
    private val errors: Array<out TransferError>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Clearing the error to None matters: a task still carrying its old error would match this
     * same filter again on the next call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty errors array spreads to an empty group, so which rows change then rests on the
        // DAO query.
        autoUploadDao.updateStatusAndQueueTimeByErrorGroup(
            TaskStatus.Waiting, *errors,
            error = TransferError.None, queueTime = System.currentTimeMillis()
        )
    }
}
