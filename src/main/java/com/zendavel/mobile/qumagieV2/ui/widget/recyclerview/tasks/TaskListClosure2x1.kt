/*
 * Runs as a suspend callback that refreshes runtime data for the task list's visible rows. It
 * launches a job in the given scope and keeps it in delayRuntimeDataUpdate. In that job it
 * rebuilds the active adapter's id map for the visible range, then notifies.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal class TaskListClosure2x1(
    private val taskList: TaskList,
    private val scope: CoroutineScope
) : suspend (Unit) -> Unit {

    override suspend fun invoke(value: Unit) {
        // Updates that arrive while another adapter is shown are dropped, not queued.
        if(taskList.currentAdapter != taskList.activeTaskAdapter) {
            Log.i("TaskList", "activeTaskAdapter not current adapter, ignore update")
            return
        }
        // Refresh the visible items once the current work has yielded
        taskList.delayRuntimeDataUpdate = scope.launch {
            yield()
            taskList.activeTaskAdapter.updateItemIdMap(
                taskList.layoutManger.findFirstVisibleItemPosition(),
                taskList.layoutManger.findLastVisibleItemPosition()
            )
            taskList.notifyRuntimeDataChange()
        }
    }
}
