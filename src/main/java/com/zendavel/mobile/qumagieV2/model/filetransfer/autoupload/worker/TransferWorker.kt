/*
 * Runs a background transfer worker that fetches queued tasks in batches and keeps at most
 * MAX_CONCURRENT_TRANSFERS of them running at once. doWork tries to go foreground, reads its input
 * flags, registers listeners, deals with orphaned running tasks, then runs transferAllTasks;
 * listeners are unregistered whatever happens. The loop works out how many tasks to fetch from the
 * size of activeTransferTaskProcessorMap, and passes the map's keys as excluded task ids.
 * Subclasses supply fetching, launching, collectors and session hooks. Each TransferTaskProcessor
 * throttles progress events, and its main job sends onCancel, onError or nothing depending on how
 * the transfer ended.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString
import com.zendavel.mobile.qumagieV2.model.filetransfer.ProgressInfo
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.supervisorScope

abstract class TransferWorker<T>(
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {
    companion object {
        /**
         * Upper bound on running processors; the fetch size each loop is this minus the map's
         * current size.
         */
        const val MAX_CONCURRENT_TRANSFERS = 3
        const val KEY_SKIP_CHECK = "skipCheck"
        const val KEY_RETRY_COUNT = "retryCount"
        const val TASK_UPDATE_DELAY = 33L
        /**
         * A non-forced progress update is skipped unless more than this many milliseconds have
         * passed since the last one.
         */
        private const val UPDATE_INTERVAL_MS = 60
        /**
         * Once this many milliseconds have passed, an update is sent even if the rounded percent
         * did not change.
         */
        private const val UPDATE_MAX_INTERVAL_MS = 500

        /**
         * Cancellation reason strings; CancelByError is also the message of the exceptions built
         * by jobError.
         */
        const val CancelByUser = "Cancel Task By User"
        const val CancelByDestinationChange = "Destination Changed"
        const val CancelByWifiOnly = "Cancel By Wifi Only"
        const val CancelByNoNetwork = "Cancel By No network"
        const val CancelByServerLoginStateChange = "Cancel By login State Change"
        const val CancelByChargeStateChange = "Cancel By Charge State Change"
        const val CancelByModelIsNotActive = "Cancel By Model is not active"
        const val CancelBySettingChange = "Setting Change"
        const val CancelByTaskRemove = "Task Removed"
        const val CancelByError = "Error Occurred"
    }

    /**
     * Both are filled from inputData at the start of doWork, before any listener or task code
     * runs.
     */
    protected var skipCheck = false
    protected var retryCount = 0
    /**
     * Non-null means the collector was already launched in this run; the ensure methods use this
     * to start each collector at most once.
     */
    protected var startCollectRunningInfoJob: Job? = null
    protected var taskEventCollectJob: Job? = null
    /**
     * Shared between the fetch loop and whatever adds or removes processors; keys act as task ids
     * excluded from the next fetch.
     */
    protected val activeTransferTaskProcessorMap = ConcurrentHashMap<Long, TransferTaskProcessor<T>>()
    internal var isRunningInForeground = false

    /**
     * Always returns success, even after an exception, so WorkManager never retries this run on
     * its own.
     */
    override suspend fun doWork(): Result {
        cancelFinishNotification()
        try {
            // If promotion fails, the exception is logged and the work still runs, with
            // isRunningInForeground recording the outcome.
            setForeground(getForegroundInfo())
            isRunningInForeground = true
        } catch (e: Exception) {
            DebugLog.log("TransferWorker doWork setForeground exception: ${e.message}")
            isRunningInForeground = false
        }
        DebugLog.log("TransferWorker doWork start isRunningInForeground: $isRunningInForeground")
        try {
            skipCheck = inputData.getBoolean(KEY_SKIP_CHECK, false)
            retryCount = inputData.getInt(KEY_RETRY_COUNT, 0)
            registerListeners()
            handleOrphanRunningTasks()
            transferAllTasks()
        } catch (e: Exception) {
            DebugLog.log("TransferWorker doWork exception: ${e.message}")
        } finally {
            // Runs on success, exception or cancellation, so listeners registered above are always
            // released.
            unregisterListeners()
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    abstract fun createForegroundInfo(): ForegroundInfo
    abstract fun registerListeners()
    abstract fun unregisterListeners()
    abstract fun cancelFinishNotification()
    abstract suspend fun handleOrphanRunningTasks()
    abstract fun CoroutineScope.launchTransferTasks(tasks: List<T>)
    abstract suspend fun startCollectRunningInfo()
    abstract suspend fun startCollectTaskEvent()
    abstract suspend fun getTransferTasks(limit: Int, excludedActiveTaskIds: List<Long> = emptyList()): List<T>
    abstract suspend fun hasWaitingTasks(): Boolean
    abstract suspend fun initSession()
    abstract suspend fun finalizeSession(completedNormally: Boolean)

    /**
     * A supervisor scope lets one failed child job fail without cancelling the loop or its sibling
     * transfers.
     */
    internal suspend fun transferAllTasks() = supervisorScope {
        var completedNormally = false
        try {
            while (isActive && !isStopped) {
                // Example: with two processors active, the free slot count is 3 - 2 = 1, so one
                // task is requested.
                val tasksToFetch = MAX_CONCURRENT_TRANSFERS - activeTransferTaskProcessorMap.size
                DebugLog.log("tasksToFetch: $tasksToFetch, activeTransferJobMap size: ${activeTransferTaskProcessorMap.size}")

                if (tasksToFetch <= 0) {
                    DebugLog.log("no available slots - wait for any task to complete")
                    // When all slots are taken, the loop suspends until one processor's main job
                    // finishes, then counts again.
                    waitForAnyJobCompletion()
                    continue
                }

                // A snapshot of the running ids is taken so the same task is not fetched and
                // launched twice.
                val excludeIds = activeTransferTaskProcessorMap.keys.toList()
                val taskList = getTransferTasks(tasksToFetch, excludeIds)
                if (taskList.isEmpty()) {
                    if (shouldStopTransferLoop()) {
                        completedNormally = true
                        break
                    }
                    continue
                }

                DebugLog.log("fetched ${taskList.size} tasks to process")
                // Collectors and initSession start only after the first non-empty fetch, so an
                // empty queue never opens a session.
                ensureCollectRunningInfoJobStarted(this)
                ensureTaskEventCollectJobStarted(this)
                launchTransferTasks(taskList)
            }
        } finally {
            try {
                // completedNormally is true only when the loop ended because
                // shouldStopTransferLoop found nothing left; a stop, a cancellation or an
                // exception passes false.
                finalizeSession(completedNormally)
            } catch (e: CancellationException) {
                // Rethrown so cancellation of the worker still propagates instead of being logged
                // like other finalize failures.
                throw e
            } catch (e: Exception) {
                DebugLog.log("finalizeSession exception: ${e.message}")
            }
        }
    }

    /**
     * Resumes as soon as the first of the snapshot's main jobs completes; processors whose job is
     * still null add no clause.
     */
    private suspend fun waitForAnyJobCompletion() {
        if (activeTransferTaskProcessorMap.isEmpty()) return
        val activeJobs = activeTransferTaskProcessorMap.values
        // Copied to a list so the clauses are built from a fixed set while the map may change.
        val jobs = activeJobs.toList()
        select<Unit> {
            jobs.forEach { processor ->
                processor.getJob()?.onJoin(TransferWorkerWaitForAnyJobCompletionClosure2x1x1())
            }
        }
    }

    private suspend fun ensureCollectRunningInfoJobStarted(scope: CoroutineScope) {
        if (startCollectRunningInfoJob != null) return
        try {
            // A failure here is only logged; the running-info collector is launched anyway.
            initSession()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("initSession exception: ${e.message}")
        }
        startCollectRunningInfoJob = scope.launch {
            try {
                startCollectRunningInfo()
            } catch (e: Exception) {
                DebugLog.log("Error in collectRunningInfo: ${e.message}")
            }
        }
    }

    private fun ensureTaskEventCollectJobStarted(scope: CoroutineScope) {
        if (taskEventCollectJob != null) {
            DebugLog.log("Task event collect job already exists")
            return
        }
        DebugLog.log("Starting task event collect job")
        taskEventCollectJob = scope.launch {
            try {
                startCollectTaskEvent()
            } catch (e: Exception) {
                DebugLog.log("Error in collectTaskEvent: ${e.message}")
            }
        }
    }

    /**
     * Called only after a fetch came back empty; true ends the loop, false makes it fetch again.
     */
    private suspend fun shouldStopTransferLoop(): Boolean {
        return when {
            // Tasks are still running, so their completion may free more work; wait for one
            // instead of stopping.
            activeTransferTaskProcessorMap.isNotEmpty() -> {
                DebugLog.log("no waiting tasks found - waiting for any active task to complete")
                waitForAnyJobCompletion()
                false
            }
            !hasWaitingTasks() -> {
                DebugLog.log("no waiting tasks found and no active tasks - stopping")
                true
            }
            else -> {
                DebugLog.log("Race condition: Waiting tasks found, but no active tasks and getTransferTasks returned empty. Continuing to re-evaluate.")
                false
            }
        }
    }

    abstract class TransferTaskProcessor<T>(
        private val task: T,
        private val skipCheck: Boolean
    ) {
        abstract suspend fun prepare()
        abstract suspend fun executeTransfer()
        abstract suspend fun handleTransferSuccess()
        abstract suspend fun onCancel(e: Throwable?)
        abstract suspend fun onError(e: Throwable?)

        open fun getTask() = task
        open fun getSkipCheck() = skipCheck

        /**
         * Wraps the error's name in a CancellationException with message CancelByError; if such an
         * exception lands in errorRef, process routes it to onCancel, not onError.
         */
        internal fun TransferError.throwOut(): Nothing = throw jobError(name)

        private fun jobError(msg: String, e: Throwable? = null): CancellationException =
            CancellationException(CancelByError, Throwable(msg, e))

        /**
         * Set by process; getJob exposes it for waitForAnyJobCompletion.
         */
        private var taskMainJob: Job? = null
        /**
         * The job that cancel targets; cancel does nothing while this is null.
         */
        var taskChildJob: Job? = null

        /**
         * Starts at -1 so the first computed percent always differs and is sent.
         */
        private var progress = -1
        private var transferredSize = 0L
        private var transferStartSize = 0L
        private var transferTotalSize = 0L
        private var transferAvgSpeed = 0.0
        /**
         * -1 means counting has not begun; notifyProgressUpdate does nothing until
         * beginToCountSize sets it.
         */
        private var transferStartTime: Long = -1
        private var lastUpdateTime: Long = -1

        fun process(scope: CoroutineScope, onJobCompleted: () -> Unit) {
            taskMainJob = scope.launch {
                // Receives the failure of the transfer, stays empty on success
                val errorRef = AtomicReference<Throwable?>()
                supervisorScope(TransferWorkerTransferTaskProcessorProcessClosure1x1(this@TransferTaskProcessor, errorRef))
                // After the supervised block returns, the stored failure decides which callback
                // runs.
                val result = errorRef.get()
                when (result) {
                    is CancellationException -> {
                        DebugLog.log("TransferTaskProcessor cancelled: ${result.message}")
                        onCancel(result)
                    }
                    null -> DebugLog.log("TransferTaskProcessor completed successfully")
                    else -> {
                        DebugLog.log("TransferTaskProcessor error: ${result.message}")
                        onError(result)
                    }
                }
            }.apply {
                // Runs on every completion, including cancellation; it clears the shared progress
                // display and then reports the free slot through onJobCompleted.
                invokeOnCompletion {
                    DebugLog.log("TransferTaskProcessor main job completed")
                    TransferTaskEventSender.sendProgressInfo(null)
                    onJobCompleted()
                }
            }
        }

        /**
         * startSize is the offset already on the destination; transferredSize counts only bytes
         * moved since this call.
         */
        internal fun beginToCountSize(taskId: Long, taskName: String, startSize: Long, total: Long) {
            transferStartTime = System.currentTimeMillis()
            lastUpdateTime = transferStartTime
            transferStartSize = startSize
            transferredSize = 0L
            transferTotalSize = total
            notifyProgressUpdate(taskId, taskName, force = true)
        }

        /**
         * Example: last update at 1000 ms, call at 1050 ms is skipped (50 is not over 60); at 1070
         * ms progress is recomputed and sent only if the percent changed or 500 ms have passed.
         */
        private fun notifyProgressUpdate(taskId: Long, taskName: String, current: Long = System.currentTimeMillis(), force: Boolean = false) {
            val previousUpdateTime = lastUpdateTime
            if (transferStartTime != -1L && (current - previousUpdateTime > UPDATE_INTERVAL_MS || force)) {
                lastUpdateTime = current
                updateAverageSpeed()
                val currentSize = transferStartSize + transferredSize
                // A total of zero counts as done, since rounding the NaN quotient would throw.
                // Example: 25 MB resumed from 10 MB of a 100 MB file gives (10+25)/100*100 = 35.
                val newProgress = if (transferTotalSize > 0) (currentSize.toDouble() / transferTotalSize * 100).roundToInt() else 100
                if (progress != newProgress || current - previousUpdateTime >= UPDATE_MAX_INTERVAL_MS) {
                    val detail = "${currentSize.toSizeString()}/${transferTotalSize.toSizeString()} (${transferAvgSpeed.toSizeString()}/s)"
                    progress = newProgress
                    val info = ProgressInfo(taskId, progress, 100, transferAvgSpeed, taskName, detail)
                    TransferTaskEventSender.sendProgressInfo(info)
                }
            }
        }

        private fun updateAverageSpeed() {
            // Bytes per second for this session only. Example: 5,000,000 bytes over 2000 ms gives
            // 2,500,000 B/s.
            transferAvgSpeed = (transferredSize.toDouble() / (lastUpdateTime - transferStartTime) * 1000)
        }

        /**
         * Returns true once resumed plus new bytes reach the total, and forces that update so the
         * final percent is always sent regardless of throttling.
         */
        protected fun increaseTransferredSize(taskId: Long, taskName: String, appendSize: Long): Boolean {
            transferredSize += appendSize
            return reachMaxSize().also { reachMaxSize ->
                notifyProgressUpdate(taskId, taskName, force = reachMaxSize)
            }
        }

        private fun reachMaxSize(): Boolean {
            // Example: start 10 MB plus 90 MB transferred against 100 MB total reaches the
            // maximum.
            return (transferStartSize + transferredSize) >= transferTotalSize
        }

        fun getJob() = taskMainJob

        fun cancel(reason: String) { taskChildJob?.cancel(CancellationException(reason)) }
    }
}
