/*
 * Sends one clean request for a media type and an id string, and emits the returned status into
 * the flow as a single value.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests cleaning of the given items and emits the returned status.
 */
internal class TrashCanViewModelCleanItemsClosure3(private val mediaType: String, private val ids: String) : suspend (FlowCollector<StatusData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StatusData>) {
        val requestFuture = RequestFuture.newFuture<StatusData>()
        TrashCanAPI.cleanTrashCanItems(CommonResource.getSelectedSession(), mediaType, ids, requestFuture)
        // The future is read only after it has been handed to cleanTrashCanItems. If get throws,
        // the exception leaves invoke and reaches the collector, and nothing is emitted.
        collector.emit(requestFuture.get())
    }
}
