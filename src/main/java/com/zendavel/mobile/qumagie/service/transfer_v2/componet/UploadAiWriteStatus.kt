package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditStore
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * Status bookkeeping for the AI write-back after an upload: status derivation, service-start
 * cleanup of legacy and stranded rows, pending-edit settling checks and the manual retry.
 *
 * Status values: `1` done, `101`..`103` writing, `104`/`105` writing with a reported failure,
 * `106`..`108` write finished with failures, `109` failed while the network was unavailable.
 */
object UploadAiWriteStatus {

    private const val TAG = "UploadAiWriteStatus"

    /** Upload task actions the queries here are limited to. */
    private val UPLOAD_ACTIONS = intArrayOf(1, 6, 3, 5)

    /** Settled statuses for a pending-edit entry: `1` plus the AI write failed statuses. */
    internal val SETTLED_STATUS_FOR_PENDING_EDIT = intArrayOf(1) + TransferTask.UPLOADED_AI_WRITE_FAILED_STATUS

    /** Uids of rows with a manual retry in progress; at most one retry per row. */
    private val retryingUids = ConcurrentHashMap.newKeySet<Int>()

    /** Group id `-1`: no group filter in the count queries. */
    private const val IGNORE_GROUP_ID = -1

    object ListRefreshMarker

    /**
     * Derives the queue status from the requested write items and the per-item results reported
     * so far (`true` = written); requested items without a result are still being written.
     */
    fun statusFor(
        requested: Set<UploadAiPendingEditStore.WriteBackItem>,
        results: Map<UploadAiPendingEditStore.WriteBackItem, Boolean>,
    ): Int {
        // Items with no reported result yet; results for items outside the requested set never
        // count.
        val unreported = requested - results.keys
        val reportedFailures = results
            .filterValues { succeeded -> !succeeded }
            .keys
        // Only failures of requested items count, so a stray failed result cannot change the
        // status.
        val failed = reportedFailures intersect requested
        return when {
            unreported.isEmpty() && failed.isEmpty() -> 1
            // More than one failed item gives 108 whatever the items are; with exactly one
            // failure, first() is that item.
            unreported.isEmpty() && failed.size > 1 -> 108
            unreported.isEmpty() && failed.first() == UploadAiPendingEditStore.WriteBackItem.TAGS -> 106
            unreported.isEmpty() -> 107
            // No failure yet but items still unreported, so one of the writing statuses 101..103
            // applies.
            failed.isEmpty() -> writingStatusOf(unreported)
            // Here both sets are non-empty, so first() is safe; a single TAGS failure while others
            // still write gives 104.
            failed.first() == UploadAiPendingEditStore.WriteBackItem.TAGS -> 104
            else -> 105
        }
    }

    /** The in-write status for the items still being written. */
    private fun writingStatusOf(writing: Set<UploadAiPendingEditStore.WriteBackItem>): Int {
        return when {
            // Called only with a non-empty set, so first() below never throws.
            writing.size > 1 -> 103
            writing.first() == UploadAiPendingEditStore.WriteBackItem.TAGS -> 101
            else -> 102
        }
    }

    /**
     * Maps a stranded in-write status to its final failed status. Null = the status needs no
     * conversion.
     */
    fun strandedFinalStatus(status: Int): Int? =
        when (status) {
            101 -> 106
            102 -> 107
            // 103 to 105 each involve more than one item or an already reported failure, so they
            // all end as 108.
            103,
            104,
            105,
            -> 108
            else -> null
        }

    /**
     * Service-start cleanup: removes legacy write-back rows, converges stranded in-write rows and
     * purges expired pending edits.
     */
    fun onServiceStart(context: Context) {
        // Legacy rows are deleted first so the stranded-row conversion never touches them.
        cleanupLegacyRows(context)
        convergeStrandedRows(context)
        UploadAiPendingEditStore.purgeExpired(context)
    }

    /** Deletes rows with one of the legacy AI write-back actions. */
    private fun cleanupLegacyRows(context: Context) {
        try {
            val where = "task_action IN(${TransferTask.LEGACY_AI_WRITE_BACK_ACTIONS.joinToString(",")})"
            FileTransferDB.getInstance(context).deleteTasks(where)
            DebugLog.log("$TAG: removed legacy AI write-back rows if any")
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Moves upload rows left in an in-write status to their final status from
     * [strandedFinalStatus], with the finish time set to now.
     */
    private fun convergeStrandedRows(context: Context) {
        try {
            val db = FileTransferDB.getInstance(context)
            val now = System.currentTimeMillis()
            var rules = 0
            // Statuses with no mapping (done and already failed) are skipped, so re-running at
            // every start is harmless.
            for (status in TransferTask.AI_WRITE_STATUS_ALL) {
                val target = strandedFinalStatus(status) ?: continue
                // Counts the update rules issued, not the rows changed.
                rules++
                db.updateActionValue(
                    UPLOAD_ACTIONS,
                    "status = $status",
                    ContentValues().apply {
                        put("status", target)
                        put("finish_time", now)
                    },
                )
            }
            DebugLog.log("$TAG: converged stranded AI write status ($rules rule(s) applied)")
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * True when other pending upload rows exist for [localPath]. A DB error answers true.
     */
    fun hasOtherPendingRowsFor(context: Context, localPath: String?): Boolean {
        // A missing path has no rows to match, so it answers false without a query.
        if (localPath.isNullOrEmpty()) return false
        return try {
            // The path is escaped as an SQL literal because it is built into the filter string.
            val filterString = "local_file_path = ${DatabaseUtils.sqlEscapeString(localPath)}"
            FileTransferDB.getInstance(context)
                .getCount(
                    UPLOAD_ACTIONS,
                    SETTLED_STATUS_FOR_PENDING_EDIT,
                    false,
                    IGNORE_GROUP_ID,
                    filterString,
                ) != 0L
        } catch (e: Exception) {
            DebugLog.log(e)
            // Answering true on error keeps the pending edit rather than settling it too early.
            true
        }
    }

    /**
     * Same as [hasOtherPendingRowsFor] but ignores the row with id [excludeUid]. A DB error
     * answers true.
     */
    fun hasOtherPendingRowsExcluding(context: Context, localPath: String?, excludeUid: Int): Boolean {
        // The excluded uid is an Int, so building it into the filter needs no escaping.
        if (localPath.isNullOrEmpty()) return false
        return try {
            FileTransferDB.getInstance(context)
                .getTransferTableCount(
                    UPLOAD_ACTIONS,
                    SETTLED_STATUS_FOR_PENDING_EDIT,
                    false,
                    IGNORE_GROUP_ID,
                    "local_file_path = ${DatabaseUtils.sqlEscapeString(localPath)} AND _id != $excludeUid",
                ) != 0L
        } catch (e: Exception) {
            DebugLog.log(e)
            true
        }
    }

    /** Whether a queue row's status allows a manual write-back retry. */
    @JvmStatic
    fun canRetryWriteBack(status: Int): Boolean = TransferTask.isUploadedAiWriteFailedStatus(status)

    /** Why a manual write-back retry may not start. */
    enum class RetryPreflight { PROCEED, NO_LOCAL_PATH, NO_FILE_ID, ALREADY_RETRYING }

    /** Admission check for a manual write-back retry. */
    @JvmStatic
    fun retryPreflight(localPath: String?, fileId: String?, alreadyRetrying: Boolean): RetryPreflight {
        if (localPath.isNullOrEmpty()) return RetryPreflight.NO_LOCAL_PATH
        if (fileId.isNullOrEmpty()) return RetryPreflight.NO_FILE_ID
        if (alreadyRetrying) return RetryPreflight.ALREADY_RETRYING
        return RetryPreflight.PROCEED
    }

    /**
     * The status a manual retry settles to: requested items without a reported result count as
     * failed.
     */
    @JvmStatic
    fun statusAfterRetry(
        requested: Set<UploadAiPendingEditStore.WriteBackItem>,
        reported: Map<UploadAiPendingEditStore.WriteBackItem, Boolean>,
    ): Int {
        // Copies the reported results so the caller's map is not changed.
        val results = LinkedHashMap<UploadAiPendingEditStore.WriteBackItem, Boolean>(reported)
        for (item in requested) {
            if (item !in results) results[item] = false
        }
        return statusFor(requested, results)
    }

    /** Receives the interim statuses while a retry runs. */
    fun interface StatusListener {
        fun onStatus(status: Int)
    }

    /**
     * Manual retry: writes back the pending items of the row's local file, reports interim
     * statuses to [onStatus] and returns the final status, or null when the retry does not run.
     */
    @JvmStatic
    fun retryWriteBack(
        context: Context,
        task: TransferTask,
        onStatus: StatusListener,
    ): Int? {
        val localPath = task.localFilePath.orEmpty()
        val fileId = task.fileId.orEmpty()
        // add() both claims the uid and reports whether it was free, in one atomic step, so two
        // callers cannot both start a retry for the same row.
        val freshAttempt = retryingUids.add(task.uid)
        val preflight = retryPreflight(localPath, fileId, alreadyRetrying = !freshAttempt)
        if (preflight != RetryPreflight.PROCEED) {
            // Releases the claim only if this call made it; a concurrent retry keeps its own
            // claim.
            if (freshAttempt) retryingUids.remove(task.uid)
            DebugLog.log("$TAG: retry skipped ($preflight) for uid=${task.uid}")
            return null
        }
        try {
            val items = try {
                UploadAiPendingEditStore.pendingWriteItems(context, localPath)
            } catch (e: Exception) {
                DebugLog.log(e)
                // Returns from inside the outer try, so the finally still releases the uid.
                return null
            }
            val requested = items.toSet()
            if (requested.isEmpty()) {
                DebugLog.log("$TAG: retry has no pending items for $localPath, settle as success")
                // Empty requested set with no results gives status 1.
                return statusAfterRetry(requested, emptyMap())
            }
            val results = LinkedHashMap<UploadAiPendingEditStore.WriteBackItem, Boolean>()
            // Reports the initial writing status before any write, e.g. TAGS alone gives 101.
            onStatus.onStatus(statusFor(requested, results))
            try {
                val server = TransferHelper.getServerByID(context, task.serverID)
                val session = TransferHelper.getSessionResult(server)?.session
                UploadAiPendingEditStore.consume(context, localPath, fileId, session, items) { item, succeeded ->
                    results[item] = succeeded
                    onStatus.onStatus(statusFor(requested, results))
                }
            } catch (e: Exception) {
                // Restores the interrupt flag that catching the exception cleared, so callers can
                // still see it.
                if (e is InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                // A failed consume falls through; items left without results then count as failed.
                DebugLog.log(e)
            }
            // Failures while the network is unavailable get the no-network status.
            return noNetworkSubstitute(statusAfterRetry(requested, results), QCL_NetworkCheck.networkIsAvailable(context))
                .also { DebugLog.log("$TAG: retry finished uid=${task.uid} status=$it") }
        } finally {
            // Runs on every exit after the claim, including the early returns above.
            retryingUids.remove(task.uid)
        }
    }

    /** Replaces an AI write failed status with `109` when the network is unavailable. */
    @JvmStatic
    fun noNetworkSubstitute(finalStatus: Int, networkAvailable: Boolean): Int =
        if (!networkAvailable && TransferTask.isUploadedAiWriteFailedStatus(finalStatus)) {
            // Only failed statuses are replaced; 1 and the writing statuses stay as they are even
            // offline.
            109
        } else {
            finalStatus
        }

}
