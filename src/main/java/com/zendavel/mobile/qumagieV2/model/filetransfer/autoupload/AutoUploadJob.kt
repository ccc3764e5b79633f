package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferJob
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.AutoUploadWorker
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.AutoUploadTaskViewModelRemoveChunkUploadTempFileClosure2
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.apache.http.client.methods.HttpPost

/**
 * One auto-upload task run by the service's job manager. The transfer is done by the worker's
 * task processor, which also keeps the task row up to date; the job reports whether the row ended
 * as Success.
 */
class AutoUploadJob(
    private val context: Context,
    val task: AutoUploadTask,
    scope: CoroutineScope,
    private val sessionModel: SessionModel,
    cb: UpdateCallback
) : TransferJob<AutoUploadJob.JobResult>(scope, cb) {

    class JobResult(val taskId: Long, val isSuccess: Boolean)

    override val taskId: Long get() = task.uid
    override val taskName: String get() = task.name

    /** The kind of file uploaded, so video jobs can be told apart under the mobile network rule. */
    val type: Type get() = getTypeFrom(task.name)

    /** Set when a write did not finish in time, before the pending post is aborted. */
    var confirmWriteTimeout = false
    var cacheHttpPost: HttpPost? = null

    private var processor: AutoUploadWorker.AutoUploadTaskProcessor? = null

    override suspend fun prepare() {
        processor = AutoUploadWorker.AutoUploadTaskProcessor(context, task, false, System.currentTimeMillis())
    }

    override suspend fun doJob() {
        // The processor's work is a child of this scope, so cancelling the job cancels the upload
        // with the same reason.
        coroutineScope {
            processor?.process(this) {}
        }
    }

    override suspend fun onSuccess(): JobResult =
        JobResult(task.uid, QuMagieDatabase.getBackgroundThreadInstance(context).autoUploads().getTask(task.uid)?.status == TaskStatus.Success)

    override suspend fun onCancel(reason: String?): JobResult = JobResult(task.uid, false)

    override suspend fun onError(error: TransferError?, e: Throwable?): JobResult = JobResult(task.uid, false)

    override suspend fun onUnexpectedErrorOccur(cause: Throwable): JobResult = JobResult(task.uid, false)

    /** Stops the task's chunk upload on the server, so no partial file stays there. */
    override suspend fun onTaskRemoved() {
        coroutineScope { AutoUploadTaskViewModelRemoveChunkUploadTempFileClosure2(listOf(task)).invoke(this) }
    }
}
