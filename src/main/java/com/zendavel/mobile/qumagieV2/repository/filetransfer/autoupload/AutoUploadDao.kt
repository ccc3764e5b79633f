/*
 * Room data-access layer over AutoUploadTable, a persistent queue of upload tasks: it inserts
 * tasks, moves them between statuses and errors in bulk, picks the next Waiting tasks to run, and
 * exposes counts and lists as LiveData, Flow or PagingSource. Each row carries a status, an error,
 * a task_type, a server_uid and an isSealed flag. Many reads and counts filter to unsealed rows,
 * so sealing a row hides it from execution and from those counts without deleting it. Execution
 * order comes from queue_time ascending, so the updates that write queue_time decide which task
 * runs next. The concrete methods at the end fix status sets and combine the abstract queries.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AutoUploadDao {

    /**
     * Returns every row, sealed or not, with no ordering. Because it is blocking, Room rejects the
     * call on the main thread unless the database allows main-thread queries.
     */
    @Query("SELECT * from AutoUploadTable")
    abstract fun getAllTask(): List<AutoUploadTask>

    /**
     * Returns the SQLite row id of the new row. With Room's default conflict strategy (ABORT), a
     * primary-key clash throws instead of replacing the existing row.
     */
    @Insert
    abstract suspend fun addTask(task: AutoUploadTask): Long

    @Insert
    abstract suspend fun addTasks(task: Array<AutoUploadTask>)

    /**
     * Same insert as the Array overload, taking any Iterable. All rows are inserted in one Room
     * call.
     */
    @Insert
    abstract suspend fun addTasks(tasks: Iterable<AutoUploadTask>)

    /**
     * Deleting an id that has no row changes nothing and does not throw.
     */
    @Query("DELETE from AutoUploadTable where uid = :id")
    abstract suspend fun delete(id: Long)

    /**
     * Removes either every sealed row or every unsealed row, depending on the flag.
     * deleteAllButSealedComplete relies on this to keep the sealed history.
     */
    @Query("DELETE from AutoUploadTable where isSealed = :isSealed")
    abstract suspend fun deleteAll(isSealed: Boolean)

    /**
     * SQLite treats an empty IN list as matching nothing, so an empty array deletes no rows.
     */
    @Query("DELETE from AutoUploadTable where status IN (:status)")
    abstract suspend fun deleteAllWithStatus(status: Array<TaskStatus>)

    /**
     * Ignores isSealed, so sealed history rows of that type are removed as well.
     */
    @Query("DELETE from AutoUploadTable where task_type = :taskType")
    abstract suspend fun deleteAllWithTaskType(taskType: Int)

    /**
     * Clears the table completely, including sealed rows.
     */
    @Query("DELETE from AutoUploadTable")
    abstract suspend fun deleteAll()

    /**
     * Besides setting the new status and error, this stamps finish_time and resets both check
     * flags to true unless the caller overrides them. Example:
     * updateStatusByStatusGroup(arrayOf(Running), Failed) marks running rows Failed with error
     * None and the current time.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error, finish_time = :finishTime, check_network = :checkNetwork, check_charge = :checkCharge WHERE status IN (:statusGroup) ")
    abstract suspend fun updateStatusByStatusGroup(
        statusGroup: Array<TaskStatus>,
        status: TaskStatus,
        error: TransferError = TransferError.None,
        finishTime: Long = System.currentTimeMillis(),
        checkNetwork: Boolean = true,
        checkCharge: Boolean = true
    )

    /**
     * The default queueTime of -1 sorts before any real timestamp. Rows moved with the default are
     * therefore picked first by the queue_time ASC reads below.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error, queue_time = :queueTime WHERE status IN (:statusGroup)")
    abstract suspend fun updateStatusAndQueueTimeByStatusGroup(
        statusGroup: Array<TaskStatus>,
        status: TaskStatus,
        error: TransferError = TransferError.None,
        queueTime: Long = -1
    )

    /**
     * taskType comes after parameters that have defaults, so callers that skip error or queueTime
     * must pass taskType by name.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error, queue_time = :queueTime WHERE task_type = :taskType AND status IN (:statusGroup)")
    abstract suspend fun updateStatusAndQueueTimeByStatusGroup(
        statusGroup: Array<TaskStatus>,
        status: TaskStatus,
        error: TransferError = TransferError.None,
        queueTime: Long = -1,
        taskType: Int
    )

    /**
     * This overload also overwrites error. If a caller passes only taskType, statusGroup and
     * status, Kotlin prefers the overload at the next declaration because it needs no defaults, so
     * error stays unchanged.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error WHERE task_type = :taskType AND status IN (:statusGroup)")
    abstract suspend fun updateStatusByStatusGroupAndTaskType(
        taskType: Int,
        statusGroup: Array<TaskStatus>,
        status: TaskStatus,
        error: TransferError = TransferError.None
    )

    /**
     * Leaves error and queue_time as they are; only status changes for matching rows of that type.
     */
    @Query("UPDATE AutoUploadTable set status = :status WHERE task_type = :taskType AND status IN (:statusGroup)")
    abstract suspend fun updateStatusByStatusGroupAndTaskType(
        taskType: Int,
        statusGroup: Array<TaskStatus>,
        status: TaskStatus
    )

    /**
     * Matches a single old status and a set of errors within one task type. This lets failed tasks
     * with retryable errors be requeued without touching failures caused by other errors.
     */
    @Query("UPDATE AutoUploadTable set status = :newStatus, error = :newError, queue_time = :queueTime where task_type = :taskType and status = :oldStatus and error IN (:errorGroup)")
    abstract suspend fun updateStatusAndQueueTimeByFailStatusAndErrorGroup(
        oldStatus: TaskStatus,
        errorGroup: Array<TransferError>,
        newStatus: TaskStatus,
        newError: TransferError = TransferError.None,
        queueTime: Long = -1,
        taskType: Int
    )

    /**
     * All three conditions must hold. Example: a row on that server in fromStatus but with a
     * different error is left alone.
     */
    @Query(
        "UPDATE AutoUploadTable SET status = :status, error = :error , queue_time = :queueTime " +
                "WHERE server_uid = :serverUid AND status = :fromStatus AND error = :fromError"
    )
    /**
     * Returns the number of rows Room updated, so 0 tells the caller that no row matched.
     */
    abstract suspend fun updateStatusByServerIdStatusAndError(
        serverUid: String,
        fromStatus: TaskStatus,
        fromError: TransferError,
        status: TaskStatus,
        error: TransferError,
        queueTime: Long,
    ): Int

    /**
     * Status is passed as raw text, so it only matches rows whose stored status text equals the
     * string. ORDER BY queue_time ASC LIMIT 1 returns the row queued earliest, or null when none
     * match.
     */
    @Query("SELECT * FROM AutoUploadTable where status = :status AND task_type = :taskType AND isSealed = 0 ORDER BY queue_time ASC LIMIT 1")
    protected abstract suspend fun getLatestTaskOf(
        status: String,
        taskType: Int
    ): AutoUploadTask?

    @Query("SELECT * FROM AutoUploadTable where status = :status AND isSealed = 0 ORDER BY queue_time ASC LIMIT 1")
    protected abstract suspend fun getLatestTaskOf(
        status: String
    ): AutoUploadTask?

    @Query("SELECT * FROM AutoUploadTable where status = :status AND task_type = :taskType AND isSealed = 0 ORDER BY queue_time ASC LIMIT :items")
    protected abstract suspend fun getLatestTasksOf(
        status: String,
        taskType: Int,
        items: Int
    ): List<AutoUploadTask>

    /**
     * Like the single-row variant but returns up to items rows. An empty list means no unsealed
     * row has that status.
     */
    @Query("SELECT * FROM AutoUploadTable where status = :status AND isSealed = 0 ORDER BY queue_time ASC LIMIT :items")
    protected abstract suspend fun getLatestTasksOf(
        status: String,
        items: Int
    ): List<AutoUploadTask>

    /**
     * Example: limit 10, offset 20 returns the 21st to 30th rows by queue_time. If rows change
     * between calls, later pages can skip or repeat rows.
     */
    @Query("SELECT * FROM AutoUploadTable where status = :status AND isSealed = 0 ORDER BY queue_time ASC LIMIT :limit OFFSET :offset")
    protected abstract suspend fun getLatestTasksOfWithOffset(
        status: String,
        limit: Int,
        offset: Int
    ): List<AutoUploadTask>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true. Sealed rows never count.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM AutoUploadTable WHERE (error IN (:errors)) AND (status IN (:status)) AND isSealed = 0)")
    abstract suspend fun hasTaskWithGivenStatusAndError(
        status: Array<TaskStatus>,
        errors: List<TransferError>
    ): Boolean

    /**
     * Applies to every row in the given statuses, whichever seal state it already has.
     */
    @Query("UPDATE AutoUploadTable set isSealed = :isSealed WHERE status IN (:status)")
    abstract suspend fun updateSealStateWithStatus(status: Array<TaskStatus>, isSealed: Boolean)

    @Query("UPDATE AutoUploadTable set isSealed = :isSealed WHERE uid = :id")
    abstract suspend fun updateSealState(id: Long, isSealed: Boolean)

    /**
     * True only when a matching row exists. Unlike getCount, the match also includes
     * transcode_upload_type.
     */
    @Query("SELECT COUNT(*) > 0 FROM AutoUploadTable WHERE task_type = :taskType AND server_uid = :serverUid AND source_path = :sourcePath AND transcode_upload_type = :transcodeUploadType")
    abstract suspend fun isExist(taskType: Int, serverUid: String?, sourcePath: String?, transcodeUploadType: Int): Boolean

    /**
     * Counts only rows with that exact status whose error is in the set. By default it counts only
     * unsealed rows.
     */
    @Query("SELECT COUNT(*) FROM AutoUploadTable WHERE status = :status AND error IN (:errors) AND isSealed = :isSealed")
    abstract suspend fun getTaskCountWithError(status: TaskStatus, errors: Array<TransferError>, isSealed: Boolean = false): Int

    /**
     * Same query as getTaskCountWithError, but blocking rather than suspend, so it must run off
     * the main thread.
     */
    @Query("SELECT COUNT(*) FROM AutoUploadTable WHERE status = :status AND error IN (:errors) AND isSealed = :isSealed")
    abstract fun getRetryTaskCount(status: TaskStatus, errors: Array<TransferError>, isSealed: Boolean = false): Int

    /**
     * Returns null when no row has that uid.
     */
    @Query("SELECT * FROM AutoUploadTable WHERE uid = :id")
    abstract suspend fun getTask(id: Long): AutoUploadTask?

    @Query("SELECT * FROM AutoUploadTable WHERE uid IN (:taskIds)")
    abstract suspend fun getTasksByIds(taskIds: List<Long>): List<AutoUploadTask>

    /**
     * Room re-runs the query and emits again whenever AutoUploadTable is written.
     */
    @Query("SELECT * FROM AutoUploadTable WHERE uid = :id")
    abstract fun getTaskFlow(id: Long): Flow<AutoUploadTask>

    /**
     * COUNT(id) never yields NULL, so COALESCE does not change the result. Statuses with no row
     * created at or after timesAfter are absent from the list rather than reported as 0.
     */
    @Query("SELECT DISTINCT status, COALESCE(COUNT(uid), 0) as count from AutoUploadTable WHERE add_time >= (:timesAfter) AND isSealed = 0 GROUP BY status")
    abstract suspend fun getTaskCounts(timesAfter: Long): List<TaskCount>

    /**
     * Flow form of getTaskCounts. It re-emits the per-status counts after each write to the table.
     */
    @Query("SELECT DISTINCT status, COALESCE(COUNT(uid), 0) as count from AutoUploadTable WHERE add_time >= (:timesAfter) AND isSealed = 0 GROUP BY status")
    abstract fun getTaskCountsFlow(timesAfter: Long): Flow<List<TaskCount>>

    /**
     * Only the error column changes; status, queue_time and seal state are kept.
     */
    @Query("UPDATE AutoUploadTable SET error = :error WHERE status IN (:status)")
    abstract suspend fun updateErrorWithStatus(error: TransferError, status: Array<TaskStatus>)

    /**
     * Matches on task type and error regardless of the current status, then sets status, resets
     * error and stamps queueTime. The caller must supply queueTime because it has no default.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, error = :errorResetTo, queue_time = :queueTime WHERE task_type = :taskType AND error IN (:errors)")
    abstract suspend fun updateStatusAndQueueTimeByErrorGroup(
        status: TaskStatus,
        errors: Array<TransferError>,
        errorResetTo: TransferError = TransferError.None,
        queueTime: Long,
        taskType: Int
    )

    /**
     * Requeues the tasks of every type that carry one of the errors, resetting their error.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, error = :error, queue_time = :queueTime WHERE error IN (:errors)")
    abstract suspend fun updateStatusAndQueueTimeByErrorGroup(
        status: TaskStatus,
        vararg errors: TransferError,
        error: TransferError = TransferError.None,
        queueTime: Long
    )

    /**
     * Moves the tasks of every type that are in oldStatus with one of the errors to the new status.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, queue_time = :queueTime WHERE status = :oldStatus AND error IN (:errorGroup)")
    abstract suspend fun updateStatusAndQueueTimeByFailStatusAndErrorGroup(
        oldStatus: TaskStatus,
        vararg errorGroup: TransferError,
        status: TaskStatus,
        queueTime: Long
    )

    /**
     * Includes sealed rows, since there is no isSealed filter.
     */
    @Query("SELECT uid FROM AutoUploadTable WHERE server_uid = :serverUid AND status = :status")
    abstract suspend fun getTaskIdsByServerIdAndStatus(serverUid: String, status: TaskStatus): List<Long>

    /**
     * queueTime defaults to the current time, so the requeued rows go behind tasks that are
     * already waiting with earlier queue_time values.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, error = :errorResetTo, queue_time = :queueTime WHERE task_type = :taskType AND server_uid = :serverUid AND error IN (:errors)")
    abstract suspend fun updateStatusAndQueueTimeByErrorGroupAndServerId(
        status: TaskStatus,
        serverUid: String,
        errors: Array<TransferError>,
        errorResetTo: TransferError = TransferError.None,
        taskType: Int,
        queueTime: Long = System.currentTimeMillis()
    )

    /**
     * Same as the overload above but across every task type on that server.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, error = :errorResetTo, queue_time = :queueTime WHERE server_uid = :serverUid AND error IN (:errors)")
    abstract suspend fun updateStatusAndQueueTimeByErrorGroupAndServerId(
        status: TaskStatus,
        serverUid: String,
        errors: Array<TransferError>,
        errorResetTo: TransferError = TransferError.None,
        queueTime: Long = System.currentTimeMillis()
    )

    /**
     * Pages newest-added rows first. Room invalidates the PagingSource when the table changes.
     */
    @Query("SELECT * from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed ORDER BY add_time DESC")
    protected abstract fun getTaskWithStatusDesc(status: Array<TaskStatus>, isSealed: Boolean = false): PagingSource<Int, AutoUploadTask>

    /**
     * Pages oldest-added rows first, with the same filters as the descending variant.
     */
    @Query("SELECT * from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed ORDER BY add_time ASC")
    protected abstract fun getTaskWithStatusAsc(status: Array<TaskStatus>, isSealed: Boolean = false): PagingSource<Int, AutoUploadTask>

    /**
     * Blocking and unordered. It returns all matching rows in one list rather than in pages.
     */
    @Query("SELECT * from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed")
    abstract fun getTaskWithStatus(status: Array<TaskStatus>, isSealed: Boolean = false): List<AutoUploadTask>

    /**
     * LiveData that Room updates whenever the table changes. The helpers below build on it.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed")
    abstract fun getStatusItemCount(status: Array<TaskStatus>, isSealed: Boolean = false): LiveData<Int>

    @Query("SELECT count(*) from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed")
    abstract fun getStatusItemCountFlow(status: Array<TaskStatus>, isSealed: Boolean = false): Flow<Int>

    /**
     * Counts rows on that server in any of the statuses, sealed or not.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE server_uid = :serverId AND status IN (:status)")
    abstract suspend fun getStatusItemCountByServer(status: Array<TaskStatus>, serverId: String): Int

    /**
     * Rows whose file_size is 0 are left out of the count.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed AND file_size != 0")
    abstract suspend fun getStatusItemWithNoneZeroSizeCount(status: Array<TaskStatus>, isSealed: Boolean = false): Int

    /**
     * Counts every row with the given seal flag, whatever its status.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE isSealed = :isSealed")
    abstract fun totalItemCount(isSealed: Boolean = false): LiveData<Int>

    @Query("SELECT count(*) from AutoUploadTable WHERE isSealed = :isSealed")
    abstract fun totalItemFlow(isSealed: Boolean = false): Flow<Int>

    /**
     * Blocking variant of totalItemCount.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE isSealed = :isSealed")
    abstract fun totalTaskCount(isSealed: Boolean = false): Int

    /**
     * Same query as getStatusItemCount, returned directly as a blocking Int.
     */
    @Query("SELECT count(*) from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed")
    abstract fun getTaskStatusItemCount(status: Array<TaskStatus>, isSealed: Boolean = false): Int

    /**
     * Unlike isExist, this ignores transcode_upload_type. In SQL, comparing with NULL never
     * matches, so a null serverUid or sourcePath always gives 0.
     */
    @Query("SELECT COUNT(*) FROM AutoUploadTable WHERE task_type = :taskType AND server_uid = :serverUid AND source_path = :sourcePath")
    abstract suspend fun getCount(taskType: Int, serverUid: String?, sourcePath: String?): Int

    /**
     * Identical query to getTaskStatusItemCount.
     */
    @Query("SELECT COUNT(*) FROM AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed")
    abstract fun getCount(status: Array<TaskStatus>, isSealed: Boolean = false): Int

    /**
     * Matches the row by primary key. If no row has that key, Room updates nothing.
     */
    @Update
    abstract suspend fun update(task: AutoUploadTask)

    @Update
    abstract suspend fun update(tasks: List<AutoUploadTask>)

    /**
     * Sets both check flags and moves every row in the group to status in one statement.
     */
    @Query("UPDATE AutoUploadTable set check_network = :checkNetwork, check_charge = :checkChargeState, status = :status WHERE status IN (:statusGroup)")
    abstract suspend fun updateCheckNetworkFlagForStatusGroup(
        statusGroup: Array<TaskStatus>,
        checkNetwork: Boolean,
        checkChargeState: Boolean = true,
        status: TaskStatus,
    )

    /**
     * Blocking update that leaves queue_time unchanged, so the row keeps its place in the queue.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error WHERE uid = :id")
    abstract fun updateTaskStatus(
        id: Long,
        status: TaskStatus,
        error: TransferError = TransferError.None,
    )

    /**
     * Used by queueTask to set the status and stamp the queue position in one statement.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :error, queue_time = :queueTime WHERE uid = :id")
    protected abstract fun updateTaskStatus(
        id: Long,
        status: TaskStatus,
        error: TransferError = TransferError.None,
        queueTime: Long,
    )

    /**
     * The comparison status = priorityStatus is 1 for matching rows. Sorting it DESC puts those
     * rows first, and queue_time ASC then orders each block. Example: with priorityStatus Failed,
     * every Failed row precedes Running or Waiting rows.
     */
    @Query("SELECT * from AutoUploadTable WHERE status IN (:status) AND isSealed = :isSealed ORDER BY status = :priorityStatus DESC, queue_time ASC")
    protected abstract fun getPagedTasksByStatus(status: Array<TaskStatus>, isSealed: Boolean = false, priorityStatus: TaskStatus,): PagingSource<Int, AutoUploadTask>

    /**
     * Matches by error within one task type, in any status and any seal state.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :errorResetTo WHERE error = :error AND task_type = :taskType")
    abstract suspend fun updateStatusByErrorAndTaskType(
        status: TaskStatus,
        error: TransferError,
        taskType: Int,
        errorResetTo: TransferError = TransferError.None
    )

    /**
     * Matches rows whose error is in the set, regardless of task type or status.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :errorResetTo WHERE error IN (:errors)")
    abstract suspend fun updateStatusByErrorGroup(
        status: TaskStatus,
        errors: Array<TransferError>,
        errorResetTo: TransferError = TransferError.None
    )

    /**
     * Single-error form of updateStatusByErrorGroup.
     */
    @Query("UPDATE AutoUploadTable set status = :status, error = :errorResetTo WHERE error = :error")
    abstract suspend fun updateStatusByErrorType(
        status: TaskStatus,
        error: TransferError,
        errorResetTo: TransferError = TransferError.None
    )

    /**
     * Limited to one server and to rows whose status is in the group.
     */
    @Query("UPDATE AutoUploadTable SET status = :status, error = :error WHERE server_uid = :serverUid AND status IN (:statusGroup)")
    abstract suspend fun updateStatusByServerIdAndStatusGroup(
        serverUid: String,
        statusGroup: Array<TaskStatus>,
        status: TaskStatus,
        error: TransferError = TransferError.None
    )

    /**
     * Moves every row of that type from the old server to the new one, whatever its status or seal
     * state. Those rows also get successStatus and error 'None', written as a text literal.
     */
    @Query("UPDATE AutoUploadTable SET server_uid = :newServerId, dest_root_path = :destRoot, dest_root_display_path = :destRootDisplay, status = :successStatus, error = 'None' WHERE server_uid = :oldServerId AND task_type = :taskType")
    abstract fun updateNewServerAndDestination(
        taskType: Int,
        oldServerId: String,
        newServerId: String,
        destRoot: String,
        destRootDisplay: String,
        successStatus: TaskStatus = TaskStatus.Success
    )

    /**
     * Every row of the task type gets the strategy and successStatus, including rows that were
     * still Waiting or Failed.
     */
    @Query("UPDATE AutoUploadTable SET conflict_strategy = :conflictStrategy, status = :successStatus, error = 'None' WHERE task_type = :taskType")
    abstract suspend fun updateConflictStrategyByTaskType(
        taskType: Int,
        conflictStrategy: Int,
        successStatus: TaskStatus = TaskStatus.Success
    )

    /**
     * Only unfinished, unsealed rows are removed; Stopped, Skipped and Success rows stay. Rows
     * with task_type 1 are kept. The statuses are matched as text literals.
     */
    @Query("DELETE FROM AutoUploadTable WHERE (status IN ('Running','Waiting','Paused','Failed')) AND server_uid = :serverUid AND isSealed = 0 AND task_type != 1")
    abstract suspend fun deleteAllWithServer(serverUid: String)

    /**
     * Same deletion as deleteAllWithServer, restricted to one task type instead of excluding type
     * 1.
     */
    @Query("DELETE FROM AutoUploadTable WHERE (status IN ('Running','Waiting','Paused','Failed')) AND server_uid = :serverUid AND isSealed = 0 AND task_type = :taskType")
    abstract suspend fun deleteAllWithServerAndTypes(serverUid: String, taskType: Int)

    /**
     * Includes Stopped, which notifyShownTaskCount leaves out. Failed rows are listed first.
     */
    fun getWaitingTaskSource(): PagingSource<Int, AutoUploadTask> {
        return getPagedTasksByStatus(
            status = arrayOf(
                TaskStatus.Running,
                TaskStatus.Waiting,
                TaskStatus.Paused,
                TaskStatus.Stopped,
                TaskStatus.Failed,
            ),
            priorityStatus = TaskStatus.Failed,
        )
    }

    /**
     * Lists Skipped and Success rows, newest added first. idleCount counts Stopped and Skipped
     * instead.
     */
    fun getIdleTaskSource(): PagingSource<Int, AutoUploadTask> {
        return getTaskWithStatusDesc(
            status = arrayOf(
                TaskStatus.Skipped,
                TaskStatus.Success
            )
        )
    }

    /**
     * Blocking list of unsealed Skipped and Success rows in no set order.
     */
    fun getCompleteTask(): List<AutoUploadTask> {
        return getTaskWithStatus(
            status = arrayOf(
                TaskStatus.Skipped,
                TaskStatus.Success
            )
        )
    }

    /**
     * Counts unsealed Stopped and Skipped rows. This differs from the status set used by
     * getIdleTaskSource.
     */
    fun idleCount(): LiveData<Int> {
        return getStatusItemCount(
            status = arrayOf(
                TaskStatus.Stopped,
                TaskStatus.Skipped
            )
        )
    }

    fun successCount(): LiveData<Int> {
        return getStatusItemCount(status = arrayOf(TaskStatus.Success))
    }

    fun failedCount(): LiveData<Int> {
        return getStatusItemCount(status = arrayOf(TaskStatus.Failed))
    }

    /**
     * Active means Running or Waiting; Paused and Failed rows are not included.
     */
    fun activeCount(): LiveData<Int> {
        return getStatusItemCount(status = arrayOf(TaskStatus.Running, TaskStatus.Waiting))
    }

    fun activeCountFlow(): Flow<Int> {
        return getStatusItemCountFlow(status = arrayOf(TaskStatus.Running, TaskStatus.Waiting))
    }

    fun completeCount(): LiveData<Int> {
        return getStatusItemCount(
            status = arrayOf(
                TaskStatus.Success,
                TaskStatus.Skipped,
            )
        )
    }

    /**
     * Blocking count of unsealed Running, Waiting, Paused and Failed rows.
     */
    fun notifyShownTaskCount(): Int {
        return getTaskStatusItemCount(
            status = arrayOf(
                TaskStatus.Running,
                TaskStatus.Waiting,
                TaskStatus.Paused,
                TaskStatus.Failed,
            )
        )
    }

    /**
     * Flow form of notifyShownTaskCount with the same four statuses.
     */
    fun notifyShownTaskCountFlow(): Flow<Int> {
        return getStatusItemCountFlow(
            status = arrayOf(
                TaskStatus.Running,
                TaskStatus.Waiting,
                TaskStatus.Paused,
                TaskStatus.Failed,
            )
        )
    }

    /**
     * Because getCount ignores transcode_upload_type, this returns true for a task that differs
     * only in its transcode type.
     */
    suspend fun isTaskExist(taskType: Int, serverUid: String?, sourcePath: String?): Boolean {
        return getCount(taskType, serverUid, sourcePath) > 0
    }

    /**
     * Clears the error and stamps the current time. The task therefore runs after every task
     * queued earlier, and after any row requeued with queue_time -1.
     */
    suspend fun queueTask(id: Long) {
        updateTaskStatus(
            id = id,
            status = TaskStatus.Waiting,
            error = TransferError.None,
            queueTime = System.currentTimeMillis(),
        )
    }

    /**
     * Delegates to the four-column isExist, which includes transcodeUploadType.
     */
    suspend fun isExist(task: AutoUploadTask): Boolean {
        return isExist(task.taskType, task.serverId, task.source, task.transcodeUploadType)
    }

    // Returns -1 when an identical task is already queued.
    open suspend fun addTaskIfNotExist(task: AutoUploadTask): Long {
        // The match ignores status and isSealed, so a finished or sealed row with the same four
        // values also blocks the insert. Otherwise addTask's row id is returned.
        return if(isExist(task.taskType, task.serverId, task.source, task.transcodeUploadType).not()) {
            addTask(task)
        } else {
            -1
        }
    }

    /**
     * Sealed rows drop out of the unsealed counts and out of the executable queries.
     */
    suspend fun sealTask(id: Long) {
        updateSealState(id, true)
    }

    // Successful tasks are sealed instead of deleted so they stay in the history.
    suspend fun deleteButSealedComplete(id: Long) {
        // Returns without action when the id has no row.
        val task = getTask(id) ?: return
        // Only Success rows are sealed; Skipped, Failed and other rows are deleted.
        if(task.status == TaskStatus.Success) {
            sealTask(id)
        } else {
            delete(id)
        }
    }

    /**
     * The order matters: Success rows are sealed first, so the next step, which deletes all
     * unsealed rows, removes everything except those and rows that were already sealed.
     */
    suspend fun deleteAllButSealedComplete() {
        updateSealStateWithStatus(arrayOf(TaskStatus.Success), true)
        deleteAll(false)
    }

    /**
     * Restricted to taskType 0; otherwise it matches getLatestExecutableTasks(items).
     */
    suspend fun getLatestExecutableAlbumAutoUploadTasks(items: Int): List<AutoUploadTask> {
        return getLatestTasksOf(
            status = "Waiting",
            taskType = 0,
            items = items,
        )
    }

    /**
     * Oldest-queued unsealed Waiting row of any type, or null when the queue is empty.
     */
    suspend fun getLatestExecutableTask(): AutoUploadTask? {
        return getLatestTaskOf(status = "Waiting")
    }

    suspend fun getLatestExecutableTasks(items: Int): List<AutoUploadTask> {
        return getLatestTasksOf(status = "Waiting", items = items)
    }

    /**
     * Offset paging over the Waiting queue in queue_time order.
     */
    suspend fun getLatestExecutableTasks(limit: Int, offset: Int): List<AutoUploadTask> {
        return getLatestTasksOfWithOffset(
            status = "Waiting",
            limit = limit,
            offset = offset,
        )
    }

    /**
     * Besides marking the group Failed with this error, the defaults also stamp finish_time with
     * the current time and reset both check flags to true.
     */
    suspend fun updateErrorByStatusGroup(error: TransferError, statusGroup: Array<TaskStatus>) {
        updateStatusByStatusGroup(
            statusGroup = statusGroup,
            status = TaskStatus.Failed,
            error = error,
        )
    }

    /**
     * Applies conflict_strategy 0 to every Skipped row, sealed or not, without changing its
     * status.
     */
    suspend fun forceOverwriteOnSkippedTask() {
        setConflictStrategyOnStatusGroup(
            conflictStrategy = 0,
            statusGroup = arrayOf(TaskStatus.Skipped),
        )
    }

    /**
     * Only conflict_strategy changes. Rows outside the group and their statuses are untouched.
     */
    @Query("UPDATE AutoUploadTable set conflict_strategy = :conflictStrategy WHERE status IN (:statusGroup)")
    abstract suspend fun setConflictStrategyOnStatusGroup(conflictStrategy: Int, statusGroup: Array<TaskStatus>)

    suspend fun updateFinishTime(
        id: Long,
        finishTime: Long = System.currentTimeMillis(),
    ) { }
}
