/*
 * Finds the stable ID of the first media item visible in the photo grid. It reads the visible
 * position range from the grid's LinearLayoutManager and walks it from the first visible position.
 * The first entry whose view type is a section (2) or a media type (7, 12 or 13) supplies the ID.
 * A missing adapter or layout manager, or an empty visible range, gives an empty string.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import androidx.recyclerview.widget.LinearLayoutManager

import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.view.PhotosGridViewV3
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2FindFirstVisibleItemStableIDClosure(
    private val mPhotosGridView: PhotosGridViewV3?
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val mAdapter = mPhotosGridView?.adapter ?: return ""
        val layoutManager = mAdapter.mRecyclerView?.layoutManager
        // Any layout manager that is not a LinearLayoutManager returns "" here.
        val mLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
                ?: return ""
        val myAdapter = mPhotosGridView.adapter as? PhotosGridViewAdapterV3 ?: return ""
        val mFirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
        val mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
        DebugLog.log("[findFirstVisibleItemStableID] mFirstVisiblePosition= $mFirstVisiblePosition, mLastVisiblePosition= $mLastVisiblePosition")
        // A position of -1 means nothing is visible, and an inverted range is treated the same
        // way.
        if (mFirstVisiblePosition == -1 || mLastVisiblePosition == -1 || mFirstVisiblePosition > mLastVisiblePosition) {
            return ""
        }
        var i = mFirstVisiblePosition
        while (true) {
            val itemViewType: Int = myAdapter.getItemViewType(i)
            val tempData = myAdapter.gridViewDataList[i]
            if (itemViewType == 2) {
                // A section yields the ID of its first media entry, or "" if the section holds no
                // media.
                return (tempData as SectionData).mediaDataList.firstOrNull()?.stableID ?: ""
            }
            if (itemViewType == 7 || itemViewType == 12 || itemViewType == 13) {
                return (tempData as BaseMediaData).stableID
            }
            // The scan stops after the last visible position; for example, if positions 4 to 6 are
            // all other view types, the result is "".
            if (i == mLastVisiblePosition) {
                return ""
            }
            i++
        }
    }
}
