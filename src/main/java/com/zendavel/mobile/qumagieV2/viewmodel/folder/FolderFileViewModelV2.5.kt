package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.launch

@Suppress("unused")
class FolderFileViewModelV2(application: Application) : AndroidViewModel (application) {

    private var mShowShareDialog: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()

    private var mCreateShareLinks: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()

    private val createShareLinks: LiveData<Event<List<QCL_MediaEntry>>> = mCreateShareLinks

    private var mShowShareFilesDialog: MutableLiveData<Event<List<Uri>>> = MutableLiveData()

    var mFullScreenProgress: MutableLiveData<Int> = MediatorLiveData()

    private var mShowMoveToTrashCanDialog: MutableLiveData<Event<String>> = MutableLiveData()

    private var mShowEditDateTimeDialog: MutableLiveData<Event<String>> = MutableLiveData()

    private val showEditDateTimeDialog: LiveData<Event<String>> = mShowEditDateTimeDialog

    private var mFabUploadVisibility: MutableLiveData<Event<Int>> = MutableLiveData()

    private val mSelectedPhotos: HashSet<QCL_MediaEntry> = HashSet()

    private val mSelectedVideos: HashSet<QCL_MediaEntry> = HashSet()

    var mIndexInViewer: Int = 0

    val mContext: Context = application

    fun shareSelectedFiles(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            // Videos or more than 10 files are shared as links instead of the share dialog
            if (selectedEntries.none {it.mediaType == "video"} && files.size <= 10) {
                // Wrapped in Event so the dialog is shown once per share and not again when an
                // observer resubscribes.
                mShowShareDialog.value = Event(selectedEntries)
            } else {
                createShareLinks(selectedEntries)
            }
        }
    }

    fun createShareLinks(entries: List<QCL_MediaEntry>) {
        // Action mode is left before the link request is emitted, so the selection UI is gone when
        // the links are created.
        toggleActionMode(false)
        mCreateShareLinks.value = Event(entries)
    }

    fun shareFiles(entries: List<QCL_MediaEntry>) {
        viewModelScope.launch {
            // The progress value is set before the URI lookup so the full-screen progress covers
            // the file preparation.
            mFullScreenProgress.value = 0
            val uriList = getFileUriList(entries)
            mFullScreenProgress.value = 8
            toggleActionMode(false)
            // When no URIs are produced, no share dialog is sent, but the progress update and
            // leaving action mode have already happened.
            if (uriList.isNotEmpty()) {
                mShowShareFilesDialog.value = Event(uriList)
            }
        }
    }

    fun showMoveFilesToTrashCanDialog(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            // Reset before filling so the counts below reflect only this call's files, not a
            // previous selection.
            resetSelectedPhotoVideoList()
            updateSelectedPhotoVideoList(selectedEntries)
            val photoCount = mSelectedPhotos.size
            val videoCount = mSelectedVideos.size
            // With no photos and no videos this still falls into the plural video message with a
            // count of "0".
            if (photoCount == 0) {
                mShowMoveToTrashCanDialog.value =
                        if (videoCount == 1) Event(mContext.getString(R.string.delete_one_video_into_trash_can))
                        else Event(mContext.getString(R.string.delete_videos_into_trash_can, videoCount.toString()))
            } else {
                if (videoCount == 0) {
                    mShowMoveToTrashCanDialog.value =
                            if (photoCount == 1) Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
                            else Event(mContext.getString(R.string.delete_photos_into_trash_can, photoCount.toString()))
                } else {
                    // A mixed selection gets one message with the combined count, e.g. 3 photos
                    // and 2 videos show "5".
                    mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_photos_videos_into_trash_can, ((photoCount + videoCount).toString())))
                }
            }
        }
    }

    fun moveSelectedFilesToTrashCan() {
        mFullScreenProgress.value = 0
        moveMediasToTrashCan(false)
    }

    fun moveFileToTrashCan(position: Int, entry: QCL_MediaEntry) {
        mFullScreenProgress.value = 0
        // Kept so the viewer position of the removed entry is known after the move.
        mIndexInViewer = position
        resetSelectedPhotoVideoList()
        // A single entry replaces any existing selection before the move.
        updateSelectedPhotoVideoList(arrayListOf(entry))
        moveMediasToTrashCan(true)
    }

    fun setFilesFavoriteState(files: List<FolderData>) {
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val selectedEntries = getMediaEntriesFromFolderData(files)
            resetSelectedPhotoVideoList()
            updateSelectedPhotoVideoList(selectedEntries)
            // Mark all as favorite if any selected entry is not yet a favorite, otherwise unmark all
            var targetFavoriteState = "0"
            for (photoEntry in mSelectedPhotos) {
                if (photoEntry.favorite == "0") {
                    targetFavoriteState = "1"
                    break
                }
            }
            for (videoEntry in mSelectedVideos) {
                if (videoEntry.favorite == "0") {
                    targetFavoriteState = "1"
                    break
                }
            }
            var photosApiResult:Any? = null
            var videosApiResult:Any? = null
            if (mSelectedPhotos.isNotEmpty())
                photosApiResult = setMediaEntriesFavoriteState(mSelectedPhotos, targetFavoriteState, "photo")
            if (mSelectedVideos.isNotEmpty())
                videosApiResult = setMediaEntriesFavoriteState(mSelectedVideos, targetFavoriteState, "video")
            // Runs even when a result is null because its set was empty, so the refresh is told
            // which media types were actually changed.
            refreshPhotoVideoPage(photosApiResult, videosApiResult, 1)
            updateUIAfterSetFavoriteState(photosApiResult, videosApiResult)
            // Clears the selection afterwards so the next action rebuilds it from its own input.
            resetSelectedPhotoVideoList()
        }
    }

    fun showEditDateTimeDialog(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            // The dialog is prefilled only for exactly one file. Zero or several files get an
            // empty string.
            val fileDateTime: String = if (selectedEntries.size == 1) selectedEntries[0].dateTime
            else ""
            mShowEditDateTimeDialog.value = Event(fileDateTime)
        }
    }

    fun editFilesDateTime(files: List<FolderData>, time: Long) {
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val selectedEntries = getMediaEntriesFromFolderData(files)
            editFilesDateTime(selectedEntries, time, false)
        }
    }

    fun editFileDateTime(entry: QCL_MediaEntry, time: Long) {
        mFullScreenProgress.value = 0
        editFilesDateTime(arrayListOf(entry), time, true)
    }

    /**
     * The upload button is wanted only inside a folder with a non-empty path and while action mode
     * is off.
     */
    fun needFab(folderPath: String, actionModeEnable: Boolean) = folderPath.isNotEmpty() && !actionModeEnable

    fun setFabUploadVisible(visibility: Int) {
        // Uses postValue, so this can be called off the main thread. The value is delivered later
        // on the main thread.
        mFabUploadVisibility.postValue(Event(visibility))
    }

}
