/*
 * Asks the server to empty the trash can of photos and then of videos, and emits both results to
 * the collector, with the photo result first.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.TrashCanAPI
import com.zendavel.mobile.qumagie.network.model.Generic

import kotlinx.coroutines.flow.FlowCollector

internal class TrashCanViewModelDeleteAllItemsClosure2 : suspend (FlowCollector<Generic>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Generic>) {
        val deleteTrashCanPhotoFuture = RequestFuture.newFuture<Generic>()
        val deleteTrashCanVideoFuture = RequestFuture.newFuture<Generic>()
        // Both requests are issued before either future is read, so the video request does not
        // wait for the photo result. Reading the futures in this order fixes the order of the two
        // emits.
        TrashCanAPI.cleanAllTrashCanItems(CommonResource.getSelectedSession(), "photo", deleteTrashCanPhotoFuture)
        TrashCanAPI.cleanAllTrashCanItems(CommonResource.getSelectedSession(), "video", deleteTrashCanVideoFuture)
        collector.emit(deleteTrashCanPhotoFuture.get())
        collector.emit(deleteTrashCanVideoFuture.get())
    }
}
