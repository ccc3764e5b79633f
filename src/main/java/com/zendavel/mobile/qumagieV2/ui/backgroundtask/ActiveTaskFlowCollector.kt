/*
 * Lets a collector of TaskData pages receive pages of auto-upload tasks: each incoming PagingData
 * is item-mapped, then emitted downstream in the same order.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.paging.PagingData
import androidx.paging.map
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import kotlinx.coroutines.flow.FlowCollector

class ActiveTaskFlowCollector(private val collector : FlowCollector<PagingData<TaskData>>) : FlowCollector<PagingData<AutoUploadTask>> {
    override suspend fun emit(value: PagingData<AutoUploadTask>) {
        // A new mapper instance is created per emitted PagingData, and PagingData.map applies it
        // to items as their pages load.
        collector.emit(value.map(AutoUploadTaskViewModelActiveTaskFlowClosure2x1()))
    }
}
