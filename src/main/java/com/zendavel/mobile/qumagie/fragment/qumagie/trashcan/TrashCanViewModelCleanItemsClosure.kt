/*
 * Permanently removes the chosen trash items: photos first, then videos, each with its own server
 * request and, on status "0", a local database delete. The photo and video lists are each joined
 * into one id string, and an empty string skips that request. Both requests share one runCatching,
 * so an exception in the photo step skips the video step and goes straight to the error snackbar.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Clean selected photos/videos.
 */
internal class TrashCanViewModelCleanItemsClosure(private val mediaEntryList: List<QCL_MediaEntry>, private val trashCanViewModel: TrashCanViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty selection returns before any progress or refresh value is posted.
        if (mediaEntryList.isEmpty())
            return

        // 0 is the value of View.VISIBLE, which stays shown until View.GONE is posted at the end.
        trashCanViewModel.mRemovingProgress.postValue(0)
        trashCanViewModel.setupPhotoVideoList(mediaEntryList)
        // These lists are read only after setupPhotoVideoList has run on mediaEntryList.
        val photoIdList = if (trashCanViewModel.mPhotoList.isNotEmpty()) { trashCanViewModel.getIdList(trashCanViewModel.mPhotoList) } else { "" }
        val videoIdList = if (trashCanViewModel.mVideoList.isNotEmpty()) { trashCanViewModel.getIdList(trashCanViewModel.mVideoList) } else { "" }

        runCatching {
            if (photoIdList.isNotEmpty()) {
                trashCanViewModel.cleanPhotos(photoIdList).collect { data ->
                    if ("${data.status}" == "-102") {
                        trashCanViewModel.mLoading.postValue(View.GONE)
                        trashCanViewModel.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
                    } else if ("${data.status}" == "0") {
                        // The joined id string is passed as a single-element list rather than as
                        // separate ids.
                        trashCanViewModel.deleteItemsFromDB(listOf(photoIdList))
                    }
                }
            }

            if (videoIdList.isNotEmpty()) {
                trashCanViewModel.cleanVideos(videoIdList).collect { data ->
                    if ("${data.status}" == "-202") {
                        trashCanViewModel.mLoading.postValue(View.GONE)
                        trashCanViewModel.mSnackBarMessage.postValue(Event(R.string.do_not_have_permission_to_perform_this_action))
                    } else if ("${data.status}" == "0") {
                        trashCanViewModel.deleteItemsFromDB(listOf(videoIdList))
                    }
                }
            }
        }.onSuccess {
            trashCanViewModel.mRefreshTrashCan.postValue(true)
            trashCanViewModel.mRemovingProgress.postValue(View.GONE)
        }.onFailure {
            if (it is CancellationException) throw it
            trashCanViewModel.mRemovingProgress.postValue(View.GONE)
            trashCanViewModel.mSnackBarMessage.postValue(Event(it))
        }
    }
}
