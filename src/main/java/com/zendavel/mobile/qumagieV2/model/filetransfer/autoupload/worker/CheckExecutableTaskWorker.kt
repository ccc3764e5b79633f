/*
 * Decides, each time WorkManager runs it, whether auto-upload tasks can be put back in the queue
 * and whether the upload work should be scheduled. It reads the retry and gate-block counts from
 * its input data and samples the charging and network state. It passes these, with the user's
 * auto-upload settings, to AutoUploadConditionGate and receives a set of RecoveryAction values. A
 * Retry action re-queues failed tasks and ends the run. Otherwise, each condition action re-queues
 * its blocked tasks, and the worker then either schedules the upload or schedules another
 * condition check while blocked tasks remain.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.Level0Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckExecutableTaskWorker(private val context: Context, private val params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Opened lazily on first use, from the database's background-thread instance; the same DAO is
     * passed to every repository call below.
     */
    private val autoUploadTable: AutoUploadDao by lazy { QuMagieDatabase.getBackgroundThreadInstance(context).autoUploads() }
    private val setting by lazy { Settings() }

    // Failed tasks with these errors are never retried
    private val excludeRetryError = arrayOf(TransferError.FileExtensionExcludeError, TransferError.FileTooSmallError)

    /**
     * Both counts are reset from input data at the start of doWork, defaulting to 0 when the key
     * is absent.
     */
    private var retryCount = 0
    /**
     * Only used when re-arming the condition check, which passes it plus one, so a run started
     * with 2 schedules the next check with 3.
     */
    private var gateBlockCount = 0

    override suspend fun doWork(): ListenableWorker.Result {
        try {
            Level0Logger.log("[doWork] doWork start", Level0Logger.LogFormatStyle.TIME_AND_CLASS_NAME)
            DebugLog.log("doWork")

            retryCount = params.inputData.getInt(KEY_RETRY_COUNT, 0)
            gateBlockCount = params.inputData.getInt(KEY_GATE_BLOCK_COUNT, 0)

            val charging = BatteryStateManager.readIsCharging(context.applicationContext)
            val network = readNetworkState()

            DebugLog.log("retryCount: $retryCount, charging: $charging, network: $network")

            val actions = AutoUploadConditionGate.recoveryActions(
                retryCount = retryCount,
                realCharging = charging,
                realNetwork = network,
                autoUploadOnlyWhenCharging = setting.autoUploadOnlyWhenCharging,
                isAutoUploadWifiOnly = setting.isAutoUploadWifiOnly,
                autoUploadVideoUsingMobileNetwork = setting.autoUploadVideoUsingMobileNetwork
            )
            DebugLog.log("recovery actions: $actions")

            // Retry returns early, so the condition queueing and waiting-task check below are
            // skipped even if other actions are in the set.
            if (actions.contains(RecoveryAction.Retry)) {
                DebugLog.log("retry failed tasks")
                checkRetry()
                return ListenableWorker.Result.success()
            }

            if (actions.contains(RecoveryAction.NoNetwork)) {
                DebugLog.log("network connected, queue no network tasks")
                AutoUploadTaskRepository.queueNoNetworkTasks(autoUploadTable)
            }
            if (actions.contains(RecoveryAction.WifiOnly)) {
                DebugLog.log("wifi connected, queue wifi only tasks")
                AutoUploadTaskRepository.queueWifiOnlyTasks(autoUploadTable)
            }
            if (actions.contains(RecoveryAction.ChargingOnly)) {
                DebugLog.log("is charging now, queue charging only tasks")
                AutoUploadTaskRepository.queueChargingOnlyTasks(autoUploadTable)
            }

            // Queried after the queue calls so that tasks those calls just moved out of their
            // blocked state are counted.
            val hasExecutableTask = AutoUploadTaskRepository.existWaitingTasks(autoUploadTable)
            if (hasExecutableTask) {
                scheduleAutoUploadWorkRequest()
            } else if (existConditionBlockedTasks()) {
                DebugLog.log("no executable task after the gate, re-arm the condition check")
                WorkRequestManager.scheduleConditionCheckWorkRequest(context.applicationContext, gateBlockCount + 1)
            }
            return ListenableWorker.Result.success()
        } catch (e: CancellationException) {
            Level0Logger.log("[doWork] doWork cancelled= ${e.message}", Level0Logger.LogFormatStyle.TIME_AND_CLASS_NAME)
            DebugLog.log(e)
            return ListenableWorker.Result.failure()
        } catch (e: Exception) {
            // Any other exception asks WorkManager to run this worker again under its backoff
            // policy.
            DebugLog.log(e)
            return ListenableWorker.Result.retry()
        }
    }

    /**
     * Stops at the first true result; it returns false only when no task has a charging-only,
     * wifi-only or no-network error.
     */
    private suspend fun existConditionBlockedTasks(): Boolean {
        if (AutoUploadTaskRepository.existTasksWithChargingOnlyError(autoUploadTable)) return true
        if (AutoUploadTaskRepository.existTasksWithWifiOnlyError(autoUploadTable)) return true
        return AutoUploadTaskRepository.existTasksWithNoNetworkError(autoUploadTable)
    }

    private fun readNetworkState(): RealNetworkState {
        val appContext = context.applicationContext
        // Availability is checked before connection type; any connected type other than
        // Wi-Fi/Ethernet is treated as Mobile.
        if (!QCL_NetworkCheck.networkIsAvailable(appContext)) return RealNetworkState.None
        return if (QCL_NetworkCheck.getConnectiveType(appContext) == QCL_NetworkCheck.CONNECTIVE_TYPE_WIFI_ETHERENT) {
            RealNetworkState.WifiOrEthernet
        } else {
            RealNetworkState.Mobile
        }
    }

    /**
     * Runs on the IO dispatcher; with zero matching failed tasks nothing is re-queued and no
     * upload is scheduled.
     */
    private suspend fun checkRetry() = withContext(Dispatchers.IO) {
        val count = autoUploadTable.getRetryTaskCount(TaskStatus.Failed, excludeRetryError)
        if (count <= 0) {
            DebugLog.log("no failed tasks to retry")
            return@withContext
        }

        DebugLog.log("found $count failed tasks to retry")
        AutoUploadTaskRepository.queueRetryTasks(autoUploadTable)
        scheduleAutoUploadWorkRequest(retryCount)
    }

    /**
     * Non-retry callers get retryCount 0; APPEND_OR_REPLACE appends to an existing unique chain,
     * or starts a fresh one if that chain failed or was cancelled.
     */
    private fun scheduleAutoUploadWorkRequest(retryCount: Int = 0) {
        val args = AutoUploadTaskArgs(retryCount = retryCount)
        WorkRequestManager.scheduleAutoUploadWorkRequest(context.applicationContext, args, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    companion object {
        /**
         * Keys into the worker's input data; a missing key reads as 0.
         */
        const val KEY_RETRY_COUNT = "retry_count"
        const val KEY_GATE_BLOCK_COUNT = "gate_block_count"
    }
}
