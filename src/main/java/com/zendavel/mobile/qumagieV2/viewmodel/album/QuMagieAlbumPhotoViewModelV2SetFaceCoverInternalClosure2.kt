/*
 * Sets a photo as the face cover for the given album id through GetPhotoAPI.setFaceCover, waiting
 * on a future inside the coroutine. A status of "0" posts a saved message and an album refresh
 * event. The Result is passed back unchanged, because onSuccess and onFailure return their
 * receiver.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted implementation details for
 * [QuMagieAlbumPhotoViewModelV2.setFaceCoverInternal].
 */
internal class QuMagieAlbumPhotoViewModelV2SetFaceCoverInternalClosure2(
    private val mAlbumId: String,
    private val photoID: String,
    private val mediaType: String,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Result<StatusData> {

    override suspend fun invoke(scope: CoroutineScope): Result<StatusData> {
        return runCatching {
            val future = RequestFuture.newFuture<StatusData>()
            GetPhotoAPI.setFaceCover(CommonResource.getSelectedSession(), mAlbumId, photoID, mediaType, future)
            // Waits on the calling thread for the request to finish; a thrown error skips
            // onSuccess and goes to onFailure.
            future.get()
        }.onSuccess { statusData ->
            if ("${statusData.getStatus()}" == "0") {
                viewModel.mSnackBar.postValue(Event(viewModel.mContext.getString(R.string.str_successfully_saved)))
                viewModel.mRefreshAlbum.postValue(Event(Unit))
            } else {
                // Any non-zero status is shown to the user as its mapped error string, as for the
                // album cover.
                viewModel.mSnackBar.postValue(Event(viewModel.getErrorStatusString("${statusData.getStatus()}")))
            }
        }.onFailure { throwable ->
            viewModel.handleApiAndDbRequestThrowable(throwable) {
                viewModel.mSnackBar.postValue(Event(viewModel.mContext.getString(R.string.str_process_failed)))
            }
        }
    }
}
