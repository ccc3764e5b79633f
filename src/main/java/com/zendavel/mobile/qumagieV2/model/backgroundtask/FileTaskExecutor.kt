/*
 * Runs file tasks on the IO dispatcher and reports each outcome as a Result carrying a status, an
 * optional task id, the session error state, an extra payload and a source check. execute and
 * executeShareLinkTask hand the work to closure objects, and only execute passes in the server uid
 * and this executor. The helper methods turn FileItem lists into recent-access records or download
 * tasks, and turn a failed task into a FileActionTask record. The database and session are taken
 * once, when the executor is built.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.RecentType
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.fileaction.FileActionTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.download.DownloadTask
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.repository.recent.RecentFileRecord
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.login.ext.toRegularPath
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class FileTaskExecutor {
    /**
     * Taken from the app-wide Room instance when the executor is constructed.
     */
    val db: QuMagieDatabase = QuMagieApp.roomDb
    val session = SessionModel.getInstance()

    /**
     * Only task and status are required; by default taskId is null and errorState is
     * SessionState.None.
     */
    class Result(
        val task: FileTask,
        val status: FileAction.Status,
        val taskId: String? = null,
        val errorState: SessionState = SessionState.None,
        val extra: Any? = null,
        val sourceVerify: SourceVerify? = null
    ) {
        companion object {
            /**
             * Leaves taskId and sourceVerify null, so callers only supply the error state or extra
             * payload they have.
             */
            fun Fail(task: FileTask,
                     errorState: SessionState = SessionState.None,
                     extra: Any? = null): Result =
                Result(task, FileAction.Status.Failure, errorState = errorState, extra = extra)
        }
    }

    enum class SourceVerify { Present, Absent, Unknown }

    /**
     * Open so subclasses can override it; the closure gets the server uid, the task and this
     * executor, and the result may be null.
     */
    open suspend fun execute(task: FileTask, serverUid: String): Result? =
        withContext(Dispatchers.IO, FileTaskExecutorExecuteClosure2(serverUid, task, this@FileTaskExecutor))

    /**
     * Unlike execute, the closure gets only the task and the result is never null.
     */
    suspend fun executeShareLinkTask(task: FileTask): Result =
        withContext(Dispatchers.IO, FileTaskExecutorExecuteShareLinkTaskClosure2(task))


    internal suspend fun addAccessRecords(serverUid: String, type: RecentType, files: List<FileItem>) {
        // Folders are dropped, so only plain files get records, and an empty or all-folder list
        // gives none.
        val itemsForRecents = files.filter { !it.isFolder }

        val recents = itemsForRecents.map { item ->
            RecentFileRecord(
                serverUid = serverUid,
                type = type,
                name = item.name,
                path = item.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf<Path>()).apply {
                        add(it.path)
                    }.toPathString()
                },
                displayPath = item.fullDisplayPathStringWithRealPathInfo,
                modifiedTime = item.attr?.modifiedTime ?: -1L,
                size = item.attr?.fileSize ?: 0L,
            )
        }
    }

    private suspend fun addDownloadFiles(serverUid: String, serverName: String, files: List<FileItem>) {

        // The conflict strategy is read per server, so each server can resolve download clashes
        // its own way.
        val conflictStrategy =  ServerConnectionManager.legacyServerExtraDB.getExtra(serverUid).downloadConflictStrategy
        // The destination is the download folder joined with the server name; the !! throws if no
        // download folder is set.
        val destPath = listOf(Settings().downloadFolderPath!!, serverName).toRegularPath(true, false)
        val remoteMap = ApiConst.ensureRemoteMap(serverUid)

        val tasks = files.map {
            val fullDisplayPath = it.fullDisplayPathStringWithRealPathInfo

            val path = (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
            val parentPath = path.parentPath()
            // The name is blanked when removing every occurrence of it from the parent leaves
            // exactly "/", e.g. name "Pics" with parent "/Pics" gives "".
            val folderName = path.getName().let { folderName ->
                if (parentPath.contains(folderName) && parentPath.replace(folderName, "") == "/")
                    ""
                else
                    folderName
            }

            // New tasks start as Waiting; a missing attr gives size 0 and modified time -1.
            DownloadTask(
                sourceType = if (it.isFolder) "Folder" else "File",
                serverId = serverUid,
                sourceRoot = parentPath,
                sourceRootDisplay = ApiConst.refineRemotePath(fullDisplayPath.parentPath(), remoteMap),
                destRelative = folderName,

                name = it.name,
                destRootPath = destPath,
                sourceRelative = it.name,
                size = it.attr?.fileSize ?: 0L,
                remoteLastModified = it.attr?.modifiedTime ?: -1L,
                status = TaskStatus.Waiting,

                conflictStrategy = conflictStrategy
            )
        }
    }

    /**
     * Builds a failed [FileActionTask] record for [task] with the given status code.
     */
    suspend fun addExtraFailTaskInfo(task: FileTask, serverUid: String,
                                     statusCode: Int) {
        val remoteMap = ApiConst.ensureRemoteMap(serverUid)
        // Returns without building a record when the task gives no info for this remote map.
        val info = task.toTaskInfo(remoteMap) ?: return
        val actionName = info.actionNameForDatabase()
        // The record is marked "Fail" and carries the given status code and the task info as JSON.
        FileActionTask(
            serverUid = serverUid,
            action = actionName,
            status = "Fail",
            errorCode = statusCode,
            dataJson = info.toJson(),
        )
    }

}
