/*
 * Forwards each PagingData of auto-upload tasks to the wrapped collector after mapping every item
 * through stableTaskMapper. Emission order is kept, and emit suspends until downstream accepts.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.paging.PagingData
import androidx.paging.map
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import kotlinx.coroutines.flow.FlowCollector

class StableTaskFlowCollector(private val collector : FlowCollector<PagingData<TaskData>>) : FlowCollector<PagingData<AutoUploadTask>> {
    override suspend fun emit(value: PagingData<AutoUploadTask>) {
        collector.emit(value.map(::stableTaskMapper))
    }
}
