package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This part of QuMagiePhotoViewModelV2 loads the month, year and group timeline data from the
// API, and handles the timeline responses by storing them in the database and updating the
// grid and the loading state.
// Members used here and declared in other parts:
//   var mSortOrder: String
//   private var mSortOption: String
//   private suspend fun insertOrUpdateTimelineDB(uid: String, cacheKey: String, cacheContent: TimeLineData?)
//   private suspend fun deleteMediaListDB(uid: String, key: String, filter: String? = null, sortOption: String?, sortOrder: String?)
//   internal fun getTimeLineFromAPI(fromAISearch: Boolean)
//   internal fun getPhotoListFromAPI(page: String, count: String, resetSpannedGridLayoutManager: Boolean, fromAISearch: Boolean)
//   private fun getPhotoListFromDB(page: String, count: String, resetSpannedGridLayoutManager: Boolean, fromAISearch: Boolean)
//   protected fun showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager: Boolean, gridDataList: List<GridViewData>)
//   fun setFabUploadVisible(visibility: Int)
//   fun setFabAiChatVisible(visibility: Int)
//   fun showFabsUnlessActionMode()
class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private lateinit var mLoadingProgress : MutableLiveData<Int>
    private lateinit var mErrorPage : MutableLiveData<Boolean>
    private lateinit var mErrorCode : MutableLiveData<String>

    internal lateinit var mShowStack : String

    private var mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
    private var mResetMediaListTable = false

    private var mIsSupportYearGroup = false

    private var mMonthDayTimeLineStructure : TimeLineData? = null
    private var mYearTimeLineStructure : TimeLineData? = null

    /**
     * Blocks an IO thread on the request future until the response arrives, so this must be called
     * from a coroutine.
     */
    internal suspend fun getMonthDayTimeLineFromAPI(fromAISearch : Boolean  = false): TimeLineData {
        return withContext(Dispatchers.IO) {
            val future: RequestFuture<TimeLineData> = RequestFuture.newFuture()
            GetPhotoAPI.getTimeLine(
                CommonResource.getSelectedSession(),
                Constants.PhotoFolder.ALL_PHOTOS,
                mSortOrder,
                mShowStack,
                future,
                fromAISearch
            )

            future.get()
        }
    }

    /**
     * Returns null without a request when year grouping is unsupported; callers must treat null as
     * "no year data".
     */
    internal suspend fun getYearTimeLineFromAPI(): TimeLineData? {
        if (!mIsSupportYearGroup) {
            return null
        }

        return getGroupTimeLineFromAPI("year")
    }

    private suspend fun getGroupTimeLineFromAPI(group : String): TimeLineData {
        return withContext(Dispatchers.IO) {
            val future: RequestFuture<TimeLineData> = RequestFuture.newFuture()
            GetPhotoAPI.getTimeLine(
                CommonResource.getSelectedSession(),
                Constants.PhotoFolder.ALL_PHOTOS,
                mSortOrder,
                mShowStack,
                group,
                future
            )

            future.get()
        }
    }

    private suspend fun handleGetTimelineResponseFromAPI(monthDayTimeLineData : TimeLineData, yearTimeLineData : TimeLineData?, fromAISearch : Boolean  = false) {
        if (!mIsSupportYearGroup) {
            // Status "0" is the only success code; anything else leaves the cached timeline and
            // media list untouched.
            if (monthDayTimeLineData.status == "0") {
                mErrorCode.postValue("0")
                // Set before caching so an empty success result does not trigger another timeline
                // fetch.
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                val timelineCacheKey = GetPhotoAPI.getAllPhotoTimelineUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    mSortOrder,
                    mShowStack
                )
                val uid = CommonResource.getSelectedSession().server.uniqueID
                insertOrUpdateTimelineDB(uid, timelineCacheKey, monthDayTimeLineData)

                // The media list table is cleared at most once per reset request, and only after
                // the new timeline has been stored, so a failed response keeps the old list.
                if (mResetMediaListTable) {
                    mResetMediaListTable = false
                    val uid = CommonResource.getSelectedSession().server.uniqueID
                    deleteMediaListDB(uid,"-1", sortOption = mSortOption, sortOrder = mSortOrder)
                }
                handleGetTimelineResponseWithSuccess(monthDayTimeLineData, yearTimeLineData, fromAPI = true, fromAISearch = fromAISearch)
            } else if (monthDayTimeLineData.status == "-999") {
                mErrorCode.postValue("-999")
                mLoadingProgress.postValue(View.GONE)
                setFabUploadVisible(View.GONE)
                setFabAiChatVisible(View.GONE)
            } else {
                mLoadingProgress.postValue(View.GONE)
            }
        } else {
            // With year grouping both responses must succeed; a null year response counts as
            // failure here, so nothing is cached when either call fails.
            if (monthDayTimeLineData.status == "0" && yearTimeLineData?.status == "0") {
                mErrorCode.postValue("0")
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                // Unlike the single-timeline branch, this cache key also includes fromAISearch, so
                // AI search and normal timelines are cached under separate keys.
                val timelineCacheKey = GetPhotoAPI.getAllPhotoTimelineUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    mSortOrder,
                    mShowStack,
                    fromAISearch
                )
                var uid = CommonResource.getSelectedSession().server.uniqueID
                insertOrUpdateTimelineDB(uid, timelineCacheKey, monthDayTimeLineData)

                // The year timeline is cached under its own group URL so it can be read back
                // separately from the month/day timeline.
                val groupCacheKey = GetTimelineAPI.getTimeLineForGroupUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    mSortOrder,
                    mShowStack,
                    "year"
                )
                uid = CommonResource.getSelectedSession().server.uniqueID
                insertOrUpdateTimelineDB(uid, groupCacheKey, yearTimeLineData)

                if (mResetMediaListTable) {
                    mResetMediaListTable = false
                    val uid = CommonResource.getSelectedSession().server.uniqueID
                    deleteMediaListDB(uid,"-1", sortOption = mSortOption, sortOrder = mSortOrder)
                }
                handleGetTimelineResponseWithSuccess(monthDayTimeLineData, yearTimeLineData, fromAPI = true, fromAISearch = fromAISearch)
            } else if (monthDayTimeLineData.status == "-999" || yearTimeLineData?.status == "-999") {
                mErrorCode.postValue("-999")
                mLoadingProgress.postValue(View.GONE)
                setFabUploadVisible(View.GONE)
                setFabAiChatVisible(View.GONE)
            } else {
                mLoadingProgress.postValue(View.GONE)
            }
        }
    }

    /**
     * Stores both structures before branching, so later grid building sees the latest timeline
     * even when it is empty.
     */
    private fun handleGetTimelineResponseWithSuccess(monthDayTimeLineData: TimeLineData, yearTimeLineData: TimeLineData?, fromAPI : Boolean = false, fromAISearch : Boolean  = false) {
        mMonthDayTimeLineStructure = monthDayTimeLineData
        mYearTimeLineStructure = yearTimeLineData

        if (monthDayTimeLineData.dataList.size == 0) {
            showGridDataListFromBackgroundThread(true, emptyList())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)

            showFabsUnlessActionMode()

            // Only falls back to the network when this empty result came from the local cache and
            // no API timeline or media count has been fetched yet; an empty API result, or one
            // after a successful fetch, stops here instead of requesting again.
            if (!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                //if there is no timeline data from API and DB, get it from time data API
                getTimeLineFromAPI(fromAISearch)
            }
        } else {
            if (fromAPI) {
                // Data that came from the API is followed by a fresh first page from the API;
                // cached data reads the first page from the database instead, keeping the source
                // consistent.
                getPhotoListFromAPI("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true, fromAISearch = fromAISearch)
            } else {
                getPhotoListFromDB("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true, fromAISearch = fromAISearch)
            }
        }
    }

}
