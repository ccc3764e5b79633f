/*
 * Builds the grid items for an album from the view model's state. Album type 8 returns the stored
 * similar-photo merge list as is. Timeline mode merges either month or day date groups, depending
 * on mPreferLayout. Otherwise the media list is copied. A footer item is added when there is an
 * upload fab.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import com.zendavel.mobile.qumagieV2.model.photo.EmptyFooterData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoViewModelV2GetMergeDataListClosure2(
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> ArrayList<GridViewData> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<GridViewData> = with(viewModel) {
        // album type 8: similar photos, already merged
        if (mAlbumType == 8) {
            // Both values must already be set. The caller gets that same stored list back, so
            // appending to it changes the view model's data.
            return mSimilarGridViewData!!.similarMergeDataV2!!
        }
        var gridViewDataList = ArrayList<GridViewData>()
        if (mTimeLineMode) {
            if (mPreferLayout == 2) {
                updateMergeDataList(gridViewDataList, mMonthDateList)
            } else {
                updateMergeDataList(gridViewDataList, mDayDateList)
            }
        } else {
            gridViewDataList.addAll(ArrayList(mMediaList))
        }
        //add for upload fab
        if (gridViewDataList.isNotEmpty() && mHasUploadFab) {
            // A footer is added only to a non-empty list, so an empty album still returns an empty
            // list.
            gridViewDataList.add(EmptyFooterData())
        }
        return gridViewDataList
    }
}
