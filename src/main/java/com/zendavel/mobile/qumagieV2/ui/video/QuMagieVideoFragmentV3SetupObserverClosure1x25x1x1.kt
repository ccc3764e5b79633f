/*
 * Coroutine body that waits for the stable id of the first visible grid item and stores it on the
 * view model.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2

import kotlinx.coroutines.CoroutineScope

// Remembers the first visible item before the layout changes
internal class QuMagieVideoFragmentV3SetupObserverClosure1x25x1x1(
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val fragment: QuMagieVideoFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val firstStableId = viewModel.findFirstVisibleItemStableID(fragment.mPhotosGridView).await()
        viewModel.mFirstItemStableID = firstStableId
        // The flag is set only after the id is stored, so it never comes before the matching
        // mFirstItemStableID.
        viewModel.preferLayoutChange = true
    }
}
