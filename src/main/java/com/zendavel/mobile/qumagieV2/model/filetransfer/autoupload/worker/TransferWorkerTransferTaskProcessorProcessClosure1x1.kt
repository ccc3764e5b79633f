/*
 * Suspend function object that runs one processor's prepare, transfer and success steps in a child
 * job launched in the given scope. It records how the job ended in a shared reference and waits
 * for the job.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransferWorkerTransferTaskProcessorProcessClosure1x1<T>(
    private val processor: TransferWorker.TransferTaskProcessor<T>,
    private val failure: AtomicReference<Throwable?>
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(childJobScope: CoroutineScope): Unit? {
        childJobScope.launch {
            DebugLog.log("TransferTaskProcessor started")
            processor.prepare()
            //Actual upload
            processor.executeTransfer()
            processor.handleTransferSuccess()
        }.also {
            // Sets null on normal completion, so any earlier failure stored there is overwritten.
            it.invokeOnCompletion { t ->
                DebugLog.log("TransferTaskProcessor child job completed: ${t?.message}")
                failure.set(t)
            }
            processor.taskChildJob = it
        }
        // Yields null only if taskChildJob was cleared before the join.
        return processor.taskChildJob?.join()
    }
}
