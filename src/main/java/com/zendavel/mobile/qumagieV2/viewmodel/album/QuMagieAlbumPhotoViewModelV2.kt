/*
 * Loads the photo grid for albums, keyword, image and condition searches, and the duplicate-photo
 * album, reading the local cache first and then refreshing from the server once. Each public load
 * method resets state and then chooses the timeline path or the media-count path from
 * mTimeLineMode. The type-specific helpers write mAlbumType before delegating, and the request
 * dispatchers, cache keys and overrides below switch on it. The album path runs timeline or count,
 * then page 1, then one API refresh of the structure. Later pages are requested when the grid
 * reaches a placeholder, and mAPIQueue holds the page numbers in flight. Album type 8 keeps its
 * own structure in mSimilarGridViewData, with its own selection, play and layout overrides.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import kotlin.jvm.internal.Ref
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
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Log
import android.view.View
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import com.google.gson.Gson
import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import android.content.Context
import com.zendavel.mobile.qumagie.R
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.common.ext.getDateDisplayString

/**
 * Open for subclasses. Fields used here but not declared here, such as mPageInfo, mMediaList,
 * mMergeList, mAPIQueue and the LiveData outputs, come from QuMagiePhotoViewModelV2 or its
 * ancestors.
 */
open class QuMagieAlbumPhotoViewModelV2(application: Application) :
    QuMagiePhotoViewModelV2(application) {

    companion object {
        private const val TAG = "QuMagieAlbumPhotoViewModelV2"
    }

    /**
     * This is the highest version accepted so far by consumeContentChangedVersion. It starts at 0,
     * so the first positive version passed in is always accepted.
     */
    private var lastSeenContentChangedVersion: Long = 0

    /**
     * The load methods set this, and it feeds cache keys, photo-list requests, cover changes and
     * count updates. For type-wide albums the helpers pass an empty id instead of this value.
     */
    override var mAlbumId: String = ""

    /**
     * Starts at 5. Every type helper below overwrites it before issuing a request, because the
     * dispatchers, cache keys and overrides all read the current value. The value 8 switches the
     * overrides to the mSimilarGridViewData branch.
     */
    override var mAlbumType: Int = 5

    /**
     * loadSearchResult stores its input here for a keyword search and in mImageSearchVector for an
     * image search. Later page requests read the field back, not the original argument.
     */
    var mSearchKeyword: String? = ""
    var mImageSearchVector: String? = ""
    /**
     * Set only after deleteMyAlbum gets status 0, just before mFinishDeleteMyAlbum fires.
     * Observers can read it to know which album went away.
     */
    var mDeleteAlbumID = ""

    /**
     * The search timeline and search count paths set this to true. Nothing in this class sets it
     * back to false.
     */
    var mFromSearch = false

    /**
     * Receives Event(true) after a successful album delete. It is assigned with setValue, so it is
     * written on the main thread inside deleteMyAlbum's coroutine.
     */
    var mFinishDeleteMyAlbum = MutableLiveData<Event<Boolean>>()

    /**
     * Fired by refreshAlbums for a fixed set of album types, and by refreshList when update is
     * true.
     */
    var mRefreshAlbum = MutableLiveData<Event<Unit>>()

    /**
     * Holds the duplicate-album structure, and stays null until handleDuplicatePhotoStructure
     * stores one. Several type-8 methods dereference it with !!, so they need a structure loaded
     * before they are called.
     */
    @JvmField
    var mSimilarGridViewData: SimilarPhotoList? = null

    /**
     * This map and the next are cleared each time handleDuplicatePhotoStructure installs a new
     * structure, so entries never carry over from an earlier load.
     */
    var mSimilarGroupIDCountHashMap: HashMap<String, String?> = HashMap()
    var mSimilarPhotoGroupIDHashMap: HashMap<String, String> = HashMap()

    var mNotifyUpdateDuplicate = MutableLiveData<Int>()

    val mShowSearchView = MutableLiveData<Event<Boolean>>()
    /**
     * Header result count. It is posted from search results, from page 1 of types 18 and 19, and
     * again when those two types reuse already loaded data.
     */
    var mResultCountForHeader: MutableLiveData<Event<Int>> = MutableLiveData()
    /**
     * Receives the string resource id for the no-permission message when checkAlbumPermission
     * rejects a read-only album.
     */
    var mShowNoPermissionDialog = MutableLiveData<Event<Int>>()
    /**
     * Only false is posted here, once the timeline API call finishes either way, so a dialog shown
     * elsewhere is dismissed.
     */
    var mShowProgressDialog = MutableLiveData<Event<Boolean>>()

    /**
     * Set to mAlbumType as a string after every timeline or photo-list dispatch, including types
     * with no matching case.
     */
    var mAlbumAPITag: String = ""


    /**
     * An Int. The recent-view and most-view loaders repost it to mResultCountForHeader when they
     * redisplay data they already hold.
     */
    var mResultCountString = 0

    /**
     * When this is non-null, condition-search page requests send its JSON body with p and c
     * replaced. Otherwise they fall back to mConditionSearchParamsMap.
     */
    var mConditionSearchRequest: ConditionSearchRequest? = null

    /**
     * Attached to the page info for album type 24. Condition-search page requests write "p" and
     * "c" into this map in place before each call.
     */
    var mConditionSearchParamsMap: MutableMap<String, String>? = null

    /**
     * Accepts only a version strictly greater than the last accepted one, and records it. For
     * example, after 5 is accepted, calls with 5 or 3 return false and a call with 6 returns true,
     * so duplicate or stale change notices are handled once.
     */
    fun consumeContentChangedVersion(version: Long): Boolean {
        if (version <= lastSeenContentChangedVersion) {
            return false
        }
        lastSeenContentChangedVersion = version
        return true
    }

    /**
     * Replaces any existing page info. It uses builder code 32 for an image search and 31
     * otherwise, with the current select policy and the keyword as the filter.
     */
    fun updateSearchPageInfo(searchKeyword: String?, isImageSearch: Boolean = false) {
        mPageInfo = PSPageWrapperEntry.createBuilder(if (isImageSearch) 32 else 31)
            .setPolicy(SystemConfig.NOW_SELECT_POLICY)
            .setFilterString(searchKeyword)
            .build()

        // SortUtil reads from the new mPageInfo, so these lines must follow the assignment above.
        // The results are then written back into the same page info.
        mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
        mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)

        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)

        // Any sort other than "time" forces grid mode. A "time" sort leaves mTimeLineMode as it
        // was, because this method never sets it to true.
        if (mSortOption != "time") {
            mTimeLineMode = false
        }
    }

    /**
     * Wraps the album with a count of 0 and an empty string. Only the first call builds page info
     * and chooses the sort. Later calls just swap the album in and keep the existing sort.
     */
    fun updateAlbumPhotoPageInfo(albumType: Int, albumId: String, albumTitle: String?) {
        val album = PSAlbumWrapperEntry(albumType, albumId, albumTitle, 0, "")

        // Create new page info object if it is null
        if (mPageInfo == null) {
            // The first page info uses builder code 4. The sort has to be known before setSortItem
            // and setSortOrder below, which is why mPageInfo is assigned first.
            val pageInfo =
                PSPageWrapperEntry.createBuilder(4)
                    .setPolicy(SystemConfig.NOW_SELECT_POLICY)
                    .build()

            pageInfo.setAlbumContent(album)

            // Only album type 24 carries the condition-search parameter map into the page info.
            if (albumType == 24) {
                pageInfo.setConditionSearchParamsMap(mConditionSearchParamsMap)
            }

            mPageInfo = pageInfo

            // Types 3, 22 and 23 are pinned to time-descending on first build. Every other type
            // takes the sort SortUtil reports for this page info.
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
            // The reuse branch does not recompute mSortOption, so the timeline decision below uses
            // the sort chosen earlier.
            mPageInfo?.setAlbumContent(album)
            if (albumType == 24) {
                mPageInfo?.setConditionSearchParamsMap(mConditionSearchParamsMap)
            }
        }

        // Types 0 and 21 turn the upload fab flag on. Nothing here turns it off for other types.
        if (albumType == 0 ||
            albumType == 21
        ) {
            mHasUploadFab = true
        }

        // Type 3 is always timeline, and types 20, 22 and 23 never are. Any other type follows the
        // sort: a type-5 album sorted by "time" shows the timeline, and one sorted by anything
        // else shows the grid.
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
     * Converts the checked menu indexes through the index-based SortUtil overloads. The fields
     * change even when mPageInfo is null, and timeline mode follows whether the option is "time".
     */
    fun updatePageInfoBySort(checkedSortOrder: Int, checkedSortOption: Int) {
        mSortOrder = SortUtil.getSortOrderString(checkedSortOrder)
        mSortOption = SortUtil.getSortOptionString(checkedSortOption)
        mPageInfo?.setSortOrder(mSortOrder)
        mPageInfo?.setSortItem(mSortOption)
        mTimeLineMode = mSortOption == "time"
    }

    /**
     * Only types 11, 12 and 14 are checked. Their stored sort is re-read from SortUtil, and the
     * method returns true only when it differed and was applied, so the caller knows to reload.
     * Every other case returns false with no change.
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
     * Returns true when any of three holds: type 8 has no duplicate structure, timeline mode has
     * no timeline structure, or mMediaList is empty. The refresh-aware loaders use this to choose
     * between reusing data and reloading.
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
        // 0 equals View.VISIBLE. These load methods use setValue, so they must be called on the
        // main thread.
        mLoadingProgress
            .value = 0
        // The argument is stored as the image-search vector or as the keyword, never both. A null
        // argument is passed on below as an empty string.
        if (imageSearch) {
            mImageSearchVector = searchKeyword
        } else {
            mSearchKeyword = searchKeyword
        }
        // resetObject runs before the new request starts, so the request fills cleared lists.
        resetObject()

        if (mTimeLineMode) {
            getSearchResultTimeline(searchKeyword.orEmpty(), imageSearch, isLocalImageSearch, mediaID)
        } else {
            getSearchResultCount(searchKeyword.orEmpty(), imageSearch, isLocalImageSearch, mediaID)
        }
    }

    /**
     * A null map becomes an empty map. The timeline or count request then runs on
     * Dispatchers.Default.
     */
    fun loadConditionSearchResult(searchParamsMap: MutableMap<String, String>?) {
        mLoadingProgress
            .value = 0

        resetObject()

        if (mTimeLineMode) {
            getConditionSearchResultTimeLine(searchParamsMap.orEmpty())
        } else {
            getConditionSearchResultCount(searchParamsMap.orEmpty())
        }
    }

    /**
     * The JSON-body variant. Both of its paths launch on Dispatchers.IO, unlike the map variant.
     */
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

    /**
     * Stores the album id before anything else, even when data is reused. A refresh first posts
     * error code "0" to clear an earlier error.
     */
    fun loadVideoAlbum(refresh: Boolean, albumId: String) {
        this.mAlbumId = albumId
        mLoadingProgress.value = 0
        if (refresh) {
            mErrorCode.postValue("0")
        }
        // A refresh with data already loaded, or any load with no data, falls through to a full
        // reset and reload.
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

    /**
     * Always resets and reloads, with no reuse check. A null albumPermission throws at the !!
     * below, so callers must pass a value or rely on the default.
     */
    fun loadMyAlbum(
        albumId: String,
        albumPermission: String? = MyAlbumItem.PERMISSION_MANAGE,
        fromAISearch: Boolean = false
    ) {
        mLoadingProgress.value = 0
        resetObject()
        mAlbumId = albumId
        mAlbumPermission = albumPermission!!
        if (mTimeLineMode) {
            getMyAlbumPhotoTimeLine(albumId, fromAISearch)
        } else {
            getMyAlbumPhotoMediaCount(albumId)
        }
    }

    /**
     * Same flow as loadMyAlbum. Its helpers write type 6, and fromAISearch reaches the timeline
     * path only.
     */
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

    /**
     * Same flow as loadMyAlbum, without fromAISearch. Its helpers write type 15.
     */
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

    /**
     * Loaders from here through loadTagAlbum share one pattern: reset, store the id, then timeline
     * or count. Their helpers write types 0, 3, 16, 17, 1 and 2 in that order.
     */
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

    fun loadTagAlbum(albumId : String) {
	    mLoadingProgress.value = 0
		resetObject()
        mAlbumId = albumId
        if (mTimeLineMode) {
			getTagAlbumPhotoTimeLine(albumId)
		} else {
			getTagAlbumPhotoMediaCount(albumId)
		}
	}

	/**
	 * Reloads only on refresh or when isNoDataExist is true. Otherwise the current mMergeList is
	 * redrawn. Its helpers write type 12.
	 */
	fun loadLivePhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			if (mTimeLineMode) {
				getLivePhotoTimeLine()
			} else {
				getLivePhotoMediaCount()
			}
			return
		} else {
			showGridDataList(false, mMergeList)
		}
	}

	/**
	 * Same refresh-or-reuse flow as the live-photo loader. Its helpers write type 11.
	 */
	fun load360PhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			if (mTimeLineMode) {
				get360PhotoTimeLine()
			} else {
				get360PhotoMediaCount()
			}
			return
		} else {
			showGridDataList(false, mMergeList)
		}
	}

	/**
	 * Type 13 always loads a timeline, whatever mTimeLineMode is, because it has only a timeline
	 * helper. The media-count dispatcher also has no case for 13.
	 */
	fun loadRecentPhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			getRecentPhotoTimeLine()		//All item is Date mode
			return
		} else {
			showGridDataList(false, mMergeList)
		}
	}

	/**
	 * Same refresh-or-reuse flow. Its helpers write type 14.
	 */
	fun loadFavoritePhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			if (mTimeLineMode) {
				getFavoritePhotoTimeLine()
			} else {
				getFavoritePhotoMediaCount()
			}
			return
		} else {
			showGridDataList(false, mMergeList)
		}
	}

	/**
	 * The reuse branch draws from mSimilarGridViewData!!. It relies on mAlbumType already being 8,
	 * because only then does a false isNoDataExist prove the structure is non-null.
	 */
	fun loadDuplicatePhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			getDuplicatePhotoTimeLine()		//use to get Timeline
		} else {
			showGridDataList(false, mSimilarGridViewData!!.getSimilarMergeDataV2())
		}
	}

	/**
	 * Marks the load as a search, then hands off to the five-argument getSearchResultTimeLine
	 * overload with the boolean first.
	 */
	private fun getSearchResultTimeline(searchKeyword: String, imageSearch:Boolean=false, isLocalImageSearch:Boolean=true, mediaID:String = "") {
		mFromSearch = true
		getSearchResultTimeLine(searchKeyword, imageSearch, isLocalImageSearch, mediaID)
	}

	/**
	 * The grid calls this with a flat merge-list position. The two-position overload below is for
	 * positions inside a section.
	 */
	fun getSearchResultPhotoList(position: Int, imageSearch:Boolean=false, isLocalImageSearch:Boolean=true, mediaID:String = ""){
        getSearchResultPhotoListInternal(position, imageSearch, isLocalImageSearch, mediaID)
    }

	fun getSearchResultPhotoList(parentPosition: Int, childPosition: Int, imageSearch:Boolean=false, isLocalImageSearch:Boolean=true, mediaID:String = ""){
        getSearchResultPhotoListInternal(parentPosition, childPosition, imageSearch, isLocalImageSearch, mediaID)
	}

	fun getConditionSearchResultPhotoList(position: Int){
        getConditionSearchResultPhotoListInternal(position)
	}

	fun getConditionSearchResultPhotoList(parentPosition: Int, childPosition: Int){
        getConditionSearchResultPhotoListInternal(parentPosition, childPosition)
	}

    // ================= timeline album part ===================
    private fun getVideoAlbumPhotoTimeLine(albumId: String) {
        // Writes the type code before delegating, because getTimeLineCommon, the cache keys and
        // the API dispatch all read mAlbumType at call time.
        mAlbumType = 7

        getTimeLineCommon(albumId)
    }

    private fun getVideoAlbumPhotoMediaCount() {
        mAlbumType = 7

        getMediaCountCommon()
    }

    fun getVideolbumPhotoList(position: Int) {
        // Page requests write the type again so that getPhotoListByAlbumType and the media-list
        // cache keys use this album's code, even after another loader changed it.
        mAlbumType = 7

        getPhotoListCommon(position)
    }

    fun getVideolbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 7

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * fromAISearch is passed through to the cached-timeline key and the timeline request. Types 5
     * and 6 are the only helpers that forward it.
     */
    private fun getMyAlbumPhotoTimeLine(albumId: String, fromAISearch:Boolean=false) {
        mAlbumType = 5

        getTimeLineCommon(albumId, fromAISearch)
    }

    private fun getMyAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 5

        getMediaCountCommon(albumId)
    }

    fun getMyAlbumPhotoList(position: Int, fromAISearch:Boolean = false) {
        mAlbumType = 5

        getPhotoListCommon(position, fromAISearch)
    }

    fun getMyAlbumPhotoList(parentPosition: Int, childPosition: Int, fromAISearch:Boolean = false) {
        mAlbumType = 5

        getPhotoListCommon(parentPosition, childPosition, fromAISearch)
    }

    /**
     * Share-album page requests write type 15, the same code the share-album timeline and count
     * helpers use.
     */
    fun getShareAlbumPhotoList(position: Int) {
        mAlbumType = 15

        getPhotoListCommon(position)
    }

    fun getShareAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 15

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getSmartAlbumPhotoTimeLine(albumId: String, fromAISearch:Boolean = false) {
        mAlbumType = 6

        getTimeLineCommon(albumId, fromAISearch)
    }

    private fun getSmartAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 6

        getMediaCountCommon(albumId)
    }

    fun getSmartAlbumPhotoList(position: Int, fromAISearch:Boolean = false) {
        mAlbumType = 6

        getPhotoListCommon(position, fromAISearch)
    }

    fun getSmartAlbumPhotoList(parentPosition: Int, childPosition: Int, fromAISearch:Boolean = false) {
        mAlbumType = 6

        getPhotoListCommon(parentPosition, childPosition, fromAISearch)
    }

    private fun getShareAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 15

        getTimeLineCommon(albumId)
    }

    private fun getShareAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 15

        getMediaCountCommon(albumId)
    }

    /**
     * Takes an explicit page and count and skips the placeholder lookup, going straight to the
     * DB-first page loader.
     */
    fun getShareAlbumPhotoList(page: String, count: String) {
        mAlbumType = 15

        getPhotoListCommon(page, count)
    }

    /**
     * People-album helpers write type 0. The dispatchers route that code to the face timeline and
     * the people media count.
     */
    private fun getPeopleAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 0

        getTimeLineCommon(albumId)
    }

    private fun getPeopleAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 0

        getMediaCountCommon(albumId)
    }

    fun getPeopleAlbumPhotoList(position: Int) {
        mAlbumType = 0

        getPhotoListCommon(position)
    }

    fun getPeopleAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 0

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * Type 3 helpers. updateAlbumPhotoPageInfo always puts this type in timeline mode and pins it
     * to time-descending.
     */
    private fun getPlaceAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 3

        getTimeLineCommon(albumId)
    }

    private fun getPlaceAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 3

        getMediaCountCommon(albumId)
    }

    fun getPlaceAlbumPhotoList(position: Int) {
        mAlbumType = 3

        getPhotoListCommon(position)
    }

    fun getPlaceAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 3

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getMapPlaceAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 16

        getTimeLineCommon(albumId)
    }

    private fun getMapPlaceAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 16

        getMediaCountCommon(albumId)
    }

    fun getMapPlaceAlbumPhotoList(position: Int) {
        mAlbumType = 16

        getPhotoListCommon(position)
    }

    fun getMapPlaceAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 16

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getDocAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 17

        getTimeLineCommon(albumId)
    }

    private fun getDocAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 17

        getMediaCountCommon(albumId)
    }

    fun getDocAlbumPhotoList(position: Int) {
        mAlbumType = 17

        getPhotoListCommon(position)
    }

    fun getDocAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 17

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getThingAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 1

        getTimeLineCommon(albumId)
    }

    private fun getThingAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 1

        getMediaCountCommon(albumId)
    }

    fun getThingAlbumPhotoList(position: Int) {
        mAlbumType = 1

        getPhotoListCommon(position)
    }

    fun getThingAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 1

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getTagAlbumPhotoTimeLine(albumId: String) {
        mAlbumType = 2

        getTimeLineCommon(albumId)
    }

    private fun getTagAlbumPhotoMediaCount(albumId: String) {
        mAlbumType = 2

        getMediaCountCommon(albumId)
    }

    fun getTagAlbumPhotoList(position: Int) {
        mAlbumType = 2

        getPhotoListCommon(position)
    }

    fun getTagAlbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 2

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * Album-less types pass an empty album id. Their cache keys and requests are built from the
     * type and sort alone.
     */
    private fun getLivePhotoTimeLine() {
        mAlbumType = 12

        getTimeLineCommon("")
    }

    private fun getLivePhotoMediaCount() {
        mAlbumType = 12

        getMediaCountCommon()
    }

    fun getLivePhotoList(position: Int) {
        mAlbumType = 12

        getPhotoListCommon(position)
    }

    fun getLivePhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 12

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun get360PhotoTimeLine() {
        mAlbumType = 11

        getTimeLineCommon("")
    }

    private fun get360PhotoMediaCount() {
        mAlbumType = 11

        getMediaCountCommon()
    }

    fun get360PhotoList(position: Int) {
        mAlbumType = 11

        getPhotoListCommon(position)
    }

    fun get360PhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 11

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * Type 13 has only this timeline helper, which matches loadRecentPhotoAlbum never taking the
     * count path.
     */
    private fun getRecentPhotoTimeLine() {
        mAlbumType = 13

        getTimeLineCommon("")
    }

    fun getRecentPhotoList(position: Int) {
        mAlbumType = 13

        getPhotoListCommon(position)
    }

    fun getRecentPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 13

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getFavoritePhotoTimeLine() {
        mAlbumType = 14

        getTimeLineCommon("")
    }

    private fun getFavoritePhotoMediaCount() {
        mAlbumType = 14

        getMediaCountCommon()
    }

    fun getFavoritePhotoList(position: Int) {
        mAlbumType = 14

        getPhotoListCommon(position)
    }

    fun getFavoritePhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 14

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * These type 18 helpers are reached from loadRecentViewPhotoAlbum. getPhotoListSuccess sends
     * types 18 and 19 to the media-count refresh.
     */
    private fun getRecentViewPhotoTimeLine() {
        mAlbumType = 18

        getTimeLineCommon("")
    }

    private fun getRecentViewMediaCount() {
        mAlbumType = 18

        getMediaCountCommon()
    }

    fun getRecentViewPhotoList(position: Int) {
        mAlbumType = 18

        getPhotoListCommon(position)
    }

    fun getRecentViewPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 18

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * Type 19 helpers, used by loadMostViewPhotoAlbum. Like 18, they post the result count to the
     * header after page 1.
     */
    private fun getMostViewPhotoTimeLine() {
        mAlbumType = 19

        getTimeLineCommon("")
    }

    private fun getMostViewMediaCount() {
        mAlbumType = 19

        getMediaCountCommon()
    }

    fun getMostViewPhotoList(position: Int) {
        mAlbumType = 19

        getPhotoListCommon(position)
    }

    fun getMostViewPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 19

        getPhotoListCommon(parentPosition, childPosition)
    }

    private fun getDuplicatePhotoTimeLine() {
        // Type 8 skips the common timeline path and loads the duplicate structure from the cache
        // instead.
        mAlbumType = 8

        getDuplicateStructureFromDB()
    }

    //There is no child for Duplicate type album
    fun getDuplicatePhotoList(position: Int) {
        // Takes only flat positions, because duplicate data is one list of group headers and items
        // with no sections.
        mAlbumType = 8

        getDuplicatePhotoData(position)
    }

    /**
     * Reloads on refresh or when there is no data. On reuse it redraws and also reposts
     * mResultCountString, because the header count would otherwise stay blank.
     */
    fun loadRecentViewPhotoAlbum(refresh : Boolean) {
        mLoadingProgress.value = 0

        if (refresh || isNoDataExist()) {
            resetObject()

            if (mTimeLineMode) {
                getRecentViewPhotoTimeLine()
            } else {
                getRecentViewMediaCount()
            }
            return
        } else {
            showGridDataList(false, mMergeList)
            mResultCountForHeader.postValue(Event(mResultCountString))
        }
    }

    /**
     * Same as loadRecentViewPhotoAlbum, but for type 19.
     */
    fun loadMostViewPhotoAlbum(refresh : Boolean) {
        mLoadingProgress.value = 0

        if (refresh || isNoDataExist()) {
            resetObject()

            if (mTimeLineMode) {
                getMostViewPhotoTimeLine()
            } else {
                getMostViewMediaCount()
            }
            return
        } else {
            showGridDataList(false, mMergeList)
            mResultCountForHeader.postValue(Event(mResultCountString))
        }
    }

	//========= timeline album part end ===========

	private fun getTimeLineCommon(albumId: String, fromAISearch:Boolean = false) {
		// Timeline loading always starts from the cache. The API refresh is triggered later, from
		// getTimeLineSuccess or getPhotoListSuccess.
		getTimeLineCommonFromDB(albumId, fromAISearch)
	}

	private fun getTimeLineCommonFromDB(albumId: String, fromAISearch:Boolean = false) {
		// These two holders are handed to the launched closure, which works on them across its
		// steps.
		val currentTimeStamp = AtomicReference<Long?>(0L)
		val oldTimeline = AtomicReference<Long?>(0L)

		// The DB media-count and duplicate loaders also write this job field, so it holds the most
		// recent of those launches.
		mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch(
			Dispatchers.Default,
			block = QuMagieAlbumPhotoViewModelV2GetTimeLineCommonFromDBClosure(currentTimeStamp, this, albumId, fromAISearch, oldTimeline)
		)
	}

    /**
     * Runs on Dispatchers.Default and blocks on future.get() until the request completes. Status
     * "0" caches the timeline and continues through getTimeLineSuccess with fromAPI true, so page
     * 1 also comes from the API. Status "-999" sets that error code and hides the upload fab. Any
     * other status only hides the progress bar, and exceptions go to getTimeLineFail.
     */
    internal fun getTimeLineCommonFromAPI(albumID: String, fromAISearch: Boolean = false) {
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d(TAG, "[getTimeLineCommonFromAPI] getTimelineByAlbumTypeFromAPI")
                val future = RequestFuture.newFuture<TimeLineData>()
                getTimelineByAlbumTypeFromAPI(future, albumID, fromAISearch)
                // The dispatcher below completes this future through the API callback. get() holds
                // the worker thread until that happens, and any failure lands in onFailure.
                future.get()
            }.onSuccess {
                DebugLog.logTimeEnd("Get Index", "[TIMELINE] ")
                mShowProgressDialog.postValue(Event(false))
                when (it.status) {
                    "0" -> {
                        mErrorCode.postValue("0")
                        // Once this flag is set, the success handlers stop scheduling another API
                        // refresh for this load.
                        mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                        // The cached timeline is stored under this URL key. getTimelineByAlbumType
                        // must build the same key for the next DB-first load to find it.
                        val mediaTypeTimeLineUrl = GetAlbumAPI.getMediaTypeTimeLineUrl(mSortOrder, mAlbumType, GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType), albumID, fromAISearch)
                        QuMagieCacheUtil.insertOrUpdateAlbumTimelineDB(CommonResource.getSelectedSession().server.uniqueID, mediaTypeTimeLineUrl, it)
                        // The reset flag is used once: the cached page lists for this album and
                        // sort are deleted before page 1 is fetched again.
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
                // On failure the reset flag is cleared without deleting anything, so the cached
                // page lists stay in place.
                mResetMediaListTable = false
                mShowProgressDialog.postValue(Event(false))
                getTimeLineFail(it)
            }
        }
    }

    private fun getSearchResultTimeLine(searchString: String, isImageSearch: Boolean = false, isLocalImageSearch: Boolean = true,
                                        mediaID: String = "") {
        // The start tick is taken on the calling thread and passed on for timing the search.
        val tickStart = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            getSearchResultTimeLine(isImageSearch, searchString, isLocalImageSearch, mediaID, tickStart)
        }
    }

    /**
     * Map-based condition timeline. There is no DB step: the result goes straight to the search
     * success handler, and errors go to getTimeLineFail.
     */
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
     * Unlike the album path, this converts the timeline in place and does not fetch a page. Pages
     * load later through the placeholder lookups. The header count comes from mMediaList after
     * conversion.
     */
    internal suspend fun getTimelineSuccessForSearchResult(timeLineData: TimeLineData) {
        when {
            timeLineData.status == "-999" -> {
                mErrorCode.postValue("-999")
                mLoadingProgress.postValue(View.GONE)
            }
            // An empty data list shows the error page over an empty grid, whose post ends the top loading.
            timeLineData.dataList.size == 0 -> {
                showGridDataListFromBackgroundThread(true, listOf())
                mErrorPage.postValue(true)
                mLoadingProgress.postValue(View.GONE)
            }
            else -> {
                mErrorPage.postValue(false)
                // The structure is stored before conversion. convertToDateAndMediaData fills
                // mMediaList, which the merge list and header count then read.
                mMonthDayTimeLineStructure = timeLineData
                convertToDateAndMediaData(timeLineData)

                mMergeList = getMergeDataList()
                // Title data is refreshed before the grid is posted, so the first draw has
                // headers.
                updateTimelineTitleData()
                mResultCountForHeader.postValue(Event(mMediaList.size))
                showGridDataListFromBackgroundThread(true, mMergeList)
            }
        }
    }

    /**
     * Both counts are strings parsed as Int, and a non-numeric value throws to the caller. For
     * example, "12" photos and "3" videos give 15, which is posted as the header count.
     */
    internal suspend fun getSearchResultCountSuccess(photoList: PhotoList) {
        val size = photoList.photoCount.toInt() + photoList.videoCount.toInt()
        // A zero total shows the error page over an empty grid and never calls convertToMediaData.
        if (size == 0) {
            showGridDataListFromBackgroundThread(true, listOf())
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
        // Marks the load as a search before launching, like getSearchResultTimeline does.
        mFromSearch = true
        val tickStart = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            getSearchResultCount(isImageSearch, searchString, isLocalImageSearch, mediaID, tickStart)
        }
    }

    /**
     * The launched closure runs the map-based condition count on Dispatchers.Default.
     */
    private fun getConditionSearchResultCount(conditions: Map<String, String>) {
        viewModelScope.launch(
            Dispatchers.Default,
            block = QuMagieAlbumPhotoViewModelV2GetConditionSearchResultCountClosure(conditions, this)
        )
    }

    /**
     * Keyword timeline request. It reads mSortOrder at call time, so the sort must be set before
     * searching.
     */
    internal fun getSearchResultTimeline(future: RequestFuture<TimeLineData>, searchString: String) {
        GetSearchAPI.getSmartSearchTimeline(mSortOrder, searchString, future)
    }

    /**
     * Image-search timeline request, keyed by the vector id. isLocalImageSearch and mediaID pass
     * straight through to GetSearchAPI.
     */
    internal fun getImageSearchResultTimeline(future: RequestFuture<TimeLineData>, vectorID: String, isLocalImageSearch: Boolean = true,
                                              mediaID: String = "") {
        GetSearchAPI.getImageSearchTimeline(mSortOrder, vectorID, future, isLocalImageSearch, mediaID)
    }

    private fun getConditionSearchResultTimeline(future: RequestFuture<TimeLineData>, conditions: Map<String, String>) {
        GetSearchAPI.getConditionSearchTimeline(mSortOrder, conditions, future)
    }

    /**
     * The JSON condition count runs on Dispatchers.IO. The closure receives the whole request and
     * this view model.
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

    private fun getMediaCountCommon(
        albumId: String ="",
    ){
        // The count path also starts from the cache. The API refresh follows from
        // getMediaCountSuccess or getPhotoListSuccess.
        getMediaCountCommonFromDB(albumId)
    }

    /**
     * Reads the cached count for the current type and album. A status other than "0", including a
     * missing row, deletes the entry and goes to the API. If getMediaCountSuccess throws on a
     * cached row, or the read itself throws, this also falls back to the API.
     */
    private fun getMediaCountCommonFromDB(
        albumId: String = "",
    ){
        mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch(Dispatchers.Default){
            val result = runCatching {
                getMediaCountByAlbumType(albumId)
            }
            if (result.isSuccess){
                var photoListDataResult = result.getOrNull()
                // Serializes the whole cached result to JSON for the debug log on every load.
                DebugLog.log("getMediaCountCommonFromDB data ${Gson().toJson(photoListDataResult)}")
                // A status of "0" keeps the cached result, so the empty branch is intentional.
                if (photoListDataResult?.status == "0"){

                }else{
                    // Cached count is invalid: drop it and reload from the API
                    deleteMediaCountByAlbumType(albumId)
                    photoListDataResult = null
                }
                photoListDataResult?.let {
                    try {
                        getMediaCountSuccess(it)
                    }catch (e: Exception){
                        DebugLog.log(e.message)
                        getMediaCountCommonFromAPI(albumId)
                    }
                }?:run{
                    getMediaCountCommonFromAPI(albumId)
                }
            }else{
                result.exceptionOrNull()?.let {exception->
                    DebugLog.log(exception.message)
                    getMediaCountCommonFromAPI(albumId)
                }
            }
        }
    }

    /**
     * Blocks a Default worker on the count request. Status "0" caches the result and continues
     * with fromAPI true, so page 1 comes from the API. "-999" sets the error code and hides the
     * fab, and other statuses only hide progress.
     */
    private fun getMediaCountCommonFromAPI(
        albumId: String = "",
    ){
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch(Dispatchers.Default){
            val result = runCatching {
                // Progress is posted inside runCatching, so a failure here is handled the same way
                // as a request failure.
                mLoadingProgress.postValue(View.VISIBLE)
                val future = RequestFuture.newFuture<PhotoList>()
                getMediaCountByAlbumType(future, albumId)
                future.get()
            }
            if (result.isSuccess){
                val photoListDataResult = result.getOrThrow()
                when(photoListDataResult.status){
                    "0"->{
                        mErrorCode.postValue(photoListDataResult.status)
                        mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                        // getMediaTypeMediaCountUrl(mAlbumType, albumId) is the key used for the
                        // read, the delete and the decrement in updateMediaCountTable, so all four
                        // operations touch the same row.
                        QuMagieCacheUtil.insertOrUpdateAlbumMediaCountDB(
                            uid = CommonResource.getSelectedSession().server.uniqueID,
                            cacheKey = GetAlbumAPI.getMediaTypeMediaCountUrl(mAlbumType,albumId),
                            cacheContent = photoListDataResult,
                        )
                        // As in the timeline path, the reset flag is used once to drop this
                        // album's cached page lists before refetching.
                        if (mResetMediaListTable){
                            mResetMediaListTable = false
                            QuMagieCacheUtil.deleteMediaListByAlbum(
                                nasUid = CommonResource.getSelectedSession().server.uniqueID,
                                albumType = mAlbumType.toString(),
                                albumId = albumId,
                                sortOption = mSortOption,
                                sortOrder = mSortOrder
                            )
                        }
                        getMediaCountSuccess(photoListDataResult,true)
                    }
                    "-999"->{
                        mErrorCode.postValue(photoListDataResult.status)
                        mLoadingProgress.postValue(View.GONE)
                        setFabUploadVisible(View.GONE)
                    }
                    else->{
                        mLoadingProgress.postValue(View.GONE)
                    }
                }
            }
            // This runs only when runCatching failed. The status handling above runs only on
            // success.
            result.exceptionOrNull()?.let {
                getMediaCountFail(it)
            }
        }
    }

    /**
     * Returns null without touching the DB when the type has no timeline URL. A missing session
     * gives an empty uid instead of a null dereference.
     */
    internal suspend fun getTimelineByAlbumType(albumID: String = "",fromAISearch:Boolean = false): TimeLineData?{
        val timelineUrl = PhotoListUtil.getTimelineUrlByAlbumType(albumID, mAlbumType,mSortOrder, fromAISearch)
        if (timelineUrl.isEmpty()) return null
        return QuMagieCacheUtil.getAlbumTimelineDataFromDB(
            uid = CommonResource.getSelectedSession()?.server?.uniqueID?:"",
            cacheKey = timelineUrl
        )
    }

    /**
     * Builds the key without fromAISearch. An empty URL returns without deleting anything.
     */
    internal suspend fun deleteTimelineByAlbumType(albumID: String = ""){
        val timelineUrl = PhotoListUtil.getTimelineUrlByAlbumType(albumID, mAlbumType,mSortOrder)
        if (timelineUrl.isEmpty()) return
        QuMagieCacheUtil.deleteTimelineDB(
            uid = CommonResource.getSelectedSession()?.server?.uniqueID?:"",
            cacheKey = timelineUrl,
            albumType = mAlbumType.toString()
        )
    }

    /**
     * Looks up the cached count by the shared key. It expects a selected session with a server,
     * because the chain is not null-checked.
     */
    suspend fun getMediaCountByAlbumType(albumID: String):PhotoList?{
        val getMediaCountUrl = GetAlbumAPI.getMediaTypeMediaCountUrl(mAlbumType, albumID)
        return QuMagieCacheUtil.getAlbumMediaCountDataFromDB(
            uid = CommonResource.getSelectedSession().server.uniqueID,
            cacheKey = getMediaCountUrl
        )
    }

    /**
     * Deletes the cached count row, using the same key as the read.
     */
    suspend fun deleteMediaCountByAlbumType(albumID: String = "") {
        val getMediaCountUrl = GetAlbumAPI.getMediaTypeMediaCountUrl(mAlbumType, albumID)
        QuMagieCacheUtil.deleteAlbumMediaCountDataFromDB(
            uid = CommonResource.getSelectedSession().server.uniqueID,
            cacheKey = getMediaCountUrl
        )
    }

    // Dispatches on the album type code
    private fun getTimelineByAlbumTypeFromAPI(future: RequestFuture<TimeLineData>, albumID: String,fromAISearch:Boolean = false) {
        // Types 5, 6 and 15 share the album timeline call, and 1 and 17 share the object timeline
        // with the type passed through. Types 7, 11 and 12 use the media-type timeline with
        // "videos_only", "360" and "live_photo". A type with no case sends no request.
        when (mAlbumType) {
            0 -> {
                GetAlbumAPI.getFaceTimeLine(albumID, mSortOrder, future)
            }
            1 -> {
                GetAlbumAPI.getObjectTimeLine(albumID, mSortOrder,mAlbumType, future)
            }
            2 -> {
                GetAlbumAPI.getKeywordTimeLine(albumID, mSortOrder, future)
            }
            3 -> {
                GetAlbumAPI.getLocationTimeLine(albumID, mSortOrder, future)
            }
            5 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, mSortOrder,mAlbumType, future,fromAISearch)
            }
            6 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, mSortOrder, mAlbumType, future,fromAISearch)
            }
            7 -> {
                // Starts the "Get Index" timer that getTimeLineCommonFromAPI stops after a
                // success.
                DebugLog.logTimeStart("Get Index","[TIMELINE] ")
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), mSortOrder,"videos_only",mAlbumType, future)
            }
            11 -> {
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), mSortOrder,"360", mAlbumType, future)
            }
            12 -> {
                GetAlbumAPI.getMediaTypeTimeLine(CommonResource.getSelectedSession(), mSortOrder,"live_photo", mAlbumType, future)
            }
            13 -> {
                GetAlbumAPI.getRecentlyImportedTimeLine(mSortOrder, future)
            }
            14 -> {
                GetAlbumAPI.getFavoriteTimeLine(mSortOrder, future)
            }
            15 -> {
                GetAlbumAPI.getMyAlbumTimeLine(CommonResource.getSelectedSession(), albumID, mSortOrder,mAlbumType, future,fromAISearch)
            }
            16 -> {
                GetAlbumAPI.getMapLocationTimeLine(albumID, mSortOrder, future)
            }
            17 -> {
                GetAlbumAPI.getObjectTimeLine(albumID, mSortOrder, mAlbumType, future)
            }
            18 -> {
                GetAlbumAPI.getRecentViewTimeLine(mSortOrder, future)
            }
            19 -> {
                GetAlbumAPI.getMostViewTimeLine(mSortOrder, future)
            }
        }
        // The tag is written after the when, even for a type that matched no case.
        mAlbumAPITag = mAlbumType.toString()
    }

    // Dispatches on the album type code
    private fun getMediaCountByAlbumType(future: RequestFuture<PhotoList>, albumID: String = "") {
        // Types 1 and 17 share the object count, and 5, 6 and 15 share the album count. Types 8
        // and 13 have no case here, so no count request goes out for them.
        when (mAlbumType) {
            0 -> {
                GetAlbumAPI.getPeopleAlbumMediaCount(albumID, future)
            }
            1 ,
            17-> {
                GetAlbumAPI.getObjectAlbumMediaCount(albumID, future)
            }
            2 -> {
                GetAlbumAPI.getTagAlbumMediaCount(albumID, future)
            }
            3 -> {
                GetAlbumAPI.getPlaceAlbumMediaCount(albumID, future)
            }
            5 ,
            6,
            15 -> {
                GetAlbumAPI.getMyAlbumMediaCount(albumID, future)
            }
            7 -> {
                GetAlbumAPI.getVideoAlbumMediaCount(future)
            }
            11 -> {
                GetAlbumAPI.get360AlbumMediaCount(future)
            }
            12 -> {
                GetAlbumAPI.getLivePhotoAlbumMediaCount(future)
            }
            14 -> {
                GetAlbumAPI.getFavoriteAlbumMediaCount(future)
            }
            16 -> {
                GetAlbumAPI.getMapLocationMediaCount(albumID, future)
            }
            18 -> {
                GetAlbumAPI.getRecentViewMediaCount(future)
            }
            19 -> {
                GetAlbumAPI.getMostViewMediaCount(future)
            }
        }

    }

    /**
     * A placeholder's stableID is looked up in mMediaList, and its 1-based page is index /
     * PHOTOAPI_MAX_COUNT + 1. For example, index 2 * PHOTOAPI_MAX_COUNT + 5 falls on page 3.
     * Loaded items only log, and other item kinds do nothing.
     */
    private fun getSearchResultPhotoListInternal(position: Int,
                                                 imageSearch: Boolean = false,
                                                 isLocalImageSearch: Boolean = true,
                                                 mediaID: String = "") {
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("getSearchResultPhotoListInternal: position $position out of bounds (size=${mMergeList.size})")
            return
        }
        try {
            when (val gridViewData = mMergeList[position]) {
                is MediaDataPlaceholder -> {
                    var pageIndex = mMediaList.indexOfFirst { it.stableID == gridViewData.stableID }
                    if (pageIndex != -1) {
                        pageIndex = (pageIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        getSearchResultPhotoListInternal(pageIndex.toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), imageSearch, isLocalImageSearch, mediaID)
                    } else {
                        DebugLog.log("No media data found to get search result photo list")
                    }
                }
                is SimpleMediaData -> DebugLog.log("Media data already loaded, no fetch needed")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * The parent must be a SectionData. A non-section parent or an out-of-range child index throws
     * inside the try and is only logged.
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

    /**
     * Same page arithmetic as the search lookup. The found page is requested through the
     * condition-search page loader.
     */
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

    /**
     * This overload has no explicit bounds check. Out-of-range positions or a non-section parent
     * throw inside the try and are only logged.
     */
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
     * The page-on-demand lookup for album grids. It uses the same stableID search and page
     * formula, then goes through the DB-first page loader.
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

    /**
     * Section form of the album lookup. A bad child index or cast is caught and logged.
     */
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

    /**
     * Drops the call if this page is already queued. Otherwise it cancels every pending Retrofit
     * request and clears the queue before adding this page, so only one search page is in flight
     * at a time. A failure at any step reaches getPhotoListFail, which frees the page.
     */
    private fun getSearchResultPhotoListInternal(page: String, count: String,
                                         imageSearch: Boolean = false,
                                         isLocalImageSearch: Boolean = true,
                                         mediaID: String = ""){
        val startTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.Default) {
            if (mAPIQueue.contains(page)) return@launch
                runCatching {
                    RetrofitManager.getInstance().cancelAllRequest()
                    mAPIQueue.clear()
                    mAPIQueue.add(page)
                    // 0 is View.VISIBLE. postValue is used because this runs on a background
                    // dispatcher.
                    mLoadingProgress.postValue(0)
                    RequestFuture.newFuture<PhotoList>()
                }.mapCatching { future ->
                    Log.e(TAG, "[getSearchResultPhotoListInternal] start ==========")
                    if (imageSearch) {
                        getImageSearchResultPhotoList(page, count, future, isLocalImageSearch, mediaID)
                    } else {
                        getSearchResultPhotoList(page, count, future)
                    }
                    // Blocks until the search page arrives. Image and keyword searches differ only
                    // in which request fills the future.
                    future.get()
                }.onSuccess { photoList ->
                    Log.e(TAG, "[getSearchResultPhotoListInternal] end time: ${System.currentTimeMillis() - startTime} ms ==========")
                    getSearchResultPhotoListSuccess(photoList, page)
                }.onFailure { throwable ->
                    getPhotoListFail(throwable, page)
                }
        }
    }

    /**
     * Same single-page-in-flight rule as the search loader. Any queued or running request is
     * cancelled before this page starts.
     */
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
                    future.get()
                }.onSuccess { photoList ->
                    getSearchResultPhotoListSuccess(photoList, page)
                }.onFailure { throwable ->
                    getPhotoListFail(throwable, page)
                }
        }
    }

    private fun getPhotoListCommon(page: String, count: String, fromAISearch: Boolean = false){
        getPhotoListCommonFromDB(page, count, fromAISearch = fromAISearch)
    }

    /**
     * The page is queued before the launch, so repeated requests for it are ignored until success
     * or failure removes it. Fresh LongRefs go to the suspend overload for its own bookkeeping.
     */
    private fun getPhotoListCommonFromDB(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        if (mAPIQueue.contains(page).not()) {
            mAPIQueue.add(page)
            mGetMediaListFromDBJob = viewModelScope.launch(Dispatchers.Default) {
                getPhotoListCommonFromDB(page, count, resetSpannedGridLayoutManager, Ref.LongRef(), Ref.LongRef(), fromAISearch)
            }
        }
    }

    /**
     * Checks the queue but does not add the page here. The launched closure does the work and
     * stores its job in mGetMediaListFromApiJob.
     */
    fun getPhotoListCommonFromAPI(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        if (mAPIQueue.contains(page).not()) {
            mGetMediaListFromApiJob = viewModelScope.launch(Dispatchers.Default,
                block = QuMagieAlbumPhotoViewModelV2GetPhotoListCommonFromAPIClosure(page, this, count,
                    fromAISearch, resetSpannedGridLayoutManager))
        }
    }

    /**
     * Stores the page's entries in the media-list cache under the current type, album, sort and
     * grid URL.
     */
    suspend fun updateMediaListTableByAlbum(mediaTypeGridUrl: String, entryList: List<QCL_MediaEntry>, page: String) {
        PhotoListUtil.updateMediaListTableByAlbum(entryList, mAlbumType, mAlbumId, page, mSortOrder, mSortOption, mediaTypeGridUrl)
    }

    /**
     * Writes the entries to the media table for this grid URL and album.
     */
    suspend fun updateMediaTableByAlbum(mediaTypeGridUrl: String, entryList: List<QCL_MediaEntry>) {
        PhotoListUtil.updateMediaTableByAlbum(mediaTypeGridUrl, entryList, mAlbumId)
    }

    /**
     * Reads mSearchKeyword, mSortOrder and mSortOption at request time, not the values from when
     * the search started.
     */
    private fun getSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>) {
        GetSearchAPI.getSmartSearchResult(mSortOrder, mSortOption, mSearchKeyword, page, count, future)
    }

    private fun getImageSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>, isLocalImageSearch: Boolean = true, mediaID: String = "") {
        GetSearchAPI.getImageSearchResult(mSortOrder, mSortOption, mImageSearchVector, page, count, future, isLocalImageSearch, mediaID)
    }

    private fun getConditionSearchResultPhotoList(page: String, count: String, future: RequestFuture<PhotoList>) {
        if(mConditionSearchRequest != null) {
            // copy leaves the stored request unchanged, and each page gets its own body with p and
            // c set.
            val requestBody = mConditionSearchRequest!!.body.copy(
                p = page,
                c = count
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
            // The shared map is changed in place. With a null map nothing is written, and the
            // request gets a null map.
            mConditionSearchParamsMap?.put("p", page)
            mConditionSearchParamsMap?.put("c", count)
            GetSearchAPI.getConditionSearchResult(mSortOrder, mSortOption, mConditionSearchParamsMap, future)
        }
    }

    fun getPhotoListByAlbumType(page: String, count: String, future: RequestFuture<PhotoList>, fromAISearch : Boolean = false) {
        // A null keyword is sent as an empty string. Sort and album come from the current fields.
        PhotoListUtil.getPhotoListByAlbumType(mAlbumType, mAlbumId, page, count, mSortOrder, mSortOption, future, mSearchKeyword ?: "",
            fromAISearch = fromAISearch)
        mAlbumAPITag = mAlbumType.toString()
    }

    /**
     * An empty but non-null data list shows an empty grid, the error page and the fabs. If that
     * came from the cache before any API answer, one API timeline load follows. Otherwise the
     * structure is stored and page 1 is fetched from the same source, with a layout reset.
     */
    internal fun getTimeLineSuccess(timeLineData: TimeLineData, fromAPI: Boolean = false, fromAISearch : Boolean = false) {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getTimeLineSuccess] start, fromAPI= $fromAPI")
        if (timeLineData.dataList != null && timeLineData.dataList.size == 0) {
            showGridDataListFromBackgroundThread(true, listOf())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)
            showFabsUnlessActionMode()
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
        // The album counts as empty only when both counts are exactly "0". For example, "0" photos
        // and "5" videos takes the else branch and loads page 1.
        if (photoList.photoCount == "0" && photoList.videoCount == "0") {
            showGridDataListFromBackgroundThread(true, listOf())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)
            showFabsUnlessActionMode()
            if (!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                getMediaCountCommonFromAPI(mAlbumId)
            }
        } else {
            // The count is converted into placeholders before page 1 is requested, so the page can
            // fill them. fromAISearch is always false on this path.
            convertToMediaData(photoList)
            if (fromAPI) {
                getPhotoListCommonFromAPI("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = false)
            } else {
                getPhotoListCommonFromDB("1", Constants.PHOTOAPI_MAX_COUNT.toString(), resetSpannedGridLayoutManager = true, fromAISearch = false)
            }
        }
    }

    /**
     * Logs the throwable and hides progress. The error page and snackbar lambda is passed to
     * handleApiAndDbRequestThrowable.
     */
    fun getTimeLineFail(throwable: Throwable) {
        DebugLog.log(throwable)
        mLoadingProgress.postValue(View.GONE)
        handleApiAndDbRequestThrowable(throwable) {
            mErrorPage.postValue(true)
            mSnackBar.postValue(Event(throwable))
        }
    }

    /**
     * Same as getTimeLineFail, but without logging the throwable.
     */
    fun getMediaCountFail(throwable: Throwable) {
        mLoadingProgress.postValue(View.GONE)
        handleApiAndDbRequestThrowable(throwable) {
            mErrorPage.postValue(true)
            mSnackBar.postValue(Event(throwable))
        }
    }

    private suspend fun getSearchResultPhotoListSuccess(photoList: PhotoList?, page: String) {
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getPhotoListSuccess]")
        // Status "-999" shows the error page and frees the page; a null or empty list frees the
        // page and hides the progress without changing the grid.
        if (photoList?.status == "-999") {
            mErrorPage.postValue(true)
            mAPIQueue.remove(page)
            mLoadingProgress.postValue(View.GONE)
            return
        } else if (photoList == null || photoList.dataList.isNullOrEmpty()) {
            mAPIQueue.remove(page)
            mLoadingProgress.postValue(View.GONE)
            return
        }
        // The page is merged into the data first, then the merge list is rebuilt from it and
        // posted without a layout reset. The page is removed from the queue only after the grid is
        // posted.
        updateGridPhotoTask(page, photoList)
        mMergeList = getMergeDataList()
        showGridDataListFromBackgroundThread(false, mMergeList)
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
    }

    /**
     * Page "1" first rebuilds the date and media data from the stored timeline, so its entries
     * land in new placeholders. Later pages only merge into the existing data.
     */
    suspend fun getPhotoListSuccess(entryList: List<QCL_MediaEntry>, page: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch : Boolean = false) {
        if (page == "1") {
            mMonthDayTimeLineStructure?.let {
                convertToDateAndMediaData(it)
            }
        }
        Log.d("QuMagieAlbumPhotoViewModelV2", "[getPhotoListSuccess]")
        updateGridPhotoTask(page, entryList)
        mMergeList = getMergeDataList()
        // Title data is updated for this page before the grid is posted, and the queue entry is
        // freed afterwards.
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
            // API once; albums 18 and 19, and any album other than 13 outside timeline mode, use
            // the media count.
            if (!mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                if (mAlbumType == 19 || mAlbumType == 18 || (mTimeLineMode.not() && mAlbumType != 13)) {
                    getMediaCountCommonFromAPI(mAlbumId)
                } else {
                    getTimeLineCommonFromAPI(mAlbumId, fromAISearch = fromAISearch)
                }
            }
        }
    }

    /**
     * Freeing the page lets the next placeholder hit request it again. Only a snackbar is shown,
     * and the error page is left as it is.
     */
    fun getPhotoListFail(throwable: Throwable, page: String) {
        DebugLog.log(throwable)
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
        handleApiAndDbRequestThrowable(throwable) {
            mSnackBar.postValue(Event(throwable))
        }
    }

    /**
     * viewModelScope runs on the main thread, so the setValue calls are allowed. The code starts
     * at -1 and the IO closure overwrites it. 0 records the id and reports success, -4 shows a
     * permission message, and any other code shows nothing.
     */
    fun deleteMyAlbum(albumID: String) {
        viewModelScope.launch {
            mFullScreenProgress.value = View.VISIBLE
            val errorCode = AtomicReference<Int?>(-1)
            withContext(
                Dispatchers.IO,
                QuMagieAlbumPhotoViewModelV2DeleteMyAlbumClosure1x1(errorCode, this@QuMagieAlbumPhotoViewModelV2, albumID)
            )
            mFullScreenProgress.value = View.GONE
            when (errorCode.get()) {
                // Integer.parseInt("0") and ("-4") are just the ints 0 and -4, compared against
                // the code the closure stored.
                Integer.parseInt("0") -> {
                    mDeleteAlbumID = albumID
                    mFinishDeleteMyAlbum.value = Event(true)
                    mSnackBar.value = Event<Any>(mContext.getString(R.string.str_items_removed))
                }

                Integer.parseInt("-4") -> {
                    mSnackBar.value = Event<Any>(mContext.getString(R.string.do_not_have_permission_to_perform_this_action))
                }
            }
        }
    }

    /**
     * Suspends until the delete callback closure resumes the continuation with the server's status
     * code as an Int.
     */
    internal suspend fun deleteMyAlbumInternal(albumID : String) = suspendCoroutine<Int> { cont ->
        GetAlbumAPI.deleteMyAlbums(
            CommonResource.getSelectedSession(), albumID,
            QuMagieAlbumPhotoViewModelV2DeleteMyAlbumInternalClosure2x1(albumID, cont, this)
        )
    }

    /**
     * Reads the cached duplicate list under a fixed path. A read exception goes straight to the
     * API. A status other than "0", or a missing row, deletes the cache entry for type "8" and
     * then loads from the API. If handling a valid row throws, the API is used as well.
     */
    private fun getDuplicateStructureFromDB() {
        mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch(Dispatchers.Default) {
            val similarPhotoList = runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicateStructureFromDB]")
                val sessionID = CommonResource.getSelectedSession().server.uniqueID
                val urlKey = "/v1/list/duplicatedPhotos"
                QuMagieCacheUtil.getDuplicateTimelineDataFromDB(sessionID, urlKey)
            }.getOrElse {
                DebugLog.log(it.message)
                getDuplicateStructureFromAPI()
                return@launch
            }
            DebugLog.log("getDuplicateStructureFromDB data " + Gson().toJson(similarPhotoList))

            // The delete path checks the session for null, while the read above assumes it is
            // present.
            val data = if (similarPhotoList?.status != "0") {
               val session = CommonResource.getSelectedSession()
                val sessionID = session?.server?.uniqueID ?: ""
                QuMagieCacheUtil.deleteTimelineDB(
                    sessionID,
                    "/v1/list/duplicatedPhotos",
                    "8"
                )
                null
            } else {
                similarPhotoList
            }
            if (data?.status == "0") {
                try {
                    handleDuplicatePhotoStructure(data)
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                    getDuplicateStructureFromAPI()
                }
            } else {
                getDuplicateStructureFromAPI()
            }
        }
    }

    /**
     * Status "-999" posts that error code, any other non-"0" status only hides progress, and "0"
     * caches the list and builds the grid with fromAPI true.
     */
    private fun getDuplicateStructureFromAPI() {
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch(Dispatchers.Default) {
            val result = runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                Log.d("QuMagieAlbumPhotoViewModelV2", "[getDuplicateStructureFromAPI]")
                val future = RequestFuture.newFuture<SimilarPhotoList>()
                GetAlbumAPI.getDuplicateData(future)
                future.get()
            }
            result.onSuccess { similarPhotoList ->
                if (similarPhotoList.status == "-999") {
                    mErrorCode.postValue("-999")
                    mLoadingProgress.postValue(View.GONE)
                    return@launch
                } else if (similarPhotoList.status != "0") {
                    mLoadingProgress.postValue(View.GONE)
                    return@launch
                }
                if (similarPhotoList.status != "0") {
                    return@launch
                }
                mErrorCode.postValue("0")
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                // A Gson round trip copies the list. handleDuplicatePhotoStructure clears lists on
                // the object it receives, and the copy keeps those changes out of what is written
                // to the cache.
                val copyObject =
                    Gson().fromJson(Gson().toJson(similarPhotoList), SimilarPhotoList::class.java)
                val sessionID = CommonResource.getSelectedSession().server.uniqueID
                // This key has to equal the fixed path read in getDuplicateStructureFromDB for the
                // next cached load to find this entry.
                val path = GetAlbumAPI.getMediaTypeTimeLineUrl(mSortOrder, mAlbumType, "", "")
                QuMagieCacheUtil.insertOrUpdateDuplicateTimelineDB(
                    sessionID, path,
                    copyObject
                )
                if (mResetMediaListTable) {
                    mResetMediaListTable = false
                    val sessionID = CommonResource.getSelectedSession().server.uniqueID
                    val mediaType = mAlbumType
                    QuMagieCacheUtil.deleteMediaListByAlbum(
                        sessionID, mediaType.toString(), mAlbumId,
                        mSortOption, mSortOrder
                    )
                }
                handleDuplicatePhotoStructure(similarPhotoList, true)
            }.onFailure {
                mResetMediaListTable = false
                mLoadingProgress.postValue(View.GONE)
                // The error page is shown only when there is no structure or it is empty. The
                // snackbar is posted in either case, through the same lambda.
                handleApiAndDbRequestThrowable(it) {
                    if (mSimilarGridViewData != null) {
                        if (mSimilarGridViewData!!.dataList.size == 0) {
                            mErrorPage.postValue(true)
                        }
                    } else {
                        mErrorPage.postValue(true)
                    }
                    mSnackBar.postValue(Event(it))
                }
            }
        }
    }

    // Resets the similar album state, builds its structure and loads the first page
    private suspend fun handleDuplicatePhotoStructure(similarPhotoList: SimilarPhotoList, fromAPI: Boolean = false) {
        // The new structure is stored first. Its derived lists, both group maps and mMediaList are
        // then cleared so nothing from an earlier load survives the rebuild.
        mSimilarGridViewData = similarPhotoList
        similarPhotoList.simpleMediaDataList?.clear()
        mSimilarGridViewData?.tempSimpleMediaDataList?.clear()
        mSimilarGridViewData?.simplePhotoCountList?.clear()
        mSimilarGroupIDCountHashMap.clear()
        mSimilarPhotoGroupIDHashMap.clear()
        mMediaList.clear()
        // A null data list skips both the empty check and the task, but page 1 is still requested
        // below.
        similarPhotoList.getDataList()?.let {
            if ( it.isEmpty()) {
                showGridDataListFromBackgroundThread(true, listOf<BaseMediaData>())
                mErrorPage.postValue(true)
                mLoadingProgress.postValue(View.GONE)
                if(!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                    getDuplicateStructureFromAPI()
                }
                return
            }
            // Fills the simple-media lists and group maps on the IO dispatcher before the page
            // loaders use them.
            getSimilarPhotoTask(similarPhotoList,fromAPI)
        }

        // Page 1 comes from the same source as the structure, with the layout reset.
        if(fromAPI) {
            getDuplicatePhotoDataFromAPI(page = "1", resetSpannedGridLayoutManager = true)
        } else {
            getDuplicatePhotoDataFromDB(page = "1", resetSpannedGridLayoutManager = true)
        }
    }

    /**
     * Runs the closure on Dispatchers.IO and returns its Int.
     */
    private suspend fun getSimilarPhotoTask(similarPhotoList: SimilarPhotoList, fromAPI: Boolean = false) : Int =
        withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2GetSimilarPhotoTaskClosure2(similarPhotoList, this, fromAPI))

    /**
     * Bounds are checked against similarMergeDataList, which counts as size 0 when there is no
     * structure. Headers return early. A media item's index in simpleMediaDataList gives its
     * 1-based page, which is always read from the DB first.
     */
    private fun getDuplicatePhotoData(position: Int) {
        if (position < 0 || position >= (mSimilarGridViewData?.similarMergeDataList?.size ?: 0)) {
            DebugLog.log("getDuplicatePhotoData: position $position out of bounds")
            return
        }

        try {
            mSimilarGridViewData!!.similarMergeDataList[position].let { item ->
                if (item !is BaseMediaData) return

                val itemPosition = mSimilarGridViewData!!.simpleMediaDataList.indexOfFirst {
                    it.stableID == item.stableID
                }

                if (itemPosition == -1) return // Item not found

                val pageNo = (itemPosition / Constants.PHOTOAPI_MAX_COUNT) + 1

                getDuplicatePhotoDataFromDB(pageNo.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Skips the launch when the page is already queued. The job goes to mGetMediaListFromDBJob.
     */
    private fun getDuplicatePhotoDataFromDB(page: String, resetSpannedGridLayoutManager: Boolean = false) {
        if (!mAPIQueue.contains(page)) {
            mGetMediaListFromDBJob = viewModelScope.launch(Dispatchers.Default) {
                fetchDuplicatePhotoDataFromDb(page, resetSpannedGridLayoutManager)
            }
        }
    }

    /**
     * Same queue guard. The suspend fetch receives this view model to fill the page from the API.
     */
    internal fun getDuplicatePhotoDataFromAPI(page: String, resetSpannedGridLayoutManager: Boolean = false) {
        if (!mAPIQueue.contains(page)) {
            mGetMediaListFromApiJob = viewModelScope.launch(Dispatchers.Default) {
                fetchDuplicatePhotoDataFromApi(this@QuMagieAlbumPhotoViewModelV2, page, resetSpannedGridLayoutManager)
            }
        }
    }

    internal suspend fun updateMediaListTableByDuplicateAlbum(cacheKey: String?, page: String, entryList: List<QCL_MediaEntry>) {
        // Stores the page as a comma-joined uid list under type "8" with an empty album id. For
        // example, uids u1 and u2 are stored as "u1,u2".
        val mediaUidListStr = entryList.map { it.uid}.joinToString (",")
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
            CommonResource.getSelectedSession().server.uniqueID,
            "8",
            "",
            page,
            mSortOrder,
            mSortOption,
            "",
            cacheKey ?: "",
            mediaUidListStr)

    }

    /**
     * Each entry becomes a Media row with its cache-key fields cleared and the current NAS id set,
     * and all rows are inserted together.
     */
    internal suspend fun updateMediaTableByDuplicateAlbum(cacheKey: String?, entryList: List<QCL_MediaEntry>) {
        val mediaList = arrayListOf<Media>()
        entryList.forEach { entryItem ->
            val media = Media(entryItem)
            media.timelineCountCacheKeys = ""
            media.listCacheKeys = ""
            media.setNasUniqueId(CommonResource.getSelectedSession().server.uniqueID)
            mediaList.add(media)
        }
        QuMagieCacheUtil.insertMediaArray(mediaList)
    }

    internal fun getDuplicatePhotoDataSuccess(
        entryList: List<QCL_MediaEntry>,
        page: String,
        resetSpannedGridLayoutManager: Boolean = false,
    ) {
        Log.d(TAG, "[getDuplicatePhotoDataSuccess] page= $page")
        // Page p starts at (p - 1) * PHOTOAPI_MAX_COUNT. For example, page "2" begins at index
        // PHOTOAPI_MAX_COUNT, and a non-numeric page throws here.
        var listPosition = (page.toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT
        entryList.forEach {
            // Entries past the end of the list are skipped. return@forEach moves on to the next
            // entry, and every later entry is past the end too.
            if (listPosition >= mSimilarGridViewData!!.simpleMediaDataList.size) {
                return@forEach
            }
            val placeHolder = mSimilarGridViewData!!.simpleMediaDataList[listPosition]
            val simpleMediaData = createSimpleMediaDataFromEntry(it, placeHolder)
            mSimilarGridViewData!!.simpleMediaDataList[listPosition] = simpleMediaData

            //update active mMediaList
            if(listPosition < mMediaList.size) {
                mMediaList[listPosition] = simpleMediaData
            }
            listPosition++
        }

        // The merge list is rebuilt from the updated simple list, so placeholders become real
        // items in the grid.
        val similarMergeDataList = mSimilarGridViewData!!.getSimilarMergeDataV2()
        showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager, similarMergeDataList)
        Log.d(TAG,"[getDuplicatePhotoDataSuccess] page= $page, mAlreadyGetTimelineDataFromAPI= ${mAlreadyGetTimelineDataOrMediaCountDataFromAPI}")
        mAPIQueue.remove(page)
        mLoadingProgress.postValue(View.GONE)
        // Page 1 clears the error page and, if the API has not answered yet, triggers one
        // structure refresh.
        if (page == "1") {
            mErrorPage.postValue(false)
            if (!mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                getDuplicateStructureFromAPI()
            }
        }
    }

    override fun playMediaData(position: Int) {
        // Types other than 8 use the inherited behaviour. Type 8 maps the tapped merge-list item
        // to its index in mMediaList.
        if (mAlbumType != 8) {
            super.playMediaData(position)
            return
        }

        if (position < 0 || position >= mSimilarGridViewData!!.similarMergeDataList.size) {
            DebugLog.log("position is out of range")
            return
        }

        // Headers and placeholders are not playable, so anything that is not SimpleMediaData
        // returns.
        val item = mSimilarGridViewData!!.similarMergeDataList[position] as? SimpleMediaData ?: return

        // The match is by uid. When none is found, -1 is passed to playMediaDataByMediaPosition.
        val actualPosition = mMediaList.indexOfFirst {
            it is SimpleMediaData && it.uid == item.uid
        }

        playMediaDataByMediaPosition(actualPosition)
    }

    /**
     * Type 8 toggles the tapped item and recomputes its group header. The redraw is skipped only
     * when the list size is exactly 0, and a null list fails the let instead.
     */
    override fun updateSelectedMediaList(position: Int) {
        if (mAlbumType != 8) {
            super.updateSelectedMediaList(position)
            return
        }

        val item = mSimilarGridViewData?.similarMergeDataList?.getOrNull(position) as? SimpleMediaData
        if (item != null) {
            updateSelectedMediaListForSimilarAlbum(item, !item.isSelected)
            updateHeaderForSimilarAlbum(item)
        } else {
            DebugLog.log("position $position is out of range or not a SimpleMediaData")
        }

        if (mSimilarGridViewData?.similarMergeDataList?.size != 0) {
            mSimilarGridViewData?.similarMergeDataList?.let {
                showGridDataList(false, it, false)
            }
        }

        mUpdateActionModeTitle.value = mSelectedList.size
    }

    /**
     * Selects or clears every SimpleMediaData from start to end inclusive. With start after end
     * nothing changes, but the grid is still redrawn and the title updated.
     */
    override fun dragSelectMediaList(start: Int, end: Int, isSelected: Boolean) {
        if (mAlbumType != 8) {
            super.dragSelectMediaList(start, end, isSelected)
            return
        }

        if (start <= end) {
            for (position in start..end) {
                val item = mSimilarGridViewData?.similarMergeDataList?.getOrNull(position)
                if (item is SimpleMediaData) {
                    val simpleMediaData = mSimilarGridViewData?.similarMergeDataList?.get(position) as SimpleMediaData
                    updateSelectedMediaListForSimilarAlbum(simpleMediaData, isSelected)
                    updateHeaderForSimilarAlbum(simpleMediaData)
                }
            }
        }

        if ((mSimilarGridViewData?.similarMergeDataList?.size ?: 0) > 0) {
            mSimilarGridViewData?.similarMergeDataList?.let {
                showGridDataList(false, it, false)
            }
        }

        mUpdateActionModeTitle.value = mSelectedList.size
    }

    /**
     * Keeps the item's flag and mSelectedList in step. Each call adds or removes one reference.
     */
    private fun updateSelectedMediaListForSimilarAlbum(simpleMediaData: SimpleMediaData, isSelected: Boolean) {
        simpleMediaData.isSelected = isSelected
        if (isSelected) {
            mSelectedList.add(simpleMediaData)
        } else {
            mSelectedList.remove(simpleMediaData)
        }
    }

    /**
     * Uses the first header whose info contains the item's id, then counts selected items among
     * the photoCount entries after it. The header must be followed by all of its items, or the
     * index goes out of range.
     */
    private fun updateHeaderForSimilarAlbum(photoItem: SimpleMediaData) {
        var headerPosition = -1
        for (i in mSimilarGridViewData!!.similarMergeDataList.indices) {
            if (mSimilarGridViewData!!.similarMergeDataList[i] is InfoHeaderData) {
                if ((mSimilarGridViewData!!.similarMergeDataList[i] as InfoHeaderData).info.contains(photoItem.id)) {
                    headerPosition = i
                    break
                }
            }
        }
        if (headerPosition != -1) {
            val headerData = mSimilarGridViewData!!.similarMergeDataList[headerPosition] as InfoHeaderData
            var selected = 0
            for (j in headerPosition + 1..headerPosition + headerData.photoCount) {
                if (mSimilarGridViewData!!.similarMergeDataList[j] is SimpleMediaData) {
                    val media = mSimilarGridViewData!!.similarMergeDataList[j] as SimpleMediaData
                    if (media.isSelected) {
                        selected++
                    }
                }
            }
            // For example, with photoCount 4: 0 selected gives ALL_UNSELECTED, 1 to 3 gives
            // PARTIAL_SELECTED, and 4 gives ALL_SELECTED.
            headerData.selectedState = if (selected == 0) {
                InfoHeaderData.ALL_UNSELECTED
            } else if (selected in 1 until headerData.photoCount) {
                InfoHeaderData.PARTIAL_SELECTED
            } else {
                InfoHeaderData.ALL_SELECTED
            }
        }
    }

    override fun selectSectionData(headerPosition: Int) {
        if (mAlbumType != 8) {
            // Outside type 8, mPreferLayout 2 selects by month and other layouts by day, and then
            // the merge list is rebuilt and redrawn.
            viewModelScope.launch {
                if (mMergeList[headerPosition] !is InfoHeaderData) {
                    return@launch
                }
                val headerImage = mMergeList[headerPosition] as InfoHeaderData
                if (mPreferLayout == 2) {
                    selectMonthSectionData(headerImage)
                } else {
                    selectDaySectionData(headerImage)
                }
                mMergeList = getMergeDataList()
                showGridDataList(false, mMergeList, false)
                mUpdateActionModeTitle.value = mSelectedList.size
            }
        } else {
            if (mSimilarGridViewData!!.similarMergeDataList[headerPosition] is InfoHeaderData) {
                val headerImage = mSimilarGridViewData!!.similarMergeDataList[headerPosition] as InfoHeaderData
                // A header that is fully or partly selected becomes unselected, and an unselected
                // one becomes fully selected. Tapping a partly selected group therefore clears it.
                when (headerImage.selectedState) {
                    InfoHeaderData.ALL_SELECTED, InfoHeaderData.PARTIAL_SELECTED -> {
                        headerImage.selectedState = InfoHeaderData.ALL_UNSELECTED
                    }
                    InfoHeaderData.ALL_UNSELECTED -> {
                        headerImage.selectedState = InfoHeaderData.ALL_SELECTED
                    }
                }
                // Applies the header's new state to the photoCount items that follow it.
                for (i in headerPosition + 1..headerPosition + headerImage.photoCount) {
                    if (mSimilarGridViewData!!.similarMergeDataList[i] is SimpleMediaData) {
                        val media = mSimilarGridViewData!!.similarMergeDataList[i] as SimpleMediaData
                        updateSelectedMediaListForSimilarAlbum(media, headerImage.selectedState == InfoHeaderData.ALL_SELECTED)
                    }
                }
                showGridDataList(false, mSimilarGridViewData!!.similarMergeDataList, false)
                mUpdateActionModeTitle.value = mSelectedList.size
            }
        }

    }

    override fun destroyActionMode() {
        if (mAlbumType != 8) {
            super.destroyActionMode()
        } else {
            // Type 8 clears every selection flag in the simple list, redraws similarMergeDataV2,
            // which must be non-null, and ends action mode.
            mSelectedList.clear()
            mSimilarGridViewData?.also { similarList ->
                similarList.simpleMediaDataList.filterIsInstance<SimpleMediaData>().forEach {
                    it.isSelected = false
                }
                showGridDataList(false, similarList.similarMergeDataV2!!, false)
            }
            mEnableActionMode.value = false
        }
    }

    override fun moveSelectedMediasToTrashCan() {
        super.moveSelectedMediasToTrashCan()
    }

    /**
     * Only types 5, 6, 0, 1, 2, 17, 3 and 15 ask observers to refresh the album list.
     */
    override fun refreshAlbums() {
        if (mAlbumType == 5
            || mAlbumType == 6
            || mAlbumType == 0
            || mAlbumType == 1
            || mAlbumType == 2
            || mAlbumType == 17
            || mAlbumType == 3
            || mAlbumType == 15
        ) {
            mRefreshAlbum.value = Event(Unit)
        }
    }

    override fun removeSelectedMediasFromAlbum(albumID: String) {
        super.removeSelectedMediasFromAlbum(albumID)
    }

    /**
     * Only PERMISSION_READ is rejected, with the dialog event. A null album item or any other
     * permission passes.
     */
    fun checkAlbumPermission(albumItem: MyAlbumItem?): Boolean{
        return if(albumItem?.permission == MyAlbumItem.PERMISSION_READ){
            mShowNoPermissionDialog.value = Event(R.string.str_albums_no_permission)
            false
        }else{
            true
        }
    }

    /**
     * The fab shows only for types 5 and 7, and never during action mode.
     */
    override fun needFab(actionModeEnable:Boolean): Boolean {
        return !actionModeEnable && (mAlbumType == 5 ||
                mAlbumType == 7)
    }

    override suspend fun updateMediaTableByFavoriteState(mediaList: ArrayList<QCL_MediaEntry>, state: String) {
        // Type 8 updates the favorite field on matching in-memory items and writes each entry with
        // its new state to the media table.
        if(mAlbumType == 8){
            val dbMediaData = arrayListOf<Media>()
            mediaList.forEach { entry ->
                (mSimilarGridViewData!!.simpleMediaDataList.firstOrNull {
                    it is SimpleMediaData && it.uid == entry.uid
                } as? SimpleMediaData)?.apply {
                    favorite = state
                }
                entry.setFavorite(state)
                dbMediaData.add(Media(entry))
            }
            QuMagieCacheUtil.insertMediaArray(dbMediaData)
        }else{
            // Type 14 treats every entry as removed from this album, which also decrements the
            // cached count. The state argument is not used on that path.
            if(mAlbumType == 14){
                mediaList.forEach { entry ->
                    updateDBAfterMediaEntryRemoved(entry)
                }
            }else{
                super.updateMediaTableByFavoriteState(mediaList, state)
            }
        }
    }

    override suspend fun getMergeDataList(): ArrayList<GridViewData> {
        // The merge list is built by a closure on Dispatchers.IO. Callers await it inside a
        // coroutine.
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2GetMergeDataListClosure2(this))
    }

    override fun refreshPhotoVideoPage(photosResult: Any?, videosResult: Any?, action: Int) {
        // Action 1 maps to item type 1 and every other action maps to 2.
        val itemType = if(action == 1){
            1
        }else{
            2
        }
        // Type 7 refreshes only the photo page, and only when the videos result is "0". Otherwise
        // the photo page refreshes when either result is "0", and the video page when the videos
        // result is.
        if(mAlbumType == 7){
            if(videosResult == "0"){
                mRefreshPhotoPage.value = Event(itemType)
            }
            return
        }
        if(photosResult == "0" || videosResult == "0"){
            mRefreshPhotoPage.value = Event(itemType)
        }
        if(videosResult == "0"){
            mRefreshVideoPage.value = Event(itemType)
        }
    }

    override fun setAsAlbumCover(photoID: String, mediaType: String) {
        viewModelScope.launch {
            // Type 0 uses the face cover call, and other types use the album cover call. The
            // Result is not read here.
            if(mAlbumType == 0){
                setFaceCoverInternal(mAlbumId, photoID, mediaType)
            }else{
                setAsCoverInternal(mAlbumId, photoID, mediaType)
            }
        }
    }

    internal suspend fun setAsCoverInternal(mAlbumId: String, photoID: String, mediaType: String): Result<StatusData>
    {
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2SetAsCoverInternalClosure2(mAlbumId, photoID, mediaType, this))
    }

    internal fun getErrorStatusString(status: String): String
    {
        // "-4", "-102" and "-202" map to the permission message, and any other status to the
        // generic error.
        return when(status)
        {
            "-4", "-102", "-202" -> {
                mContext.getString(R.string.do_not_have_permission_to_perform_this_action)
            }
            else -> {
                mContext.getString(com.zendavel.media.R.string.str_unknown_error)
            }
        }
    }

    internal suspend fun setFaceCoverInternal(mAlbumId: String, photoID: String, mediaType: String): Result<StatusData>
    {
        return withContext(Dispatchers.IO, QuMagieAlbumPhotoViewModelV2SetFaceCoverInternalClosure2(mAlbumId, photoID, mediaType, this))
    }

    override fun getSpanCountResId(): Int
    {
        // Type 8 always uses the small grid. Other types use large for layout 0, medium for 1, and
        // small for everything else.
        return if(mAlbumType == 8)
        {
            R.integer.small_file_grid_count
        }
        else
        {
            when(mPreferLayout)
            {
                0 -> {
                    R.integer.large_file_grid_count
                }
                1 -> {
                    R.integer.medium_file_grid_count
                }
                else -> {
                    R.integer.small_file_grid_count
                }
            }
        }
    }

    override fun updateGridListByPreferLayoutChange(preferLayout: Int)
    {
        // Fades out before rebuilding. The coroutine runs on the main thread, while
        // getMergeDataList switches to IO internally.
        mLoadingProgress.value = View.VISIBLE
        mFadeOutPhotosVideos.value = Event(Unit)
        viewModelScope.launch {
            mMergeList = getMergeDataList()
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    override fun canZoomIn(): Boolean
    {
        // Zoom in is blocked at layout 4, and at layout 2 it depends on list support. Every other
        // layout allows it.
        var zoomin = true
        when(mPreferLayout)
        {
            2 -> {
                zoomin = isListModeSupported()
            }
            4 -> {
                zoomin = false
            }
        }
        return zoomin
    }

    override fun canZoomOut(): Boolean
    {
        // Zoom out is blocked only at layout 0.
        var zoomOut = true
        when(mPreferLayout)
        {
            0 -> {
                zoomOut = false
            }
        }
        return zoomOut
    }

    override fun changePreferLayoutByZoomIn()
    {
        // Zooming in steps the layout 0 to 1, 1 to 2 and 2 to 4. Layout 4 has no case and stays as
        // it is.
        when(mPreferLayout)
        {
            0 -> {
                val preferLayout = 1
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            1 -> {
                val preferLayout = 2
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            2 -> {
                val preferLayout = 4
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
        }
    }

    override fun changePreferLayoutByZoomOut()
    {
        // Zooming out steps the layout back 4 to 2, 2 to 1 and 1 to 0.
        when(mPreferLayout)
        {
            2 -> {
                val preferLayout = 1
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            1 -> {
                val preferLayout = 0
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
            4 -> {
                val preferLayout = 2
                mUpdateQAPDisplaySetting.postValue(Event(preferLayout))
                updatePreferLayout(preferLayout)
            }
        }
    }

    override suspend fun updateTimelineTitleData()
    {
        // Title data is rebuilt by a closure on Dispatchers.Default.
        withContext(Dispatchers.Default, QuMagieAlbumPhotoViewModelV2UpdateTimelineTitleDataClosure2(this))
    }

    override fun createSimpleMediaDataFromEntry(entry: QCL_MediaEntry, placeholder: BaseMediaData): SimpleMediaData {
        val simpleMediaData = super.createSimpleMediaDataFromEntry(entry, placeholder)

        // Album types 8, 18 and 19 show no date
        val dataDisplay = if(mAlbumType == 8 || mAlbumType == 19 || mAlbumType == 18) "" else entry.getDateDisplayString(mSortOption)

        // Outside timeline mode the year and month fields come from the entry. In timeline mode
        // they come from the inherited result, which derives them from the placeholder.
        val yearMonth = if (!mTimeLineMode) entry.yearMonth else simpleMediaData.yearMonth
        val yearMonthDay = if (!mTimeLineMode) entry.yearMonthDay else simpleMediaData.yearMonthDay

        // copy returns a new object, and the result of the super call is left unchanged.
        return simpleMediaData.copy(
            yearMonth = yearMonth,
            yearMonthDay = yearMonthDay,
            dateDisplayString = dataDisplay
        )
    }

    private fun isListModeSupported() : Boolean
    {
        // List layout is not offered for album types 18 and 19
        return mAlbumType != 18 && mAlbumType != 19
    }

    override fun refreshList(update: Boolean)
    {
        super.refreshList(update)
        // After the inherited refresh, an update also tells observers to reload the album list.
        if(update)
        {
            mRefreshAlbum.postValue(Event(Unit))
        }
    }

    override suspend fun updateDBAfterMediaEntryRemoved(entry: QCL_MediaEntry)
    {
        // The cached count is decremented before the inherited removal work runs.
        updateMediaCountTable(entry)
        super.updateDBAfterMediaEntryRemoved(entry)
    }

    // Decrements the cached photo or video count of this album for the removed entry
    private suspend fun updateMediaCountTable(entry: QCL_MediaEntry)
    {
        val url = GetAlbumAPI.getMediaTypeMediaCountUrl(mAlbumType, mAlbumId)
        // Nothing happens when no count row is cached. A photo or video lowers its count by one,
        // for example "10" becomes "9", and other media types are written back unchanged.
        val photoList: PhotoList? = QuMagieCacheUtil.getAlbumMediaCountDataFromDB(CommonResource.getSelectedSession().server.uniqueID, url!!)
        if(photoList != null)
        {
            if(entry.mediaType == "photo")
            {
                photoList.photoCount = (photoList.photoCount.toInt() - 1).toString()
            }
            else if(entry.mediaType == "video")
            {
                photoList.videoCount = (photoList.videoCount.toInt() - 1).toString()
            }
            QuMagieCacheUtil.insertOrUpdateAlbumMediaCountDB(CommonResource.getSelectedSession().server.uniqueID, url!!, photoList)
        }
    }

}
