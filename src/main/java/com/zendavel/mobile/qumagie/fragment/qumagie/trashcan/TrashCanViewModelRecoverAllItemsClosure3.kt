/*
 * Builds the body of a single-item flow: it sends one restore-all-trash request for the given
 * media type on the selected session, waits on the request future for the Generic response and
 * emits it to the collector.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import kotlinx.coroutines.flow.FlowCollector

internal class TrashCanViewModelRecoverAllItemsClosure3(
        private val mediaType: String
) : suspend (FlowCollector<Generic>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Generic>) {
        val result = RequestFuture.newFuture<Generic>()
        TrashCanAPI.restoreAllTrashCanItems(CommonResource.getSelectedSession(),
                mediaType, result)
        collector.emit(result.get())
    }
}
