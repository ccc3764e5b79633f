/*
 * A cold Flow that turns pages of auto-upload tasks into TaskData pages through
 * StableTaskFlowCollector. Each collect call runs one fresh collection of the upstream flow.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import androidx.paging.PagingData
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoUploadTaskViewModelSpecialInlinedMapClosure2(private val upstream: Flow<PagingData<AutoUploadTask>>) : Flow<PagingData<TaskData>> {
    override suspend fun collect(collector : FlowCollector<PagingData<TaskData>>) {
        upstream.collect(StableTaskFlowCollector(collector))
    }
}
