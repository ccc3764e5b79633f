/*
 * Runs one file task against a server, as a suspending function that the executor invokes with a
 * coroutine scope. It looks up the server by uid and gets a list API from a session: a checked
 * session for a logged-out server, or an obtained one otherwise. It then dispatches on the task
 * type to a new folder, copy, move or delete call. A CGI call that does not come back as success
 * becomes a plain Fail. A returned non-success status is passed on in the Result. Task kinds not
 * handled here resolve to null.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.data.file.RecentType
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend function type directly, so the executor can run it as a block. The
 * executor supplies the session helper and the failure and access-record bookkeeping.
 */
internal class FileTaskExecutorExecuteClosure2(
    private val serverUid: String,
    private val task: FileTask,
    private val executor: FileTaskExecutor,
) : suspend (CoroutineScope) -> FileTaskExecutor.Result? {

    override suspend fun invoke(scope: CoroutineScope): FileTaskExecutor.Result? {
        // An unknown server uid fails before any session work is attempted.
        val server = ServerConnectionManager.getServer(serverUid) ?: return FileTaskExecutor.Result.Fail(task)
        val serverId = server.uniqueID
        val isFileDownloadTask = task is FileTask.Download

        val api: QuMagieApi? = when {
            // a logged out server only gets its session checked
            server.isLoggedOut() -> executor.session.checkSessionAsync(server)?.await()?.session?.let { QuMagieApi.createApi(it) }
            else -> executor.session.obtainSessionAsync(serverId)?.await()?.session?.let { QuMagieApi.createApi(it) }
        }
        // download tasks go on without a session
        if (api == null && !isFileDownloadTask) {
            // The failure carries the current session state when one exists, otherwise it is a
            // plain Fail.
            return executor.session.sessionState(serverId).value?.let { FileTaskExecutor.Result.Fail(task, it) }
                ?: FileTaskExecutor.Result.Fail(task)
        }

        return when (task) {
            is FileTask.CreateFolder -> {
                val cgiApi = api?.list ?: return FileTaskExecutor.Result.Fail(task)
                // The safe cast turns any non-Success CgiResult into null, so error results and
                // missing data both end as Fail.
                val result = (cgiApi.newFolder(task.fileItem, task.fileName) as? CgiResult.Success)?.data
                    ?: return FileTaskExecutor.Result.Fail(task)
                // A non-success status skips verification, so sourceVerify is null here rather
                // than Unknown.
                if (result.status != FileAction.Status.Success) return FileTaskExecutor.Result(task, result.status, sourceVerify = null)

                // verify the created folder as a source once the action succeeded
                val source = task.fileItem.run { (parentPath?.toMutableList() ?: mutableListOf()).also { it.add(path) }.toPathString() }
                // The source is the item's parent segments followed by its own path, so parent [a,
                // b] with path c gives the path string for [a, b, c]. The new folder name is then
                // checked under that path.
                val sourceExist = cgiApi.verifyFolderIsSource(source, task.fileName)
                // Any non-Success answer maps to Unknown, which keeps it apart from a confirmed
                // Absent.
                val sourceExistResult = when (sourceExist) {
                    is CgiResult.Success -> when (sourceExist.data) {
                        true -> FileTaskExecutor.SourceVerify.Present
                        false -> FileTaskExecutor.SourceVerify.Absent
                    }
                    else -> FileTaskExecutor.SourceVerify.Unknown
                }

                FileTaskExecutor.Result(task, result.status, sourceVerify = sourceExistResult)
            }

            is FileTask.Copy -> {
                val copiedFilesInTarget = task.files.map {
                    val path = task.destination!!.run { (parentPath?.toMutableList() ?: mutableListOf()).apply { add(path) } }
                    val newPath = it.path.copy(display = it.path.real.getName())
                    it.copy(path = newPath, parentPath = path)
                }
                val cgiApi = api?.list ?: return FileTaskExecutor.Result.Fail(task)
                // Copy requires a destination and a duplicate rule, and the `!!` throws if either
                // is null.
                val result = (cgiApi.copy(task.files, task.destination!!, task.duplicatedRule!!) as? CgiResult.Success)?.data
                    ?: return FileTaskExecutor.Result.Fail(task)

                if (result.status != FileAction.Status.Success) {
                    // The original error code is recorded, but the result still returns the status
                    // and id.
                    executor.addExtraFailTaskInfo(task, serverUid, result.orgErrorCode)
                }

                FileTaskExecutor.Result(task, result.status, result.id)
            }

            is FileTask.Move -> {
                val movedFilesInTarget = task.files.map {
                    val path = task.destination!!.run { (parentPath?.toMutableList() ?: mutableListOf()).apply { add(path) } }
                    it.copy(parentPath = path)
                }
                val cgiApi = api?.list ?: return FileTaskExecutor.Result.Fail(task)
                // As with copy, a null destination or duplicate rule throws.
                val result = (cgiApi.move(task.files, task.destination!!, task.duplicatedRule!!) as? CgiResult.Success)?.data
                    ?: return FileTaskExecutor.Result.Fail(task)

                if (result.status != FileAction.Status.Success) {
                    executor.addExtraFailTaskInfo(task, serverUid, result.orgErrorCode)
                }

                FileTaskExecutor.Result(task, result.status, result.id)
            }

            is FileTask.Delete -> {
                val cgiApi = api?.list ?: return FileTaskExecutor.Result.Fail(task)
                val result = (cgiApi.delete(task.files) as? CgiResult.Success)?.data ?: return FileTaskExecutor.Result.Fail(task)

                if (result.status != FileAction.Status.Success) {
                    executor.addExtraFailTaskInfo(task, serverUid, result.orgErrorCode)
                }

                // Deleted access records are added only when the server returned a non-empty id,
                // whatever the status.
                if (result.id.isNotEmpty()) {
                    executor.addAccessRecords(serverUid, RecentType.Deleted, task.files)
                }

                FileTaskExecutor.Result(task, result.status, result.id)
            }

            else -> null
        }
    }
}
