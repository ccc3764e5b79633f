/*
 * Suspend function object that updates the view model's UI after a favorite state change. It shows
 * any photo or video result message. If neither result is "0", it only hides the progress.
 * Otherwise it rebuilds the merged list, shows it and hides the progress.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.view.View
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateUIAfterSetFavoriteStateClosure(
    private val photosResult: Any?,
    private val viewModel: QuMagiePhotoViewModelV2,
    private val videosResult: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Null or "0" gives no message; a video message is set after a photo one.
            if(photosResult != null && photosResult != "0")  mSnackBar.value = Event(photosResult)
            if(videosResult != null && videosResult != "0")  mSnackBar.value = Event(videosResult)
            // Both null also ends here, because null is not "0".
            if(photosResult != "0" && videosResult != "0") {
                mFullScreenProgress.value = View.GONE
                return
            }
            mMergeList = getMergeDataList()
            // Only album type 14 passes true to the grid and can raise the error page on an empty
            // list.
            if(mAlbumType == 14) {
                showGridDataList(true, mMergeList, false)
                if(mMergeList.isEmpty()) mErrorPage.value = true
            }
            else showGridDataList(false, mMergeList, false)
            mFullScreenProgress.value = View.GONE
        }
    }
}
