/*
 * Saves the stable ID of the photo grid's first visible item into the view model, then sets
 * preferLayoutChange.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoFragmentV3SetupObserverClosure1x34x1x1(
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val fragment: QuMagieAlbumPhotoFragmentV3,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mFirstItemStableID =
            viewModel.findFirstVisibleItemStableID(fragment.mPhotosGridView).await()
        // The flag is set only after the await returns, so it is never raised before
        // mFirstItemStableID is updated.
        viewModel.preferLayoutChange = true
    }
}
