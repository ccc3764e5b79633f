/*
 * Each call sends a ConditionSearchRequest's body with the selected session's sid through the
 * search API of RetrofitManager. The call is enqueued, so the result reaches the caller's
 * RequestFuture later through a RetrofitCallback. All three queries share one body: paged results,
 * a count and a timeline. The sid is force-unwrapped, so a selected session whose sid is null
 * throws before any request is queued.
 */
package com.zendavel.mobile.qumagieV2.api

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

object ConditionSearchApi {
    /**
     * Sorts by takenDate, descending, by default. The defaulted parameters come before future, so
     * a caller that keeps the defaults must pass future by name, e.g. getResults(req, future = f).
     */
    fun getResults(request: ConditionSearchRequest,
                   sortOrder: String = "desc",
                   sortOption: String = "takenDate",
                   future: RequestFuture<PhotoList>) {
        RetrofitManager.getInstance().searchAPI.conditionSearchResultJson(
            sortOrder,
            sortOption,
            Constants.API_COLS,
            request.body,
            CommonResource.getSelectedSession().sid!!).enqueue(RetrofitCallback(future))
    }

    /**
     * Sends only the body and sid, with no sort or column arguments, and reports through a
     * PhotoList future.
     */
    fun getCount(request: ConditionSearchRequest, future: RequestFuture<PhotoList>) {
        RetrofitManager.getInstance().searchAPI.conditionSearchCountJson(
            request.body,
            CommonResource.getSelectedSession().sid!!).enqueue(RetrofitCallback(future))
    }

    /**
     * As with getResults, a caller that keeps the default order must name future.
     */
    fun getTimeline(request: ConditionSearchRequest, order: String = "desc", future: RequestFuture<TimeLineData>) {
        RetrofitManager.getInstance().searchAPI.conditionSearchTimelineJson(
            order,
            request.body,
            CommonResource.getSelectedSession().sid!!).enqueue(RetrofitCallback(future))
    }
}
