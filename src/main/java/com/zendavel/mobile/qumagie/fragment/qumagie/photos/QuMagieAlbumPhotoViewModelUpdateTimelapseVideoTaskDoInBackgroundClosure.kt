/*
 * Handles a timeline request result. On success it stores the TimeLineData on the view model, then
 * calls startGetTimelapsePhotoList with the number of timelapse videos in the task.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

class QuMagieAlbumPhotoViewModelUpdateTimelapseVideoTaskDoInBackgroundClosure internal constructor(
    private val model: QuMagieAlbumPhotoViewModel,
    private val task: QuMagieAlbumPhotoViewModel.UpdateTimelapseVideoTask
) : ApiCallback<TimeLineData> {
    override fun onSuccess(result: TimeLineData) {
        model.mTimeLineStructure = result
        // mVideoList must already be set, because a null value throws here.
        model.startGetTimelapsePhotoList(task.mVideoList!!.timelapseVideoList.size)
    }

    /**
     * An error changes no state and starts no photo list fetch.
     */
    override fun onError(error: ApiErrorException) {}
}
