/*
 * Coroutine body that always clears the pinned date header, then, only in timeline mode, resets
 * the title map and rebuilds it from the month or day date list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoViewModelV2UpdateTimelineTitleDataClosure2(
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Posted before the mode check, so the pinned date is cleared even when timeline mode is
        // off.
        viewModel.mShowPinnedDateInfo.postValue("")
        if (!viewModel.mTimeLineMode) {
            return
        }
        viewModel.resetTitleMap()
        // Layout 2 groups the timeline by month, otherwise by day
        if (viewModel.mPreferLayout == 2) {
            viewModel.updateTitleData(viewModel.mMonthDateList)
        } else {
            viewModel.updateTitleData(viewModel.mDayDateList)
        }
    }
}
