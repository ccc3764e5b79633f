package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ListLoadFailureClassifier
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {
    private var mGetTimelineOrMediaCountFromApiJob: Job? = null
    private var mGetTimelineOrMediaCountFromDBJob: Job? = null
    private var mIsSupportYearGroup = false

    val mShowStack = Constants.PhotoStack.SHOW_REPRESENTATIVE

    var mSortOrder: String = Constants.SortState.SORT_ASCENDING
        set(value) {
            field = value
        }

    private fun getTimeLine(fromAISearch: Boolean = false) {
        getTimeLineFromDB(fromAISearch)
    }

    suspend fun getMonthDayTimeLineFromDB(fromAISearch: Boolean = false): TimeLineData? =
        withContext(Dispatchers.IO) {
            val url = GetTimelineAPI.getTimelineUrlByAlbumType(
                -1,
                mSortOrder,
                mShowStack,
                aiSearch = fromAISearch
            )
            // With no selected session the cache is looked up under an empty server id.
            QuMagieCacheUtil.getTimelineDataFromDB(CommonResource.getSelectedSession()?.server?.uniqueID ?: "", url)
        }

    /**
     * Returns null when year grouping is unsupported, which callers treat as "no year data" rather
     * than a cache miss.
     */
    suspend fun getYearTimeLineFromDB(): TimeLineData? = if (mIsSupportYearGroup) {
        getGroupTimeLineFromDB("year")
    } else {
        null
    }

    private suspend fun getGroupTimeLineFromDB(group: String): TimeLineData? =
        withContext(Dispatchers.IO) {
            val url = GetTimelineAPI.getTimeLineForGroupUrl(
                Constants.PhotoFolder.ALL_PHOTOS,
                mSortOrder,
                mShowStack,
                group
            )
            QuMagieCacheUtil.getTimelineDataFromDB(CommonResource.getSelectedSession()?.server?.uniqueID ?: "", url)
        }

    /**
     * Builds the same year-group URL as getGroupTimeLineFromDB, so the delete targets the entry
     * that read would return for the current sort order and stack setting.
     */
    private suspend fun deleteGroupTimeLineFromDB(group: String) {
        val url = GetTimelineAPI.getTimeLineForGroupUrl(
            Constants.PhotoFolder.ALL_PHOTOS,
            mSortOrder,
            mShowStack,
            group
        )
        deleteTimelineDB(
            CommonResource.getSelectedSession()?.server?.uniqueID ?: "",
            url
        )
    }

    private suspend fun insertOrUpdateTimelineDB(
        uid: String,
        cacheKey: String,
        cacheContent: TimeLineData
    ) {
        withContext(Dispatchers.IO) {
            QuMagieCacheUtil.insertOrUpdateTimelineDB(uid, cacheKey, cacheContent)
        }
    }

    private suspend fun deleteTimelineDB(
        uid: String,
        cacheKey: String
    ) {
        withContext(Dispatchers.IO) {
            QuMagieCacheUtil.deleteTimelineDB(uid, cacheKey)
        }
    }

    private suspend fun deleteMediaListDB(
        nasUid: String,
        albumType: String,
        albumId: String = "",
        sortOption: String,
        sortOrder: String
    ) {
        withContext(Dispatchers.IO) {
            QuMagieCacheUtil.deleteMediaListDB(nasUid, albumType, albumId, sortOption, sortOrder)
        }
    }

    // Loads the cached timeline; falls back to the API when the cache is missing, incomplete or not ready.
    private fun getTimeLineFromDB(fromAISearch: Boolean = false) {
        // The job is kept so a later caller can cancel an in-flight cache load.
        mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                DebugLog.log("getTimeLineFromDB")
                DebugLog.logTimeStart("Get Index", "[TIMELINE] ")
                coroutineScope {
                    val timelineDays = async { getMonthDayTimeLineFromDB(fromAISearch) }
                    val timelineMonth = async { getYearTimeLineFromDB() }
                    // Both cache reads run in parallel inside coroutineScope, so a failure in
                    // either cancels the other and lands in onFailure, which falls back to the
                    // API.
                    awaitAll(timelineDays, timelineMonth)
                }
            }.onSuccess {
                DebugLog.log("getTimeLineFromDB")
                DebugLog.logTimeEnd("Get Index", "[TIMELINE] ")
                // Index 0 is the day/month result and index 1 the year result, matching the order
                // passed to awaitAll.
                val monthDayTimeLineData = it[0]
                val yearTimeLineData = it[1]

                if (monthDayTimeLineData != null) {
                    DebugLog.log("[getMonthDayTimeLineFromDB] data = ${Gson().toJson(monthDayTimeLineData)}")
                    // A cached timeline whose status is not "0" is treated as unusable, so the
                    // whole load is redone from the API and the year data is not checked.
                    if (monthDayTimeLineData.status != "0") {
                        getTimeLineFromAPI(fromAISearch)
                        return@launch
                    }
                }

                if (yearTimeLineData != null) {
                    DebugLog.log("[getYearTimeLineFromDB] data = ${Gson().toJson(yearTimeLineData)}")
                    if (yearTimeLineData.status != "0") {
                        getTimeLineFromAPI(fromAISearch)
                        return@launch
                    }
                }

                if (mIsSupportYearGroup) {
                    // With year grouping on, both cached results are required; a missing year
                    // cache alone forces an API reload even when the day/month cache is present.
                    if (monthDayTimeLineData == null || yearTimeLineData == null) {
                        getTimeLineFromAPI(fromAISearch)
                    } else {
                        handleGetTimelineResponseWithSuccess(
                            monthDayTimeLineData, yearTimeLineData,
                            fromAPI = false,
                            fromAISearch = fromAISearch
                        )
                    }
                } else {
                    // Without year grouping the year result is always null here, so only the
                    // day/month cache decides between using the cache and calling the API.
                    if (monthDayTimeLineData == null) {
                        getTimeLineFromAPI(fromAISearch)
                    } else {
                        handleGetTimelineResponseWithSuccess(
                            monthDayTimeLineData, yearTimeLineData,
                            fromAPI = false,
                            fromAISearch = fromAISearch
                        )
                    }
                }
            }.onFailure {
                DebugLog.log(it)
                getTimeLineFromAPI(fromAISearch)
            }
        }
    }

    fun getTimeLineFromAPI(fromAISearch: Boolean = false) {
        // The job is kept so a later caller can cancel an in-flight API load.
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                DebugLog.log("getTimeLineFromAPI")
                DebugLog.logTimeStart("Get Index", "[GALLERY] [TIMELINE] ")
                coroutineScope {
                    val timelineDays = async { mDayTimeLineTaskOld.execute(fromAISearch) }
                    val timelineMonth = async {
                        if (mIsSupportYearGroup) mTimeLineTask.execute(
                            fromAISearch,
                            "year"
                        )
                        else null
                    }
                    awaitAll(timelineDays, timelineMonth)
                }
            }.onSuccess {
                DebugLog.log("getTimeLineFromAPI")
                DebugLog.logTimeEnd("Get Index", "[GALLERY] [TIMELINE] ")

                // The day/month task result is asserted non-null; a null here throws inside
                // onSuccess, outside runCatching, and is not routed to onFailure.
                val monthDayTimeLineData = it[0]!!
                val yearTimeLineData = it[1]
                handleGetTimelineResponseFromAPI(monthDayTimeLineData, yearTimeLineData, fromAISearch)
            }.onFailure {
                DebugLog.log(it)
                // The media list table reset is cleared on failure so a failed load does not leave
                // it pending.
                mResetMediaListTable = false
                // An interceptor cancellation is recorded in listAbortedByInterceptor so it can be
                // told apart from other load failures.
                if (ListLoadFailureClassifier.isInterceptorCancel(it)) listAbortedByInterceptor.set(true)
                mLoadingProgress.postValue(View.GONE)
                // The error page and snackbar are posted only through
                // handleApiAndDbRequestThrowable, which decides whether this throwable should
                // surface to the user.
                handleApiAndDbRequestThrowable(it) {
                    mErrorPage.postValue(true)
                    mSnackBar.postValue(Event<Any>(it))
                }
            }
        }
    }

    private val listAbortedByInterceptor = AtomicBoolean()

}
