/*
 * Fetches face data for one media item, using the video endpoint when mediaType is "video" and the
 * photo endpoint for any other value. It then passes the reply, id and type to the view model's
 * updateFace. On failure it shows a snackbar when resIdFor supplies one and hides the progress UI,
 * while the success path posts nothing itself.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorMessage
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import kotlinx.coroutines.CoroutineScope

internal class PeopleMergeViewModelGetFaceInfoClosure(
    private val id: String,
    private val mediaType: String,
    private val viewModel: PeopleMergeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            runCatching {
                val future = RequestFuture.newFuture<GetFaceInfo>()
                val faceParam = HashMap<String, String>()
                // The item id is the only parameter, sent under key f.
                faceParam["f"] = id
                if (mediaType == "video")
                    GetPhotoAPI.getVideoFaceInfo(faceParam, future)
                else
                    GetPhotoAPI.getFaceInfo(faceParam, future)
                future.get()
            }.onSuccess {
                updateFace(id, it, mediaType)
            }.onFailure {
                ApiErrorMessage.resIdFor(it)?.let { errRes -> mSnackBar.postValue(errRes) }
                mHideProcessUI.postValue(Event(true))
            }
        }
    }
}
