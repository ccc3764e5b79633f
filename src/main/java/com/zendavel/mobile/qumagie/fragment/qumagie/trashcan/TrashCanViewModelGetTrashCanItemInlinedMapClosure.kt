/*
 * Turns a flow of trash-can responses into a flow of media-entry lists, with the mapping and view
 * model updates done by TrashCanItemMapCollector for the given page.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrashCanViewModelGetTrashCanItemInlinedMapClosure(
    private val source: Flow<TrashCanItemList>,
    private val model: TrashCanViewModel,
    private val page: String
): Flow<List<QCL_MediaEntry>> {

    override suspend fun collect(collector: FlowCollector<List<QCL_MediaEntry>>) {
        // Nothing runs until this flow is collected, and each collection collects the source
        // again.
        source.collect(TrashCanItemMapCollector(collector, model, page))
    }
}
