/*
 * Forwards one progress update to the task list. A non-null ProgressInfo becomes a one-entry map
 * keyed by its taskId, with its message passed as status; null is passed on unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.model.filetransfer.ProgressInfo
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskList

internal class AutoUploadTaskContentFragmentOnViewCreatedClosure3x1x1(
    private val fragment: AutoUploadTaskContentFragment
) : suspend (ProgressInfo?) -> Unit {

    override suspend fun invoke(info: ProgressInfo?) {
        if (info != null) {
            val data = TaskList.TaskRuntimeData(info.taskId, info.progress, status = info.message)
            fragment.taskList.updateRuntimeData(mapOf(info.taskId to data))
        } else {
            fragment.taskList.updateRuntimeData(null)
        }
    }
}
