/*
 * Wraps TaskData.mapTaskData as a suspending function object that turns one AutoUploadTask into a
 * TaskData.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData

internal class AutoUploadTaskViewModelActiveTaskFlowClosure2x1 : suspend (AutoUploadTask) -> TaskData {
    override suspend fun invoke(task: AutoUploadTask): TaskData {
        return TaskData.mapTaskData(task)
    }
}
