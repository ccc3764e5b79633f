package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private val TAG: String = QuMagiePhotoViewModelV2::class.java.simpleName
    private val mContext: Context = application.applicationContext
    private var mLoadingProgress = MutableLiveData<Int>()
    private var mErrorPage = MutableLiveData<Boolean>()
    private var mSnackBar = MutableLiveData<Event<Any>>()
    private var mShowGestureZoomShowcase = MutableLiveData<Event<Int>>()
    protected val playMediaData: LiveData<Event<PlayData>> = mPlayMediaData

    private var mAlbumPermission: String? = null
    private val mAPIQueue = ArrayList<String>()
    private val mMediaList = ArrayList<BaseMediaData>()
    private var mMergeList: List<GridViewData> = ArrayList()
    private var mAlreadyGetTimelineDataOrMediaCountDataFromAPI: Boolean = false
    private var mYearTimeLineStructure: TimeLineData? = null
    private var mMonthDayTimeLineStructure: TimeLineData? = null
    private var mPageInfo: PSPageWrapperEntry? = null


    private suspend fun getPhotoListSuccess(page: String,
                                            entryList: List<QCL_MediaEntry>,
                                            resetSpannedGridLayoutManager: Boolean = false,
                                            fromAISearch: Boolean = false){
        // The first page rebuilds the date sections from the month/day timeline before any entries
        // are merged, so later pages add to fresh sections. This only runs once the timeline
        // structure has arrived.
        if("1" == page){
            mMonthDayTimeLineStructure?.let { timeLineData ->
                convertToDateAndMediaData(timeLineData, mYearTimeLineStructure)
            }
        }
        updateGridPhotoTask(page, entryList)
        // The merged list is cached because playMediaData resolves adapter positions against it.
        // It must be refreshed before the grid is shown so positions and displayed rows agree.
        mMergeList = getMergeDataList()
        updateTimelineTitleDataByPage(page)
        showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager, mMergeList)

        showNoThumbnailHint (entryList)
        // Each page is dropped from the pending queue when it finishes. The spinner hides only
        // when no other page request is still outstanding.
        mAPIQueue.remove(page)
        if (mAPIQueue.isEmpty()){
            mLoadingProgress.postValue(View.GONE)
        }
        Log.e(TAG, "[getPhotoListSuccess] page= $page, mAlreadyGetTimelineDataFromAPI= $mAlreadyGetTimelineDataOrMediaCountDataFromAPI")
        if ("1" == page){
            mErrorPage.postValue(false)
            mShowGestureZoomShowcase.postValue(Event(mMediaList.size))

            showFabsUnlessActionMode()
            // The timeline or media-count request is issued at most once, after the first page
            // succeeds, and is guarded by this flag.
            if (!mAlreadyGetTimelineDataOrMediaCountDataFromAPI){
                getTimeLineFromAPI(fromAISearch)
            }
        }
    }

    /**
     * The list update runs on the Default dispatcher so large pages are converted off the main
     * thread.
     */
    protected suspend fun updateGridPhotoTask(page: String, photoList: PhotoList): Unit = withContext(
        Dispatchers.Default){
        updatePhotoListInBackground(page, photoList)
    }

    protected suspend fun updateGridPhotoTask(page: String, entryList:List<QCL_MediaEntry>): Unit = withContext(
        Dispatchers.Default){
        updateEntryListInBackground(page, entryList)
    }

    fun isStackSupport(): Boolean {
        // Stacks need a session and a NAS app version of at least 1.4.0. The firmware version is
        // only checked for null.
        return (CommonResource.getSelectedSession() != null
                && CommonResource.getSelectedSession().getFirmwareVersion() != null
                && QCL_FirmwareParserUtil.validNASFWversion("1.4.0", CommonResource.getSelectedSession().getNASAppVersion()))
    }
    fun showSnackBar(error: ApiErrorException){
        mSnackBar.value = Event(error)
    }

    open fun playMediaData(position: Int){
        // Positions come from the merged grid list, which mixes section rows and placeholders, so
        // they are checked against that list and not against mMediaList.
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("position is out of range")
            return
        }

        val data = mMergeList[position]
        if (data is SimpleMediaData) {
            // The grid position is turned into an index in the flat media list, which is the index
            // the play list is built from.
            playMediaDataByMediaPosition(mMediaList.indexOf(data))
        } else {
            DebugLog.log("Media is placeholder, cannot play")
            return
        }
    }

    fun playMediaData(parentPosition: Int, childPosition: Int){
        if (parentPosition < 0 || parentPosition >= mMergeList.size) {
            DebugLog.log("parentPosition is out of range")
            return
        }

        val data = mMergeList[parentPosition]
        // The cast assumes the parent row is a section. Any other row type throws
        // ClassCastException here, before the child range check.
        val mediaDataList = (data as SectionData).mediaDataList
        if (childPosition < 0 || childPosition >= mediaDataList.size) {
            DebugLog.log("childPosition is out of range")
            return
        }

        val childData = mediaDataList[childPosition]
        if (childData is SimpleMediaData) {
            playMediaDataByMediaPosition(mMediaList.indexOf(childData))
        } else {
            DebugLog.log("Media is placeholder, cannot play")
            return
        }
    }

    protected fun playMediaDataByMediaPosition(mediaPosition: Int,
                                     playMode: Int = 0,){
        // The play list is built on the view-model scope, so leaving the screen cancels a pending
        // launch.
        viewModelScope.launch {
            playMediaDataByMediaPositionTask(mediaPosition, playMode)
        }
    }

    /**
     * Playback starts from the first media item, and the play mode picks the order.
     */
    fun playAllMediaDataWithPlayMode(playMode: Int = 0){
        playMediaDataByMediaPosition(0, playMode)
    }

    fun playMediaDataByList(simpleMediaDataList: List<SimpleMediaData>,
                            playMode: Int = 0) {
        viewModelScope.launch {
            // Only the selected items become the playable contents. The full id list still comes
            // from every loaded media item.
            val mediaPlayList = getPlayListForSelectedMediaData(simpleMediaDataList)
            mPlayMediaData.value = Event(PlayData(mediaPlayList, 0, playMode))
        }
    }

    suspend fun getPlayList(mediaPosition: Int, viewerPosition: Int): MediaPlayListV2 {
        // A copy of the current page info is built, so the play-list settings below are applied to
        // that copy rather than assigned to mPageInfo.
        val photoPageInfo = PSPageWrapperEntry(mPageInfo)
        photoPageInfo.totalItemNumber = mMediaList.size
        photoPageInfo.selectedIndex = viewerPosition
        // Pages are 1-based, so a media position maps to the page holding it: positions below
        // PHOTOAPI_MAX_COUNT fall on page 1, and position PHOTOAPI_MAX_COUNT is the first item of
        // page 2.
        photoPageInfo.page = (mediaPosition / Constants.PHOTOAPI_MAX_COUNT) + 1
        photoPageInfo.totalPage = (mMediaList.size / Constants.PHOTOAPI_MAX_COUNT) + 1
        photoPageInfo.setAlbumType(getMAlbumType())
        photoPageInfo.setAlbumID(getMAlbumId())
        photoPageInfo.setAlbumPermission(mAlbumPermission)
        val mediaEntryList = getMediaEntryList(mediaPosition, mMediaList)
        // Only the page that holds the tapped item is marked as loaded, which matches the single
        // page used for the page number above.
        photoPageInfo.setCurrentPages(arrayListOf((mediaPosition / Constants.PHOTOAPI_MAX_COUNT) + 1))
        return MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(photoPageInfo)
            .setAllContents(getSimpleMediaDataUniqueIds(mMediaList))
            .setContents(mediaEntryList)
            .atIndex(viewerPosition)
            .Build(mContext)
    }

    private suspend fun getPlayListForSelectedMediaData(simpleMediaDataList: List<SimpleMediaData>): MediaPlayListV2 {
        val pageNow = 1
        val photoPageInfo = PSPageWrapperEntry(mPageInfo)
        photoPageInfo.totalItemNumber = simpleMediaDataList.size
        photoPageInfo.selectedIndex = 0 // position should always be 0 for selected media data.
        photoPageInfo.page = pageNow // page should always be as first page for selected media data.
        photoPageInfo.totalPage = pageNow //total page should always be as first page for selected media data.
        photoPageInfo.setAlbumType(getMAlbumType())
        photoPageInfo.setAlbumID(getMAlbumId())
        val selectedEntryList = getSelectedMediaEntryListFromDB(simpleMediaDataList) //only set the contents of selected photo data on play list
        photoPageInfo.setCurrentPages(arrayListOf(pageNow))
        return MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(photoPageInfo)
            .setAllContents(getSimpleMediaDataUniqueIds(mMediaList))
            .setContents(selectedEntryList)
            .atIndex(0) // index should always be 0 for selected media data.
            .Build(mContext)
    }

    /**
     * Converting positions to entries runs on the IO dispatcher, as it may read stored entries.
     */
    private suspend fun getMediaEntryList(mediaPosition: Int, mediaDataList: ArrayList<BaseMediaData>): List<QCL_MediaEntry> = withContext(
        Dispatchers.IO){
        getMediaEntryListInBackground(mediaPosition, mediaDataList)
    }
}
