/*
 * Keeps the upload queue in UploadTable through Room. Tasks are inserted, moved between statuses
 * one at a time or in bulk by status, error or server, and watched through paging sources,
 * LiveData and Flow counts. Queueing a task sets it to Waiting with a fresh queue_time. The
 * executor side reads Waiting rows with the oldest queue_time first, so each requeue sends a task
 * to the back of the line. Bulk updates and deletes pick rows by sets of statuses, so a row's
 * current status decides which later calls touch it.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Failed
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Paused
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Running
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Skipped
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Stopped
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Success
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus.Waiting
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError.None

import kotlinx.coroutines.flow.Flow

@Dao
abstract class UploadDao {

    /**
     * With IGNORE, a row whose key already exists is left as it is, and Room returns -1 instead of
     * a new row id, so callers can tell that the insert did not happen.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addTask(task: UploadTask): Long

    /**
     * Conflicting rows are skipped one by one, while the other rows in the same call are still
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addTasks(vararg task: UploadTask)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addTasks(tasks: Iterable<UploadTask>)

    /**
     * Matches the row by the entity's primary key and writes every column from the given object,
     * so an old copy overwrites any newer status change.
     */
    @Update
    abstract suspend fun update(task: UploadTask)

    /**
     * Update Status and Failure reason
     */
    @Query("UPDATE UploadTable SET status= :status, error = :error WHERE uid = :id")
    abstract fun updateTaskStatus(id: Long, status: TaskStatus, error: TransferError = TransferError.None)

    /**
     * Not a suspend function, so it blocks whichever thread calls it, including through queueTask.
     */
    @Query("UPDATE UploadTable SET status= :status, error = :error, queue_time = :queueTime WHERE uid = :id")
    protected abstract fun updateTaskStatus(id: Long, status: TaskStatus, error: TransferError = TransferError.None, queueTime: Long)

    /**
     * Sets the task to Waiting with no error and a queue_time of now; e.g. a task requeued at 2000
     * runs after one queued at 1000 that is still Waiting.
     */
    suspend fun queueTask(id: Long) {
        updateTaskStatus(id, Waiting, None, System.currentTimeMillis())
    }

    @Query("SELECT * FROM UploadTable WHERE uid = :id")
    abstract suspend fun getTask(id: Long): UploadTask?

    @Query("SELECT * FROM UploadTable WHERE status = :status ORDER BY queue_time, add_time LIMIT 1")
    protected abstract suspend fun getLatestTaskOf(status: String): UploadTask?

    /** The waiting task queued first (then added first). */
    suspend fun getLatestExecutableTask(): UploadTask? {
        // The status is passed as literal text, so it must match the way TaskStatus values are
        // stored in the status column.
        return getLatestTaskOf("Waiting")
    }

    /**
     * Ordered only by queue_time, so tasks with equal queue_time come back in no fixed order,
     * unlike getLatestTaskOf, which breaks ties by add_time.
     */
    @Query("SELECT * FROM UploadTable WHERE (status = :status) ORDER BY queue_time ASC LIMIT :itemSize")
    protected abstract suspend fun getLatestTasksOf(status: String, itemSize: Int = 1): List<UploadTask>?

    suspend fun getLatestExecutableTasks(size: Int): List<UploadTask>? {
        // Returns up to size Waiting tasks; a size of 0 gives an empty list.
        return getLatestTasksOf("Waiting", size)
    }

    /**
     * Room invalidates the returned PagingSource whenever UploadTable changes, so the pager
     * reloads as tasks change status.
     */
    @Query("SELECT * FROM UploadTable WHERE (status IN (:status)) ORDER BY queue_time ASC ")
    protected abstract fun getTaskWithStatusAsc(vararg status: TaskStatus): PagingSource<Int, UploadTask>
    /**
     * Lists unfinished tasks, oldest queued first; it shares no status with getIdleTaskSource, so
     * a row shows in at most one of the two lists.
     */
    fun getWaitingTaskSource(): PagingSource<Int, UploadTask> {
        return getTaskWithStatusAsc(
            Running,
            Waiting,
            Paused,
            Stopped,
            Failed,
        )
    }

    @Query("SELECT * FROM UploadTable WHERE (status IN (:status)) ORDER BY queue_time DESC ")
    protected abstract fun getTaskWithStatusDesc(vararg status: TaskStatus): PagingSource<Int, UploadTask>
    /**
     * Lists finished tasks, newest queued first.
     */
    fun getIdleTaskSource(): PagingSource<Int, UploadTask> {
        return getTaskWithStatusDesc(Skipped, Success)
    }

    /**
     * finishTime is written too; the default -1 marks the tasks as not finished.
     */
    @Query("UPDATE UploadTable SET status = :status, error = :error, finish_time = :finishTime WHERE (status IN (:statusGroup))")
    abstract suspend fun updateStatusByStatusGroup(statusGroup: Array<TaskStatus>, status: TaskStatus, error: TransferError = TransferError.None, finishTime: Long = -1L)

    /**
     * Every row in the given statuses becomes Failed with the error, and its finish_time is set to
     * -1 because the default is taken.
     */
    @Transaction
    open suspend fun updateErrorByStatusGroup(error: TransferError, vararg statusGroup: TaskStatus) {
        // The spread copies the vararg into the typed array that the Room query expects.
        updateStatusByStatusGroup(arrayOf(*statusGroup), Failed, error)
    }

    @Query("UPDATE UploadTable SET status = :status, error = :error, queue_time = :queueTime WHERE (status IN (:statusGroup))")
    protected abstract suspend fun updateStatusAndQueueTimeByStatusGroup(statusGroup: Array<TaskStatus>, status: TaskStatus, error: TransferError = TransferError.None, queueTime: Long = -1L)

    /**
     * The default queueTime is read at each call, so all rows moved in one call share one
     * timestamp and their order among themselves is not fixed by queue_time.
     */
    @Transaction
    open suspend fun queueTasksWithStatusGroup(vararg statusGroup: TaskStatus, queueTime: Long = System.currentTimeMillis()) {
        updateStatusAndQueueTimeByStatusGroup(arrayOf(*statusGroup), Waiting, None, queueTime)
    }

    /**
     * Status is only matched here, never set: a row must already be Waiting to be touched.
     */
    @Query("UPDATE UploadTable SET error = :errorResetTo, queue_time = :queueTime WHERE (status = :status) AND (error IN (:errors))")
    protected abstract suspend fun updateStatusAndQueueTimeByErrorGroup(status: TaskStatus, errors: Array<TransferError>, errorResetTo: TransferError = None, queueTime: Long)

    /**
     * Rows already Waiting whose error is one of the given ones get their error cleared and
     * queue_time set to now, which moves them behind other Waiting tasks; rows in any other status
     * are untouched.
     */
    @Transaction
    open suspend fun queueTaskWithError(vararg errors: TransferError) {
        updateStatusAndQueueTimeByErrorGroup(Waiting, arrayOf(*errors), None, System.currentTimeMillis())
    }

    /**
     * Both conditions must hold, so rows of other servers are never changed.
     */
    @Query("UPDATE UploadTable SET status = :status, error = :error WHERE (server_uid = :serverUid) AND (status IN (:statusGroup))")
    abstract suspend fun updateStatusByServerIdAndStatusGroup(serverUid: String, statusGroup: Array<TaskStatus>, status: TaskStatus, error: TransferError = TransferError.None)

    @Query("UPDATE UploadTable SET status = :status, error = :error, queue_time = :queueTime WHERE (server_uid = :serverUid) AND (status IN (:statusGroup))")
    protected abstract suspend fun updateStatusAndQueueTimeByServerIdAndStatusGroupOrError(serverUid: String, statusGroup: Array<TaskStatus>, status: TaskStatus,
                                                                                           error: TransferError = TransferError.None, queueTime: Long = -1L)
    /**
     * Only Paused and Failed rows of that server go back to Waiting with a cleared error; Running,
     * Stopped and finished rows keep their status.
     */
    @Transaction
    open suspend fun queueServerTasks(serverUid: String) {
        updateStatusAndQueueTimeByServerIdAndStatusGroupOrError(serverUid, arrayOf(Paused, Failed), Waiting, None, System.currentTimeMillis())
    }

    /**
     * Matches on error alone, whatever the row's current status is, and replaces the error with
     * errorResetTo.
     */
    @Query("UPDATE UploadTable SET status = :status, error = :errorResetTo WHERE (error IN (:errors))")
    abstract suspend fun updateStatusByErrorGroup(status: TaskStatus, errors: Array<TransferError>, errorResetTo: TransferError = None)

    /**
     * Leaves the error column as it is, so the rows keep their error under the new status.
     */
    @Query("UPDATE UploadTable SET status = :status WHERE (error = :error)")
    abstract suspend fun updateStatusByErrorType(status: TaskStatus, error: TransferError)

    /**
     * Rows in the status group or with the given error are requeued with the new network flag.
     */
    @Query("UPDATE UploadTable SET check_network = :checkNetwork, status = :status, queue_time = :queueTime WHERE (status IN (:statusGroup)) OR (error = :error)")
    abstract suspend fun updateCheckNetworkFlagForErrorAndStatus(statusGroup: Array<TaskStatus>, error: TransferError, checkNetwork: Boolean, status: TaskStatus, queueTime: Long = System.currentTimeMillis())

    /**
     * An empty array matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM UploadTable WHERE status IN (:status)")
    abstract suspend fun deleteAllWithStatus(status: Array<TaskStatus>)

    @Query("DELETE FROM UploadTable WHERE server_uid = :serverUid")
    abstract suspend fun deleteAllWithServer(serverUid: String)

    @Query("DELETE FROM UploadTable WHERE uid = :id")
    abstract suspend fun delete(id: Long)

    @Query("DELETE FROM UploadTable")
    abstract suspend fun deleteAll()

    /**
     * Sets conflict_strategy to 0 on every Skipped row without changing its status, so those rows
     * stay Skipped until something requeues them.
     */
    @Transaction
    open suspend fun forceOverwriteOnSkippedTask() {
        setConflictStrategyOnStatusGroup(0, arrayOf(Skipped))
    }

    @Query("UPDATE UploadTable SET conflict_strategy = :conflictStrategy WHERE (status IN (:statusGroup))")
    abstract suspend fun setConflictStrategyOnStatusGroup(conflictStrategy: Int, statusGroup: Array<TaskStatus>)

    /**
     * Emits again on each table change and emits null once the row is deleted.
     */
    @Query("SELECT * FROM UploadTable WHERE uid = :id")
    abstract fun getTaskFlow(id: Long): Flow<UploadTask?>

    // GetItemCount

    @Query("SELECT count(*) FROM UploadTable WHERE status IN (:status)")
    abstract fun getStatusItemCount(vararg status: TaskStatus): LiveData<Int>

    @Query("SELECT count(*) FROM UploadTable")
    abstract fun totalItemCount(): LiveData<Int>

    fun activeCount() = getStatusItemCount(Running, Waiting)

    fun failedCount() = getStatusItemCount(Failed)

    /**
     * Skipped is counted both here and in completeCount, so the two counts overlap and must not be
     * added together.
     */
    fun idleCount() = getStatusItemCount(Stopped, Skipped)

    fun successCount() = getStatusItemCount(Success)

    fun completeCount() = getStatusItemCount(Success, Skipped)

    /**
     * Gives the same count as getStatusItemCount, but as a Flow for coroutine collectors.
     */
    @Query("SELECT count(*) FROM UploadTable WHERE status IN (:status)")
    abstract fun getStatusItemCountFlow(vararg status: TaskStatus): Flow<Int>

    fun activeCountFlow() = getStatusItemCountFlow(Running, Waiting)

    /**
     * Not a suspend function, so it blocks its calling thread.
     */
    @Query("SELECT count(*) FROM UploadTable WHERE (server_uid = :sererId)")
    abstract fun getTaskCount(sererId: String): Int

    /**
     * Counts the tasks of one destination queued at or after queueTime.
     */
    @Query("SELECT count(*) FROM UploadTable WHERE (server_uid IN (:sererId)) AND (status IN (:status)) AND (queue_time >= :queueTime) AND (dest_root_path = :destRootPath)")
    abstract suspend fun getTaskCount(sererId: String, destRootPath: String, queueTime: Long, status: Array<TaskStatus>): Int

    /**
     * Rows are grouped by status with the count aliased as count, so each TaskCount holds one
     * status and how many of its tasks were queued at or after timesAfter; statuses with no such
     * rows are absent.
     */
    @Query("SELECT status, count(*) AS count FROM UploadTable WHERE queue_time >= :timesAfter GROUP BY status")
    abstract fun getTaskCountsFlow(timesAfter: Long): Flow<List<TaskCount>>

    @Query("SELECT count(*) FROM UploadTable WHERE (status IN (:status)) AND (server_uid = :serverId)")
    abstract suspend fun getStatusItemCountByServer(status: Array<TaskStatus>, serverId: String): Int
}
