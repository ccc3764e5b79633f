/*
 * Suspend function object that clears the pinned date text, then, in timeline mode only, rebuilds
 * section titles from one date list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateTimelineTitleDataClosure2(
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Cleared before the mode check, so this still runs when timeline mode is off.
            mShowPinnedDateInfo.postValue("")
            if(!mTimeLineMode) return
            resetTitleMap()
            // Layout 2 uses months, 3 uses years, and any other value uses days.
            when(mPreferLayout) {
                2 -> updateTitleData(mMonthDateList)
                3 -> updateTitleData(mYearDateList)
                else -> updateTitleData(mDayDateList)
            }
        }
    }
}
