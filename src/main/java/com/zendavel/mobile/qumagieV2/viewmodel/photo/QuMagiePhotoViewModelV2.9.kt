package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.launch

class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private lateinit var mFullScreenProgress: MutableLiveData<Int>

    internal lateinit var mContext: Context
    private lateinit var mShowMoveToTrashCanDialog: MutableLiveData<Event<String>>
    private lateinit var mShowRemoveFromAlbumDialog: MutableLiveData<Event<String>>

    private val mPhotoList: ArrayList<QCL_MediaEntry> = ArrayList()
    private val mVideoList: ArrayList<QCL_MediaEntry> = ArrayList()
    private val mUpdatedListInViewer = ArrayList<QCL_MediaEntry>()

    fun updateListAfterSetFavoriteStateInViewer(mediaEntry: QCL_MediaEntry) {
        // An entry appears at most once: an earlier record with the same uid is dropped before the
        // newest state is added, so the last toggle in the viewer wins.
        val existingEntry = mUpdatedListInViewer.firstOrNull { it.uid == mediaEntry.uid }
        existingEntry?.let {
            mUpdatedListInViewer.remove(it)
        }

        // For album type 14 only entries that are no longer marked as favorite are kept
        if (mAlbumType == 14) {
            // Here the list holds only entries whose favorite flag is "0", so an entry toggled off
            // and back on is removed and not re-added.
            if (mediaEntry.favorite == "0") {
                mUpdatedListInViewer.add(mediaEntry)
            }
        } else {
            mUpdatedListInViewer.add(mediaEntry)
        }
    }

    /**
     * Album type 8 falls through both branches, so nothing is refreshed and the pending viewer
     * list is not cleared.
     */
    fun updateUIAfterSetFavoriteStateInViewer(entries: ArrayList<QCL_MediaEntry>) {
        if (mAlbumType == 14) {
            viewModelScope.launch {
                mFullScreenProgress.value = View.VISIBLE
                for (mediaEntry in entries) {
                    // In album type 14 the entries are applied through the date and media data
                    // update rather than by patching the favorite flag, since they may need to
                    // leave the grid.
                    updateDateAndMediaData(mediaEntry)
                }

                mMergeList = getMergeDataList()
                showGridDataList(true, mMergeList, false)

                // Removing the last favorites can leave the grid empty, so the error page is
                // raised instead of showing an empty grid.
                if (mMergeList.isEmpty()) {
                    mErrorPage.value = true
                }
                mFullScreenProgress.value = View.GONE
                // Cleared only after the grid is rebuilt, so the pending changes stay available
                // until the refresh has run.
                mUpdatedListInViewer.clear()
            }
        } else if (mAlbumType != 8) {
            viewModelScope.launch {
                mFullScreenProgress.value = View.VISIBLE
                for (mediaEntry in entries) {
                    // Only SimpleMediaData items are matched by uid; entries without a match in
                    // the current list are skipped.
                    mMediaList.filterIsInstance<SimpleMediaData>()
                        .firstOrNull { it.uid == mediaEntry.uid }?.let {
                            it.favorite = mediaEntry.favorite
                        }
                }

                mMergeList = getMergeDataList()
                showGridDataList(false, mMergeList, false)
                mFullScreenProgress.value = View.GONE
                mUpdatedListInViewer.clear()
            }
        }
    }

    private fun updateUIAfterSetFavoriteState(
        photosResult: Any?,
        videosResult: Any?) {
        viewModelScope.launch {
            mMergeList = getMergeDataList()
            showGridDataList(false, mMergeList, false)
            mFullScreenProgress.value = View.GONE
        }
    }

    fun moveMediaToTrashCan(mediaEntry: QCL_MediaEntry) {
        mFullScreenProgress.value = View.VISIBLE
        // The photo and video lists are reset first so an earlier selection is not included in
        // this single-item operation.
        resetPhotoVideoList()
        updatePhotoVideoList(mediaEntry)
        moveMediasToTrashCan(true)
    }

    fun removeMediaFromAlbum(albumID: String, mediaEntry: QCL_MediaEntry) {
        mFullScreenProgress.value = View.VISIBLE
        resetPhotoVideoList()
        updatePhotoVideoList(mediaEntry)
        removeMediasFromAlbum(albumID, true)
    }

    fun showRemoveMediaFromAlbumDialog() {
        viewModelScope.launch {
            // A copy of the selection is taken so later changes to it do not alter the entries
            // counted for the dialog.
            val mediaEntryList = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()

            for (mediaEntry in mediaEntryList) {
                updatePhotoVideoList(mediaEntry)
            }

            mShowRemoveFromAlbumDialog.value = Event(mContext.getString(R.string.remove_photos_videos_from_album_msg))
        }
    }

    fun showMoveMediasToTrashCanDialog() {
        viewModelScope.launch {
            val mediaEntryList = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()

            for (mediaEntry in mediaEntryList) {
                updatePhotoVideoList(mediaEntry)
            }

            val photoListSize = mPhotoList.size
            val videoListSize = mVideoList.size

            // The message depends on the mix: a singular or counted text when only videos or only
            // photos are present, and a combined count when both are. With no photos and no videos
            // the counted video text is shown with "0".
            if (photoListSize == 0) {
                mShowMoveToTrashCanDialog.value = if (videoListSize == 1) {
                    Event(mContext.getString(R.string.delete_one_video_into_trash_can))
                } else {
                    Event(mContext.getString(R.string.delete_videos_into_trash_can, videoListSize.toString()))
                }
            } else if (videoListSize == 0) {
                mShowMoveToTrashCanDialog.value = if (photoListSize == 1) {
                    Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
                } else {
                    Event(mContext.getString(R.string.delete_photos_into_trash_can, photoListSize.toString()))
                }
            } else {
                mShowMoveToTrashCanDialog.value = Event(
                    mContext.getString(
                        R.string.delete_photos_videos_into_trash_can,
                        (photoListSize + videoListSize).toString()))
            }
        }
    }

    fun showRemoveSingleMediaFromAlbumDialog(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val mediaEntryList = getMediaEntryList(listOf(simpleMediaData))
            resetPhotoVideoList()

            for (media in mediaEntryList) {
                updatePhotoVideoList(media)
            }

            mShowRemoveFromAlbumDialog.value = Event(mContext.getString(R.string.remove_photos_videos_from_album_msg))
        }
    }
}
