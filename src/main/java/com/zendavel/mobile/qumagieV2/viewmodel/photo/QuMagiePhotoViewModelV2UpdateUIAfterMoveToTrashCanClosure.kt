/*
 * Suspend function object that updates the view model's UI after items are moved to the trash can.
 * It first shows any photo or video result message. If neither result is "0", it only hides the
 * full-screen progress. Otherwise it notifies the player when in the viewer and takes one of two
 * paths. Album type 8 flags the duplicate album for update. Any other album type rebuilds and
 * shows the merged grid list. Both paths then refresh albums and hide the progress.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateUIAfterMoveToTrashCanClosure(
    private val photosResult: Any?,
    private val viewModel: QuMagiePhotoViewModelV2,
    private val videosResult: Any?,
    private val inViewer: Boolean,
    private val action: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A null or "0" result shows nothing. Any other value is wrapped in an Event, and a
            // video message is set after a photo one.
            if(photosResult != null && photosResult != "0")  mSnackBar.value = Event(photosResult)
            if(videosResult != null && videosResult != "0")  mSnackBar.value = Event(videosResult)
            // Two nulls also return here, since null is not "0". With photo "0" and video null,
            // the update continues.
            if(photosResult != "0" && videosResult != "0") {
                mFullScreenProgress.value = View.GONE
                return
            }
            if(inViewer) MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(71, mIndexInViewer))
            // This path skips the grid rebuild and the empty-list error page.
            if(mAlbumType == 8) {
                mUpdateDuplicateAlbum.value = Event(true)
                // Only action 0 adds the data-changed message; other action values show no extra
                // text.
                if(action == 0) mSnackBar.value = Event(R.string.str_data_changed_and_reload)
                refreshAlbums()
                mFullScreenProgress.value = View.GONE
                return
            }
            // Stored before display so the empty check reads the same list that is shown.
            mMergeList = getMergeDataList()
            showGridDataList(true, mMergeList, false)
            if(mMergeList.isEmpty()) mErrorPage.value = true
            if(action == 0) mSnackBar.value = Event(R.string.str_data_changed)
            refreshAlbums()
            mFullScreenProgress.value = View.GONE
        }
    }
}
