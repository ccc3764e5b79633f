package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    val mContext: Context = application
    private var mSnackBar = MutableLiveData<Event<Any>>()
    private var mFullScreenProgress = MutableLiveData<Int>()
    private var mRefreshVideoPage = MutableLiveData<Event<Int>>()

    private val mMediaList = arrayListOf<BaseMediaData>()
    private val mMonthDateList = arrayListOf<InfoHeaderData>()
    private val mDayDateList = arrayListOf<InfoHeaderData>()
    val mYearDateList = arrayListOf<InfoHeaderData>()

    private var mSortOption: String? = null
    private var mSortOrder: String? = null

    private val mPhotoList = arrayListOf<QCL_MediaEntry>()
    private val mVideoList = arrayListOf<QCL_MediaEntry>()

    val TAG : String = "QuMagiePhotoViewModelV2"

    private suspend fun updateMediaListTable(mediaEntry : QCL_MediaEntry){
        // The cache key has to be built from the same page, count, sort and album values used when
        // the page was cached, otherwise the lookup misses and the entry stays in the cached list.
        val cacheKey = GetAlbumAPI.getMediaTypeGridUrl(
            getPageByMedia(mediaEntry).toString(), Constants.PHOTOAPI_MAX_COUNT.toString(),
            mSortOrder, mSortOption, getMAlbumType(),
            GetAlbumAPI.getMediaTypeStringFromInt(getMAlbumType()), getMAlbumId())
        val dbTime1 = System.currentTimeMillis()
        val mUidList = QuMagieCacheUtil.getMediaUidList(CommonResource.getSelectedSession().server.uniqueID, cacheKey)
        val dbTime2 = System.currentTimeMillis()
        Log.e(TAG, "[updateMediaListTable] 2. get media db time= ${dbTime2-dbTime1}, uidList null? ${mUidList==null}, cacheKey= $cacheKey")
        // With no cached uid list for this page key there is nothing to rewrite, so the database
        // is left untouched.
        if(mUidList == null){
            return
        }
        val newUidList = mUidList.toMutableList()
        for(it in newUidList){
            if(it == mediaEntry.uid){
                // Removing inside the for loop is only safe because of the break right after it;
                // continuing to iterate after remove would throw ConcurrentModificationException.
                // Only the first matching uid is dropped, so a duplicated uid keeps its later
                // copies.
                newUidList.remove(it)
                break
            }
        }
        // The remaining uids are stored back as one comma-joined string, for example ["a","b"]
        // becomes "a,b".
        val uidString = newUidList.joinToString(",")
        QuMagieCacheUtil.updateMediaListDB(CommonResource.getSelectedSession().server.uniqueID, cacheKey,
            uidString)
    }

    private fun showSnackBarBaseOnMediaType(photoList : ArrayList<QCL_MediaEntry>, videoList : ArrayList<QCL_MediaEntry>) {
        val photoListCount = photoList.size
        val videoListCount = videoList.size
        mSnackBar.postValue(Event(
            String.format(
                mContext.getString(
                    if (photoListCount >= 1 && videoListCount >= 1) R.string.remove_photos_videos_from_album_success
                    else if (photoListCount > 1 && videoListCount == 0) R.string.remove_photos_from_album_success
                    else if (photoListCount == 1 && videoListCount == 0) R.string.remove_one_photo_from_album_success
                    else if (videoListCount > 1 && photoListCount == 0) R.string.remove_videos_from_album_success
                    else R.string.remove_one_video_from_album_success,
                    photoListCount+videoListCount
                )
            )
        ))
    }

    private fun updateDateAndMediaData(mediaEntry : QCL_MediaEntry){
        for(it in mMediaList){
            if(it is SimpleMediaData && mediaEntry.uid == it.uid){
                mMediaList.remove(it)
                break
            }
        }
        for(it in mMonthDateList){
            if(mediaEntry.yearMonth == it.info){
                // Any mediaType other than "photo" is counted as a video.
                if(mediaEntry.mediaType == "photo"){
                    it.photoCount --
                }else{
                    it.videoCount --
                }
                // Once a header counts neither photos nor videos it is dropped from the list; the
                // break below keeps this removal from disturbing the iteration.
                if(it.photoCount == 0 && it.videoCount == 0){
                    mMonthDateList.remove(it)
                }
                break
            }
        }
        for(it in mDayDateList){
            if(mediaEntry.yearMonthDay == it.info){
                if(mediaEntry.mediaType == "photo"){
                    it.photoCount --
                }else{
                    it.videoCount --
                }
                if(it.photoCount == 0 && it.videoCount == 0){
                    mDayDateList.remove(it)
                }
                break
            }
        }
        for(it in mYearDateList){
            // Year headers are matched by prefix, so a yearMonth whose string begins with a year
            // header's info, such as "2023-05" and "2023", lands on that year header.
            if(mediaEntry.yearMonth.startsWith(it.info)){
                if(mediaEntry.mediaType == "photo"){
                    it.photoCount --
                }else{
                    it.videoCount --
                }
                if(it.photoCount == 0 && it.videoCount == 0){
                    mYearDateList.remove(it)
                }
                break
            }
        }
    }

    open fun refreshPhotoVideoPage(photosResult: Any?,
                              videosResult: Any?, action: Int) {
        // Action 1 is kept as 1 and every other action is mapped to 2.
        val oldFunc = when(action){
            1 -> 1
            else -> 2
        }
        // The video page only refreshes when the video request returned "0"; a null result,
        // meaning no videos were sent, triggers nothing.
        if(videosResult == "0"){
            mRefreshVideoPage.value = Event(oldFunc)
        }
    }

    private fun updateUIAfterMoveToTrashCan(photosResult: Any?, videosResult: Any?, inViewer: Boolean, action: Int) {
        viewModelScope.launch {
            // Each list is pruned from the cache and the in-memory headers only when its own
            // request returned "0", so one type can succeed while the other is left as it was.
            if (photosResult == "0") {
                for (entry in mPhotoList) {
                    updateMediaListTable(entry)
                    updateDateAndMediaData(entry)
                }
            }
            if (videosResult == "0") {
                for (entry in mVideoList) {
                    updateMediaListTable(entry)
                    updateDateAndMediaData(entry)
                }
            }
            if (!inViewer) {
                destroyActionMode()
            }
            refreshPhotoVideoPage(photosResult, videosResult, action)
        }
    }

    private suspend fun editMediasDateTime(mediaIds: ArrayList<String>, formatTime : String, type : String): Any? {
        return withContext(Dispatchers.IO) {
            getMediasEditDateTime(mediaIds, formatTime, type)
        }
    }

    fun editMediaDateTime(simpleMediaData : SimpleMediaData, time : Long){
        viewModelScope.launch {
            getMFullScreenProgress().value = 0
            val photoList = mutableListOf<SimpleMediaData>()
            photoList.add(simpleMediaData)
            val entryList = getMediaEntryList(photoList)
            // The shared photo and video lists are cleared before they are filled, so entries from
            // an earlier action are not included.
            resetPhotoVideoList()
            for(entry in entryList){
                updatePhotoVideoList(entry)
            }
            editMediasDateTime(time, inViewer = false)
        }
    }

    fun editMediaDateTime(entry : QCL_MediaEntry, time: Long){
        // This overload runs outside viewModelScope.launch, so it has to be called from the main
        // thread to set LiveData.value.
        mFullScreenProgress.value = 0
        resetPhotoVideoList()
        updatePhotoVideoList(entry)
        editMediasDateTime(time, inViewer = true)
    }

    fun editSelectedMediasDateTime(time : Long){
        viewModelScope.launch {
            getMFullScreenProgress().value = 0
            val photoList = getMSelectedList().toMutableList()
            val entryList = getMediaEntryList(photoList)
            resetPhotoVideoList()
            for(entry in entryList){
                updatePhotoVideoList(entry)
            }
            // editMediasDateTime starts its own coroutine and returns at once, so the action mode
            // is closed before the edit finishes; the edit reads mPhotoList and mVideoList, not
            // the selection.
            editMediasDateTime(time, inViewer = false)
            destroyActionMode()
        }
    }

    private fun editMediasDateTime(timeInMillis : Long, inViewer : Boolean) {
        viewModelScope.launch {
            val mPhotoIdList = arrayListOf<String>()
            val mVideoIdList = arrayListOf<String>()
            for(it in mPhotoList){
                mPhotoIdList.add(it.id)
            }
            for(it in mVideoList){
                mVideoIdList.add(it.id)
            }
            // The date is formatted in the default locale and time zone, for example "2024/01/31
            // 13:05:00".
            val formatTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(timeInMillis)
            var photosResult: Any? = null
            var videosResult: Any? = null
            // A request is sent only for a type that has selected entries; a type left out keeps a
            // null result.
            if (mPhotoIdList.isNotEmpty()) {
                photosResult = editMediasDateTime(mPhotoIdList, formatTime, "photo")
            }
            if (mVideoIdList.isNotEmpty()) {
                videosResult = editMediasDateTime(mVideoIdList, formatTime, "video")
            }
            refreshPhotoVideoPage(photosResult, videosResult, 3)
            updateUIAfterEditDateTime(photosResult, videosResult, formatTime, inViewer)
            // The photo and video lists are cleared only after both results have been handled,
            // because the calls above read them.
            resetPhotoVideoList()
        }
    }
}
