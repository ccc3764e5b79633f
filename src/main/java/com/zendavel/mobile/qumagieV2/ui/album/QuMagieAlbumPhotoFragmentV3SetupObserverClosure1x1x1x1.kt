/*
 * Waits for the view model to find where the item with the saved stable ID sits in the new grid
 * data, then scrolls the grid's RecyclerView to it.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoFragmentV3SetupObserverClosure1x1x1x1(
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val gridViewDataList: List<GridViewData>,
    private val fragment: QuMagieAlbumPhotoFragmentV3,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val oriPosition = viewModel.findItemPosByStableID(gridViewDataList).await()
        Log.e("QuMagieAlbumPhotoFragmentV3", "[gridViewDataList] observer, oriPosition= $oriPosition")

        // NO_POSITION means the item was not found, so the grid keeps its current scroll.
        if (oriPosition != RecyclerView.NO_POSITION) {
            // If the grid or its RecyclerView is null, no scroll happens.
            fragment.mPhotosGridView?.mRecyclerView?.scrollToPosition(oriPosition)
        }
    }
}
