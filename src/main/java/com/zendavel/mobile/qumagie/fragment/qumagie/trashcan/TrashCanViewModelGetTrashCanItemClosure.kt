/*
 * Fetches one page of trash-can items for the selected session and emits the response as a single
 * value, so each invocation makes a fresh request.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI
import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList

import kotlinx.coroutines.flow.FlowCollector

internal class TrashCanViewModelGetTrashCanItemClosure(
    private val page: String,
    private val pageSize: String
) : suspend (FlowCollector<TrashCanItemList>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<TrashCanItemList>) {
        val getTrashCanItemListFuture = RequestFuture.newFuture<TrashCanItemList>()
        // page and pageSize are passed through unchanged as strings, and the future is read only
        // after the request has been issued.
        TrashCanAPI.getTrashCanItemList(CommonResource.getSelectedSession(), page, pageSize, getTrashCanItemListFuture)
        collector.emit(getTrashCanItemListFuture.get())
    }
}
