/*
 * A cold Flow that turns pages of auto-upload tasks into TaskData pages. It does this by
 * collecting the upstream through an ActiveTaskFlowCollector wrapped around the downstream
 * collector.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.paging.PagingData
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoUploadTaskViewModelSpecialInlinedMapClosure(private val upstream: Flow<PagingData<AutoUploadTask>>) : Flow<PagingData<TaskData>> {
    override suspend fun collect(collector : FlowCollector<PagingData<TaskData>>) {
        // Each collect call starts its own collection of the upstream flow.
        upstream.collect(ActiveTaskFlowCollector(collector))
    }
}
