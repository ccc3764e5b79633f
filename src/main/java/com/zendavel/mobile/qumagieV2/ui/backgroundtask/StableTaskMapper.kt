/*
 * Converts one auto-upload task into TaskData by delegating to TaskData.mapTaskData, as a suspend
 * transform for PagingData.map.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData

suspend fun stableTaskMapper(task : AutoUploadTask) : TaskData {
    return TaskData.mapTaskData(task)
}
