/*
 * Fetches the timeline grouping of search results, through the image search or the keyword
 * variant, by filling a RequestFuture and reading it. The result goes to
 * getTimelineSuccessForSearchResult, and exceptions go to getTimeLineFail. Unlike the count fetch,
 * no status field is checked here, and startTime is used only for the elapsed-time log.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.annotation.SuppressLint
import android.util.Log
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

/** @suppress */
@SuppressLint("TimberArgCount")
internal suspend fun QuMagieAlbumPhotoViewModelV2.getSearchResultTimeLine(
    imageSearch: Boolean,
    searchKeyword: String,
    isLocalImageSearch: Boolean,
    mediaID: String,
    startTime: Long
) {
    runCatching {
        Log.e("QuMagieAlbumPhotoViewModelV2", "[getSearchResultTimeLine] start ==========")
        val future: RequestFuture<TimeLineData> = RequestFuture.newFuture()
        if (imageSearch)
            getImageSearchResultTimeline(future, searchKeyword, isLocalImageSearch, mediaID)
        else
            getSearchResultTimeline(future, searchKeyword)
        // This value is the TimeLineData passed to onSuccess, and any exception it raises reaches
        // getTimeLineFail.
        future.get()
    }.onSuccess {
        Log.e("QuMagieAlbumPhotoViewModelV2", "[getSearchResultTimeLine] end, time: ${System.currentTimeMillis() - startTime} ms ==========")
        getTimelineSuccessForSearchResult(it)
    }.onFailure { getTimeLineFail(it) }
}
