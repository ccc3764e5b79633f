package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context
import androidx.work.ExistingWorkPolicy
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.loginstate.ServerLoginStatePolicy
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * Reactive bridge between the global connection login state and the auto upload
 * pipeline.
 *
 * When a server's login is gone, its auto upload tasks are paused and marked
 * [TransferError.ServerLoggedOut]; when the login comes back, exactly those tasks
 * are resumed.
 *
 * Login state changes are collected one at a time, so a logout is fully processed
 * before the next state is handled - see [ServerLoginStatePolicy].
 */
object AutoUploadLoginStateCoordinator {

    private const val TAG = "[AutoUploadLoginStateCoordinator]"

    private val started = AtomicBoolean(false)

    @JvmStatic
    fun start(context: Context, scope: CoroutineScope) {
        // Only the first call starts a collector; later or concurrent calls return here, so there
        // is never more than one observer, and nothing resets the flag once it is set.
        if (!started.compareAndSet(false, true)) {
            return
        }
        // The lambdas below live as long as scope, so they capture the application context rather
        // than the caller's context.
        val appContext = context.applicationContext
        observe(
            scope = scope,
            state = SessionModel.getInstance().appMainServerLoginState(),
            dispatcher = Dispatchers.IO,
            autoUploadDao = { autoUploadDao(appContext) },
            scheduleAutoUpload = { policy -> scheduleAutoUpload(appContext, policy) },
            emitCancel = TransferTaskEventSender::emitCancelTaskEvent
        )
    }

    /**
     * Subscribes to [state] and stops or resumes the auto upload tasks of a server
     * as decided by [ServerLoginStatePolicy].
     */
    internal fun observe(
        scope: CoroutineScope,
        state: StateFlow<LoginState?>,
        dispatcher: CoroutineDispatcher,
        autoUploadDao: () -> AutoUploadDao,
        scheduleAutoUpload: (ExistingWorkPolicy) -> Unit,
        emitCancel: suspend (taskId: Long, logMessage: String) -> Unit
    ): Job {
        // Returning the Job lets the caller stop observing without cancelling the whole scope.
        return scope.launch(dispatcher) {
            // Only touched by the collector, so transitions are handled one at a
            // time in the order they arrived.
            var previous: LoginState? = null
            // A StateFlow collection never completes on its own, so this job runs until scope is
            // cancelled or the returned Job is. StateFlow conflates, so a quick logout and login
            // may reach the collector only as its latest value.
            state.collect { current ->
                val action = ServerLoginStatePolicy.decide(previous, current)
                // Recorded before handling, so a failed action is not retried.
                previous = current
                try {
                    when (action) {
                        is ServerLoginStatePolicy.Action.Stop -> stop(action.serverId, autoUploadDao(), emitCancel)
                        is ServerLoginStatePolicy.Action.Resume -> resume(action.serverId, autoUploadDao(), scheduleAutoUpload)
                        // No transition between previous and current needs handling, for example
                        // on a repeated or unrelated state.
                        ServerLoginStatePolicy.Action.None -> {}
                    }
                } catch (cancellation: CancellationException) {
                    // Cancellation must propagate.
                    throw cancellation
                } catch (error: Exception) {
                    // A failed update must not stop the collector, but it must not
                    // be silent either.
                    DebugLog.log("$TAG: $action failed")
                    DebugLog.log(error)
                }
            }
        }
    }

    /**
     * The login is gone: cancel [serverId]'s running transfers, then pause its
     * Running and Waiting tasks and mark them [TransferError.ServerLoggedOut].
     */
    private suspend fun stop(serverId: String, dao: AutoUploadDao, emitCancel: suspend (Long, String) -> Unit) {
        // The running ids are read before the bulk update below, because afterwards those tasks
        // are Paused and can no longer be found as Running.
        val runningTaskIds = dao.getTaskIdsByServerIdAndStatus(serverId, TaskStatus.Running)
        DebugLog.log("$TAG: server $serverId logged out, stop its auto upload, cancel running $runningTaskIds")
        // Stop the transfers actually in flight.
        runningTaskIds.forEach { taskId ->
            emitCancel(taskId, "Cancel By login State Change")
        }

        // Waiting tasks are paused too, so queued tasks do not start against a server whose login
        // is gone. All of them get the ServerLoggedOut mark, which resume matches later.
        dao.updateStatusByServerIdAndStatusGroup(
            serverUid = serverId,
            statusGroup = arrayOf(TaskStatus.Running, TaskStatus.Waiting),
            status = TaskStatus.Paused,
            error = TransferError.ServerLoggedOut
        )
    }

    /**
     * The login is back: bring back tasks [stop] demoted, and nothing else.
     *
     * Only `Paused` + [TransferError.ServerLoggedOut] is moved back to `Waiting`;
     * if any task was resumed, the auto upload work is scheduled.
     */
    internal suspend fun resume(serverId: String, dao: AutoUploadDao, scheduleAutoUpload: (ExistingWorkPolicy) -> Unit) {
        // Paused tasks without the ServerLoggedOut mark are left alone, so tasks paused for any
        // other reason stay paused after login.
        val resumedTaskCount = dao.updateStatusByServerIdStatusAndError(
            serverUid = serverId,
            fromStatus = TaskStatus.Paused,
            fromError = TransferError.ServerLoggedOut,
            status = TaskStatus.Waiting,
            error = TransferError.None,
            queueTime = System.currentTimeMillis()
        )
        DebugLog.log("$TAG: server $serverId logged in, resumed $resumedTaskCount tasks")
        // With zero resumed tasks nothing is scheduled, so a login with no demoted tasks does not
        // enqueue work.
        if (resumedTaskCount > 0) {
            // Append to unfinished work instead of cancelling a running worker.
            scheduleAutoUpload(ExistingWorkPolicy.APPEND_OR_REPLACE)
        }
    }

    private fun autoUploadDao(appContext: Context): AutoUploadDao {
        // This runs on the dispatcher given to observe, Dispatchers.IO in start, so the background
        // thread instance is used.
        return QuMagieDatabase.getBackgroundThreadInstance(appContext).autoUploads()
    }

    private fun scheduleAutoUpload(appContext: Context, policy: ExistingWorkPolicy) {
        WorkRequestManager.scheduleAutoUploadWorkRequest(appContext, policy = policy)
    }
}
