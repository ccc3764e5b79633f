/*
 * Writes a NewTaskCache's tasks to the auto-upload table with a status that depends on whether the
 * config is enabled. It then saves the last entry's id under pathUri as a scan checkpoint and
 * empties the cache.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MediaScanManagerNewTaskCacheSaveTasksToDatabaseClosure2(
    private val cache: MediaScanManager.NewTaskCache,
    private val manager: MediaScanManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (cache.taskList.isEmpty()) return

        val config = cache.config
        val upAvailable = config?.isEnable == true

        if (!upAvailable) {
            DebugLog.log("Auto upload is disabled, setting tasks to Stopped with no error.")
        }

        val repository = AutoUploadTaskRepository
        val tasks = cache.taskList.map { it.second }
        val preparedTasks = repository.mapTasksWithInitialStatus(upAvailable, tasks)

        manager.autoUploadTable.addTasks(preparedTasks)

        // The checkpoint is the first element of the last pair, so entries must be appended in id
        // order.
        val lastScannedId = cache.taskList.last().first.toInt()
        manager.settings.globalPrf
            .edit()
            .putInt(cache.pathUri, lastScannedId)
            .apply()

        DebugLog.log("Insert ${cache.taskList.size} tasks into AutoUploadTable")
        DebugLog.log("Current pathUri ${cache.pathUri} scanned to column id: $lastScannedId")

        // Clearing comes last, so an exception above leaves the entries cached.
        cache.taskList.clear()
    }
}
