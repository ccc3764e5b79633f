/*
 * Restores the selected trash entries. The model splits them into photo and video lists, and each
 * non-empty list becomes an id string. The photo restore request runs first, then the video one. A
 * status "0" response deletes those ids from the local database, refreshes the pages and marks the
 * data changed. Status -102 for photos or -202 for videos hides loading and shows a no-permission
 * message. Afterwards the removing progress is hidden, and the trash can reloads if anything
 * changed.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class TrashCanViewModelRecoverItemsClosure(
        private val mediaEntryList: List<QCL_MediaEntry>,
        private val model: TrashCanViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty selection returns before the progress is shown, so no request is made and
        // nothing is posted.
        if (mediaEntryList.isEmpty()) return

        model.mRemovingProgress.postValue(View.VISIBLE)
        model.setupPhotoVideoList(mediaEntryList)

        var photoIdList = ""
        var videoIdList = ""

        // An id string stays empty when its list is empty, and that later skips its request.
        if (model.mPhotoList.isNotEmpty()) {
            photoIdList = model.getIdList(model.mPhotoList)
        }
        if (model.mVideoList.isNotEmpty()) {
            videoIdList = model.getIdList(model.mVideoList)
        }
        // Set by either collector on a status "0" response and read after both flows finish; the
        // flows are collected one after the other.
        var dataChanged = false

        runCatching {
            if (photoIdList.isNotEmpty()) {
                model.recoverPhotos(photoIdList).collect { data ->
                    if (data.status.toString() == "-102") {
                        model.mLoading.postValue(View.GONE)
                        model.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
                    } else if (data.status.toString() == "0") {
                        // The joined id string is passed as a single list element, not split into
                        // separate ids.
                        model.deleteItemsFromDB(listOf(photoIdList))
                        model.mRefreshPhotoPage.postValue(Event(Unit))
                        dataChanged = true
                    }
                }
            }

            // Runs only after the photo flow completes, and is still attempted when the photo
            // response was refused.
            if (videoIdList.isNotEmpty()) {
                model.recoverVideos(videoIdList).collect { data ->
                    if (data.status.toString() == "-202") {
                        model.mLoading.postValue(View.GONE)
                        model.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
                    } else if (data.status.toString() == "0") {
                        model.deleteItemsFromDB(listOf(videoIdList))
                        model.mRefreshPhotoPage.postValue(Event(Unit))
                        model.mRefreshVideoPage.postValue(Event(Unit))
                        dataChanged = true
                    }
                }
            }
        }.onSuccess {
            if (dataChanged) {
                model.mRefreshTrashCan.postValue(true)
                model.mSnackBarMessage.postValue(Event(R.string.str_data_changed_and_reload))
            }
            model.mRemovingProgress.postValue(View.GONE)
        }.onFailure { ex ->
            if (ex is CancellationException) throw ex
            model.mRemovingProgress.postValue(View.GONE)
            model.mSnackBarMessage.postValue(Event(ex))
        }
    }
}
