/*
 * Serves as a suspend block for a flow: each invocation sends one recover request for the
 * currently selected session and emits exactly one value.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlinx.coroutines.flow.FlowCollector

// Recovers the given trash can items and emits the server's status once the request completes.
internal class TrashCanViewModelRecoverItemsClosure3(
    private val mediaType: String,
    private val ids: String
) : suspend (FlowCollector<StatusData>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<StatusData>) {
        // The future is handed to the API call as its result holder.
        val future = RequestFuture.newFuture<StatusData>()
        TrashCanAPI.recoverTrashCanItems(CommonResource.getSelectedSession(), mediaType, ids, future)
        // get() waits until the request fills the future, so emission happens only after the
        // response.
        collector.emit(future.get())
    }
}
