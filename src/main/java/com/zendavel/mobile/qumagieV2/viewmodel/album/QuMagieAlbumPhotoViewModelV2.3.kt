package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {
    companion object {
        private const val TAG = "QuMagieAlbumPhotoViewModelV2"
    }

    private var mFromSearch = false

    private var mResultCountForHeader: MutableLiveData<Event<Int>> = MutableLiveData()

    internal fun getTimeLineCommonFromAPI(albumID: String, fromAISearch: Boolean = false) {
        // Runs on Dispatchers.Default because future.get() blocks the thread until the request
        // completes; the job is kept in mGetTimelineOrMediaCountFromApiJob so it can be cancelled.
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d(TAG, "[getTimeLineCommonFromAPI] getTimelineByAlbumTypeFromAPI")
                val future = RequestFuture.newFuture<TimeLineData>()
                getTimelineByAlbumTypeFromAPI(future, albumID, fromAISearch)
                // Any exception from the request or from get() lands in onFailure rather than
                // escaping the coroutine.
                future.get()
            }.onSuccess {
                DebugLog.logTimeEnd("Get Index", "[TIMELINE] ")
                mShowProgressDialog.postValue(Event(false))
                // Status "0" is treated as success, "-999" gets its own error code and hides the
                // upload button, and any other status only hides the loading indicator.
                when (it.status) {
                    "0" -> {
                        mErrorCode.postValue("0")
                        // Set before caching so later loads know the timeline already came from
                        // the API.
                        mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                        val mediaTypeTimeLineUrl = GetAlbumAPI.getMediaTypeTimeLineUrl(mSortOrder, mAlbumType, GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType), albumID, fromAISearch)
                        // The cache key is the same media-type timeline URL built from sort order,
                        // album type and album ID, so each sort order and album is cached
                        // separately.
                        QuMagieCacheUtil.insertOrUpdateAlbumTimelineDB(CommonResource.getSelectedSession().server.uniqueID, mediaTypeTimeLineUrl, it)
                        // The flag is cleared before deleting so the album's media list is wiped
                        // only once per reset request.
                        if (mResetMediaListTable) {
                            mResetMediaListTable = false
                            QuMagieCacheUtil.deleteMediaListByAlbum(CommonResource.getSelectedSession().server.uniqueID, mAlbumType.toString(), albumID, mSortOption, mSortOrder)
                        }
                        getTimeLineSuccess(it, true, fromAISearch)
                    }
                    "-999" -> {
                        mErrorCode.postValue("-999")
                        mLoadingProgress.postValue(View.GONE)
                        setFabUploadVisible(View.GONE)
                    }
                    else -> {
                        mLoadingProgress.postValue(View.GONE)
                    }
                }
            }.onFailure {
                // Cleared on failure as well, so a later successful load does not delete the media
                // list left from an earlier request.
                mResetMediaListTable = false
                mShowProgressDialog.postValue(Event(false))
                getTimeLineFail(it)
            }
        }
    }

    private fun getSearchResultTimeLine(searchString: String, isImageSearch: Boolean = false, isLocalImageSearch: Boolean = true,
                                        mediaID: String = "") {
        val tickStart = System.currentTimeMillis()
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelV2GetSearchResultTimeLineClosure(isImageSearch, this, searchString, isLocalImageSearch, mediaID, tickStart)
        )
    }

    private fun getConditionSearchResultTimeLine(conditions: Map<String, String>) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                val future = RequestFuture.newFuture<TimeLineData>()
                getConditionSearchResultTimeline(future, conditions)
                future.get()
            }.onSuccess {
                getTimelineSuccessForSearchResult(it)
            }.onFailure {
                getTimeLineFail(it)
            }
        }
    }

    /**
     * A "-999" status is checked before the list size, so it reports the error code instead of the
     * empty-result page.
     */
    internal suspend fun getTimelineSuccessForSearchResult(timeLineData: TimeLineData) {
        when {
            timeLineData.status == "-999" -> {
                mErrorCode.postValue("-999")
                mLoadingProgress.postValue(View.GONE)
            }
            // An empty data list shows the error page rather than an empty grid.
            timeLineData.dataList.size == 0 -> {
                mErrorPage.postValue(true)
                mLoadingProgress.postValue(View.GONE)
            }
            else -> {
                mErrorPage.postValue(false)
                // The structure is stored before conversion because getMergeDataList and
                // updateTimelineTitleData build on the converted data.
                mMonthDayTimeLineStructure = timeLineData
                convertToDateAndMediaData(timeLineData)

                mMergeList = getMergeDataList()
                updateTimelineTitleData()
                // The header count is the number of converted media items, not a count sent by the
                // server.
                mResultCountForHeader.postValue(Event(mMediaList.size))
                showGridDataListFromBackgroundThread(true, mMergeList)
            }
        }
    }

    internal suspend fun getSearchResultCountSuccess(photoList: PhotoList) {
        // The total is photoCount plus videoCount; for example 12 photos and 3 videos give 15.
        // toInt() throws if either count is not a number.
        val size = photoList.photoCount.toInt() + photoList.videoCount.toInt()
        // A zero total shows the error page and never calls convertToMediaData.
        if (size == 0) {
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)
        } else {
            mErrorPage.postValue(false)
            convertToMediaData(photoList)
            mMergeList = getMergeDataList()

            mResultCountForHeader.postValue(Event(size))
            showGridDataListFromBackgroundThread(true, mMergeList)
        }
    }

    private fun getSearchResultCount(searchString: String, isImageSearch: Boolean = false, isLocalImageSearch: Boolean = true,
                                     mediaID: String = "") {
        // Marks this view model as showing search results before the request starts.
        mFromSearch = true
        val tickStart = System.currentTimeMillis()
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelV2GetSearchResultCountClosure(isImageSearch, searchString, isLocalImageSearch, mediaID, tickStart, this)
        )
    }

    private fun getConditionSearchResultCount(conditions: Map<String, String>) {
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelV2GetConditionSearchResultCountClosure(conditions, this)
        )
    }

    internal fun getSearchResultTimeline(future: RequestFuture<TimeLineData>, searchString: String) {
        GetSearchAPI.getSmartSearchTimeline(mSortOrder, searchString, future)
    }

    internal fun getImageSearchResultTimeline(future: RequestFuture<TimeLineData>, vectorID: String, isLocalImageSearch: Boolean = true,
                                              mediaID: String = "") {
        GetSearchAPI.getImageSearchTimeline(mSortOrder, vectorID, future, isLocalImageSearch, mediaID)
    }

    private fun getConditionSearchResultTimeline(future: RequestFuture<TimeLineData>, conditions: Map<String, String>) {
        GetSearchAPI.getConditionSearchTimeline(mSortOrder, conditions, future)
    }

    /**
     * Uses Dispatchers.IO, unlike the other searches here, which launch on Dispatchers.Default.
     */
    private fun getConditionSearchResultCountJson(request: ConditionSearchRequest) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = QuMagieAlbumPhotoViewModelV2GetConditionSearchResultCountJsonClosure(request, this)
        )
    }

    private fun getConditionSearchResultTimeLineJson(request: ConditionSearchRequest) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = QuMagieAlbumPhotoViewModelV2GetConditionSearchResultTimeLineJsonClosure(request, this)
        )
    }

}
