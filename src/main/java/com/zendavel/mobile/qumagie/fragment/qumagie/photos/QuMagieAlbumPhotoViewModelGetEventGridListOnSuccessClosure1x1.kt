/*
 * Runs in a coroutine and forwards an already fetched PhotoList to the view model's
 * updateGridPhotoTask, with no status check or error handling.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoViewModelGetEventGridListOnSuccessClosure1x1(
    private val model: QuMagieAlbumPhotoViewModel,
    private val result: PhotoList
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateGridPhotoTask(result)
    }
}
