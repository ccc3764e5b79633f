package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class QuMagieAlbumPhotoViewModelV2: QuMagiePhotoViewModelV2() {

    private var mConditionSearchParamsMap: MutableMap<String, String>? = null
    private var mConditionSearchRequest: ConditionSearchRequest? = null

    private var mSearchKeyword: String = ""
    private var mImageSearchVector: String = ""
    private var mResultCountForHeader = MutableLiveData<Event<Int>>()

    private var mAlbumAPITag: String = ""

    private fun getPhotoListCommonFromDB(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        val prevId = AtomicReference<Long?>(0L)
        val indexId = AtomicReference<Long?>(0L)
        // A page already in mAPIQueue is skipped, so a repeated request for the same page while it
        // is loading starts no second job; the page is removed again on success or failure.
        if (mAPIQueue.contains(page).not()) {
            mAPIQueue.add(page)
            mGetMediaListFromDBJob = viewModelScope.launch(Dispatchers.Default,
                block = QuMagieAlbumPhotoViewModelV2GetPhotoListCommonFromDBClosure(page, this, prevId, count,
                    fromAISearch, indexId, resetSpannedGridLayoutManager))
        }
    }

    fun getPhotoListCommonFromAPI(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        // Unlike the DB path, this only checks mAPIQueue and does not add the page, so two API
        // loads of the same page can run at once.
        if (mAPIQueue.contains(page).not()) {
            mGetMediaListFromApiJob = viewModelScope.launch(Dispatchers.Default,
                block = QuMagieAlbumPhotoViewModelV2GetPhotoListCommonFromAPIClosure(page, this, count,
                    fromAISearch, resetSpannedGridLayoutManager))
        }
    }

    suspend fun updateMediaListTableByAlbum(mediaTypeGridUrl: String, entryList: List<QCL_MediaEntry>, page: String) {
        PhotoListUtil.updateMediaListTableByAlbum(entryList, mAlbumType, mAlbumId, page, mSortOrder, mSortOption, mediaTypeGridUrl)
    }

    suspend fun updateMediaTableByAlbum(mediaTypeGridUrl: String, entryList: List<QCL_MediaEntry>) {
        PhotoListUtil.updateMediaTableByAlbum(mediaTypeGridUrl, entryList, mAlbumId)
    }

    private fun getSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>) {
        GetSearchAPI.getSmartSearchResult(mSortOrder, mSortOption, mSearchKeyword, page, count, future)
    }

    private fun getImageSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>, isLocalImageSearch: Boolean = true, mediaID: String = "") {
        GetSearchAPI.getImageSearchResult(mSortOrder, mSortOption, mImageSearchVector, page, count, future, isLocalImageSearch, mediaID)
    }

    private fun getConditionSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>) {
        if(mConditionSearchRequest != null) {
            // The stored request is left unchanged; each page gets a copy of its body with only
            // page and count replaced.
            val requestBody = mConditionSearchRequest!!.body.copy(
                page = page,
                count = count
            )
            val request = RetrofitManager.getInstance().searchAPI.conditionSearchResultJson(
                mSortOrder,
                mSortOption,
                Constants.API_COLS,
                requestBody,
                CommonResource.getSelectedSession().sid!!
            )
            request.enqueue(RetrofitCallback(future))
        }else{
            mConditionSearchParamsMap?.put("p", page)
            mConditionSearchParamsMap?.put("c", count)
            GetSearchAPI.getConditionSearchResult(mSortOrder, mSortOption, mConditionSearchParamsMap, future)
        }
    }

    fun getPhotoListByAlbumType(page: String, count: String, future: RequestFuture<PhotoList>, fromAISearch : Boolean = false) {
        PhotoListUtil.getPhotoListByAlbumType(mAlbumType, mAlbumId, page, count, mSortOrder, mSortOption, future, mSearchKeyword ?: "",
            fromAISearch = fromAISearch)
        // The tag is set after the request has been handed off, so it holds the album type of the
        // last request made.
        mAlbumAPITag = mAlbumType.toString()
    }

    private fun getTimeLineSuccess(timeLineData: TimeLineData, fromAPI: Boolean = false, fromAISearch : Boolean = false) {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getTimeLineSuccess] start, fromAPI= $fromAPI")
        // A null dataList is not treated as empty and goes to the else branch, which stores the
        // timeline and loads page 1.
        if (timeLineData.dataList != null && timeLineData.dataList.size == 0) {
            showGridDataListFromBackgroundThread(true, listOf())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)
            showFabsUnlessActionMode()
            // The empty result from the DB is shown at once, and the API is asked only once per
            // load, so an empty API answer ends the chain instead of looping.
            if (!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                getTimeLineCommonFromAPI(mAlbumId, fromAISearch = fromAISearch)
            }
        } else {
            mMonthDayTimeLineStructure = timeLineData
            if (fromAPI) {
                getPhotoListCommonFromAPI("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = fromAISearch)
            } else {
                getPhotoListCommonFromDB("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = fromAISearch)
            }
        }
    }

    private fun getMediaCountSuccess(photoList: PhotoList, fromAPI: Boolean = false) {
        // Counts are compared as strings, so only the exact text "0" for both photos and videos
        // counts as empty.
        if (photoList.photoCount == "0" && photoList.videoCount == "0") {
            showGridDataListFromBackgroundThread(true, listOf())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)
            showFabsUnlessActionMode()
            if (!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                getMediaCountCommonFromAPI(mAlbumId)
            }
        } else {
            convertToMediaData(photoList)
            if (fromAPI) {
                // Media-count loading never passes the AI search flag on and always loads page 1
                // as a non-AI search.
                getPhotoListCommonFromAPI("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = false)
            } else {
                getPhotoListCommonFromDB("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = false)
            }
        }
    }

    fun getTimeLineFail(throwable: Throwable) {
        DebugLog.log(throwable)
        mLoadingProgress.postValue(View.GONE)
        // The error page and snackbar are shown only through the callback, which
        // handleApiAndDbRequestThrowable decides whether to run.
        handleApiAndDbRequestThrowable(throwable) {
            mErrorPage.postValue(true)
            mSnackBar.postValue(Event(throwable))
        }
    }

    fun getMediaCountFail(throwable: Throwable) {
        mLoadingProgress.postValue(View.GONE)
        handleApiAndDbRequestThrowable(throwable) {
            mErrorPage.postValue(true)
            mSnackBar.postValue(Event(throwable))
        }
    }

    private suspend fun getSearchResultPhotoListSuccess(photoList: PhotoList?, page: String) {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getPhotoListSuccess]")
        // Status "-999" shows the error page and frees the page, but a null or empty list returns
        // without removing the page from mAPIQueue or hiding the progress.
        if (photoList?.status == "-999") {
            mErrorPage.postValue(true)
            mAPIQueue.remove(page)
            mLoadingProgress.postValue(View.GONE)
            return
        } else if (photoList == null ) {
            return
        } else if (photoList.dataList.isNullOrEmpty())
            return
        updateGridPhotoTask(page, photoList)
        mMergeList = getMergeDataList()
        showGridDataListFromBackgroundThread(false, mMergeList)
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
    }

    suspend fun getPhotoListSuccess(entryList: List<QCL_MediaEntry>, page: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        // Page 1 rebuilds the date and media structure from the stored timeline before its entries
        // are merged, so later pages add to that structure.
        if (page == "1") {
            mMonthDayTimeLineStructure?.let {
                convertToDateAndMediaData(it)
            }
        }
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getPhotoListSuccess]")
        updateGridPhotoTask(page, entryList)
        mMergeList = getMergeDataList()
        updateTimelineTitleDataByPage(page)
        showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager, mMergeList)
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
        if (page == "1") {
            mErrorPage.postValue(false)
            showFabsUnlessActionMode()
            // album types 18 and 19 show the result count in the header
            if(mAlbumType == 18 || mAlbumType == 19){
                mResultCountForHeader.postValue(Event(mMediaList.size))
            }
            // After the first page from the DB, the timeline or media count is refreshed from the
            // API once; albums 18 and 19, and any album outside timeline mode, use the media
            // count.
            if (!mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                if (mAlbumType == 19 || mAlbumType == 18 || mTimeLineMode.not()) {
                    getMediaCountCommonFromAPI(mAlbumId)
                } else {
                    getTimeLineCommonFromAPI(mAlbumId, fromAISearch = fromAISearch)
                }
            }
        }
    }

    fun getPhotoListFail(throwable: Throwable, page: String) {
        DebugLog.log(throwable)
        // The page is freed before the error is handled, so a later request for it can retry.
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
        handleApiAndDbRequestThrowable(throwable) {
            mSnackBar.postValue(Event(throwable))
        }
    }
}
