package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This view model loads album photo pages on demand. A grid position that lands on a
 * MediaDataPlaceholder is converted into a page request, either for a plain, image or condition
 * search, or for the common photo list.
 */
open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {

    companion object {
        private const val TAG = "QuMagieAlbumPhotoViewModelV2"
    }

    /**
     * This handles a flat position in mMergeList. imageSearch selects image search, and
     * isLocalImageSearch and mediaID are passed through to it unchanged.
     */
    private fun getSearchResultPhotoListInternal(position: Int,
                                                 imageSearch: Boolean = false,
                                                 isLocalImageSearch: Boolean = true,
                                                 mediaID: String = "") {
        // An out-of-range position logs and returns without fetching or changing any state.
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("getSearchResultPhotoListInternal: position $position out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            // Only placeholders trigger a fetch. Already loaded items, and any other entry type,
            // leave the state unchanged.
            when (val gridViewData = mMergeList[position]) {
                is MediaDataPlaceholder -> {
                    // The placeholder is matched to mMediaList by stableID rather than by
                    // position, because mMergeList can hold section entries that shift positions
                    // relative to the flat media list.
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == gridViewData.stableID }
                    if (pageIndex != -1) {
                        // Converts the zero-based index in mMediaList into a one-based page number
                        // of PHOTOAPI_MAX_COUNT items. For example, with a page size of 100, index
                        // 0 gives page 1 and index 250 gives page 3.
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getSearchResultPhotoListInternal(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), imageSearch, isLocalImageSearch, mediaID)
                    } else {
                        DebugLog.log("No media data found to get search result photo list")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so a failed lookup never reaches the caller.
            DebugLog.log(e)
        }
    }

    /**
     * This handles an item inside a SectionData, addressed by the section position and the index
     * within its mediaDataList.
     */
    private fun getSearchResultPhotoListInternal(parentPosition: Int, childPosition: Int,
                                                 imageSearch: Boolean = false,
                                                 isLocalImageSearch: Boolean = true,
                                                 mediaID: String = "") {
        if (parentPosition < 0 || parentPosition >= mMergeList.size) {
            DebugLog.log("getSearchResultPhotoListInternal: parentPosition $parentPosition out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            // A parent entry that is not a SectionData throws ClassCastException here, and an
            // invalid childPosition throws on the next line. Both are caught below and only
            // logged.
            val sectionData = (mMergeList[parentPosition] as SectionData)
            val sectionGridViewData = sectionData.mediaDataList[childPosition]
            when (sectionGridViewData) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == sectionGridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getSearchResultPhotoListInternal(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), imageSearch, isLocalImageSearch, mediaID)
                    } else {
                        DebugLog.log("No media data found to get search result photo list for section")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun getConditionSearchResultPhotoListInternal(position: Int) {
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("getConditionSearchResultPhotoListInternal: position $position out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            when (val gridViewData = mMergeList[position]) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == gridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getConditionSearchResultPhotoListInternal(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                    } else {
                        DebugLog.log("No media data found to get conditional search result photo list")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun getConditionSearchResultPhotoListInternal(parentPosition: Int, childPosition: Int) {
        try {
            val sectionData = (mMergeList[parentPosition] as SectionData)
            val sectionGridViewData = sectionData.mediaDataList[childPosition]
            when (sectionGridViewData) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == sectionGridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getConditionSearchResultPhotoListInternal(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                    } else {
                        DebugLog.log("No media data found to get conditional search result photo list for section")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * When fromAISearch is set, it is forwarded unchanged to the database page load.
     */
    private fun getPhotoListCommon(position: Int, fromAISearch: Boolean = false) {
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("getPhotoListCommon: position $position out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            when (val gridViewData = mMergeList[position]) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == gridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getPhotoListCommon(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), fromAISearch)
                    } else {
                        DebugLog.log("No media data found to get photo list common")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun getPhotoListCommon(parentPosition: Int, childPosition: Int, fromAISearch: Boolean = false) {
        if (parentPosition < 0 || parentPosition >= mMergeList.size) {
            DebugLog.log("getPhotoListCommon: parentPosition $parentPosition out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            val sectionData = (mMergeList[parentPosition] as SectionData)
            val sectionGridViewData = sectionData.mediaDataList[childPosition]
            when (sectionGridViewData) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == sectionGridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getPhotoListCommon(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), fromAISearch)
                    } else {
                        DebugLog.log("No media data found to get photo list common for section")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }


    private fun getSearchResultPhotoListInternal(page: String, count: String,
                                         imageSearch: Boolean = false,
                                         isLocalImageSearch: Boolean = true,
                                         mediaID: String = ""){
        // The time is taken before launch, so the logged duration includes the coroutine dispatch
        // delay as well as the request.
        val startTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            // A page already in mAPIQueue is being fetched, so a repeated request for it is
            // dropped before any cancellation happens.
            if (mAPIQueue.contains(page)) return@launch
                // An exception during setup, the request call or future.get() passes down the
                // chain and ends in getPhotoListFail with the same page.
                runCatching {
                    // This cancels every in-flight Retrofit request and resets the queue, so only
                    // the most recently requested page is tracked. An earlier page that is still
                    // loading is abandoned.
                    RetrofitManager.getInstance().cancelAllRequest()
                    mAPIQueue.clear()
                    mAPIQueue.add(page)
                    mLoadingProgress.postValue(0)
                    RequestFuture.newFuture<PhotoList>()
                }.mapCatching { future ->
                    Log.e(TAG, "[getSearchResultPhotoListInternal] start ==========")
                    if (imageSearch) {
                        getImageSearchResultPhotoList(page, count, future, isLocalImageSearch, mediaID)
                    } else {
                        getSearchResultPhotoList(page, count, future)
                    }
                    // This blocks the Default-dispatcher coroutine until the request completes the
                    // future. The returned PhotoList becomes the value passed to onSuccess.
                    future.get()
                }.onSuccess { photoList ->
                    Log.e(TAG, "[getSearchResultPhotoListInternal] end time: ${System.currentTimeMillis() - startTime} ms ==========")
                    getSearchResultPhotoListSuccess(photoList, page)
                }.onFailure { throwable ->
                    getPhotoListFail(throwable, page)
                }
        }
    }

    private fun getConditionSearchResultPhotoListInternal(page: String, count: String){
        viewModelScope.launch(Dispatchers.Default) {
            if (mAPIQueue.contains(page)) return@launch
                runCatching {
                    RetrofitManager.getInstance().cancelAllRequest()
                    mAPIQueue.clear()
                    mAPIQueue.add(page)
                    mLoadingProgress.postValue(0)
                    RequestFuture.newFuture<PhotoList>()
                }.mapCatching { future ->
                    getConditionSearchResultPhotoList(page, count, future)
                    // This blocks until getConditionSearchResultPhotoList completes the future. An
                    // error from the request reaches onFailure.
                    future.get()
                }.onSuccess { photoList ->
                    getSearchResultPhotoListSuccess(photoList, page)
                }.onFailure { throwable ->
                    getPhotoListFail(throwable, page)
                }
        }
    }

    private fun getPhotoListCommon(page: String, count: String, fromAISearch: Boolean = false){
        // This overload reads from the local database through getPhotoListCommonFromDB instead of
        // calling Retrofit, so it skips the queue and cancellation steps used by the search
        // overloads.
        getPhotoListCommonFromDB(page, count, fromAISearch = fromAISearch)
    }

}
