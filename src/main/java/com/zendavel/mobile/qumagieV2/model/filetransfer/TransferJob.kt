/*
 * Tracks how many bytes a transfer has moved, works out its average speed and percent done, and
 * reports these to UpdateCallback. It also turns failures into TransferError values. A subclass
 * calls beginToCountSize once with the offset it is resuming from and the total size, then calls
 * increaseTransferredSize for each chunk; each call may produce a ProgressInfo, limited by the
 * companion intervals. onError(Throwable) reads the exception message as a TransferError name and
 * passes the result, with the cause, to the subclass's two-argument onError.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer

import android.util.Log
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.lanmetro.debugtools.DebugLog
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

abstract class TransferJob<T : Any>(scope: CoroutineScope, val cb: UpdateCallback) :
    JobWrapper<T>(scope) {
    interface UpdateCallback {
        fun onTaskStatusChange(
            taskId: Long,
            status: TaskStatus,
            error: TransferError = TransferError.None
        )

        fun onProgressChange(progress: ProgressInfo)
    }

    abstract val taskId: Long

    abstract val taskName: String

    private var transferAvgSpeed: Double = 0.0
    /**
     * A value of -1 means counting has not begun, and notifyProgressUpdate does nothing until
     * beginToCountSize sets it.
     */
    private var startTime: Long = -1
    private var updateTime: Long = -1
    private var finishedTime: Long = -1
    /**
     * Starts at -1 so the first percentage computed is always different and gets reported.
     */
    private var progress = -1

    /**
     * The resumed offset is kept apart from transferredSize, which counts only bytes moved since
     * counting began, so resumed bytes do not raise the speed.
     */
    private var transferStartSize: Long = 0
    private var transferredSize: Long = 0
    private var transferTotalSize: Long = 0

    /**
     * Forcing the report lets this first call pass the interval check even though no time has
     * passed since updateTime.
     */
    protected fun beginToCountSize(startSize: Long, total: Long) {
        startTime = (System.currentTimeMillis())
        updateTime = (startTime)
        transferStartSize = startSize
        transferredSize = 0
        transferTotalSize = total
        notifyProgressUpdate(force = true)
    }

    /**
     * Returns true once the offset plus transferred bytes reach the total, and forces that report
     * so the final percentage is not dropped by the throttle.
     */
    protected fun increaseTransferredSize(appendSize: Long): Boolean {
        transferredSize += (appendSize)
        val reachMax = reachMaxSize()
        notifyProgressUpdate(force = reachMax)
        return reachMax
    }

    protected fun reachMaxSize() = transferStartSize + transferredSize >= transferTotalSize

    private fun updateAverageSped() {
        // Bytes per millisecond times 1000 gives bytes per second; for example, 300000 bytes over
        // 600 ms gives 500000 B/s.
        transferAvgSpeed = (transferredSize.toDouble() / (updateTime - startTime)) * 1000
    }

    protected fun getTransferAvgSpeed() = transferAvgSpeed
    private fun notifyProgressUpdate(timeStamp: Long = System.currentTimeMillis(), force: Boolean) {
        if (startTime != -1L) { // Counting has begun
            val lastUpdateTime = updateTime
            // Unforced calls are ignored unless more than 60 ms have passed since the last
            // accepted update.
            if ((timeStamp - lastUpdateTime > updateIntervalMs) || force) {
                updateTime = timeStamp

                updateAverageSped()

                val totalTransfered = transferStartSize + transferredSize
                // For example, an offset of 200 plus 300 transferred out of 1000 gives 50; a total
                // of 0 or less is shown as 100.
                val p = if (transferTotalSize > 0) {
                    (totalTransfered.toDouble() / transferTotalSize * 100).roundToInt()
                } else {
                    100
                }
                val updatePeriod = timeStamp - lastUpdateTime
                // updateTime has already moved forward, so updatePeriod measures from the last
                // accepted check rather than from the last report; a callback fires only when the
                // percentage changes or at least 500 ms have passed.
                if (progress != p || updatePeriod >= updateMaxIntervalMs) {
                    val taskName = taskName
                    val transferedSizeStr =
                        "${totalTransfered.toSizeString()}/${transferTotalSize.toSizeString()} (${transferAvgSpeed.toSizeString()}/s) "

                    progress = p
                    cb.onProgressChange(
                        ProgressInfo(
                            taskId,
                            progress,
                            100,
                            transferAvgSpeed,
                            taskName,
                            transferedSizeStr
                        )
                    )
                }
            }
        }
    }

    companion object {
        // prevent update speed too frequently
        const val updateIntervalMs = 60

        // notify at least one event in 500ms (even though there is no progress)
        const val updateMaxIntervalMs = 500

        const val TASK_UPDATE_DELAY = 250L
    }

    abstract suspend fun onError(error: TransferError?, e: Throwable?): T?

    abstract suspend fun onTaskRemoved()

    /**
     * If the message is null it becomes an empty string, and any message that names no
     * TransferError makes valueOf throw; both cases give null and are logged. The cause is
     * forwarded, not e itself.
     */
    override suspend fun onError(e: Throwable?): T? {
        val str = e?.message ?: ""
        val error = try {
            TransferError.valueOf(str)
        } catch (e: Exception) {
            null
        }
        if (error == null) {
            Log.e("TransferJob", "Unhandle Error $e")
            DebugLog.log(e)
        }
        return onError(error, e?.cause)
    }

    override fun doBeforeCancel(reason: String) = false

    /**
     * Throws a job error built from this error's name while the job is still running; once the job
     * is canceled it yields instead.
     */
    suspend fun TransferError.throwIfNotCancel() {
        if (!isJobCanceled) {
            throw jobError(this.name)
        } else {
            yield()
        }
    }

    /**
     * Success gives its data and Fail gives null; socket timeouts and connection failures become a
     * "ConnectionFail" job error, and other errors give null.
     */
    fun <T> CgiResult<T>.getDataOrError(): T? = when (this) {
        is CgiResult.Success -> data
        is CgiResult.Fail -> null
        is CgiResult.Error -> {
            if (e is SocketTimeoutException || e is ConnectException) {
                throw jobError("ConnectionFail", e)
            }
            null
        }
    }
}
