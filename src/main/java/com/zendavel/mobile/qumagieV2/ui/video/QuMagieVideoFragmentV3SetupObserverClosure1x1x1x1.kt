/*
 * Coroutine body that restores the grid's scroll position after its data changes. It awaits the
 * position that the view model finds for the item's stable id in the new list, logs it and scrolls
 * there.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2

import kotlinx.coroutines.CoroutineScope

/**
 * Finds the item position by its stable id and scrolls the grid to it
 */
internal class QuMagieVideoFragmentV3SetupObserverClosure1x1x1x1(
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val gridViewDataList: List<GridViewData>,
    private val fragment: QuMagieVideoFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val oriPosition = viewModel.findItemPosByStableID(gridViewDataList).await()
        Log.e(fragment.TAG, "[gridViewDataList] observer, oriPosition= $oriPosition")
        // NO_POSITION (-1) means no match was found, so scrolling is skipped.
        if (oriPosition != RecyclerView.NO_POSITION) {
            // If the grid view or its RecyclerView is null, nothing happens.
            fragment.mPhotosGridView?.mRecyclerView?.scrollToPosition(oriPosition)
        }
    }
}
