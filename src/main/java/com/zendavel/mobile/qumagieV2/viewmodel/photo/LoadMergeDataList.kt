/*
 * Builds the grid list. In timeline mode, mPreferLayout picks month (2), year (3) or, otherwise,
 * day grouping. Outside timeline mode it copies mMediaList. A footer is added only when the list
 * is non-empty and mHasUploadFab is set.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.model.photo.EmptyFooterData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData

suspend fun QuMagiePhotoViewModelV2.loadMergeDataList(): ArrayList<GridViewData> {
    val mergeDataList = ArrayList<GridViewData>()
    if (mTimeLineMode) {
        when (mPreferLayout) {
            2 -> updateMergeDataList(mergeDataList, mMonthDateList)
            3 -> updateMergeDataList(mergeDataList, mYearDateList)
            else -> updateMergeDataList(mergeDataList, mDayDateList)
        }
    } else {
        // Copies mMediaList first, so later changes to it do not reach this list.
        mergeDataList.addAll(ArrayList(mMediaList))
    }
    if (mergeDataList.isNotEmpty() && mHasUploadFab) {
        mergeDataList.add(EmptyFooterData())
    }
    return mergeDataList
}
