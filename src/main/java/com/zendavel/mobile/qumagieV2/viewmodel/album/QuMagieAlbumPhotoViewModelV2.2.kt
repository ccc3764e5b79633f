package com.zendavel.mobile.qumagieV2.viewmodel.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Album-specific loaders on top of QuMagiePhotoViewModelV2. Each public entry point sets
 * mAlbumType first and then calls a shared helper, so the helpers read the album type from the
 * field, not from a parameter.
 */
open class QuMagieAlbumPhotoViewModelV2 : QuMagiePhotoViewModelV2() {

    private val mResultCountForHeader = MutableLiveData<Event<Int>>()

    private var mFromSearch = false
    private var mResultCountString = 0

    var mSimilarGridViewData : SimilarPhotoList? = null

    fun loadTagAlbum(albumId : String) {
	    // The progress value is reset before any branching, so every load, cached or not, starts
	    // the indicator at 0.
	    mLoadingProgress.value = 0
		// Tag albums always clear the previous state and refetch. There is no cached path like the
		// other loaders have.
		resetObject()
        // The id is stored only after resetObject(), so the reset cannot clear the new value.
        mAlbumId = albumId
        if (mTimeLineMode) {
			getTagAlbumPhotoTimeLine(albumId)
		} else {
			getTagAlbumPhotoMediaCount(albumId)
		}
	}

	fun loadLivePhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		// A reload happens only when refresh is asked for or nothing is cached. Otherwise the
		// cached mMergeList is shown again without a new query.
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

	fun loadRecentPhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			// There is no media-count path for recent photos, so mTimeLineMode is ignored and the
			// timeline query always runs.
			getRecentPhotoTimeLine()		//All item is Date mode
			return
		} else {
			showGridDataList(false, mMergeList)
		}
	}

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

	fun loadDuplicatePhotoAlbum(refresh : Boolean) {
		mLoadingProgress.value = 0

		if (refresh || isNoDataExist()) {
			resetObject()

			// Unlike the other loaders, this one has no early return and no media-count branch.
			// Duplicate albums are always built from the duplicate structure, whatever
			// mTimeLineMode says.
			getDuplicatePhotoTimeLine()		//use to get Timeline
		} else {
			// This branch relies on mSimilarGridViewData having been filled by an earlier load. If
			// it is still null here, the !! throws NullPointerException instead of showing an
			// empty grid.
			showGridDataList(false, mSimilarGridViewData!!.getSimilarMergeDataV2())
		}
	}

	/**
	 * By default, imageSearch is false, isLocalImageSearch is true and mediaID is empty, so a
	 * plain call is a keyword-only search.
	 */
	private fun getSearchResultTimeline(searchKeyword: String, imageSearch:Boolean=false, isLocalImageSearch:Boolean=true, mediaID:String = "") {
		// The flag is set before the query starts, so any code that checks mFromSearch during the
		// load already sees search mode.
		mFromSearch = true
		getSearchResultTimeLine(searchKeyword, imageSearch, isLocalImageSearch, mediaID)
	}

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
        // Every variant for one album kind writes the same mAlbumType number. Timeline, media
        // count and list calls for a kind must agree on it, because the shared helpers branch on
        // the field.
        mAlbumType = 7

        getTimeLineCommon(albumId)
    }

    private fun getVideoAlbumPhotoMediaCount() {
        mAlbumType = 7

        getMediaCountCommon()
    }

    /**
     * This public entry point just sets the album type before loading. It is needed because the
     * shared helper reads mAlbumType instead of taking it as a parameter.
     */
    fun getVideolbumPhotoList(position: Int) {
        mAlbumType = 7

        getPhotoListCommon(position)
    }

    fun getVideolbumPhotoList(parentPosition: Int, childPosition: Int) {
        mAlbumType = 7

        getPhotoListCommon(parentPosition, childPosition)
    }

    /**
     * fromAISearch is passed through only for my-albums and smart albums. The other kinds always
     * use the helper's default of false.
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
     * This overload pages by page and count strings instead of a grid position, and it uses the
     * same share-album type number as the position-based overloads.
     */
    fun getShareAlbumPhotoList(page: String, count: String) {
        mAlbumType = 15

        getPhotoListCommon(page, count)
    }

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
     * Live, 360, recent, favorite, recent-view and most-view are not tied to one album, so they
     * pass an empty album id.
     */
    private fun getLivePhotoTimeLine() {
        mAlbumType = 12

        getTimeLineCommon("")
    }

    /**
     * The media-count helper is called with no id here, while the album-based kinds pass their
     * albumId.
     */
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

    /**
     * Duplicates go through their own database structure loader instead of the shared timeline
     * helper.
     */
    private fun getDuplicatePhotoTimeLine() {
        mAlbumType = 8

        getDuplicateStructureFromDB()
    }

    //There is no child for Duplicate type album
    fun getDuplicatePhotoList(position: Int) {
        mAlbumType = 8

        getDuplicatePhotoData(position)
    }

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
            // Cached reloads repost the stored count so the header shows it again. postValue is
            // used, so the value is delivered on the main thread later, not right away.
            mResultCountForHeader.postValue(Event(mResultCountString))
        }
    }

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
            // Same as the recent-view loader: a cached reload replays the last header count
            // alongside the grid.
            mResultCountForHeader.postValue(Event(mResultCountString))
        }
    }

	//========= timeline album part end ===========

	private fun getTimeLineCommon(albumId: String, fromAISearch:Boolean = false) {
		getTimeLineCommonFromDB(albumId, fromAISearch)
	}

	private fun getTimeLineCommonFromDB(albumId: String, fromAISearch:Boolean = false) {
		// Both references start at 0L and are handed to the background closure, which can update
		// them from Dispatchers.Default while this method has already returned.
		val currentTimeStamp = AtomicReference<Long?>(0L)
		val oldTimeline = AtomicReference<Long?>(0L)

		// The job is stored in mGetTimelineOrMediaCountFromDBJob so other code can reach the
		// running query. Each call overwrites the field with the newest launch.
		mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch(
			Dispatchers.Default,
			block = QuMagieAlbumPhotoViewModelV2GetTimeLineCommonFromDBClosure(currentTimeStamp, this, albumId, fromAISearch, oldTimeline)
		)
	}
}
