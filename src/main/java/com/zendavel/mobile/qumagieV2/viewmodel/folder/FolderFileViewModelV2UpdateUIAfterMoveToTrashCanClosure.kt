/*
 * Updates the folder screen after photos and videos are moved to the trash can. Each result is
 * either "0" for success or a message for the snackbar. If either part succeeded, the viewer is
 * notified, the file list is republished and a data-changed message follows. Action mode ends and
 * the full-screen progress is hidden in every case.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2UpdateUIAfterMoveToTrashCanClosure(
    private val photosResult: Any?,
    private val viewModel: FolderFileViewModelV2,
    private val videosResult: Any?,
    private val inViewer: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null result posts nothing and does not count as success below; setValue means this
        // must run on the main thread.
        if (photosResult != null && photosResult != "0") {
            viewModel.mSnackBarInfo.setValue(Event(photosResult))
        }
        if (videosResult != null && videosResult != "0") {
            viewModel.mSnackBarInfo.setValue(Event(videosResult))
        }
        if ("0" == photosResult || "0" == videosResult) {
            if (inViewer) {
                MediaPlayerManagerV2.instance.postEvent(
                    PlayerUIEvent(71, viewModel.mIndexInViewer)
                )
            }
            viewModel.mFolderFileArrayList.setValue(viewModel.mFileMergeList)
            // When both lists are empty nothing remains to show, so the error page is made
            // visible.
            if (viewModel.mFolderArrayList.isEmpty() && viewModel.mFileMergeList.isEmpty()) {
                viewModel.mErrorPageVisible.value = Event(true)
            }
            viewModel.mSnackBarInfo.setValue(Event(R.string.str_data_changed))
        }
        viewModel.toggleActionMode(false)
        viewModel.mFullScreenProgress.value = View.GONE
    }
}
