/*
 * Adapts a fetched PhotoList into a suspend lambda over CoroutineScope; running it hands that list
 * to the view model's updateGridPhotoTask and ignores the scope.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelGetObjectGridListOnSuccessClosure1x1(private val model: QuMagieAlbumPhotoViewModel,
                                                                     private val gridPhotoList: PhotoList) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateGridPhotoTask(gridPhotoList)
    }
}
