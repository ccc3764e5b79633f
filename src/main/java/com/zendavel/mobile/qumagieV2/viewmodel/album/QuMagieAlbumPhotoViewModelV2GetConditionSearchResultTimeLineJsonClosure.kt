/*
 * Fetches timeline data for a condition search and waits on a RequestFuture for the reply. A
 * successful body goes unchanged to getTimelineSuccessForSearchResult, and any thrown failure goes
 * to getTimeLineFail.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.api.ConditionSearchApi
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelV2GetConditionSearchResultTimeLineJsonClosure(
    private val request: ConditionSearchRequest,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mRequestResult = runCatching {
            val future = RequestFuture.newFuture<TimeLineData>()
            // mSortOrder is read when the coroutine runs, not when the closure is built, so a sort
            // change made before launch still takes effect.
            ConditionSearchApi.getTimeline(request, viewModel.mSortOrder, future)
            return@runCatching future.get()
        }

        if (mRequestResult.isSuccess) {
            val body = mRequestResult.getOrThrow()
            // This closure checks no status field, unlike the count closures.
            viewModel.getTimelineSuccessForSearchResult(body)
        }


        mRequestResult.onFailure {
            viewModel.getTimeLineFail(it)
        }
    }
}
