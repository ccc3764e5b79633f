/*
 * Suspend function object that refreshes the view model's timeline title data only when its page
 * string equals "1"; any other page does nothing.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateTimelineTitleDataByPageClosure2(
    private val page: String,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (page == "1") viewModel.updateTimelineTitleData()
    }
}
