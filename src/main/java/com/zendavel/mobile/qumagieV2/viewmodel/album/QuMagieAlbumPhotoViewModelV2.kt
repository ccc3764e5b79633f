package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2

open class QuMagieAlbumPhotoViewModelV2(application: Application) :
    QuMagiePhotoViewModelV2(application) {

    companion object {
        const val TAG = "QuMagieAlbumPhotoViewModelV2"
    }

    /**
     * Highest content-change version accepted so far. Starts at 0.
     */
    private var lastSeenContentChangedVersion: Long = 0

    override var mAlbumId: String = ""
    override var mAlbumType: Int = 5

    var mSearchKeyword: String? = ""
    var mImageSearchVector: String? = ""
    var mDeleteAlbumID = ""
    var mFromSearch = false

    var mFinishDeleteMyAlbum = MutableLiveData<Event<Boolean>>()
    var mRefreshAlbum = MutableLiveData<Event<Unit>>()

    @JvmField
    var mSimilarGridViewData: SimilarPhotoList? = null
    var mSimilarGroupIDCountHashMap: HashMap<String, String?> = HashMap()
    var mSimilarPhotoGroupIDHashMap: HashMap<String, String> = HashMap()
    var mNotifyUpdateDuplicate = MutableLiveData<Int>()

    val mShowSearchView = MutableLiveData<Event<Boolean>>()
    var mResultCountForHeader: MutableLiveData<Event<Int>> = MutableLiveData()
    var mShowNoPermissionDialog = MutableLiveData<Event<Int>>()
    var mShowProgressDialog = MutableLiveData<Event<Boolean>>()
    var mAlbumAPITag: String = ""

    @JvmField
    val mContext = QuMagieApp.getContext()

    var mResultCountString = 0

    var mConditionSearchRequest: ConditionSearchRequest? = null
    var mConditionSearchParamsMap: MutableMap<String, String>? = null

    /**
     * Returns true only for a version strictly newer than the last one accepted, and records it,
     * so each change is handled once. Repeats and older versions return false. The counter starts
     * at 0, so version 0 or any negative version is never accepted.
     */
    fun consumeContentChangedVersion(version: Long): Boolean {
        if (version <= lastSeenContentChangedVersion) {
            return false
        }
        lastSeenContentChangedVersion = version
        return true
    }

    fun updateSearchPageInfo(searchKeyword: String?, isImageSearch: Boolean = false) {
        // The sort is read back from the page info just built, so that it matches the search kind
        // (32 for image search, 31 for keyword search).
        mPageInfo = PSPageWrapperEntry.createBuilder(if (isImageSearch) 32 else 31)
            .setPolicy(SystemConfig.NOW_SELECT_POLICY.toLong())
            .setFilterString(searchKeyword)
            .build()

        mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
        mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)

        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)

        // Only a time sort can keep the timeline. Any other sort forces list mode, but a time sort
        // leaves the current mode unchanged.
        if (mSortOption != "time") {
            mTimeLineMode = false
        }
    }

    fun updateAlbumPhotoPageInfo(albumType: Int, albumId: String, albumTitle: String?) {
        val album = PSAlbumWrapperEntry(albumType, albumId, albumTitle, 0, "")

        // Create new page info object if it is null
        if (mPageInfo == null) {
            val pageInfo =
                PSPageWrapperEntry.createBuilder(4)
                    .setPolicy(SystemConfig.NOW_SELECT_POLICY.toLong())
                    .build()

            pageInfo.setAlbumContent(album)

            if (albumType == 24) {
                pageInfo.setConditionSearchParamsMap(mConditionSearchParamsMap)
            }

            mPageInfo = pageInfo

            // For types 3, 22 and 23, a new page info always starts as time, descending, instead
            // of the stored sort preference. This happens only when mPageInfo was null. An
            // existing page info keeps its current sort.
            if (albumType == 3 ||
                albumType == 22 ||
                albumType == 23
            ) {
                mSortOption = "time"
                mSortOrder = "desc"
            } else {
                mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
                mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
            }

            mPageInfo!!.setSortItem(mSortOption)
            mPageInfo!!.setSortOrder(mSortOrder)
        } else {
            mPageInfo?.setAlbumContent(album)
            if (albumType == 24) {
                mPageInfo?.setConditionSearchParamsMap(mConditionSearchParamsMap)
            }
        }

        // The upload button is only ever switched on here, never off, so it stays on after the
        // view model moves to an album type without it.
        if (albumType == 0 ||
            albumType == 21
        ) {
            mHasUploadFab = true
        }

        // Timeline mode is set last, after the sort is settled: type 3 always uses the timeline,
        // types 20, 22 and 23 never do, and every other type follows the sort option. For example,
        // a type 5 album sorted by "time" shows as a timeline.
        if (albumType == 3) {
            mTimeLineMode = true
        } else if (albumType == 20 ||
            albumType == 22 ||
            albumType == 23
        ) {
            mTimeLineMode = false
        } else {
            mTimeLineMode = mSortOption == "time"
        }
    }

    /**
     * The sort applied here overrides the stored preference. The timeline is on exactly when the
     * option is "time".
     */
    fun updatePageInfoBySort(checkedSortOrder: Int, checkedSortOption: Int) {
        mSortOrder = SortUtil.getSortOrderString(checkedSortOrder)
        mSortOption = SortUtil.getSortOptionString(checkedSortOption)
        mPageInfo?.setSortOrder(mSortOrder)
        mPageInfo?.setSortItem(mSortOption)
        mTimeLineMode = mSortOption == "time"
    }

    /**
     * Only types 11, 12 and 14 re-read the stored sort. The result is true only when the stored
     * sort differs from the current one and has been applied, which tells the caller to reload.
     */
    fun validateSortOrderSortOption(): Boolean {
        val albumType = mAlbumType

        if (albumType == 11 ||
            albumType == 12 ||
            albumType == 14
        ) {
            if (mPageInfo != null) {
                val sortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
                val sortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
                if (mSortOption != sortOption || mSortOrder != sortOrder) {
                    mSortOrder = sortOrder
                    mSortOption = sortOption

                    mPageInfo!!.setSortOrder(mSortOrder)
                    mPageInfo!!.setSortItem(mSortOption)

                    mTimeLineMode = mSortOption == "time"

                    return true
                }
            }
        }

        return false
    }

    fun getAlbumPhotoPageInfo(): PSPageWrapperEntry? {
        return mPageInfo
    }

    /**
     * Empty means any one of: a type 8 album with no similar-photo data, timeline mode without a
     * month/day structure, or no media loaded at all.
     */
    override fun isNoDataExist(): Boolean {
        return (mAlbumType == 8 &&
            mSimilarGridViewData == null) ||
            (mTimeLineMode && mMonthDayTimeLineStructure == null) ||
            mMediaList.isEmpty()
    }

    fun loadSearchResult(
        searchKeyword: String?,
        imageSearch: Boolean = false,
        isLocalImageSearch: Boolean = true,
        mediaID: String = ""
    ) {
        mLoadingProgress
            .value = 0
        // Image search and keyword search are kept in separate fields, so one kind of search does
        // not overwrite the other's input.
        if (imageSearch) {
            mImageSearchVector = searchKeyword
        } else {
            mSearchKeyword = searchKeyword
        }
        // State is cleared before the request is chosen, so the new results never merge with the
        // previous ones.
        resetObject()

        if (mTimeLineMode) {
            getSearchResultTimeline(searchKeyword, imageSearch, isLocalImageSearch, mediaID)
        } else {
            getSearchResultCount(searchKeyword, imageSearch, isLocalImageSearch, mediaID)
        }
    }

    fun loadConditionSearchResult(searchParamsMap: MutableMap<String, String>?) {
        mLoadingProgress
            .value = 0

        resetObject()

        // Timeline mode asks for grouped timeline data. List mode first asks for the result count.
        if (mTimeLineMode) {
            getConditionSearchResultTimeLine(searchParamsMap)
        } else {
            getConditionSearchResultCount(searchParamsMap)
        }
    }

    fun loadConditionSearchResult(request: ConditionSearchRequest) {
        mLoadingProgress
            .value = 0

        resetObject()

        if (mTimeLineMode) {
            getConditionSearchResultTimeLineJson(request)
        } else {
            getConditionSearchResultCountJson(request)
        }
    }

    fun loadVideoAlbum(refresh: Boolean, albumId: String) {
        this.mAlbumId = albumId
        mLoadingProgress.value = 0
        if (refresh) {
            mErrorCode.postValue("0")
        }
        // A non-refresh call with data already loaded redraws the merged list and returns before
        // resetObject, so the cache survives. When refresh is true, the error code was reset to
        // "0" just above.
        if (!refresh && !isNoDataExist()) {
            // Show the already loaded data instead of reloading
            showGridDataList(false, mMergeList)
            return
        }
        resetObject()

        if (mTimeLineMode) {
            getVideoAlbumPhotoTimeLine(albumId)
        } else {
            getVideoAlbumPhotoMediaCount()
        }
    }

    fun loadMyAlbum(
        albumId: String,
        albumPermission: String? = MyAlbumItem.PERMISSION_MANAGE,
        fromAISearch: Boolean = false
    ) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        // The parameter is nullable, but a null value throws here. By this point resetObject has
        // already run and mAlbumId is already set, so a failed call still leaves the album state
        // changed.
        mAlbumPermission = albumPermission!!
        if (mTimeLineMode) {
            getMyAlbumPhotoTimeLine(albumId, fromAISearch)
        } else {
            getMyAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadSmartAlbum(
        albumId: String,
        albumPermission: String? = MyAlbumItem.PERMISSION_MANAGE,
        fromAISearch: Boolean = false
    ) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        mAlbumPermission = albumPermission!!
        if (mTimeLineMode) {
            getSmartAlbumPhotoTimeLine(albumId, fromAISearch)
        } else {
            getSmartAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadShareAlbum(albumId: String, albumPermission: String? = MyAlbumItem.PERMISSION_MANAGE) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        mAlbumPermission = albumPermission!!
        if (mTimeLineMode) {
            getShareAlbumPhotoTimeLine(albumId)
        } else {
            getShareAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadPeopleAlbum(albumId: String) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
            getPeopleAlbumPhotoTimeLine(albumId)
        } else {
            getPeopleAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadPlaceAlbum(albumId: String) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
            getPlaceAlbumPhotoTimeLine(albumId)
        } else {
            getPlaceAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadMapPlaceAlbum(albumId: String) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
            getMapPlaceAlbumPhotoTimeLine(albumId)
        } else {
            getMapPlaceAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadDocAlbum(albumId: String) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
            getDocAlbumPhotoTimeLine(albumId)
        } else {
            getDocAlbumPhotoMediaCount(albumId)
        }
    }

    fun loadThingAlbum(albumId: String) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
            getThingAlbumPhotoTimeLine(albumId)
        } else {
            getThingAlbumPhotoMediaCount(albumId)
        }
    }

}
