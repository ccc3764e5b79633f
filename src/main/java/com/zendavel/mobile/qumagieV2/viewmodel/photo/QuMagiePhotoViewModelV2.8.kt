package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(baseApplication: Application): AndroidViewModel(baseApplication) {

    companion object {
        private const val  PROGRESS_START = 0
        private const val  PROGRESS_COMPLETE = 8
    }

    // share
    private var mShowShareDialog: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()
    private var mCreateShareLinks: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()
    private val createShareLinks: LiveData<Event<List<QCL_MediaEntry>>> = mCreateShareLinks
    private var mShowShareFilesDialog: MutableLiveData<Event<List<Uri>>> = MutableLiveData()

    private val mMediaList: ArrayList<BaseMediaData> = ArrayList()
    private val mPhotoList: ArrayList<QCL_MediaEntry> = ArrayList()
    private val mVideoList: ArrayList<QCL_MediaEntry> = ArrayList()

    private fun setMediasFavoriteState() {
        viewModelScope.launch {
            // Mark everything as favorite if any entry is not a favorite yet, otherwise clear the favorite state
            val favoriteState = if (mPhotoList.any { it.favorite == "0" } || mVideoList.any { it.favorite == "0" }) "1" else "0"
            // An empty list is skipped and passes null, so the refresh and UI update get a null
            // result for that media type.
            val photosResult = if (mPhotoList.isEmpty()) null else setMediaEntriesFavoriteState(mPhotoList, favoriteState, "photo")
            val videosResult = if (mVideoList.isEmpty()) null else setMediaEntriesFavoriteState(mVideoList, favoriteState, "video")
            refreshPhotoVideoPage(photosResult, videosResult, 1)
            updateUIAfterSetFavoriteState(photosResult, videosResult)
            // The photo and video lists are cleared only after the refresh and UI update have read
            // them.
            resetPhotoVideoList()
        }
    }

    private suspend fun setMediaEntriesFavoriteState(entries: ArrayList<QCL_MediaEntry>, favoriteState: String, type: String): Any? {
        return withContext(Dispatchers.IO) { setMediaEntriesFavoriteStateAction(entries, favoriteState, type) }
    }

    fun setMediaFavoriteState(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            val mediaEntries = getMediaEntryList(listOf(simpleMediaData))
            // The lists are cleared before refilling, so stale entries from an earlier request
            // never join this favorite change.
            resetPhotoVideoList()
            for(entry in mediaEntries) updatePhotoVideoList(entry)
            setMediasFavoriteState()
        }
    }

    fun setSelectedMediasFavoriteState() {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            // A copy of the selection is taken, so later changes to the selection do not alter
            // this request.
            val mediaEntries = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()
            for(entry in mediaEntries) updatePhotoVideoList(entry)
            setMediasFavoriteState()
            // Action mode ends after the favorite change starts; that launched coroutine keeps
            // using the lists filled here.
            destroyActionMode()
        }
    }

    fun shareMedia(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val mediaEntries = getMediaEntryList(listOf(simpleMediaData))
            shareMedias(mediaEntries)
        }
    }

    fun shareSelectedMedias() {
        viewModelScope.launch {
            val mediaEntries = getMediaEntryList(mSelectedList.toList())
            shareMedias(mediaEntries)
        }
    }

    private fun shareMedias(shareEntries: List<QCL_MediaEntry>) {
        // Any single video in the list sends the whole list to share links, since videos are never
        // offered through the share dialog.
        for(entry in shareEntries) {
            if(entry.mediaType == "video") {
                createShareLinks(shareEntries)
                return
            }
        }
        // More than 10 entries go to share links instead of the share dialog; only reached when no
        // entry is a video.
        if(shareEntries.size > 10) {
            createShareLinks(shareEntries)
            return
        }
        mShowShareDialog.postValue(Event(shareEntries))
    }

    fun createShareLinks(shareEntries: List<QCL_MediaEntry>) {
        destroyActionMode()
        mCreateShareLinks.postValue(Event(shareEntries))
    }

    fun shareFiles(shareEntries: List<QCL_MediaEntry>) {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            val fileUriList = getFileUriList(shareEntries)
            mFullScreenProgress.value = PROGRESS_COMPLETE
            destroyActionMode()
            // With no file URIs, no share dialog is shown, but the progress still reaches complete
            // and action mode still ends.
            if (fileUriList.isNotEmpty()) {
                mShowShareFilesDialog.value = Event(fileUriList)
            }
        }
    }

    open suspend fun updateMediaTableByFavoriteState(list: ArrayList<QCL_MediaEntry>, favoriteState: String) {
        val mediaEntry = ArrayList<Media>()
        for (entry in list) {
            // Only SimpleMediaData items matched by uid are updated in memory; entries without a
            // match are still written to the cache.
            val updateInfo = mMediaList.filterIsInstance<SimpleMediaData>().firstOrNull { it.uid == entry.uid }
            updateInfo?.favorite = favoriteState
            // The entry itself is changed before it is wrapped in Media, so the cache row holds
            // the new favorite state.
            entry.favorite = favoriteState
            mediaEntry.add(Media(entry))
        }
        QuMagieCacheUtil.insertMediaArray(mediaEntry)
    }
}
