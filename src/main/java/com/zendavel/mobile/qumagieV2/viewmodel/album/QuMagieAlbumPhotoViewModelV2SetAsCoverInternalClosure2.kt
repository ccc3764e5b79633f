/*
 * Sets a photo as an album's cover by calling GetPhotoAPI.setAlbumCover with a future and waiting
 * on that future inside the coroutine. The outcome is reported through snackbar events, with an
 * album refresh on success. The same Result is returned to the caller.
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
 * [QuMagieAlbumPhotoViewModelV2.setAsCoverInternal].
 */
internal class QuMagieAlbumPhotoViewModelV2SetAsCoverInternalClosure2(
    private val mAlbumId: String,
    private val photoID: String,
    private val mediaType: String,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Result<StatusData> {

    override suspend fun invoke(scope: CoroutineScope): Result<StatusData> {
        return runCatching {
            val future = RequestFuture.newFuture<StatusData>()
            GetPhotoAPI.setAlbumCover(CommonResource.getSelectedSession(), mAlbumId, photoID, mediaType, future)
            // Blocks the current thread until the request's future completes; anything it throws
            // becomes the Result's failure.
            future.get()
        }.onSuccess { statusData ->
            if ("${statusData.getStatus()}" == "0") {
                viewModel.mSnackBar.postValue(Event(viewModel.mContext.getString(R.string.str_successfully_saved)))
                viewModel.mRefreshAlbum.postValue(Event(Unit))
            } else {
                viewModel.mSnackBar.postValue(Event(viewModel.getErrorStatusString("${statusData.getStatus()}")))
            }
        }.onFailure { throwable ->
            viewModel.handleApiAndDbRequestThrowable(throwable) {
                viewModel.mSnackBar.postValue(Event(viewModel.mContext.getString(R.string.str_process_failed)))
            }
        }
    }
}
