/*
 * Runs file operations against a server and turns each outcome into one-shot UI events.
 * executeTask launches a coroutine in the given scope, raises the loading flag, resolves the uid,
 * and hands the task to one of two paths. doTask makes a single executor call and maps the result
 * to events. doTaskSeparately runs a closure on Dispatchers.IO. currentTask is set before launch
 * and cleared in the completion handler, so executeTask drops any call that arrives while an
 * earlier one is unfinished. executeShareLinkTask shares the loading flag and the runningJob slot
 * but skips that guard. Screens observe the LiveEvent fields declared at the end.
 */
package com.zendavel.mobile.qumagieV2.ui.action

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTaskExecutor
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All jobs are launched in the supplied scope, so cancelling that scope also cancels any running
 * task.
 */
class ExecuteBrowserActionModel(
    val scope: CoroutineScope
) {
    /**
     * Holds only the most recently launched job from either execute method, and cancelRunning acts
     * on that job alone.
     */
    private var runningJob: Job? = null
    internal val executor = FileTaskExecutor()
    /**
     * Set to true when a job starts and to false when it finishes, and exposed read-only as
     * taskLoading.
     */
    private val _taskProgress = MediatorLiveData<Boolean>()
    val taskLoading: LiveData<Boolean> = _taskProgress.toLiveData()

    /**
     * Re-entry guard for executeTask. It is non-null from the call until the job's completion
     * handler runs.
     */
    private var currentTask: FileTask? = null

    fun executeTask(task: FileTask, providedUid: String? = null) {
        // A second task is dropped, not queued, and no event tells the caller it was ignored.
        if (currentTask != null) {
            return
        }
        currentTask = task
        val job = scope.launch {
            _taskProgress.value = true

            // An explicit uid wins. Otherwise the session's main server id at launch time is used.
            val uid = providedUid ?: SessionModel.getInstance().appMainServerId.value
            // Copy, move and delete of items in this category are processed separately
            val isCopyToShareFolder = task is FileTask.Copy && task.files.first().category.hasBits(Category.AdvanceSearchRoot)
            val isMoveToShareFolder = task is FileTask.Move && task.files.first().category.hasBits(Category.AdvanceSearchRoot)
            val isDeleteToShareFolder = task is FileTask.Delete && task.files.first().category.hasBits(Category.AdvanceSearchRoot)

            // Copy, move and delete whose first item carries the AdvanceSearchRoot category bit go through the
            // per-item path on Dispatchers.IO; every other task runs once through doTask.
            if (isMoveToShareFolder||isCopyToShareFolder||isDeleteToShareFolder) {
                doTaskSeparately(task, uid)
            } else {
                doTask(task, uid)
            }
        }
        // Runs after normal completion, cancellation or an exception. This clears the guard and
        // the loading flag on every outcome.
        job.invokeOnCompletion {
            currentTask = null
            _taskProgress.value = false
        }
        runningJob = job
    }

    /**
     * Cancelling triggers the completion handler, which resets currentTask and the loading flag.
     */
    fun cancelRunning() {
        runningJob?.cancel()
        runningJob = null
    }

    private suspend fun doTask(task: FileTask, uid: String) {
        // A null result ends the task silently, with no event.
        val r = executor.execute(task, uid) ?: return

        // Session errors are checked before the action status. Any state other than None or
        // HasValidSid emits a snackbar and returns, so the status below is never looked at.
        when (r.errorState) {
            is SessionState.None, is SessionState.HasValidSid -> {}

            is SessionState.NoNetwork -> {
                showSnackBarEvent.value = SnackInfo(task, com.zendavel.media.R.string.noNetwork)
                return
            }

            else -> {
                // The connection-error snackbar is the only one here that carries an action label,
                // namely retry.
                showSnackBarEvent.value =
                    SnackInfo(
                        task,
                        com.zendavel.mobile.qumagie.R.string.connection_error,
                        com.zendavel.media.R.string.retry
                    )
                return
            }
        }

        r.taskId
        val isCreateFolder = task is FileTask.CreateFolder
        // A failed CreateFolder gets its own events, so it never reaches the generic failure
        // snackbars further down.
        if (isCreateFolder && r.status !is FileAction.Status.Success) {
            when (r.status) {
                is FileAction.Status.FolderExist -> createFolderExistEvent.value = task
                is FileAction.Status.PermissionDenied -> createFolderNoPermissionEvent.value =
                    task

                else -> createFolderUnknownErrorEvent.value = task
            }
        } else if (r.status is FileAction.Status.Success) {
            // A non-empty taskId emits a one-element list of (taskId, task, uid), so an observer
            // can follow a server-side background task.
            if (!r.taskId.isNullOrEmpty()) {
                checkTaskResultEvent.value = listOf(
                    Triple(r.taskId, task, uid)
                )
            }
            when {
                isCreateFolder -> {
                    // Present emits success and Absent opens an error dialog. Any other
                    // verification value only requests a refresh.
                    when (r.sourceVerify) {
                        FileTaskExecutor.SourceVerify.Present -> createFolderSuccessEvent.value = task
                        FileTaskExecutor.SourceVerify.Absent -> showErrorDialogEvent.value = task to com.zendavel.mobile.qumagie.R.string.str_create_folder_fail_with_need_content_source
                        else -> {
                            refreshEvent.value = Unit
                        }
                    }
                }
                task is FileTask.Rename -> renameSuccessEvent.value = task
                task is FileTask.EmptyRecycle -> emptySuccessEvent.value = task
                task is FileTask.Recover -> recoverSuccessEvent.value = task
                // The Boolean marks the direction: true when folders were added to favorites,
                // false when they were removed.
                task is FileTask.AddMyFavorite -> myFavoriteFolderChangeEvent.value =
                    task.folders to true
                task is FileTask.RemoveMyFavorite -> myFavoriteFolderChangeEvent.value =
                    task.folders to false
                task is FileTask.Download -> triggerDownloadServiceEvent.value = task
                task is FileTask.AddTranscode -> showSnackBarEvent.value = SnackInfo(
                    task,
                    com.zendavel.media.R.string.str_message_succeeded
                )
                task is FileTask.DeleteTranscode -> showSnackBarEvent.value = SnackInfo(
                    task,
                    com.zendavel.media.R.string.str_message_succeeded
                )
                task is FileTask.Open -> openEvent.value = task
                task is FileTask.StreamTo -> streamToEvent.value = task
                task is FileTask.Eject -> ejectSuccessEvent.value = task
                task is FileTask.LockShareFolder -> lockShareFolderSuccessEvent.value = task
            }
        } else {
            when (r.status) {
                is FileAction.Status.FileExist,
                is FileAction.Status.FolderExist -> showSnackBarEvent.value =
                    SnackInfo(task, com.zendavel.media.R.string.str_file_exists)

                is FileAction.Status.PermissionDenied -> showSnackBarEvent.value =
                    SnackInfo(task, com.zendavel.media.R.string.str_permission_denied)

                is FileAction.Status.RemoteFolderQuotaOrPermissionError -> showSnackBarEvent.value =
                    SnackInfo(task, com.zendavel.media.R.string.you_do_not_have_the_correct_permission_storage_full)

                is FileAction.Status.QuotaLimitExceeded -> showSnackBarEvent.value =
                    SnackInfo(
                        task,
                        if (task is FileTask.Download) com.zendavel.media.R.string.str_out_of_space
                        else com.zendavel.media.R.string.quota_limit_exceeded
                    )

                is FileAction.Status.CacheMountRenameFail -> showSnackBarEvent.value =
                    SnackInfo(
                        task,
                        com.zendavel.media.R.string.unable_to_rename_the_file_or_folder_not_support
                    )

                is FileAction.Status.FileNotExist -> showSnackBarEvent.value =
                    SnackInfo(
                        task,
                        com.zendavel.mobile.qumagie.R.string.str_file_not_found
                    )

                else -> {
                    // Among the remaining statuses, only Rename and the transcode tasks produce
                    // feedback. Every other task type fails silently.
                    if (task is FileTask.Rename) showSnackBarEvent.value = SnackInfo(
                        task,
                        com.zendavel.media.R.string.qcl_fail_to_rename
                    )
                    else if (task is FileTask.AddTranscode || task is FileTask.DeleteTranscode) {
                        (r.extra as? Pair<*, Boolean>)?.let {
                            // extra is read as a Pair whose second value picks the dialog. For
                            // example, Pair(x, true) shows the Video Station message. If extra is
                            // not a Pair, the generic failure snackbar is shown instead.
                            if (it.second)
                                showErrorDialogEvent.value = task to
                                    com.zendavel.qtshttp.R.string.transcoding_and_playing_video_on_the_fly_requires_video_station
                            else
                                showErrorDialogEvent.value = task to
                                    com.zendavel.media.R.string.str_to_transcode_and_play_video_on_the_fly
                        } ?: let {
                            showSnackBarEvent.value = SnackInfo(task, com.zendavel.media.R.string.qcl_fail)
                        }
                    }
                }
            }
        }
    }

    private suspend fun doTaskSeparately(parentTask: FileTask, uid: String) {
        // The per-item work lives in the closure, which receives the parent task, this model and
        // the uid. executeTask's job stays active until the closure returns.
        withContext(
            Dispatchers.IO,
            ExecuteBrowserActionModelDoTaskSeparatelyClosure2(parentTask, this, uid)
        )
    }

    /**
     * This does not read or set currentTask, so it can overlap an executeTask job. It also
     * replaces runningJob, so cancelRunning then reaches only this job.
     */
    fun executeShareLinkTask(task: FileTask) {
        val job = scope.launch {
            _taskProgress.value = true
            val r = executor.executeShareLinkTask(task)
            r?.let {
                when (it.status) {
                    is FileAction.Status.Success -> {
                        // On success, only an Open task emits an event.
                        if (r.task is FileTask.Open) openEvent.value = r.task
                    }
                    is FileAction.Status.FileNotExist -> { // Share Link
                        // Still reports through the deprecated toast event rather than
                        // showSnackBarEvent.
                        showErrorToastEvent.value = task to com.zendavel.media.R.string.error_file_does_not_exists
                    }
                    // Other statuses need no reaction from a share-link task.
                    else -> {}
                }
            }
            // Reset inline; the completion handler also resets it if the executor throws or the
            // job is cancelled.
            _taskProgress.value = false
        }
        // Covers cancellation and exceptions, which skip the inline reset above.
        job.invokeOnCompletion {
            _taskProgress.value = false
        }
        runningJob = job
    }

    /**
     * Each triple holds the server task id, the task that produced it and the uid used.
     */
    val checkTaskResultEvent = LiveEvent<List<Triple<String, FileTask, String>>>()

    val triggerDownloadServiceEvent = LiveEvent<FileTask.Download>()
    val openEvent = LiveEvent<FileTask.Open>()
    val streamToEvent = LiveEvent<FileTask.StreamTo>()
    val refreshEvent = LiveEvent<Unit>()
    val emptySuccessEvent = LiveEvent<FileTask.EmptyRecycle>()
    val recoverSuccessEvent = LiveEvent<FileTask.Recover>()
    val createFolderSuccessEvent = LiveEvent<FileTask.CreateFolder>()
    val createFolderExistEvent = LiveEvent<FileTask.CreateFolder>()
    val createFolderNoPermissionEvent = LiveEvent<FileTask.CreateFolder>()
    val createFolderUnknownErrorEvent = LiveEvent<FileTask.CreateFolder>()
    val renameSuccessEvent = LiveEvent<FileTask.Rename>()
    val myFavoriteFolderChangeEvent = LiveEvent<Pair<List<FileItem>, Boolean>>()
    val ejectSuccessEvent = LiveEvent<FileTask.Eject>()
    val lockShareFolderSuccessEvent = LiveEvent<FileTask.LockShareFolder>()
    @Deprecated("use showSnackBarEvent as replacement")
    val showErrorToastEvent = LiveEvent<Pair<FileTask, Int>>()
    /**
     * Pairs the task with a string resource shown as a dialog message.
     */
    val showErrorDialogEvent = LiveEvent<Pair<FileTask, Int>>()
    val showSnackBarEvent = LiveEvent<SnackInfo>()

    /**
     * actionMessage stays at its default of 0 everywhere except the connection-error snackbar,
     * which passes the retry string.
     */
    data class SnackInfo(
        val task: FileTask,
        @StringRes val message: Int,
        @StringRes val actionMessage: Int = 0
    )
}
