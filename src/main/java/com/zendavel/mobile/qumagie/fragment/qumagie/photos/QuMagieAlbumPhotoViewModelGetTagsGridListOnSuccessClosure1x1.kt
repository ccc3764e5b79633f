/*
 * Wraps a PhotoList with its view model as a suspend (CoroutineScope) -> Unit; invoking it only
 * forwards the list to updateGridPhotoTask, leaving the scope argument unused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelGetTagsGridListOnSuccessClosure1x1(private val model: QuMagieAlbumPhotoViewModel,
                                                                   private val gridPhotoList: PhotoList) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateGridPhotoTask(gridPhotoList)
    }
}
