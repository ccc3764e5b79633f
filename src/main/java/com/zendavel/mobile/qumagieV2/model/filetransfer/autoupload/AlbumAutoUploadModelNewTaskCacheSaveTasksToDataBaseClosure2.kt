/*
 * Flushes a NewTaskCache: every cached task gets one status chosen from the model state and
 * config, the tasks go into autoUploadTable, the cache's path is mapped to its newest column id in
 * globalPrf, and the cache is emptied.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the cached tasks of [newTaskCache] into the auto upload table and remembers
 * the last scanned column id for its path.
 */
internal class AlbumAutoUploadModelNewTaskCacheSaveTasksToDataBaseClosure2(
    private val newTaskCache: AlbumAutoUploadModel.NewTaskCache,
    private val mainModel: AlbumAutoUploadModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returning early on an empty cache also keeps last() below from throwing.
        if (newTaskCache.taskList.isEmpty()) {
            return
        }

        // Initializing gives Waiting only when config is non-null and enabled; every state other
        // than Initialized gives Stopped.
        val taskStatus = when(mainModel.state.value) {
            AutoUploadMainModel.State.Initializing -> {
                if(mainModel.config?.isEnable == true) {
                    TaskStatus.Waiting
                } else {
                    TaskStatus.Stopped
                }
            }
            AutoUploadMainModel.State.Initialized -> {
                TaskStatus.Waiting
            }
            else -> {
                TaskStatus.Stopped
            }
        }

        // apply sets the status on the cached task objects themselves before they are stored.
        val taskList = newTaskCache.taskList.map { it.second.apply { this.status = taskStatus } }
        mainModel.autoUploadTable.addTasks(taskList)
        //update current last column id
        val currentScanColumnId = newTaskCache.taskList.last().first
        // The first value of each pair is a column id, so cached pairs (3, a) and (7, b) store 7.
        mainModel.settings.globalPrf.edit().apply {
            putInt(newTaskCache.pathUri, newTaskCache.taskList.last().first)
            apply()
        }
        mainModel.log("Insert ${newTaskCache.taskList.size} tasks into AutoUploadTable")
        mainModel.log("Current pathUri ${newTaskCache.pathUri} scanned to column id: $currentScanColumnId")
        //clear cache task list
        newTaskCache.taskList.clear()
    }
}
