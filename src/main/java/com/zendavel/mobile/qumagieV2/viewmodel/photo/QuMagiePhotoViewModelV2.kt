/*
 * Runs the timeline photo grid. It reads month/day timeline counts, plus year counts when year
 * grouping is supported, first from the local cache and otherwise from the server. It turns those
 * counts into one placeholder per item in mMediaList, fills in real entries page by page, and
 * groups everything under date headers into mMergeList, which is posted to the screen through
 * LiveData events. Loading runs loadPhotos, then getTimeLineFromDB (falling back to
 * getTimeLineFromAPI), then handleGetTimelineResponseWithSuccess, then a page-1 request from the
 * cache or the server. Page strings held in mAPIQueue stop the same page from loading twice at
 * once, and the loading indicator hides when that queue empties. Item actions fill mPhotoList and
 * mVideoList, send one request per media type, then patch mMediaList, the header lists and the
 * cache before redrawing.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.fastscroll.FastScrollerBubble
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.RowIndexConfig
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Job
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.ListLoadFailureClassifier
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import android.util.Log
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Locale
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagie.network.RetrofitManager
import kotlin.concurrent.write
import java.util.ArrayList
import java.util.HashSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.SectionInfo
import com.zendavel.mobile.qumagieV2.model.fastscroll.TimelineTag
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.view.PhotosGridViewV3
import com.zendavel.mobile.qumagieV2.util.Utils as UtilsV2
import kotlin.concurrent.withLock
import kotlin.math.min
import android.text.TextUtils
import java.util.concurrent.ExecutionException
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

/**
 * Open, with many open members such as mAlbumType, mAlbumId, isNoDataExist and playMediaData, so a
 * subclass can change what it shows. In the base class, album type -1 marks the all-photos
 * timeline: the cache reads and the expand-state rules compare against it. Most LiveData fields
 * come in pairs, a mutable backing field and a read-only view of the same object for observers.
 */
open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by findVideoFromViewAndPlay. It prefers the first and last completely visible
     * positions and falls back to partly visible ones when none is complete.
     */
    var firstVisiblePosition: Int = 0

    var lastVisiblePosition: Int = 0
    /**
     * Set when the server returns a timeline with status "0", and cleared by resetObject. While it
     * is false, a timeline read from the cache is refreshed from the server once page 1 has
     * loaded, or at once when the cached timeline has no sections.
     */
    var mAlreadyGetTimelineDataOrMediaCountDataFromAPI: Boolean = false
    /**
     * Sticky across pages. Once any page has reported an unavailable thumbnail, later pages keep
     * the reminder on even if they have none. resetObject is the only place that clears it.
     */
    private var mExistUnavailableThumbnail: Boolean = false
    /**
     * These four job fields, and mGetTimelineTagJob, exist so resetObject can cancel loads in
     * flight. Each launch overwrites its field, so only the most recent job of each kind can be
     * cancelled from here.
     */
    protected var mGetMediaListFromApiJob: Job? = null
    protected var mGetMediaListFromDBJob: Job? = null
    protected var mGetTimelineOrMediaCountFromApiJob: Job? = null
    protected var mGetTimelineOrMediaCountFromDBJob: Job? = null
    private var mGetTimelineTagJob: Job? = null
    /**
     * Set to true by updatePhotoPageInfo and not cleared anywhere in this class.
     */
    var mHasUploadFab: Boolean = false
    /**
     * Read again from Utils.isSupportYearGroup at every loadPhotos. When true, both the month/day
     * and the year timeline must be present, and zooming in stops at layout 3 instead of 2.
     */
    private var mIsSupportYearGroup: Boolean = false
    /**
     * When true, the next successful server timeline deletes the cached all-photos media list for
     * the current sort before page 1 is requested. The flag is cleared at that point, and also
     * when a timeline or page request fails.
     */
    var mResetMediaListTable: Boolean = false
    /**
     * Kept for the grid's layout code through setRowIndexConfig and getRowIndexConfig, and reset
     * to null by resetObject.
     */
    private var mRowIndexConfig: RowIndexConfig? = null
    /**
     * In select mode, updatePhotoPageInfo forces the sort to time/desc and every rebuilt header
     * starts expanded. The layout-change expand rules are skipped, and the no-thumbnail reminder
     * is never shown.
     */
    private var mSelectPhotosMode: Boolean = false
    /**
     * One item whose download waits until resumePendingDownloadMedia starts it.
     * clearPendingDownloadMedia drops it without downloading.
     */
    private var pendingDownloadMedia: SimpleMediaData? = null
    var preferLayoutChange: Boolean = false

    var refreshRecentMostViewAlbum: Boolean = false

    /**
     * Set in init to the application context, not the activity context, so holding it in the view
     * model does not keep a screen alive.
     */
    val mContext: Context

    /**
     * Each post is wrapped in Event so that an observer handles a given list once.
     * showGridDataList sets it synchronously, and showGridDataListFromBackgroundThread posts it
     * from other threads.
     */
    private var mGridViewDataList: MutableLiveData<Event<List<GridViewData>>> = MutableLiveData()

    val gridViewDataList: LiveData<Event<List<GridViewData>>> = mGridViewDataList

    /**
     * Holds View visibility values. Some callers write the raw numbers 0 and 8, which are the
     * values of View.VISIBLE and View.GONE.
     */
    var mLoadingProgress: MutableLiveData<Int> = MutableLiveData()
        protected set

    val loadingProgress: LiveData<Int> = mLoadingProgress

    var mErrorPage: MutableLiveData<Boolean> = MutableLiveData()
        protected set

    val errorPage: LiveData<Boolean> = mErrorPage

    private var mErrorPageString: MutableLiveData<String> = MutableLiveData()

    val errorPageString: LiveData<String> = mErrorPageString

    /**
     * The payload type varies: a Throwable on load failures, a string resource id after a date
     * edit, or a formatted String after removing items from an album. Observers must handle each
     * of these types.
     */
    var mSnackBar: MutableLiveData<Event<Any>> = MutableLiveData()
        protected set

    val snackBar: LiveData<Event<Any>> = mSnackBar

    /**
     * Uses the same visibility values as mLoadingProgress. PROGRESS_START and PROGRESS_COMPLETE
     * are 0 and 8.
     */
    var mFullScreenProgress: MutableLiveData<Int> = MutableLiveData()
        protected set

    val fullScreenProgress: LiveData<Int> = mFullScreenProgress

    private var mToastMessage: MutableLiveData<Event<String>> = MutableLiveData()

    val toastMessage: LiveData<Event<String>> = mToastMessage

    private var mAddToAlbum: MutableLiveData<Event<ArrayList<String>>> = MutableLiveData()

    val addToAlbum: LiveData<Event<ArrayList<String>>> = mAddToAlbum

    private var mShowShareDialog: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()

    val showShareDialog: LiveData<Event<List<QCL_MediaEntry>>> = mShowShareDialog

    private var mCreateShareLinks: MutableLiveData<Event<List<QCL_MediaEntry>>> = MutableLiveData()

    val createShareLinks: LiveData<Event<List<QCL_MediaEntry>>> = mCreateShareLinks

    private var mShowShareFilesDialog: MutableLiveData<Event<List<Uri>>> = MutableLiveData()

    val showShareFilesDialog: LiveData<Event<List<Uri>>> = mShowShareFilesDialog

    /**
     * Posted after page 1 has loaded, carrying the size of mMediaList at that moment.
     */
    private var mShowGestureZoomShowcase: MutableLiveData<Event<Int>> = MutableLiveData()

    val showGestureZoomShowcase: LiveData<Event<Int>> = mShowGestureZoomShowcase

    internal var mPlayMediaData: MutableLiveData<Event<PlayData>> = MutableLiveData()

    val playMediaData: LiveData<Event<PlayData>> = mPlayMediaData

    private var mRefreshList: MutableLiveData<Event<Unit>> = MutableLiveData()

    val refreshList: LiveData<Event<Unit>> = mRefreshList

    /**
     * Starts false. Besides driving the action-mode UI, it is read by
     * createSimpleMediaDataFromEntry, so a page that arrives during action mode keeps earlier
     * selections.
     */
    protected var mEnableActionMode: MutableLiveData<Boolean> = MutableLiveData(false)

    val enableActionMode: LiveData<Boolean> = mEnableActionMode

    /**
     * Carries the number of selected items after each selection change, and 0 after
     * resetViewModelState.
     */
    protected var mUpdateActionModeTitle: MutableLiveData<Int> = MutableLiveData(0)

    val updateActionModeTitle: LiveData<Int> = mUpdateActionModeTitle

    private var mShowFastScrollerBubble: MutableLiveData<Event<FastScrollerBubble>> =
        MutableLiveData()

    val showFastScrollerBubble: LiveData<Event<FastScrollerBubble>> = mShowFastScrollerBubble

    private var mShowMoveToTrashCanDialog: MutableLiveData<Event<String>> = MutableLiveData()

    val showMoveToTrashCanDialog: LiveData<Event<String>> = mShowMoveToTrashCanDialog

    private var mShowRemoveFromAlbumDialog: MutableLiveData<Event<String>> = MutableLiveData()

    val showRemoveFromAlbumDialog: LiveData<Event<String>> = mShowRemoveFromAlbumDialog

    private var mEnableSwipeRefreshLayout: MutableLiveData<Boolean> = MutableLiveData()

    val enableSwipeRefreshLayout: LiveData<Boolean> = mEnableSwipeRefreshLayout

    /**
     * Fired before a new list whenever a caller asks for the grid layout manager's cached spans to
     * be reset, for example after a rebuild that changes section sizes.
     */
    private var mResetSpannedGridLayoutManagerCache: MutableLiveData<Event<Unit>> =
        MutableLiveData()

    val resetSpannedGridLayoutManagerCache: LiveData<Event<Unit>> =
        mResetSpannedGridLayoutManagerCache

    private var mFabUploadVisibility: MutableLiveData<Int> = MutableLiveData()

    val fabUploadVisibility: LiveData<Int> = mFabUploadVisibility

    private var mFabAiChatVisibility: MutableLiveData<Int> = MutableLiveData()

    val fabAiChatVisibility: LiveData<Int> = mFabAiChatVisibility

    private var mScrollToPosition: MutableLiveData<Event<Int>> = MutableLiveData()

    val scrollToPosition: LiveData<Event<Int>> = mScrollToPosition

    protected var mFadeOutPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()

    val fadeOutPhotosVideos: LiveData<Event<Unit>> = mFadeOutPhotosVideos

    protected var mFadeInPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()

    val fadeInPhotosVideos: LiveData<Event<Unit>> = mFadeInPhotosVideos

    /**
     * Carries the formatted new date to the viewer after a successful date edit that started in
     * the viewer.
     */
    var mUpdateMediaDate: MutableLiveData<Event<String>> = MutableLiveData()

    var mShowPanel: MutableLiveData<Boolean> = MutableLiveData()

    var mOpenAlbum: MutableLiveData<Event<PhotoHeaderData>> = MutableLiveData()

    var mUpdateDuplicateAlbum: MutableLiveData<Event<Boolean>> =
        MutableLiveData(Event(false))

    var mShowInfo: MutableLiveData<Boolean> = MutableLiveData()

    var mUpdateActionButtonUI: MutableLiveData<Event<Int>> = MutableLiveData()

    var mStopVideoPreview: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    var mRefreshPhotoPage: MutableLiveData<Event<Int>> = MutableLiveData<Event<Int>>()

    /**
     * refreshPhotoVideoPage sets this to 1 or 2 depending on the action. Nothing in this class
     * writes mRefreshPhotoPage.
     */
    var mRefreshVideoPage: MutableLiveData<Event<Int>> = MutableLiveData<Event<Int>>()

    var mDelayLoadingProgress: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Set when a timeline or page failure is an interceptor cancel according to
     * ListLoadFailureClassifier. consumeListAbortedByInterceptor reads and clears it in one atomic
     * getAndSet.
     */
    private val listAbortedByInterceptor = AtomicBoolean(false)

    var mPreferLayoutChange = MutableLiveData<Event<Int>>()

    var mShowPinnedDateInfo = MutableLiveData<String>()

    var mGridTypeChange = MutableLiveData<Event<Int>>()

    private var mShowNoThumbnailReminder = MutableLiveData<Event<Boolean>>()

    val showNoThumbnailReminder: LiveData<Event<Boolean>> = mShowNoThumbnailReminder

    var mFirstItemStableID = ""

    var mVideoPreviewQueue: LinkedHashMap<Int, HashSet<Int>> = LinkedHashMap()

    /**
     * Starts as "0". It is set to "0" on successful server responses and to "-999" when a timeline
     * or page comes back with that status. getErrorCode returns it as a string.
     */
    var mErrorCode = MutableLiveData<String>("0")

    var mOpenDetailInfo = MutableLiveData<Event<PlayData>>()

    /**
     * -1 selects the all-photos grid. Other values change behaviour in
     * getSelectedMediaEntryListFromDB (21, 23, 25), in the favorite handling (14, 8) and in
     * updateFastScrollerBubble (8).
     */
    open var mAlbumType: Int = -1

    open var mAlbumId: String = ""

    var mAlbumPermission: String = MyAlbumItem.PERMISSION_MANAGE

    /**
     * Passed unchanged as the stack argument of every timeline and page request, and as part of
     * their cache keys.
     */
    val mShowStack: String = "0"

    /**
     * Handed to MediaDataPlaceholder.create for every placeholder that is built. resetObject sets
     * it back to 0.
     */
    protected val mPlaceholderCounter = AtomicLong(0)

    /**
     * One slot per item, in timeline order. Each slot is a placeholder until its page arrives,
     * then a SimpleMediaData carrying the same stableID. A slot's page is its index divided by
     * PHOTOAPI_MAX_COUNT, plus one. Headers slice this list by their counts, so its order and
     * length must agree with the header counts.
     */
    val mMediaList: ArrayList<BaseMediaData> = ArrayList()

    /**
     * Header lists for the three groupings, rebuilt by convertToDateAndMediaData and shrunk by
     * updateDateAndMediaData. Each header's photoCount plus videoCount is the length of its run of
     * slots in mMediaList.
     */
    val mMonthDateList: ArrayList<InfoHeaderData> = ArrayList()
    val mDayDateList: ArrayList<InfoHeaderData> = ArrayList()
    val mYearDateList: ArrayList<InfoHeaderData> = ArrayList()

    /**
     * Maps a merge-list position to the header that starts there. updateTitleData fills it under
     * the write lock, and the fast-scroller and pinned-date readers take the read lock.
     */
    protected val mTitleMap: LinkedHashMap<Int, InfoHeaderData> = LinkedHashMap()

    private val mTitleMapLock = ReentrantReadWriteLock()

    /**
     * What the grid shows: each header followed either by its items (expanded) or by one
     * SectionData holding them (collapsed). A PhotoHeaderList may come first. Positions from the
     * adapter index into this list, not into mMediaList.
     */
    internal var mMergeList: List<GridViewData> = emptyList()

    var mSortOption = "time"

    var mSortOrder = "desc"

    /**
     * Built by updatePhotoPageInfo and copied into every play list. The sort setters here only
     * write to it when it exists.
     */
    protected var mPageInfo: PSPageWrapperEntry? = null

    // Pages are queued and freed from the main thread and from background loads, so the list is
    // synchronized.
    val mAPIQueue: MutableList<String> = Collections.synchronizedList(ArrayList())

    /**
     * Selected items, kept in step with each item's isSelected flag. destroyActionMode empties it.
     * getSelectedList returns this same list object, not a copy.
     */
    protected val mSelectedList: ArrayList<SimpleMediaData> = ArrayList()

    /**
     * Working lists for one action. resetPhotoVideoList clears them, updatePhotoVideoList sorts
     * entries into them by media type, and the action then sends one request for each non-empty
     * list.
     */
    private val mPhotoList: ArrayList<QCL_MediaEntry> = ArrayList()

    private val mVideoList: ArrayList<QCL_MediaEntry> = ArrayList()

    var mIndexInViewer: Int? = 0

    private val mUpdatedListInViewer: ArrayList<QCL_MediaEntry> = ArrayList()

    val TAG = "QuMagiePhotoViewModelV2"

    /**
     * Starts true. Expand-all and collapse-all set it, and it is the default expand state for
     * headers that have no stored choice.
     */
    private var mExpandAll: Boolean = true

    var mTimeLineMode: Boolean = true

    /**
     * -1 until updatePreferLayout first sets it, which fires no change event. Layouts 0 and 1
     * group by day, 2 by month and 3 by year; zooming moves one step at a time.
     */
    var mPreferLayout: Int = -1

    /**
     * -1 until updateGridType first stores a value.
     */
    private var mGridType: Int = -1

    protected var mMonthDayTimeLineStructure: TimeLineData? = null

    private var mYearTimeLineStructure: TimeLineData? = null

    /**
     * Starts at the view model's creation time. shouldReloadAfterClearCache accepts only
     * cache-clear times later than the last one it accepted.
     */
    private var mLastCacheClearEvent: Long = System.currentTimeMillis()

    private var mPhotoHeaderList: PhotoHeaderList? = null

    /**
     * Per-header expand choices keyed by the header's info. convertToDateAndMediaData applies them
     * before the default, so a rebuild keeps each choice. Only single-header expand and collapse
     * write these three maps, and resetSectionExpandStatusMap clears them.
     */
    private var mYearDateExpandStatusMap: HashMap<String, Boolean> = HashMap()

    private var mMonthDateExpandStatusMap: HashMap<String, Boolean> = HashMap()

    private var mDayDateExpandStatusMap: HashMap<String, Boolean> = HashMap()

    /**
     * Receives the new layout on each zoom step, posted before updatePreferLayout applies it.
     */
    var mUpdateQAPDisplaySetting: MutableLiveData<Event<Int>> = MutableLiveData()

    init {
        mContext = application.applicationContext
    }

    // mPageInfo is used to get album photo data. It defines request policy.
    val pageInfo: PSPageWrapperEntry?
        get() = mPageInfo

    /**
     * Builds mPageInfo afresh with page 0 and the current select policy, so fields set on an
     * earlier instance are gone. The sort comes from SortUtil's stored choice, except in select
     * mode, which always uses time/desc.
     */
    fun updatePhotoPageInfo() {
        val builder = PSPageWrapperEntry.createBuilder(0)
        builder.setPolicy(SystemConfig.NOW_SELECT_POLICY)

        mPageInfo = builder.build()
        if (!mSelectPhotosMode) {
            mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
            mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
        } else {
            mSortOption = "time"
            mSortOrder = "desc"
        }
        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)
        mHasUploadFab = true
    }

    /**
     * Maps the checked dialog indices to sort strings through SortUtil. When mPageInfo is null
     * only the fields change. Nothing here reloads the list.
     */
    fun updatePhotoPageInfoBySort(checkedSortOrder: Int, checkedSortOption: Int) {
        mSortOrder = SortUtil.getSortOrderString(checkedSortOrder)
        mSortOption = SortUtil.getSortOptionString(checkedSortOption)
        mPageInfo?.setSortOrder(mSortOrder)
        mPageInfo?.setSortItem(mSortOption)
    }

    /**
     * True when mMediaList is empty. In timeline mode it is also true when a needed timeline is
     * missing: both timelines with year grouping, only the month/day one without it.
     */
    open fun isNoDataExist(): Boolean {
        val lostTimelineData = if (mIsSupportYearGroup) {
            mMonthDayTimeLineStructure == null || mYearTimeLineStructure == null
        } else {
            mMonthDayTimeLineStructure == null
        }
        return (mTimeLineMode && lostTimelineData) || mMediaList.isEmpty()
    }

    /**
     * Without refresh, and with data in memory, the current merge list is posted again unchanged.
     * Otherwise in-memory state is reset (only if something is loaded) and loading starts from the
     * cached timeline.
     */
    fun loadPhotos(refresh: Boolean, fromAISearch: Boolean = false) {
        DebugLog.log("loadPhotos start, current preferLayout = $mPreferLayout")
        mLoadingProgress.value = 0

        // Read before isNoDataExist so that check and the timeline readers use the current
        // year-grouping support.
        mIsSupportYearGroup = Utils.isSupportYearGroup(mContext)

        if (!refresh && !isNoDataExist()) {
            showGridDataList(false, mMergeList)
        } else {
            if (mMediaList.isNotEmpty()) {
                resetData()
            }
            getTimeLine(fromAISearch)
        }
    }

    /**
     * Every timeline load starts from the cache. The server is asked only through the fallbacks in
     * getTimeLineFromDB.
     */
    private fun getTimeLine(fromAISearch: Boolean = false) {
        getTimeLineFromDB(fromAISearch)
    }

    /**
     * Reads the cached month/day timeline on the IO dispatcher. The key is the selected server's
     * uniqueID plus the timeline URL for album type -1 with the current sort order, stack flag and
     * AI-search flag, so each combination is cached separately.
     */
    suspend fun getMonthDayTimeLineFromDB(fromAISearch: Boolean = false): TimeLineData? =
        withContext(Dispatchers.IO) {
            val url = GetTimelineAPI.getTimelineUrlByAlbumType(
                -1,
                mSortOrder,
                mShowStack,
                fromAISearch = fromAISearch
            )
            QuMagieCacheUtil.getTimelineDataFromDB(CommonResource.getSelectedSession()?.server?.uniqueID ?: "", url)
        }

    /**
     * Without year grouping this returns null, which getTimeLineFromDB accepts as the year result.
     */
    suspend fun getYearTimeLineFromDB(): TimeLineData? = if (mIsSupportYearGroup) {
        getGroupTimeLineFromDB("year")
    } else {
        null
    }

    /**
     * The cache key is the group timeline URL for all photos with the current sort order, stack
     * flag and group name, without any AI-search flag.
     */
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
     * Deletes the cached group timeline stored under the same key that getGroupTimeLineFromDB
     * reads.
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

    /**
     * Both cache writers switch to the IO dispatcher, so callers on any dispatcher can await them.
     */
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

    /**
     * Runs the delete closure on the IO dispatcher. For the all-photos list, callers pass album
     * type "-1" and leave the album id at its default.
     */
    private suspend fun deleteMediaListDB(
        nasUid: String,
        albumType: String,
        albumId: String = "",
        sortOption: String,
        sortOrder: String
    ) {
        withContext(Dispatchers.IO) {
            QuMagiePhotoViewModelV2DeleteMediaListDBClosure2(nasUid, albumType, albumId, sortOption, sortOrder).invoke(this)
        }
    }

    // Loads the cached timeline; falls back to the API when the cache is missing, incomplete or not ready.
    private fun getTimeLineFromDB(fromAISearch: Boolean = false) {
        // The job is stored so resetObject can cancel it. The loading indicator is posted rather
        // than set, as in the other loaders.
        mGetTimelineOrMediaCountFromDBJob = viewModelScope.launch {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                DebugLog.log("getTimeLineFromDB")
                DebugLog.logTimeStart("Get Index", "[TIMELINE] ")
                // Both cache reads run at the same time. awaitAll returns them in start order, so
                // it[0] is month/day and it[1] is year.
                coroutineScope {
                    val timelineDays = async { getMonthDayTimeLineFromDB(fromAISearch) }
                    val timelineMonth = async { getYearTimeLineFromDB() }
                    awaitAll(timelineDays, timelineMonth)
                }
            }.onSuccess {
                DebugLog.log("getTimeLineFromDB")
                DebugLog.logTimeEnd("Get Index", "[TIMELINE] ")
                val monthDayTimeLineData = it[0]
                val yearTimeLineData = it[1]

                // A cached timeline whose status is not "0" is never used. The server is asked
                // instead, and this coroutine ends.
                if (monthDayTimeLineData != null) {
                    DebugLog.log("[getMonthDayTimeLineFromDB] data = ${Gson().toJson(monthDayTimeLineData)}")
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

                // With year grouping both timelines must be cached, or the server is asked.
                // Without it only the month/day one is required, and the year value passed on is
                // the null read earlier.
                if (mIsSupportYearGroup) {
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
                // Any exception from the cache reads leads to a server load.
                DebugLog.log(it)
                getTimeLineFromAPI(fromAISearch)
            }
        }
    }

    /**
     * The result list of getTimeLineFromApiAll is read as month/day then year, and the month/day
     * entry is taken as non-null. On failure the pending table reset is dropped, an interceptor
     * cancel is recorded and the spinner hides. Unless the cause is a cancelled ApiErrorException,
     * the error page and a snack bar with the throwable follow.
     */
    fun getTimeLineFromAPI(fromAISearch: Boolean = false) {
        mGetTimelineOrMediaCountFromApiJob = viewModelScope.launch {
            runCatching {
                mLoadingProgress.postValue(View.VISIBLE)
                DebugLog.log("getTimeLineFromAPI")
                DebugLog.logTimeStart("Get Index", "[GALLERY] [TIMELINE] ")
                getTimeLineFromApiAll(this@QuMagiePhotoViewModelV2, fromAISearch)
            }.onSuccess {
                DebugLog.log("getTimeLineFromAPI")
                DebugLog.logTimeEnd("Get Index", "[GALLERY] [TIMELINE] ")

                val monthDayTimeLineData = it[0]!!
                val yearTimeLineData = it[1]
                handleGetTimelineResponseFromAPI(monthDayTimeLineData, yearTimeLineData, fromAISearch)
            }.onFailure {
                DebugLog.log(it)
                mResetMediaListTable = false
                if (ListLoadFailureClassifier.isInterceptorCancel(it)) listAbortedByInterceptor.set(true)
                mLoadingProgress.postValue(View.GONE)
                handleApiAndDbRequestThrowable(it) {
                    mErrorPage.postValue(true)
                    mSnackBar.postValue(Event<Any>(it))
                }
            }
        }
    }

    /**
     * Starts the request with a RequestFuture and blocks on future.get() on an IO thread until the
     * callback completes it. Any error surfaces from get() and reaches the caller's runCatching.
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
     * Without year grouping nothing is requested and null is returned, which
     * handleGetTimelineResponseFromAPI expects in that case.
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

    /**
     * Status "0" saves the timeline or timelines to the cache, may clear the cached media list,
     * and continues to page 1. "-999" records the error code and hides the spinner and both FABs.
     * Any other status only hides the spinner. With year grouping both must be "0" for success,
     * and "-999" from either one takes the "-999" path.
     */
    private suspend fun handleGetTimelineResponseFromAPI(monthDayTimeLineData : TimeLineData, yearTimeLineData : TimeLineData?, fromAISearch : Boolean  = false) {
        if (!mIsSupportYearGroup) {
            if (monthDayTimeLineData.status == "0") {
                mErrorCode.postValue("0")
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                // The month/day timeline is saved under getAllPhotoTimelineUrl's key for the
                // current folder, sort order, stack flag and AI-search flag.
                val timelineCacheKey = GetPhotoAPI.getAllPhotoTimelineUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    mSortOrder,
                    mShowStack,
                    fromAISearch
                )
                val uid = CommonResource.getSelectedSession().server.uniqueID
                insertOrUpdateTimelineDB(uid, timelineCacheKey, monthDayTimeLineData)

                // The flag is cleared before the delete, and the delete finishes before
                // handleGetTimelineResponseWithSuccess requests page 1. New pages are therefore
                // written after the old list is gone.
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
            if (monthDayTimeLineData.status == "0" && yearTimeLineData?.status == "0") {
                mErrorCode.postValue("0")
                mAlreadyGetTimelineDataOrMediaCountDataFromAPI = true
                // As in the single-timeline branch, this cache key also includes fromAISearch, so
                // AI search and normal timelines are cached under separate keys.
                val timelineCacheKey = GetPhotoAPI.getAllPhotoTimelineUrl(
                    Constants.PhotoFolder.ALL_PHOTOS,
                    mSortOrder,
                    mShowStack,
                    fromAISearch
                )
                var uid = CommonResource.getSelectedSession().server.uniqueID
                insertOrUpdateTimelineDB(uid, timelineCacheKey, monthDayTimeLineData)

                // The year timeline is saved under the same group URL that getGroupTimeLineFromDB
                // reads back.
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
     * Stores both timelines as the current structure. If the month/day timeline has no sections,
     * an empty grid and the error page are shown. Otherwise page 1 is requested with a layout
     * cache reset: from the server when this timeline came from the server, from the cache
     * otherwise.
     */
    private fun handleGetTimelineResponseWithSuccess(monthDayTimeLineData: TimeLineData, yearTimeLineData: TimeLineData?, fromAPI : Boolean = false, fromAISearch : Boolean  = false) {
        mMonthDayTimeLineStructure = monthDayTimeLineData
        mYearTimeLineStructure = yearTimeLineData

        if (monthDayTimeLineData.dataList.size == 0) {
            showGridDataListFromBackgroundThread(true, emptyList())
            mErrorPage.postValue(true)
            mLoadingProgress.postValue(View.GONE)

            showFabsUnlessActionMode()

            // An empty cached timeline is checked with the server unless the server has already
            // answered. An empty server timeline stops here, so this path cannot call itself
            // again.
            if (!fromAPI && !mAlreadyGetTimelineDataOrMediaCountDataFromAPI) {
                //if there is no timeline data from API and DB, get it from time data API
                getTimeLineFromAPI(fromAISearch)
            }
        } else {
            if (fromAPI) {
                // Pages are numbered from "1", passed as strings, with PHOTOAPI_MAX_COUNT items
                // each.
                getPhotoListFromAPI("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true, fromAISearch = fromAISearch)
            } else {
                getPhotoListFromDB("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true, fromAISearch = fromAISearch)
            }
        }
    }

    /**
     * Get full media data at position
     * If placeholder, triggers load of its page
     */
    fun getPhotoList(position: Int, fromAISearch: Boolean) {
        // The position indexes mMergeList. An out-of-range position throws, and the catch below
        // only logs it.
        try {
            val item = mMergeList[position]

            // The placeholder is looked up again in mMediaList by stableID, because merge-list
            // positions include headers and so differ from media indices.
            if (item is MediaDataPlaceholder) {
                // Find actual index to get page number
                val actualIndex = mMediaList.indexOfFirst { it.stableID == item.stableID }

                // Example: if PHOTOAPI_MAX_COUNT were 100, a placeholder at index 250 gives 250 /
                // 100 + 1, which is page 3.
                if (actualIndex != -1) {
                    val page = (actualIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                    getPhotoList(
                        page.toString(),
                        Constants.PHOTOAPI_MAX_COUNT.toString(),
                        fromAISearch
                    )
                } else {
                    DebugLog.log("Placeholder not found in media list")
                }
            } else if (item is SimpleMediaData) {
                DebugLog.log("Media data already loaded, no fetch needed")
            } else {
                DebugLog.log("Item at position $position is not media data")
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Counts slots up to the first loaded item with a matching uid, so placeholders before it are
     * counted too. With no match the count reaches the list size. The result is the count divided
     * by PHOTOAPI_MAX_COUNT, plus one, and any error gives page 1.
     */
    private fun getPageByMedia(media: QCL_MediaEntry) : Int{
        try {
            var mediaPosition = 0
            val start = System.currentTimeMillis()
            for (index in mMediaList.indices) {
                val data = mMediaList[index]
                if (data is SimpleMediaData) {
                    if (media.uid == data.uid) break
                }
                mediaPosition++
            }
            val end = System.currentTimeMillis()
            Log.d(
                TAG,
                "[getPageByMedia] mediaPosition= $mediaPosition, page= ${mediaPosition / Constants.PHOTOAPI_MAX_COUNT + 1}, time diff= ${end-start}"
            )
            // Example: an item at index 0 is on page 1; if PHOTOAPI_MAX_COUNT were 100, an item at
            // index 199 is on page 2.
            return mediaPosition / Constants.PHOTOAPI_MAX_COUNT + 1
        } catch (err: Throwable){

        }
        return 1
    }

    /**
     * Get full media data at specific section and position in it
     * If placeholder, triggers load of its page
     */
    fun getPhotoList(
        parentPosition: Int,
        childPosition: Int
    ) {
        // parentPosition must hold a SectionData, meaning a collapsed header's items, and
        // childPosition indexes inside it. A wrong type or index throws, and the catch only logs
        // it.
        try {
            val item = (mMergeList[parentPosition] as SectionData).mediaDataList[childPosition]

            when (item) {
                is MediaDataPlaceholder -> {
                    // Find actual index to get page number
                    val actualIndex = mMediaList.indexOfFirst { it.stableID == item.stableID }

                    if (actualIndex != -1) {
                        val page = (actualIndex / Constants.PHOTOAPI_MAX_COUNT) + 1
                        // Unlike the flat variant, this call passes no AI-search flag, so the page
                        // loads with the default false.
                        getPhotoList(
                            page = page.toString(),
                            count = Constants.PHOTOAPI_MAX_COUNT.toString()
                        )
                    } else {
                        DebugLog.log("No media data place holder found to get photo list")
                    }
                }
                is SimpleMediaData -> {
                    DebugLog.log("Media data already loaded, no fetch needed")
                }
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Pages requested from the grid always come from the cache. Only the path that follows a
     * server timeline uses getPhotoListFromAPI.
     */
    private fun getPhotoList(
        page: String,
        count: String,
        fromAISearch: Boolean = false
    ) {
        getPhotoListFromDB(page, count, fromAISearch = fromAISearch)
    }

    private fun getPhotoListFromDB(page: String, count: String, resetSpannedGridLayoutManager: Boolean = false, fromAISearch: Boolean = false) {
        // mAPIQueue is keyed by the page string and blocks a second load of the same page while it
        // is pending. The check and the add are one step under the list's lock, and happen before
        // the launch, on the caller's thread.
        if (synchronized(mAPIQueue) { !mAPIQueue.contains(page) && mAPIQueue.add(page) }) {
            // The job overwrites the previous one, so resetObject can cancel only the most recent
            // cache page load.
            mGetMediaListFromDBJob = viewModelScope.launch(Dispatchers.Default) {
                getPhotoListFromDb(this@QuMagiePhotoViewModelV2, page, count, fromAISearch, resetSpannedGridLayoutManager)
            }
        }
    }

    /**
     * Get photo list from API
     */
    internal fun getPhotoListFromAPI(
        page: String,
        count: String,
        resetSpannedGridLayoutManager: Boolean = false,
        fromAISearch: Boolean = false
    ) {
        // Uses the same once-per-page guard as getPhotoListFromDB and the same mAPIQueue. A page
        // pending from the cache therefore also blocks a server request for that page, and the
        // other way round.
        if (synchronized(mAPIQueue) { !mAPIQueue.contains(page) && mAPIQueue.add(page) }) {
            mGetMediaListFromApiJob = viewModelScope.launch(Dispatchers.Default) {
                runCatching {
                    Log.d(TAG, "[getPhotoListFromAPI] page= $page")
                    mLoadingProgress.postValue(View.VISIBLE)
                    // The request completes the future from its callback, and future.get() blocks
                    // this Default-dispatcher thread until it does.
                    val future: RequestFuture<PhotoList> = RequestFuture.newFuture()
                    DebugLog.logTimeStart(
                        String.format(
                            "Get file list Page :%d",
                            page.toInt()
                        ), "[GALLERY] [TIMELINE] "
                    )
                    GetPhotoAPI.getPhoto(
                        CommonResource.getSelectedSession(),
                        page,
                        count,
                        Constants.PhotoFolder.ALL_PHOTOS,
                        mSortOption,
                        mSortOrder,
                        mShowStack,
                        future,
                        fromAISearch
                    )
                    future.get()
                }.apply {
                    onSuccess { photoList ->
                        DebugLog.logTimeEnd(String.format("Get file list Page :%d", page.toInt()), "[GALLERY] [TIMELINE] ")
                        // "-999" removes the page and hides the spinner at once, even if other
                        // pages are still pending, and shows the error page.
                        if (photoList.status == "-999") {
                            mErrorCode.postValue("-999")
                            mAPIQueue.remove(page)
                            mErrorPage.postValue(true)
                            mLoadingProgress.postValue(View.GONE)
                            return@launch
                        } else if (photoList.status != "0") {
                            // Any other status frees the page so it can be requested again.
                            mAPIQueue.remove(page)
                            if (mAPIQueue.isEmpty()) {
                                mLoadingProgress.postValue(View.GONE)
                            }
                            return@launch
                        }
                        mErrorCode.postValue("0")
                        if (photoList.dataList.isEmpty()) {
                            return@launch
                        }

                        // The cache key for this page's uid list is built from folder, page,
                        // count, sort option, sort order, stack flag and AI-search flag.
                        val getAllPhotoMediaUrl = GetPhotoAPI.getAllPhotoMediaUrl(
                            Constants.PhotoFolder.ALL_PHOTOS,
                            page,
                            count,
                            mSortOption,
                            mSortOrder,
                            mShowStack,
                            fromAISearch
                        )
                        val list = ArrayList<QCL_MediaEntry>()
                        photoList.dataList?.run {
                            for (photo in this) {
                                list.add(photo.fileItem)
                            }
                        }
                        // The page's uid list and its media records are written at the same time
                        // on the current dispatcher. awaitAll waits for both.
                        val result1 = async {
                            updateMediaListTable(
                                getAllPhotoMediaUrl,
                                list,
                                page
                            )
                        }
                        val result2 = async {
                            updateMediaTable(
                                getAllPhotoMediaUrl,
                                list
                            )
                        }
                        listOf(result1, result2).awaitAll()
                        // The placeholders are filled and the grid redrawn only after both cache
                        // writes have finished.
                        getPhotoListSuccess(page, list, resetSpannedGridLayoutManager, fromAISearch)
                    }

                    // A failed page is freed so it can be requested again. An interceptor cancel
                    // is recorded, and the spinner hidden, only when no other page is still
                    // pending.
                    onFailure { error ->
                        DebugLog.log(error)
                        mResetMediaListTable = false
                        mAPIQueue.remove(page)
                        if (mAPIQueue.isEmpty()) {
                            if (ListLoadFailureClassifier.isInterceptorCancel(error)) {
                                listAbortedByInterceptor.set(true)
                            }
                            mLoadingProgress.postValue(View.GONE)
                        }
                        handleApiAndDbRequestThrowable(error) {
                            mSnackBar.postValue(Event(error))
                        }
                    }
                }
            }
        }
    }

    internal suspend fun updateMediaListTable(
        getAllPhotoMediaUrl: String,
        media: List<QCL_MediaEntry>,
        page: String
    ){
        // The uids are stored in page order, comma-joined: uids a, b and c become "a,b,c".
        // updateMediaListTable(mediaEntry) later splits and rewrites this string.
        val uids = ArrayList<Any>()
        media.forEach {
            uids.add(it.uid)
        }
        // The "-1" and empty arguments are passed as they stand for the all-photos list, and the
        // entry is keyed by server uniqueID, page, sort order and sort option.
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
            CommonResource.getSelectedSession().server.uniqueID,
            "-1",
            "",
            page,
            mSortOrder,
            mSortOption,
            "",
            getAllPhotoMediaUrl,
            uids.joinToString(",")
        )
    }

    /**
     * Wraps each entry in a Media record tagged with the server uniqueID and blank cache-key
     * fields, then inserts them all in one batch.
     */
    internal suspend fun updateMediaTable(
        getAllPhotoMediaUrl: String,
        media: List<QCL_MediaEntry>
    ) {
        GetPhotoAPI.getAllPhotoTimelineUrl(
            Constants.PhotoFolder.ALL_PHOTOS,
            mSortOrder,
            mShowStack
        )
        val mediaList = ArrayList<Media>()
        media.forEach {
            val mediaTmp = Media(it)
            mediaTmp.timelineCountCacheKeys = ""
            mediaTmp.listCacheKeys = ""
            mediaTmp.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
            mediaList.add(mediaTmp)
        }
        QuMagieCacheUtil.insertMediaArray(mediaList)
    }

    /**
     * For page "1", the headers and placeholders are first rebuilt from the stored timeline, which
     * replaces mMediaList. Then updateGridPhotoTask merges this page's entries, the merge list and
     * title positions are rebuilt, and the grid is posted.
     */
    internal suspend fun getPhotoListSuccess(page: String,
                                            entryList: List<QCL_MediaEntry>,
                                            resetSpannedGridLayoutManager: Boolean = false,
                                            fromAISearch: Boolean = false){
        if("1" == page){
            mMonthDayTimeLineStructure?.let { timeLineData ->
                convertToDateAndMediaData(timeLineData, mYearTimeLineStructure)
            }
        }
        updateGridPhotoTask(page, entryList)
        mMergeList = getMergeDataList()
        updateTimelineTitleDataByPage(page)
        showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager, mMergeList)

        showNoThumbnailHint (entryList)
        // The page leaves mAPIQueue only after the new grid is posted, so the spinner hides after
        // the last pending page is on screen.
        mAPIQueue.remove(page)
        if (mAPIQueue.isEmpty()){
            mLoadingProgress.postValue(View.GONE)
        }
        Log.e(TAG, "[getPhotoListSuccess] page= $page, mAlreadyGetTimelineDataFromAPI= $mAlreadyGetTimelineDataOrMediaCountDataFromAPI")
        // Page 1 also clears the error page, reports the item count for the zoom showcase and
        // shows the FABs outside action mode. When the timeline came from the cache, it also
        // refreshes the timeline from the server.
        if ("1" == page){
            mErrorPage.postValue(false)
            mShowGestureZoomShowcase.postValue(Event(mMediaList.size))

            showFabsUnlessActionMode()
            if (!mAlreadyGetTimelineDataOrMediaCountDataFromAPI){
                getTimeLineFromAPI(fromAISearch)
            }
        }
    }

    /**
     * Both overloads run their closure on Dispatchers.Default. This one takes a whole server
     * response; the next takes a plain list of entries.
     */
    protected suspend fun updateGridPhotoTask(page: String, photoList: PhotoList): Unit = withContext(
        Dispatchers.Default){
        QuMagiePhotoViewModelV2UpdateGridPhotoTaskClosure2(page, photoList, this@QuMagiePhotoViewModelV2).invoke(this)
    }

    protected suspend fun updateGridPhotoTask(page: String, entryList:List<QCL_MediaEntry>): Unit = withContext(
        Dispatchers.Default){
        QuMagiePhotoViewModelV2UpdateGridPhotoTaskClosure4(page, entryList, this@QuMagiePhotoViewModelV2).invoke(this)
    }

    /**
     * True only with a selected session that has a firmware version and a NAS app version that
     * validNASFWversion accepts against "1.4.0".
     */
    fun isStackSupport(): Boolean {
        return (CommonResource.getSelectedSession() != null
                && CommonResource.getSelectedSession().getFirmwareVersion() != null
                && QCL_FirmwareParserUtil.validNASFWversion("1.4.0", CommonResource.getSelectedSession().getNASAppVersion()))
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun showSnackBar(error: ApiErrorException){
        mSnackBar.value = Event(error)
    }

    /**
     * Only a loaded item plays. Its index in mMediaList, not its merge-list position, is what the
     * play list is built from.
     */
    open fun playMediaData(position: Int){
        if (position < 0 || position >= mMergeList.size) {
            DebugLog.log("position is out of range")
            return
        }

        val data = mMergeList[position]
        if (data is SimpleMediaData) {
            playMediaDataByMediaPosition(mMediaList.indexOf(data))
        } else {
            DebugLog.log("Media is placeholder, cannot play")
            return
        }
    }

    /**
     * The entry at parentPosition is cast to SectionData without a check, so any other type throws
     * here. Only the child index is range-checked.
     */
    fun playMediaData(parentPosition: Int, childPosition: Int){
        if (parentPosition < 0 || parentPosition >= mMergeList.size) {
            DebugLog.log("parentPosition is out of range")
            return
        }

        val data = mMergeList[parentPosition]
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

    /**
     * Runs the closure in viewModelScope with the media index and the play mode, which defaults to
     * 0.
     */
    protected fun playMediaDataByMediaPosition(mediaPosition: Int,
                                     playMode: Int = 0,){
        viewModelScope.launch {
            QuMagiePhotoViewModelV2PlayMediaDataByMediaPositionClosure(mediaPosition, this@QuMagiePhotoViewModelV2, playMode).invoke(this)
        }
    }

    fun playAllMediaDataWithPlayMode(playMode: Int = 0){
        playMediaDataByMediaPosition(0, playMode)
    }

    /**
     * Builds a play list of just the given items and posts it starting at index 0.
     */
    fun playMediaDataByList(simpleMediaDataList: List<SimpleMediaData>,
                            playMode: Int = 0) {
        viewModelScope.launch {
            val mediaPlayList = getPlayListForSelectedMediaData(simpleMediaDataList)
            mPlayMediaData.value = Event(PlayData(mediaPlayList, 0, playMode))
        }
    }

    /**
     * Copies mPageInfo and describes the list as pages of PHOTOAPI_MAX_COUNT. The page is
     * mediaPosition / size + 1, and totalPage is the item count divided by the size, rounded up.
     * If the size were 100, with 250 items and mediaPosition 130, page is 2 and totalPage is (250
     * + 99) / 100 = 3. setAllContents gets every loaded uid; the contents come from
     * loadMediaEntryList.
     */
    suspend fun getPlayList(mediaPosition: Int, viewerPosition: Int): MediaPlayListV2 {
        val photoPageInfo = PSPageWrapperEntry(mPageInfo)
        photoPageInfo.totalItemNumber = mMediaList.size
        photoPageInfo.selectedIndex = viewerPosition
        photoPageInfo.page = (mediaPosition / Constants.PHOTOAPI_MAX_COUNT) + 1
        photoPageInfo.totalPage = (mMediaList.size + Constants.PHOTOAPI_MAX_COUNT - 1) / Constants.PHOTOAPI_MAX_COUNT
        photoPageInfo.setAlbumType(mAlbumType)
        photoPageInfo.setAlbumID(mAlbumId)
        photoPageInfo.setAlbumPermission(mAlbumPermission)
        val mediaEntryList = getMediaEntryList(mediaPosition, mMediaList)
        photoPageInfo.setCurrentPages(arrayListOf((mediaPosition / Constants.PHOTOAPI_MAX_COUNT) + 1))
        return MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(photoPageInfo)
            .setAllContents(getSimpleMediaDataUniqueIds(mMediaList))
            .setContents(mediaEntryList)
            .atIndex(viewerPosition)
            .Build(mContext)
    }

    /**
     * One page holding only the chosen items. setAllContents still gets every loaded uid in
     * mMediaList, while the contents are the chosen entries read from the cache.
     */
    private suspend fun getPlayListForSelectedMediaData(simpleMediaDataList: List<SimpleMediaData>): MediaPlayListV2 {
        val pageNow = 1
        val photoPageInfo = PSPageWrapperEntry(mPageInfo)
        photoPageInfo.totalItemNumber = simpleMediaDataList.size
        photoPageInfo.selectedIndex = 0 // position should always be 0 for selected media data.
        photoPageInfo.page = pageNow // page should always be as first page for selected media data.
        photoPageInfo.totalPage = pageNow //total page should always be as first page for selected media data.
        photoPageInfo.setAlbumType(mAlbumType)
        photoPageInfo.setAlbumID(mAlbumId)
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
     * Runs loadMediaEntryList on the IO dispatcher for the given media position.
     */
    private suspend fun getMediaEntryList(mediaPosition: Int, mediaDataList: ArrayList<BaseMediaData>): List<QCL_MediaEntry> = withContext(
        Dispatchers.IO){
        loadMediaEntryList(mediaPosition, mediaDataList)
    }

    /**
     * Builds entries straight from the in-memory items, without reading the cache.
     */
    private suspend fun getMediaEntryList(simpleMediaDataSelectedList: List<SimpleMediaData>): List<QCL_MediaEntry> =
        withContext(Dispatchers.IO) {
            simpleMediaDataSelectedList.map { it.convertToMediaEntry(it) }
        }

    private suspend fun getSelectedMediaEntryListFromDB(simpleMediaDataList: List<SimpleMediaData>): List<QCL_MediaEntry> =
        withContext(Dispatchers.IO) {
            val mediaEntryList = ArrayList<QCL_MediaEntry>()
            val albumType = mAlbumType
            // For these album types the entries are built from the list data instead of the cache
            if (albumType == 21 || albumType == 23 || albumType == 25) {
                for (simpleMediaData in simpleMediaDataList) {
                    mediaEntryList.add(simpleMediaData.convertToMediaEntry(simpleMediaData))
                }
                return@withContext mediaEntryList
            }
            val uidList = ArrayList<String>()
            for (simpleMediaData in simpleMediaDataList) {
                uidList.add(simpleMediaData.uid)
            }
            // The output keeps the input order. A uid missing from the cache becomes an empty
            // QCL_MediaEntry, so the output always has as many entries as the input.
            val mediaMap = QuMagieCacheUtil.loadMedias(uidList)
            for (uid in uidList) {
                mediaEntryList.add(mediaMap?.get(uid)?.mediaEntry ?: QCL_MediaEntry())
            }
            mediaEntryList
        }

    private suspend fun getFileUriList(mediaEntryList: List<QCL_MediaEntry>): List<Uri> =
        withContext(Dispatchers.IO) {
            loadFileUriList(mediaEntryList)
        }

    /**
     * Builds a photo download URL, or a video display-thumbnail URL, with https when the server's
     * ssl flag is "1". It streams the body to localPath in 8 KB chunks and returns true once
     * written. An IOException deletes the partial file and returns false. The stream and
     * connection are closed in finally in every case.
     */
    internal fun downloadImage(mediaEntry: QCL_MediaEntry, localPath: String): Boolean {
        var inputStream: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            var fullUrl: String? = null
            val session: QCL_Session = CommonResource.getSelectedSession()
            val schema = if (session.server.ssl == "1") "https" else "http"
            // Anything whose media type is not "photo" takes the thumbnail URL, with the id and
            // sid arguments in the other order to match that format string.
            if (mediaEntry.mediaType == "photo") {
                val url = String.format(
                    HTTPRequestConfig.getQuMagieUrl(
                        session.nasAppVersion,
                        "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"
                    ),
                    session.serverHost,
                    session.portInt,
                    session.getSid(),
                    mediaEntry.id,
                    SystemConfig.NOW_SELECT_POLICY
                )

                fullUrl = schema + url
            } else {
                val url = String.format(
                    HTTPRequestConfig.getQuMagieUrl(
                        session.nasAppVersion,
                        "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"
                    ), session.serverHost, session.portInt,
                    mediaEntry.id,
                    session.sid,
                    SystemConfig.NOW_SELECT_POLICY
                )
                fullUrl = schema + url
            }
            // The session id is masked so it does not end up in the log
            DebugLog.log("downloadTask imageUrl: " + fullUrl?.replace("sid=" + session.sid, "sid=***"))
            conn = Utils.getAndGetConnection(fullUrl, session)
            inputStream = conn.inputStream
            if (inputStream != null) {
                BufferedOutputStream(FileOutputStream(File(localPath))).use { os ->
                    val buff = ByteArray(8192)
                    var bytesRead: Int
                    // read returns -1 at end of stream, which ends the loop.
                    while (-1 < inputStream.read(buff).also { bytesRead = it }) {
                        os.write(buff, 0, bytesRead)
                        if (bytesRead <= 0) {
                            break
                        }
                    }
                    os.flush()
                }
                return true
            }
        } catch (e: IOException) {
            DebugLog.log(e)
            File(localPath).delete()
            return false
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }

            if (conn != null) {
                conn.disconnect()
            }
        }

        return false
    }

    /**
     * Placeholders are skipped, so the result lists only loaded items, in list order.
     */
    private fun getSimpleMediaDataUniqueIds(mediaDataList: ArrayList<BaseMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (mediaData in mediaDataList) {
            if (mediaData is SimpleMediaData) {
                list.add(mediaData.uid)
            }
        }

        return list
    }

    private fun getSelectedSimpleMediaDataUniqueIds(selectedSimpleMediaDataList: HashSet<SimpleMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (selectedSimpleMediaData in selectedSimpleMediaDataList) {
            list.add(selectedSimpleMediaData.uid)
        }

        return list
    }

    /**
     * Collects id rather than uid. The order follows the HashSet's iteration order.
     */
    private fun getSelectedSimpleMediaDataIds(selectedSimpleMediaDataList: HashSet<SimpleMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (selectedSimpleMediaData in selectedSimpleMediaDataList) {
            list.add(selectedSimpleMediaData.id)
        }

        return list
    }

    fun downloadMedia(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            downloadMedias(getMediaEntryList(listOf(simpleMediaData)))
        }
    }

    fun downloadMedia(mediaEntry: QCL_MediaEntry) {
        downloadMedias(listOf(mediaEntry))
    }

    /**
     * The selection is copied with toList before any await, and action mode, which clears
     * mSelectedList, ends only after the tasks are queued.
     */
    fun downloadSelectedMedias() {
        viewModelScope.launch {
            downloadMedias(getMediaEntryList(mSelectedList.toList()))
            destroyActionMode()
        }
    }

    /**
     * Uses QPhotoManager's current server, or the session's server when there is none. If
     * checkMediaFileListDownlodAvailable rejects the batch, nothing is queued and no toast
     * appears. Otherwise one transfer task per entry is added to the transfer service's download
     * queue.
     */
    private fun downloadMedias(downloadEntries: List<QCL_MediaEntry>) {
        val server: QCL_Server = QPhotoManager.getInstance()?.currentServer
            ?: CommonResource.getSelectedSession().server
        val localSavePath = Utils.getDownloadFolder(mContext)
        if (CommonResource.checkMediaFileListDownlodAvailable(
                mContext,
                downloadEntries,
                localSavePath
            )
        ) {
            mToastMessage.postValue(Event(mContext.getString(R.string.downloading)))
            for (mediaEntry in downloadEntries) {
                val fileItem = Utils.toFileItem(mediaEntry)
                fileItem.downloadDestPath = localSavePath

                val transferTask: TransferTask?
                val networkPolicy = TransferHelper.getNetworkPolicy(mContext)
                // The file size comes from the entry, or from the file item when the entry has
                // none.
                val fileSize = mediaEntry.fileSize

                // Photos use PhotoDownloadTask, which also carries the string "32" as its image
                // resolution. Every other media type uses a plain TransferTask. Both use action 2
                // and save to the download folder plus the file name.
                if (mediaEntry.mediaType == "photo") {
                    transferTask = PhotoDownloadTask.Builder()
                        .setName(fileItem.name)
                        .setServerID(server.uniqueID)
                        .setAction(2)
                        .setLocalFilePath(localSavePath + fileItem.name)
                        .setRemoteFilePath(fileItem.path)
                        .setFileId(mediaEntry.id)
                        .setFileSize(if (fileSize != null) fileSize.toLong() else fileItem.size.toLong())
                        .setCode(mediaEntry.code)
                        .setImgDLResolution("32")
                        .setNetworkPolicy(networkPolicy)
                        .Build()
                } else {
                    transferTask = TransferTask.Builder()
                        .setName(fileItem.name)
                        .setServerID(server.uniqueID)
                        .setAction(2)
                        .setLocalFilePath(localSavePath + fileItem.name)
                        .setRemoteFilePath(fileItem.path)
                        .setFileId(mediaEntry.id)
                        .setFileSize(if (fileSize != null) fileSize.toLong() else fileItem.size.toLong())
                        .setCode(mediaEntry.code)
                        .setNetworkPolicy(networkPolicy)
                        .Build()
                }

                transferTask?.let {
                    QPhotoManager.getInstance().acquireTransferService { mTransferService ->
                        mTransferService.doAsyncWith(TransferServiceV2.Download).addTask(
                            it
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These have the values of View.VISIBLE and View.GONE and are written to
         * mFullScreenProgress.
         */
        private const val  PROGRESS_START = 0
        private const val  PROGRESS_COMPLETE = 8
    }

    /**
     * Works on the mPhotoList and mVideoList that the caller filled. Each type is sent separately,
     * and a null result means that type was not sent. The lists are cleared only after the UI
     * update has been started.
     */
    private fun setMediasFavoriteState() {
        viewModelScope.launch {
            // Mark everything as favorite if any entry is not a favorite yet, otherwise clear the favorite state
            val favoriteState = if (mPhotoList.any { it.favorite == "0" } || mVideoList.any { it.favorite == "0" }) "1" else "0"
            // Example: one photo already a favorite and one video that is not → favoriteState "1",
            // and both are sent with "1".
            val photosResult = if (mPhotoList.isEmpty()) null else setMediaEntriesFavoriteState(mPhotoList, favoriteState, "photo")
            val videosResult = if (mVideoList.isEmpty()) null else setMediaEntriesFavoriteState(mVideoList, favoriteState, "video")
            refreshPhotoVideoPage(photosResult, videosResult, 1)
            updateUIAfterSetFavoriteState(photosResult, videosResult)
            resetPhotoVideoList()
        }
    }

    private suspend fun setMediaEntriesFavoriteState(entries: ArrayList<QCL_MediaEntry>, favoriteState: String, type: String): Any? {
        return withContext(Dispatchers.IO) { QuMagiePhotoViewModelV2SetMediaEntriesFavoriteStateClosure2(entries, favoriteState, type, this@QuMagiePhotoViewModelV2).invoke(this) }
    }

    /**
     * Shows the full-screen progress, fills the working lists with this one entry, and hands over
     * to setMediasFavoriteState, which launches its own coroutine.
     */
    fun setMediaFavoriteState(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            val mediaEntries = getMediaEntryList(listOf(simpleMediaData))
            resetPhotoVideoList()
            for(entry in mediaEntries) updatePhotoVideoList(entry)
            setMediasFavoriteState()
        }
    }

    fun setSelectedMediasFavoriteState() {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            val mediaEntries = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()
            for(entry in mediaEntries) updatePhotoVideoList(entry)
            setMediasFavoriteState()
            destroyActionMode()
        }
    }

    fun shareMedia(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val mediaEntries = getMediaEntryList(listOf(simpleMediaData))
            shareMedias(mediaEntries)
        }
    }

    fun shareSelectedMedias() {
        viewModelScope.launch {
            val mediaEntries = getMediaEntryList(mSelectedList.toList())
            shareMedias(mediaEntries)
        }
    }

    /**
     * Any video, or more than 10 entries, goes to share links. Otherwise the share dialog opens
     * with the entries. Example: 3 photos → dialog; 11 photos, or 1 video among 2 items → links.
     */
    private fun shareMedias(shareEntries: List<QCL_MediaEntry>) {
        for(entry in shareEntries) {
            if(entry.mediaType == "video") {
                createShareLinks(shareEntries)
                return
            }
        }
        if(shareEntries.size > 10) {
            createShareLinks(shareEntries)
            return
        }
        mShowShareDialog.postValue(Event(shareEntries))
    }

    fun createShareLinks(shareEntries: List<QCL_MediaEntry>) {
        destroyActionMode()
        mCreateShareLinks.postValue(Event(shareEntries))
    }

    /**
     * The full-screen progress runs from PROGRESS_START to PROGRESS_COMPLETE around the URI
     * lookup, and no dialog opens when no URIs come back.
     */
    fun shareFiles(shareEntries: List<QCL_MediaEntry>) {
        viewModelScope.launch {
            mFullScreenProgress.value = PROGRESS_START
            val fileUriList = getFileUriList(shareEntries)
            mFullScreenProgress.value = PROGRESS_COMPLETE
            destroyActionMode()
            if (fileUriList.isNotEmpty()) {
                mShowShareFilesDialog.value = Event(fileUriList)
            }
        }
    }

    /**
     * Sets the new state on the matching loaded item, if there is one, and on the entry itself,
     * then writes all entries to the cache in one batch. Each lookup scans the whole of
     * mMediaList.
     */
    open suspend fun updateMediaTableByFavoriteState(list: ArrayList<QCL_MediaEntry>, favoriteState: String) {
        val mediaEntry = ArrayList<Media>()
        for (entry in list) {
            val updateInfo = mMediaList.filterIsInstance<SimpleMediaData>().firstOrNull { it.uid == entry.uid }
            updateInfo?.favorite = favoriteState
            entry.favorite = favoriteState
            mediaEntry.add(Media(entry))
        }
        QuMagieCacheUtil.insertMediaArray(mediaEntry)
    }

    /**
     * Keeps at most one entry per uid: an earlier copy is removed before the newest is added.
     */
    fun updateListAfterSetFavoriteStateInViewer(mediaEntry: QCL_MediaEntry) {
        val existingEntry = mUpdatedListInViewer.firstOrNull { it.uid == mediaEntry.uid }
        existingEntry?.let {
            mUpdatedListInViewer.remove(it)
        }

        // For album type 14 only entries that are no longer marked as favorite are kept
        if (mAlbumType == 14) {
            if (mediaEntry.favorite == "0") {
                mUpdatedListInViewer.add(mediaEntry)
            }
        } else {
            mUpdatedListInViewer.add(mediaEntry)
        }
    }

    /**
     * For album type 14, entries are removed from the grid and headers through
     * updateDateAndMediaData, the grid is redrawn with a layout cache reset, and the error page
     * shows when nothing remains. Type 8 does nothing here. Any other type copies the favorite
     * flag onto loaded items and redraws. Both active branches clear mUpdatedListInViewer at the
     * end.
     */
    fun updateUIAfterSetFavoriteStateInViewer(entries: ArrayList<QCL_MediaEntry>) {
        if (mAlbumType == 14) {
            viewModelScope.launch {
                mFullScreenProgress.value = View.VISIBLE
                for (mediaEntry in entries) {
                    updateDateAndMediaData(mediaEntry)
                }

                mMergeList = getMergeDataList()
                showGridDataList(true, mMergeList, false)

                if (mMergeList.isEmpty()) {
                    mErrorPage.value = true
                }
                mFullScreenProgress.value = View.GONE
                mUpdatedListInViewer.clear()
            }
        } else if (mAlbumType != 8) {
            viewModelScope.launch {
                mFullScreenProgress.value = View.VISIBLE
                for (mediaEntry in entries) {
                    mMediaList.filterIsInstance<SimpleMediaData>()
                        .firstOrNull { it.uid == mediaEntry.uid }?.let {
                            it.favorite = mediaEntry.favorite
                        }
                }

                mMergeList = getMergeDataList()
                showGridDataList(false, mMergeList, false)
                mFullScreenProgress.value = View.GONE
                mUpdatedListInViewer.clear()
            }
        }
    }

    private fun updateUIAfterSetFavoriteState(
        photosResult: Any?,
        videosResult: Any?) {
        viewModelScope.launch {
            QuMagiePhotoViewModelV2UpdateUIAfterSetFavoriteStateClosure(photosResult, this@QuMagiePhotoViewModelV2, videosResult).invoke(this)
        }
    }

    /**
     * A single entry from the viewer: the working lists hold only this entry, and inViewer is
     * true, so action mode is left alone.
     */
    fun moveMediaToTrashCan(mediaEntry: QCL_MediaEntry) {
        mFullScreenProgress.value = View.VISIBLE
        resetPhotoVideoList()
        updatePhotoVideoList(mediaEntry)
        moveMediasToTrashCan(true)
    }

    fun removeMediaFromAlbum(albumID: String, mediaEntry: QCL_MediaEntry) {
        mFullScreenProgress.value = View.VISIBLE
        resetPhotoVideoList()
        updatePhotoVideoList(mediaEntry)
        removeMediasFromAlbum(albumID, true)
    }

    /**
     * Fills the working lists from the selection so that removeSelectedMediasFromAlbum can use
     * them after the user confirms. The message does not depend on the counts.
     */
    fun showRemoveMediaFromAlbumDialog() {
        viewModelScope.launch {
            val mediaEntryList = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()

            for (mediaEntry in mediaEntryList) {
                updatePhotoVideoList(mediaEntry)
            }

            mShowRemoveFromAlbumDialog.value = Event(mContext.getString(R.string.remove_photos_videos_from_album_msg))
        }
    }

    fun showMoveMediasToTrashCanDialog() {
        viewModelScope.launch {
            val mediaEntryList = getMediaEntryList(mSelectedList.toList())
            resetPhotoVideoList()

            for (mediaEntry in mediaEntryList) {
                updatePhotoVideoList(mediaEntry)
            }

            val photoListSize = mPhotoList.size
            val videoListSize = mVideoList.size

            // The message depends on the counts. Only videos gives the one-video or N-video text;
            // only photos gives the one-photo or N-photo text; both give the combined total, e.g.
            // 2 photos and 3 videos → 5. An empty selection takes the first branch with a count of
            // 0.
            if (photoListSize == 0) {
                mShowMoveToTrashCanDialog.value = if (videoListSize == 1) {
                    Event(mContext.getString(R.string.delete_one_video_into_trash_can))
                } else {
                    Event(mContext.getString(R.string.delete_videos_into_trash_can, videoListSize.toString()))
                }
            } else if (videoListSize == 0) {
                mShowMoveToTrashCanDialog.value = if (photoListSize == 1) {
                    Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
                } else {
                    Event(mContext.getString(R.string.delete_photos_into_trash_can, photoListSize.toString()))
                }
            } else {
                mShowMoveToTrashCanDialog.value = Event(
                    mContext.getString(
                        R.string.delete_photos_videos_into_trash_can,
                        (photoListSize + videoListSize).toString()))
            }
        }
    }

    fun showRemoveSingleMediaFromAlbumDialog(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val mediaEntryList = getMediaEntryList(listOf(simpleMediaData))
            resetPhotoVideoList()

            for (media in mediaEntryList) {
                updatePhotoVideoList(media)
            }

            mShowRemoveFromAlbumDialog.value = Event(mContext.getString(R.string.remove_photos_videos_from_album_msg))
        }
    }

    /**
     * Try to move single media to trash can
     * @param simpleMediaData: SimpleMediaData
     */
    fun showMoveSingleMediaToTrashCanDialog(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            val qclMediaEntry = getMediaEntryList(listOf(simpleMediaData))

            resetPhotoVideoList()

            qclMediaEntry.forEach {
                updatePhotoVideoList(it)
            }

            // Any entry that is not a photo gets the video text.
            if (mPhotoList.size == 1) {
                mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
            } else {
                mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_one_video_into_trash_can))
            }
        }
    }

    /**
     * Moving selected medias in list view to trash can
     */
    open fun moveSelectedMediasToTrashCan() {
        // Uses the lists filled by showMoveMediasToTrashCanDialog. Action mode ends at once, while
        // the requests run in their own coroutine.
        mFullScreenProgress.postValue(0)
        moveMediasToTrashCan(false)
        destroyActionMode()
    }

    /**
     * Removing selected medias in list view from the album
     */
    open fun removeSelectedMediasFromAlbum(albumID: String) {
        // Relies on showRemoveMediaFromAlbumDialog having filled mPhotoList and mVideoList for the
        // current selection.
        mFullScreenProgress.postValue(0)
        removeMediasFromAlbum(albumID, false)
        destroyActionMode()
    }

    /**
     * Photos and videos are removed with separate requests. The success snack bar appears when no
     * request returned anything other than "0", and the UI update is given action 2.
     */
    private fun removeMediasFromAlbum(albumID: String, inViewer: Boolean) {
        viewModelScope.launch {
            val photos = if (mPhotoList.isNotEmpty()) removeMediasFromAlbum(albumID, mPhotoList, "photo") else null
            val videos = if (mVideoList.isNotEmpty()) removeMediasFromAlbum(albumID, mVideoList, "video") else null

            // Example: the photos request returns "0" and no videos were sent → success text. A
            // photos result that is not "0" → no success text.
            if ((photos == null || photos == "0") && (videos == null || videos == "0")) {
                showSnackBarBaseOnMediaType(mPhotoList, mVideoList)
            }

            updateUIAfterMoveToTrashCan(photos, videos, inViewer, 2)
            resetPhotoVideoList()
        }
    }

    /**
     * Sends trash requests per type. refreshPhotoVideoPage is called here with action 0, and again
     * at the end of updateUIAfterMoveToTrashCan.
     */
    private fun moveMediasToTrashCan(inViewer: Boolean) {
        viewModelScope.launch {
            val photos = if (mPhotoList.isNotEmpty()) moveMediasToTrashCan(mPhotoList, "photo") else null
            val videos = if (mVideoList.isNotEmpty()) moveMediasToTrashCan(mVideoList, "video") else null

            refreshPhotoVideoPage(photos, videos, 0)
            updateUIAfterMoveToTrashCan(photos, videos, inViewer, 0)
            resetPhotoVideoList()
        }
    }

    /**
     * Removing medias from album
     * @param entries: Medias which are selected by user
     */
    private suspend fun removeMediasFromAlbum(albumID: String, entries: ArrayList<QCL_MediaEntry>, type: String): Any? {
        // Runs the closure on the IO dispatcher and returns its result, which callers compare with
        // "0" for success.
        return withContext(Dispatchers.IO) {
            QuMagiePhotoViewModelV2RemoveMediasFromAlbumClosure3(entries, type, albumID, this@QuMagiePhotoViewModelV2).invoke(this)
        }
    }

    /**
     * Moving medias into trash can
     * @param entries: Medias which are selected by user
     */
    private suspend fun moveMediasToTrashCan(entries: ArrayList<QCL_MediaEntry>, type: String): Any? {
        // Same pattern as removeMediasFromAlbum: the closure's result is compared with "0" by the
        // callers.
        return withContext(Dispatchers.IO) {
            QuMagiePhotoViewModelV2MoveMediasToTrashCanClosure3(entries, type, this@QuMagiePhotoViewModelV2).invoke(this)
        }
    }

    /**
     * Updating DB with the change after media is moved to trash can or removed from album
     * @param entry: Entry of the media which is selected by user
     */
    open suspend fun updateDBAfterMediaEntryRemoved(entry: QCL_MediaEntry) {
        // The order matters. updateMediaListTable finds the entry's page from its position in
        // mMediaList, so it must run before updateDateAndMediaData removes the entry.
        updateTimelineToDB(entry)
        updateMediaListTable(entry)
        updateDateAndMediaData(entry)
    }

    /**
     * Getting target timeline from DB and updating the info after media is moved to trash can
     * Ex: Target timeline is equal to "all"
     *     User remove one media entry which is taken on 20250508 from gallery
     *     amount of the count will be not changed
     *     but related timeline information with yearMonth "202505" will change
     *         the amount of the pictureCount/videoCount will be subtract 1
     *         and the amount of the count will be also subtract 1
     *         the related timeline information with date "20250508" will change
     *             the amount of the pictureCount/videoCount will be subtract 1
     *             and the amount of the count will be also subtract 1
     * @param entry: Entry of the media which is selected by user
     */
    private suspend fun updateTimelineToDB(entry: QCL_MediaEntry) {
        // The key uses the current album type and id with a null stack argument, so this edits the
        // cached timeline of the album being shown. Nothing is done when that timeline is not
        // cached.
        val key = GetTimelineAPI.getTimelineUrlByAlbumType(mAlbumType, mSortOrder, null, mAlbumId, false)
        val uid = CommonResource.getSelectedSession().server.uniqueID
        val timeLineData = QuMagieCacheUtil.getTimelineDataFromDB(uid, key) ?: return

        for (eachData in timeLineData.dataList) {
            if (entry.yearMonth == eachData.timeLine.yearMonth) {
                // photoCount is stored as a string, while the video count and the total are
                // numbers, so the photo count goes through toInt and back to a string.
                var pictureCount = eachData.timeLine.photoCount.toInt()
                var videoCount = eachData.timeLine.videoCount
                var count = eachData.timeLine.count
                val isPhoto = entry.mediaType == "photo"

                // The month's total drops by one. A month that reaches zero is taken out of the
                // list, and the loop still breaks right after handling this month.
                if (--count == 0) timeLineData.dataList.remove(eachData)

                if (isPhoto) pictureCount-- else videoCount--
                eachData.timeLine.photoCount = pictureCount.toString()
                eachData.timeLine.videoCount = videoCount
                eachData.timeLine.count = count

                // Find the day of the removed entry, update its counts and drop it once empty
                val zeroIterator = eachData.timeLine.timeLineZero.iterator()
                while (zeroIterator.hasNext()) {
                    val zero = zeroIterator.next()
                    var pictureCountDetail = zero.date.pictureCount.toInt()
                    var videoCountDetail = zero.date.videoCount
                    var countDetail = zero.date.count

                    // Only the first day whose date matches yearMonthDay changes, and it is
                    // dropped once its count reaches zero.
                    if (entry.yearMonthDay == zero.date.date) {
                        if (isPhoto) pictureCountDetail-- else videoCountDetail--
                        countDetail--
                        zero.date.pictureCount = pictureCountDetail.toString()
                        zero.date.videoCount = videoCountDetail
                        zero.date.count = countDetail

                        if (countDetail == 0) {
                            zeroIterator.remove()
                        }
                        break
                    }
                }
                break
            }
        }

        // The whole edited timeline is written back under the same key, even when no month
        // matched.
        val uidForInsertDB = CommonResource.getSelectedSession().server.uniqueID
        insertOrUpdateTimelineDB(uidForInsertDB, key, timeLineData)
    }

    /**
     * Finds the cached uid list for the entry's page under the album grid URL key and rewrites it
     * without the first matching uid; "a,b,c" minus b becomes "a,c". Nothing changes when the page
     * has no cached list.
     */
    private suspend fun updateMediaListTable(mediaEntry : QCL_MediaEntry){
        val cacheKey = GetAlbumAPI.getMediaTypeGridUrl(
            getPageByMedia(mediaEntry).toString(), Constants.PHOTOAPI_MAX_COUNT.toString(),
            mSortOrder, mSortOption, mAlbumType,
            GetAlbumAPI.getMediaTypeStringFromInt(mAlbumType), mAlbumId)
        val dbTime1 = System.currentTimeMillis()
        // The page comes from getPageByMedia, so the entry must still be in mMediaList when this
        // runs.
        val mUidList = QuMagieCacheUtil.getMediaUidList(CommonResource.getSelectedSession().server.uniqueID, cacheKey)
        val dbTime2 = System.currentTimeMillis()
        Log.e(TAG, "[updateMediaListTable] 2. get media db time= ${dbTime2-dbTime1}, uidList null? ${mUidList==null}, cacheKey= $cacheKey")
        if(mUidList == null){
            return
        }
        val newUidList = mUidList.toMutableList()
        // The removal inside the loop is followed at once by break, so the iteration never
        // continues over the changed list.
        for(it in newUidList){
            if(it == mediaEntry.uid){
                newUidList.remove(it)
                break
            }
        }
        val uidString = newUidList.joinToString(",")
        QuMagieCacheUtil.updateMediaListDB(CommonResource.getSelectedSession().server.uniqueID, cacheKey,
            uidString)
    }

    /**
     * Chooses the text by count. Both kinds → mixed text; only photos → plural or single; more
     * than one video and no photos → plural videos; anything else → single video. The total is the
     * format argument; e.g. 3 photos and 0 videos → the photos text with 3.
     */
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
        // The trash closure and the UI update both run this for each entry: the second run finds the
        // entry already gone from mMediaList and leaves the headers' counts as the first run set them.
        val index = mMediaList.indexOfFirst { it is SimpleMediaData && mediaEntry.uid == it.uid }
        // Nothing happens for an entry that is no longer in mMediaList, which keeps a repeated
        // call from reducing the counts twice.
        if (index < 0) return
        mMediaList.removeAt(index)
        // Headers are matched by info: the month by yearMonth, the day by yearMonthDay, the year
        // by yearMonth prefix. The first match loses one photo or video, is removed when both
        // counts are zero, and the loop breaks at once.
        for(it in mMonthDateList){
            if(mediaEntry.yearMonth == it.info){
                if(mediaEntry.mediaType == "photo"){
                    it.photoCount --
                }else{
                    it.videoCount --
                }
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

    /**
     * Only the video page is signalled, and only when the video request returned "0". Action 1
     * sends 1 and any other action sends 2.
     */
    open fun refreshPhotoVideoPage(photosResult: Any?,
                              videosResult: Any?, action: Int) {
        val oldFunc = when(action){
            1 -> 1
            else -> 2
        }
        if(videosResult == "0"){
            mRefreshVideoPage.value = Event(oldFunc)
        }
    }

    private fun updateUIAfterMoveToTrashCan(photosResult: Any?, videosResult: Any?, inViewer: Boolean, action: Int) {
        // the entries of this run, kept: the caller clears its lists while this update waits on the cache
        val photoList = mPhotoList.toList()
        val videoList = mVideoList.toList()
        viewModelScope.launch {
            // "0" from a type's request means that type succeeded. Only that type's entries are
            // removed from the cache list and from memory.
            if (photosResult == "0") {
                for (entry in photoList) {
                    // The cache list is updated before updateDateAndMediaData removes the entry,
                    // because updateMediaListTable finds the page from the entry's position in
                    // mMediaList.
                    updateMediaListTable(entry)
                    updateDateAndMediaData(entry)
                }
            }
            if (videosResult == "0") {
                for (entry in videoList) {
                    updateMediaListTable(entry)
                    updateDateAndMediaData(entry)
                }
            }
            // The closure runs after the in-memory removal. Action mode ends only for actions
            // started from the grid.
            QuMagiePhotoViewModelV2UpdateUIAfterMoveToTrashCanClosure(photosResult, this@QuMagiePhotoViewModelV2, videosResult, inViewer, action).invoke(this)
            if (!inViewer) {
                destroyActionMode()
            }
            refreshPhotoVideoPage(photosResult, videosResult, action)
        }
    }

    /**
     * Sends media ids, not uids, with the formatted time. The result is compared with "0" in
     * updateUIAfterEditDateTime.
     */
    private suspend fun editMediasDateTime(mediaIds: ArrayList<String>, formatTime : String, type : String): Any? {
        return withContext(Dispatchers.IO) {
            QuMagiePhotoViewModelV2EditMediasDateTimeClosure3(mediaIds, formatTime, type, this@QuMagiePhotoViewModelV2).invoke(this)
        }
    }

    /**
     * A single item from the grid: the working lists hold only its entry, and inViewer is false.
     */
    fun editMediaDateTime(simpleMediaData : SimpleMediaData, time : Long){
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val photoList = mutableListOf<SimpleMediaData>()
            photoList.add(simpleMediaData)
            val entryList = getMediaEntryList(photoList)
            resetPhotoVideoList()
            for(entry in entryList){
                updatePhotoVideoList(entry)
            }
            editMediasDateTime(time, inViewer = false)
        }
    }

    /**
     * From the viewer: the entry is used directly, without a lookup, and inViewer is true.
     */
    fun editMediaDateTime(entry : QCL_MediaEntry, time: Long){
        mFullScreenProgress.value = 0
        resetPhotoVideoList()
        updatePhotoVideoList(entry)
        editMediasDateTime(time, inViewer = true)
    }

    fun editSelectedMediasDateTime(time : Long){
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            // The selection is copied before the await, and action mode ends after the edit has
            // been started.
            val photoList = mSelectedList.toMutableList()
            val entryList = getMediaEntryList(photoList)
            resetPhotoVideoList()
            for(entry in entryList){
                updatePhotoVideoList(entry)
            }
            editMediasDateTime(time, inViewer = false)
            destroyActionMode()
        }
    }

    /**
     * Collects ids from the working lists and sends one request per non-empty type. The results go
     * to refreshPhotoVideoPage with action 3 and then to the UI update, after which the lists are
     * cleared.
     */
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
            // The format is yyyy/MM/dd HH:mm:ss in the device's default locale, a 24-hour clock
            // with zero-padded fields.
            val formatTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(timeInMillis)
            var photosResult: Any? = null
            var videosResult: Any? = null
            if (mPhotoIdList.isNotEmpty()) {
                photosResult = editMediasDateTime(mPhotoIdList, formatTime, "photo")
            }
            if (mVideoIdList.isNotEmpty()) {
                videosResult = editMediasDateTime(mVideoIdList, formatTime, "video")
            }
            refreshPhotoVideoPage(photosResult, videosResult, 3)
            updateUIAfterEditDateTime(photosResult, videosResult, formatTime, inViewer)
            resetPhotoVideoList()
        }
    }

    /**
     * A result that is not "0" becomes a snack bar; when both fail, the video message is set last.
     * If either request succeeded, the viewer gets the new date or the grid gets a reload notice,
     * and the refresh-list event fires.
     */
    private fun updateUIAfterEditDateTime(resultMessagePhoto: Any?, resultMessageVideo: Any?, formatTime: String, isViewer: Boolean) {
        if (resultMessagePhoto != null) {
            if (resultMessagePhoto != "0")
                mSnackBar.value = Event(resultMessagePhoto)
        }
        if (resultMessageVideo != null) {
            if (resultMessageVideo != "0")
                mSnackBar.value = Event(resultMessageVideo)
        }
        if (resultMessagePhoto == "0" || resultMessageVideo == "0") {
            if (isViewer) {
                mUpdateMediaDate.value = Event(formatTime)
            } else {
                mSnackBar.value = Event(R.string.str_data_changed_and_reload)
            }
            mRefreshList.value = Event(Unit)
        }
        mFullScreenProgress.value = View.GONE
    }

    /**
     * Any media type other than "photo" goes to the video list.
     */
    private fun updatePhotoVideoList(item: QCL_MediaEntry) {
        if (item.getMediaType() == "photo") {
            mPhotoList.add(item)
        } else {
            mVideoList.add(item)
        }
    }

    private fun resetPhotoVideoList() {
        mPhotoList.clear()
        mVideoList.clear()
    }

    open fun getSpanCountResId(): Int {
        return ThumbnailGridProfileResolver.getGallerySpanCountResId(mPreferLayout)
    }

    /**
     * Marks the header expanded in the list for the current layout and records the choice in that
     * layout's map, so a rebuild keeps it. The header must be in the list and have non-null info,
     * or first and the !! throw.
     */
    fun expandSectionData(infoHeaderData: InfoHeaderData) {
        viewModelScope.launch {
            mLoadingProgress.value = View.VISIBLE
            when (mPreferLayout) {
                2 -> {
                    mMonthDateList.first { it.info == infoHeaderData.info }.isExpand = true
                    mMonthDateExpandStatusMap.put(infoHeaderData.info!!, true)
                }
                3 -> {
                    mYearDateList.first { it.info == infoHeaderData.info }.isExpand = true
                    mYearDateExpandStatusMap.put(infoHeaderData.info!!, true)

                }
                else -> {
                    mDayDateList.first { it.info == infoHeaderData.info }.isExpand = true
                    mDayDateExpandStatusMap.put(infoHeaderData.info!!, true)
                }
            }
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * Remembers the header at the first visible position, expands every header of the current
     * grouping, then scrolls to that header's new index so the view stays on the same date. With
     * no header found it scrolls to 0. The fade-out and fade-in events surround the change.
     */
    fun expandAllSectionData(firstVisibleItemPosition: Int) {
        viewModelScope.launch {
            mExpandAll = true
            mLoadingProgress.value = View.VISIBLE
            mFadeOutPhotosVideos.value = Event(Unit)
            var firstVisibleItem = findFirstVisibleHeader(firstVisibleItemPosition)
            when (mPreferLayout) {
                2 -> {
                    mMonthDateList.onEach {
                        it.isExpand = true
                    }
                }
                3 -> {
                    mYearDateList.onEach {
                        it.isExpand = true
                    }
                }
                else -> {
                    mDayDateList.onEach {
                        it.isExpand = true
                    }
                }
            }
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()  //Timeline INFO
            showGridDataList(true, mMergeList, false)
            if (firstVisibleItem != null) {
                mScrollToPosition.value = Event(mMergeList.indexOf(firstVisibleItem))
            } else {
                mScrollToPosition.value = Event(0)
            }
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * The mirror of expandSectionData: the header becomes collapsed and the choice is stored in
     * the matching map.
     */
    fun collapseSectionData(infoHeaderData: InfoHeaderData) {
        viewModelScope.launch {
            mLoadingProgress.value = View.VISIBLE
            when (mPreferLayout) {
                2 -> {
                    mMonthDateList.first { it.info == infoHeaderData.info }.isExpand = false
                    mMonthDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
                3 -> {
                    mYearDateList.first { it.info == infoHeaderData.info }.isExpand = false
                    mYearDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
                else -> {
                    mDayDateList.first { it.info == infoHeaderData.info }.isExpand = false
                    mDayDateExpandStatusMap.put(infoHeaderData.info!!, false)
                }
            }
            val mergeList = getMergeDataList()
            mMergeList = mergeList
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * Like expandAllSectionData but collapses everything. It scrolls to the remembered header's
     * new index, or to 0 when there was none.
     */
    fun collapseAllSectionData(firstVisibleItemPosition: Int) {
        viewModelScope.launch {
            mExpandAll = false
            mLoadingProgress.value = View.VISIBLE
            mFadeOutPhotosVideos.value = Event(Unit)
            val headerData = findFirstVisibleHeader(firstVisibleItemPosition)
            when (mPreferLayout) {
                2 -> {
                    for (data in mMonthDateList) data.isExpand = false
                }
                3 -> {
                    for (data in mYearDateList) data.isExpand = false
                }
                else -> {
                    for (data in mDayDateList) data.isExpand = false
                }
            }
            mMergeList = getMergeDataList()
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            val scrollPosition = headerData?.let { mMergeList.indexOf(headerData) } ?: 0
            mScrollToPosition.value = Event(scrollPosition)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = View.GONE
        }
    }

    /**
     * After this, headers fall back to the default expand state at the next rebuild.
     */
    fun resetSectionExpandStatusMap() {
        mMonthDateExpandStatusMap.clear()
        mYearDateExpandStatusMap.clear()
        mDayDateExpandStatusMap.clear()
    }

    /**
     * Maps a merge-list position to its header. A header maps to itself. A SectionData maps to the
     * entry just before it, which is its header. A loaded item maps to the header matching its
     * date for the current layout, with years matched by prefix. Anything else gives null.
     */
    private suspend fun findFirstVisibleHeader(firstVisibleItemPosition: Int): InfoHeaderData? {
        return withContext(Dispatchers.IO) {
            val mergeData = mMergeList[firstVisibleItemPosition]
            when (mergeData) {
                is PhotoHeaderList -> {
                    return@withContext null
                }

                is InfoHeaderData -> {
                    return@withContext mergeData
                }

                is SectionData -> {
                    return@withContext mMergeList[firstVisibleItemPosition - 1] as InfoHeaderData
                }

                is SimpleMediaData -> {
                    return@withContext when (mPreferLayout) {
                        2 -> {
                            mMonthDateList.find { it.info == mergeData.yearMonth }
                        }

                        3 -> {
                            mergeData.yearMonth?.let {
                                mYearDateList.find { infoHeaderData ->
                                    it.startsWith(infoHeaderData.info)
                                }
                            }
                        }

                        else -> {
                            mDayDateList.find { it.info == mergeData.yearMonthDay }
                        }
                    }
                }

                else -> {
                    return@withContext null
                }
            }
        }
    }

    /**
     * Layouts 0 and 1 select by day, 2 by month, and any other value by year. Positions that are
     * not headers are ignored.
     */
    open fun selectSectionData(headerPosition: Int) {
        viewModelScope.launch {
            val headerData = mMergeList[headerPosition] as? InfoHeaderData ?: return@launch
            when (mPreferLayout) {
                0, 1 -> {
                    selectDaySectionData(headerData)
                }

                2 -> {
                    selectMonthSectionData(headerData)
                }

                else -> {
                    selectYearSectionData(headerData)
                }
            }

            mMergeList = getMergeDataList()
            showGridDataList(false, mMergeList, false)
            mUpdateActionModeTitle.value = mSelectedList.size
        }
    }

    protected fun selectMonthSectionData(infoHeaderData: InfoHeaderData) {
        // A fully or partly selected header deselects the section's items and any other state
        // selects them.
        val selected = when (infoHeaderData.selectedState) {
            InfoHeaderData.ALL_SELECTED, InfoHeaderData.PARTIAL_SELECTED -> false
            else -> true
        }
        // Only loaded items with a non-empty uid change. Placeholders in the section stay
        // unselected, so selecting a section with unloaded items leaves its header partly
        // selected.
        for (data in mMediaList) {
            if (data is SimpleMediaData && data.yearMonth == infoHeaderData.info && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    /**
     * Same rule as selectMonthSectionData, but items are matched by yearMonthDay.
     */
    protected fun selectDaySectionData(infoHeaderData: InfoHeaderData) {
        val selected = when (infoHeaderData.selectedState) {
            InfoHeaderData.ALL_SELECTED, InfoHeaderData.PARTIAL_SELECTED -> false
            else -> true
        }
        for (data in mMediaList) {
            if (data is SimpleMediaData && data.yearMonthDay == infoHeaderData.info && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    private fun selectYearSectionData(infoHeaderData: InfoHeaderData) {
        val selected = when (infoHeaderData.selectedState) {
            InfoHeaderData.ALL_SELECTED, InfoHeaderData.PARTIAL_SELECTED -> false
            else -> true
        }
        for (data in mMediaList) {
            // Year headers match any item whose yearMonth starts with the header's info.
            if (data is SimpleMediaData && data.yearMonth?.startsWith(infoHeaderData.info) == true && data.uid.isNotEmpty()) {
                data.isSelected = selected
                if (data.isSelected) {
                    mSelectedList.add(data)
                } else {
                    mSelectedList.remove(data)
                }
            }
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. With loadPhoto true it first checks the
     * activity's login state, which may show a snack bar. The cache-reset event is set before the
     * list, so observers receive it first.
     */
    internal fun showGridDataList(
        resetSpannedGridLayoutManager: Boolean,
        gridDataList: List<GridViewData>,
        loadPhoto: Boolean = true
    ) {
        if (loadPhoto)
            UtilsV2.inNonLoginedStateAndShowSnackbarMsg(QuMagieMainActivity.mActivity)
        if (resetSpannedGridLayoutManager) mResetSpannedGridLayoutManagerCache.value = Event(Unit)
        mGridViewDataList.value = Event(gridDataList)
    }

    /**
     * For background threads. postValue delivers later on the main thread, and if several values
     * are posted before delivery, only the last one arrives.
     */
    protected fun showGridDataListFromBackgroundThread(resetSpannedGridLayoutManager: Boolean, gridDataList: List<GridViewData>) {
        if (resetSpannedGridLayoutManager) mResetSpannedGridLayoutManagerCache.postValue(Event(Unit))
        mGridViewDataList.postValue(Event(gridDataList))
    }

    fun resetData() {
        resetObject()
    }

    /**
     * Cancels every network request only while logged in (isLogined == 1), then cancels the load
     * jobs before clearing the in-memory lists, title map, timelines and selection. Clearing
     * mAPIQueue lets every page be requested again, and the counter and flags go back to their
     * starting values.
     */
    protected fun resetObject() {
        if (SystemConfig.isLogined(mContext) == 1) {
            RetrofitManager.getInstance().cancelAllRequest()
        }
        mGetTimelineOrMediaCountFromDBJob?.cancel()
        mGetTimelineOrMediaCountFromApiJob?.cancel()
        mGetMediaListFromDBJob?.cancel()
        mGetMediaListFromApiJob?.cancel()
        mGetTimelineTagJob?.cancel()

        try {
            mAPIQueue.clear()
            mMediaList.clear()
            mMonthDateList.clear()
            mDayDateList.clear()
            mYearDateList.clear()
            mMergeList = emptyList()
            resetTitleMap()
            mMonthDayTimeLineStructure = null
            mYearTimeLineStructure = null
            resetPhotoVideoList()
            mSelectedList.clear()
            mPlaceholderCounter.set(0)
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }

        mRowIndexConfig = null
        mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
        mExistUnavailableThumbnail = false
    }

    /**
     * Takes the write lock, so it waits until no reader holds the title map.
     */
    fun resetTitleMap() = mTitleMapLock.write {
        mTitleMap.clear()
    }

    /**
     * Rebuilds all three header lists and replaces mMediaList with one placeholder per item
     * counted in each day, in timeline order. A header's expand state comes from its stored
     * choice, or otherwise is true when expand-all, layout 0 or select mode applies. An exception
     * is logged and can leave the lists partly filled.
     */
    protected fun convertToDateAndMediaData(
        monthDayTimeLineData: TimeLineData,
        yearTimeLineData: TimeLineData? = null
    ) {
        try {
            val mediaDataList = ArrayList<BaseMediaData>()
            mMonthDateList.clear()
            mDayDateList.clear()
            mYearDateList.clear()
            // Example: a month with days of 3 and 2 items gives 1 month header, 2 day headers and
            // 5 placeholders. An empty timeline clears the headers but leaves mMediaList
            // unchanged.
            if (monthDayTimeLineData.dataList.isNotEmpty()) {
                for (section in monthDayTimeLineData.dataList) {
                    mMonthDateList.add(
                        InfoHeaderData(
                            section.timeLine.yearMonth,
                            section.timeLine.photoCount.toInt(),
                            section.timeLine.videoCount,
                            mMonthDateExpandStatusMap[section.timeLine.yearMonth] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                            InfoHeaderData.ALL_UNSELECTED
                        )
                    )
                    for (data in section.timeLine.timeLineZero) {
                        mDayDateList.add(
                            InfoHeaderData(
                                data.date.date,
                                data.date.pictureCount.toInt(),
                                data.date.videoCount,
                                mDayDateExpandStatusMap[data.date.date] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                                InfoHeaderData.ALL_UNSELECTED
                            )
                        )
	                    // Each placeholder records its month and day, which are later copied onto
	                    // the loaded item and used to find its header.
	                    for (i in 0 until data.date.count) {
		                    mediaDataList.add(
			                    MediaDataPlaceholder.create(mPlaceholderCounter, section.timeLine.yearMonth, data.date.date)
		                    )
	                    }
                    }
                }
                mMediaList.clear()
                mMediaList.addAll(mediaDataList)

                // Year headers are keyed by time rather than yearMonth and are built only when
                // year data is present.
                if (yearTimeLineData != null && yearTimeLineData.dataList.isNotEmpty()) {
                    for (section in yearTimeLineData.dataList) {
                        mYearDateList.add(
                            InfoHeaderData(
                                section.timeLine.time,
                                section.timeLine.photoCount.toInt(),
                                section.timeLine.videoCount,
                                mYearDateExpandStatusMap[section.timeLine.time] ?: (mExpandAll || mPreferLayout == 0 || mSelectPhotosMode),
                                InfoHeaderData.ALL_UNSELECTED
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    /**
     * A flat variant with no dates: one placeholder per photo and video in the response, so 3
     * photos and 2 videos give 5.
     */
    protected fun convertToMediaData(photoList: PhotoList) {
        val totalCount = photoList.photoCount.toInt() + photoList.videoCount.toInt()
        mMediaList.clear()
	    for (i in 0 until totalCount) {
		    mMediaList.add(
			    MediaDataPlaceholder.create(mPlaceholderCounter)
		    )
        }
    }

    /**
     * Runs on the IO dispatcher and also stores the result in mMergeList itself. Callers assign
     * the returned list again.
     */
    open suspend fun getMergeDataList(): ArrayList<GridViewData> {
        return withContext(Dispatchers.IO) {
            val totalStart = System.currentTimeMillis()
            DebugLog.log("getMergeDataList/Start TID=${Thread.currentThread().id}")
            val mergeList = ArrayList<GridViewData>()
            // one grouping, the layout's: 2 by month, 3 by year, the others by day (as the title data)
            if (mPreferLayout == 2 || mPreferLayout == 3) {
                val start = System.currentTimeMillis()
                updateMergeDataList(mergeList, if (mPreferLayout == 2) mMonthDateList else mYearDateList)
                DebugLog.log("getMergeDataList/Merge Month Data List took ${System.currentTimeMillis() - start}ms")
            } else {
                val start = System.currentTimeMillis()
                updateMergeDataList(mergeList, mDayDateList)
                DebugLog.log("getMergeDataList/Merge Day Data List took ${System.currentTimeMillis() - start}ms")
            }
            mMergeList = mergeList
            DebugLog.log("getMergeDataList/End took ${System.currentTimeMillis() - totalStart}ms Total")
            return@withContext mergeList
        }
    }

    protected suspend fun updateTimelineTitleDataByPage(page: String) {
        withContext(Dispatchers.Default) {
            QuMagiePhotoViewModelV2UpdateTimelineTitleDataByPageClosure2(page, this@QuMagiePhotoViewModelV2).invoke(this)
        }
    }

    open suspend fun updateTimelineTitleData() {
        withContext(Dispatchers.Default) {
            QuMagiePhotoViewModelV2UpdateTimelineTitleDataClosure2(this@QuMagiePhotoViewModelV2).invoke(this)
        }
    }

    fun updateMergeDataList(
        mergeList: ArrayList<GridViewData>,
        dateList: ArrayList<InfoHeaderData>,
    ) {
		// Both lists are copied, so a change to mMediaList during the walk does not affect the
		// slices. The header objects are still shared, and their selectedState is written here.
		val copyDateList = ArrayList(dateList)
	    val copyManagedList = ArrayList(mMediaList)
	    val mediaCount = copyManagedList.size
		DebugLog.log("Updating merge data list. Total media count: $mediaCount")
	    var fromIndex = 0
	    var toIndex: Int
	    for (data in copyDateList) {
            toIndex = fromIndex + data.photoCount + data.videoCount
		    // Walks the headers in order, giving each the next photoCount + videoCount slots.
		    // Headers of 3 and 2 with 5 items give [0,3) and [3,5). A slice running past the end
		    // is cut short, and headers after the end are dropped.
		    if (toIndex > mediaCount) {
                DebugLog.log("index out of bound, toIndex = $toIndex")
                toIndex = mediaCount
		    }
		    if (fromIndex >= mediaCount) {
			    DebugLog.log("fromIndex ($fromIndex) exceeds media count. Skipping remaining data.")
			    break
		    }

		    // subList is a view on the copy. A collapsed section gets its own ArrayList, while
		    // expanded items are added to the merge list one by one.
		    val tmpList = copyManagedList.subList(fromIndex, toIndex)
			val selectedCount = tmpList.count { it is SimpleMediaData && it.isSelected }

			data.selectedState = when {
				selectedCount == 0 -> InfoHeaderData.ALL_UNSELECTED
				// An empty slice gives 0 selected and therefore ALL_UNSELECTED, never ALL_SELECTED.
				selectedCount in 1..<tmpList.size -> InfoHeaderData.PARTIAL_SELECTED
				else -> InfoHeaderData.ALL_SELECTED
			}
            mergeList.add(data)

		    // An expanded header is followed by its items and a collapsed one by a single
		    // SectionData, so a collapsed section always takes two positions.
		    when {
			    data.isExpand -> mergeList.addAll(tmpList)
			    else -> mergeList.add(SectionData(ArrayList(tmpList)))
		    }
            DebugLog.log("Processed section: ${data.info}, fromIndex: $fromIndex, toIndex: $toIndex")
            fromIndex = toIndex
        }
    }

    /**
     * Records each header's merge-list position. An expanded header takes itself plus its items, a
     * collapsed one takes 2. Example: an expanded header with 3 items, then a collapsed one, gives
     * keys 0 and 4.
     */
    fun updateTitleData(dateList: ArrayList<InfoHeaderData>) = mTitleMapLock.write {
        var count = 0
        for (data in dateList) {
	        mTitleMap[count] = data
	        count += when {
		        data.isExpand -> data.photoCount + data.videoCount + 1
		        else -> 2
	        }
        }
    }

    /**
     * Date fields and stableID come from the placeholder, not the entry, so the item stays under
     * its header and keeps its grid identity. The item starts selected only during action mode,
     * and only when mSelectedList holds a selected item with the same id. A missing favorite
     * becomes "0" and a missing code becomes blank.
     */
    internal open fun createSimpleMediaDataFromEntry(
        entry: QCL_MediaEntry,
        placeholder: BaseMediaData
    ): SimpleMediaData {
		return SimpleMediaData(
	        uid = entry.uid,
	        id = entry.id,
	        mediaType = entry.mediaType,
	        fileName = entry.fileName,
	        title = entry.pictureTitle,
	        duration = entry.duration,
	        width = entry.width,
	        height = entry.height,
	        stack = entry.stack,
	        stackCover = entry.stackCover,
	        livePhoto = entry.livePhoto,
	        projectionType = entry.projectionType,
	        task = entry.task,
	        favorite = entry.favorite ?: "0",
	        yearMonth = placeholder.yearMonth,
	        yearMonthDay = placeholder.yearMonthDay,
	        dateTime = entry.dateTime,
	        fileSize = entry.fileSize,
	        prefix = entry.prefix,
	        code = entry.code ?: "",
	        lastUpdate = entry.lastUpdate,
	        isSelected = (mEnableActionMode.value == true) && (mSelectedList.firstOrNull {
		        it.id == entry.id
	        }?.isSelected ?: false),
	        dimension = entry.dimension,
	        "",
	        vCodec = entry.vcodec,
	        livePhotoCodec = entry.livePhotoCodec,
	        mimeTypes = entry.mime,
	        scannedFlag = entry.scannedFlag,
	        motionPhoto = entry.motionPhoto,
            thumbToken = entry.thumbToken,
            stableID = placeholder.stableID,
            keywords = entry.keywords,
		)
    }

    private fun updateMonthExpandState() {
        // Expand state is forced only when mAlbumType is -1 and not selecting photos;
        // otherwise headers keep what they have.
        if (mAlbumType == -1 && !mSelectPhotosMode) {
            for (item in mMonthDateList) {
                item.isExpand = mExpandAll
            }
	    }
    }

    private fun updateDayExpandState() {
        if (mAlbumType == -1 && !mSelectPhotosMode) {
            for (item in mDayDateList) {
                // Layout 0 keeps days expanded even when expand-all is off.
                if (mExpandAll || mPreferLayout == 0) {
                    item.isExpand = true
                } else {
                    item.isExpand = false
                }
            }
        }
    }

    /**
     * Same rule as updateMonthExpandState, applied to the year headers.
     */
    private fun updateYearExpandState() {
        if (mAlbumType == -1 && !mSelectPhotosMode) {
            for (item in mYearDateList) {
                item.isExpand = mExpandAll
            }
        }
    }

    /**
     * Sets the flag only when it is not already true, so observers see a single change.
     */
    fun createActionMode() {
        val isCreate = mEnableActionMode.value
        if (isCreate == true) {
            return
        }
        mEnableActionMode.value = true

    }

    /**
     * Returns only when action mode is known to be off; a null value continues. The selection is
     * cleared and the grid redrawn inside a coroutine, and action mode is switched off last.
     */
    open fun destroyActionMode() {
        val isCreate = mEnableActionMode.value

        if (isCreate == false) {
            return
        }

        viewModelScope.launch {
            mSelectedList.clear()
            for (mediaData in mMediaList){
                if (mediaData is SimpleMediaData){
                    mediaData.isSelected = false
                }
            }
            mMergeList = getMergeDataList()
            showGridDataList(false, mMergeList, false)
            mEnableActionMode.value = false
        }
    }

    /**
     * Toggles one item in an expanded section, updates its header's state and redraws. A position
     * holding anything else is only logged, but the redraw still happens.
     */
    open fun updateSelectedMediaList(position: Int) {
        val simpleMediaData = (mMergeList.getOrNull(position) as? SimpleMediaData)
        if (simpleMediaData != null) {
            updateSelectedMediaList(simpleMediaData, !simpleMediaData.isSelected)
            updateSelectedDateHeader(simpleMediaData)
        } else {
            DebugLog.log("position $position is out of range or not a SimpleMediaData")
        }
        updateUIAfterSelectMediaList()
    }

    /**
     * Returns null for headers, sections, placeholders and out-of-range positions.
     */
    fun getMediaEntry(position: Int): QCL_MediaEntry? {
        return (mMergeList.getOrNull(position) as? SimpleMediaData)?.let { it.convertToMediaEntry(it) }
    }

    /**
     * The cast throws when parentPosition is not a SectionData. A placeholder child cannot be
     * selected.
     */
    fun updateSelectedMediaList(parentPosition: Int, childPosition: Int) {
        val section = mMergeList[parentPosition] as SectionData
        val simpleMediaData = section.mediaDataList[childPosition] as? SimpleMediaData
        if (simpleMediaData == null) {
            DebugLog.log("Cannot select placeholder")
            return
        }
        updateSelectedMediaList(simpleMediaData, !simpleMediaData.isSelected)
        updateSelectedDateHeader(simpleMediaData)
        updateUIAfterSelectMediaList()
    }

    /**
     * Keeps isSelected and mSelectedList in step. An item already in the list is not added a
     * second time.
     */
    private fun updateSelectedMediaList(simpleMediaData: SimpleMediaData, isSelected:Boolean){
        simpleMediaData.isSelected = isSelected
        if (isSelected) {
            if (!mSelectedList.contains(simpleMediaData))
                mSelectedList.add(simpleMediaData)
        } else {
            mSelectedList.remove(simpleMediaData)
        }
    }

    /**
     * Counts the selected loaded items of the item's group across all of mMediaList and compares
     * them with the header's total, which includes unloaded slots. Example: a header of 4 with 3
     * loaded items, all selected → PARTIAL_SELECTED.
     */
    private fun updateSelectedDateHeader(simpleMediaData: SimpleMediaData) {
        when (mPreferLayout) {
            // month layout
            2 -> {
                val targetHeader = mMonthDateList.firstOrNull { it.info == simpleMediaData.yearMonth }
                    ?: return
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonth == simpleMediaData.yearMonth }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }

            // year layout
            3 -> {
                val targetHeader = mYearDateList.firstOrNull { simpleMediaData.yearMonth?.startsWith(it.info) == true }
                    ?: return
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonth?.startsWith(targetHeader.info) == true }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }

            else -> {
                val targetHeader = mDayDateList.firstOrNull { it.info == simpleMediaData.yearMonthDay }
                    ?: return
                calculateSelectedState(
                    totalCount = targetHeader.photoCount + targetHeader.videoCount,
                    selectedCount = mMediaList.filterIsInstance<SimpleMediaData>()
                        .filter { it.yearMonthDay == simpleMediaData.yearMonthDay }
                        .count { it.isSelected },
                    updateState = { targetHeader.selectedState = it }
                )
            }
        }
    }

    /**
     * Example: a total of 5 with 2 selected → PARTIAL_SELECTED; 5 selected → ALL_SELECTED.
     */
    private fun calculateSelectedState(selectedCount: Int, totalCount: Int, updateState: (Int) -> Unit) {
        when (selectedCount) {
            // No selected items maps to ALL_UNSELECTED. A count equal to or above totalCount maps
            // to ALL_SELECTED; with totalCount 0 any positive count also falls through to it.
            0 -> updateState(InfoHeaderData.ALL_UNSELECTED)
            in 1 until totalCount -> updateState(InfoHeaderData.PARTIAL_SELECTED)
            else -> updateState(InfoHeaderData.ALL_SELECTED)
        }
    }

    private fun updateUIAfterSelectMediaList() {
        showGridDataList(false, mMergeList, false)
        mUpdateActionModeTitle.value = mSelectedList.size
    }

    /**
     * Applies one state over merge positions start..end inclusive. Headers and out-of-range
     * positions are skipped, and in a collapsed section every loaded item with a uid changes.
     */
    open fun dragSelectMediaList(start: Int, end: Int, isSelected: Boolean) {
        for (pos in start..end) {
            when (val dragItem = mMergeList.getOrNull(pos)) {
                is SimpleMediaData -> {
                    updateSelectedMediaList(dragItem, isSelected)
                    updateSelectedDateHeader(dragItem)
                }
                is SectionData -> {
                    // Every child of a collapsed section is changed, whatever child range the user
                    // touched.
                    for(media in dragItem.mediaDataList){
                        if(media is SimpleMediaData){
                            if(media.uid.isNotEmpty()){
                                updateSelectedMediaList(media, isSelected)
                                updateSelectedDateHeader(media)
                            }
                        }
                    }
                }
            }
        }
        updateUIAfterSelectMediaList()
    }

    /**
     * Returns merge-list positions of selected loaded items only. Items inside collapsed sections
     * are reported by getSectionSelectionIndex instead.
     */
    fun getSelectionIndex(): HashSet<Int> {
        val selectionIndexList = hashSetOf<Int>()
        for (idx in mMergeList.indices) {
            (mMergeList[idx] as? SimpleMediaData)?.let {
                if (it.isSelected) selectionIndexList.add(idx)
            }
        }
        return selectionIndexList
    }

    /**
     * Selects children start..end in one collapsed section, then sets the header state from that
     * section alone. The start and end indices are not range-checked.
     */
    fun dragSelectSectionMediaList(parentPosition: Int, start: Int, end: Int, isSelected: Boolean) {
        val section = mMergeList[parentPosition] as SectionData

        for (childPos in start..end) {
            val selectedMedia = section.mediaDataList[childPos] as? SimpleMediaData
            selectedMedia?.let {
                updateSelectedMediaList(selectedMedia, isSelected)
            }
        }

        val selectedCount = section.mediaDataList.filterIsInstance<SimpleMediaData>().count { it.isSelected }

        // Placeholders count in the size but never as selected, so a section holding any
        // placeholder stays PARTIAL_SELECTED at best.
        val selectedState = when (selectedCount) {
            0 -> InfoHeaderData.ALL_UNSELECTED
            section.mediaDataList.size -> InfoHeaderData.ALL_SELECTED
            in 1..(section.mediaDataList.size - 1) -> InfoHeaderData.PARTIAL_SELECTED
            else -> InfoHeaderData.ALL_SELECTED
        }
        
        when (mPreferLayout) {
            // month layout
            2 -> {
                // The header is found through the section's first loaded item. With none loaded,
                // no header changes.
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mMonthDateList.firstOrNull { it.info == targetHeader?.yearMonth }
                group?.selectedState = selectedState
            }

            // year layout
            3 -> {
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mYearDateList.firstOrNull { targetHeader?.yearMonth?.startsWith(it.info) == true }
                group?.selectedState = selectedState
            }

            else -> {
                val targetHeader = section.mediaDataList.filterIsInstance<SimpleMediaData>().firstOrNull()
                val group = mDayDateList.firstOrNull { it.info == targetHeader?.yearMonthDay }
                group?.selectedState = selectedState
            }
        }

        updateUIAfterSelectMediaList()
    }

    /**
     * Child indices inside one SectionData. The cast throws when parentPosition holds anything
     * else.
     */
    fun getSectionSelectionIndex(parentPosition: Int): HashSet<Int> {
        val selectionMediaIndexList = hashSetOf<Int>()
        val section = mMergeList[parentPosition] as SectionData
        for (index in 0 until section.mediaDataList.size) {
            val childMedia = section.mediaDataList[index]
            if ((childMedia as? SimpleMediaData)?.isSelected == true) {
                selectionMediaIndexList.add(index)
            }
        }
        return selectionMediaIndexList
    }

    /**
     * Returns the live list, so changes by the caller affect the selection here.
     */
    fun getSelectedList():ArrayList<SimpleMediaData>{
        return mSelectedList
    }

    /**
     * Takes the nearest title position that findClosestSmallerOrEqualElement returns for position
     * and formats that header's date. It returns null when the map is empty or no key qualifies.
     */
    fun getSectionInfo(position: Int): SectionInfo? {
        return mTitleMapLock.readLock().withLock {
            if (mTitleMap.isEmpty())
                return@withLock null
            val tempPos = Utils.findClosestSmallerOrEqualElement(mTitleMap.keys.toList(), position)
                ?: return@withLock null
            val tempData = mTitleMap[tempPos]
            return@withLock if (tempData != null) SectionInfo(getFormattedDate(tempData)) else null
        }
    }

    /**
     * Album type 8 never shows a bubble. Otherwise the bubble shows timeline tags when title
     * positions exist and is hidden when there are none. Each call replaces mGetTimelineTagJob
     * without cancelling the previous job.
     */
    fun updateFastScrollerBubble(endPercent: Float) {
        if (mAlbumType == 8) {
            mShowFastScrollerBubble.value = Event(FastScrollerBubble(false))
            return
        } else if (mTitleMap.isNotEmpty()) {
            mGetTimelineTagJob = viewModelScope.launch {
                val timelineTag = getTimeLineTag(endPercent)
                mShowFastScrollerBubble.value = Event(FastScrollerBubble(true, timelineTag))
            }
        } else {
            mShowFastScrollerBubble.value = Event(FastScrollerBubble(false))
        }
    }

    private suspend fun getTimeLineTag(endPercent: Float) = withContext(Dispatchers.IO) {
        val tempTitleList = arrayListOf<InfoHeaderData>()
        val timeLine = arrayListOf<String>()
        val timeLinePosition = arrayListOf<Float>()

        // The header values are copied under the read lock, so the filtering below runs without
        // holding the lock.
        val copyMTitleMap = mTitleMapLock.readLock().withLock {
            mTitleMap.toList().map { it.second }
        }
        // Keep a header only when the part of its info before "-" differs from the last kept one
        for (i in copyMTitleMap.indices) {
            if (tempTitleList.isEmpty() && copyMTitleMap[i] != null) {
                tempTitleList.add(copyMTitleMap[i])
            } else if (copyMTitleMap[i].info?.split("-")?.get(0) ?: "" != tempTitleList[
                    tempTitleList.lastIndex
                ].info?.split("-")?.get(0) ?: ""
                && copyMTitleMap[i] != null
            ) {
                tempTitleList.add(copyMTitleMap[i])
            }
        }
        // A tag's position is its header's merge-list index divided by the list size, capped at
        // endPercent. Example: a header at index 50 of 200 with endPercent 0.9 gives 0.25.
        for (data in tempTitleList) {
            val position = mMergeList.indexOf(data).toFloat() / mMergeList.size
            timeLine.add(data.info)
            timeLinePosition.add(min(position, endPercent))
        }

        return@withContext TimelineTag(
            timeLine,
            timeLinePosition
        )
    }

    /**
     * Keeps exactly one PhotoHeaderList at index 0: it is added to an empty list, inserted before
     * other content, or replaces an existing one. The list is then redrawn with a layout cache
     * reset.
     */
    fun addPhotoHeaderList(photoHeaderList: PhotoHeaderList) {
        mPhotoHeaderList = photoHeaderList
        val mutaMergeList = mMergeList.toMutableList()
        if (mutaMergeList.isEmpty()) {
            mutaMergeList.add(photoHeaderList)
        } else if (mutaMergeList[0] !is PhotoHeaderList) {
            mutaMergeList.add(0, photoHeaderList)
        } else if (mutaMergeList[0] is PhotoHeaderList) {
            mutaMergeList[0] = photoHeaderList
        }
        mMergeList = mutaMergeList
        showGridDataList(true, mutaMergeList, false)
    }

    val updatedListInViewer get() = mUpdatedListInViewer

    fun setSelectPhotosMode(selectPhotosMode: Boolean) {
        mSelectPhotosMode = selectPhotosMode
    }

    var isExpandAll: Boolean
        get() {
            return mExpandAll
        }
        set(value) {
            mExpandAll = value
        }

    /**
     * Year layout (3) shows no previews. Both overloads stop there.
     */
    fun playVideoPreview(adapter: PhotosBaseAdapterV3?, adapterIndex: Int?, sectionIndex: Int?) {
        if (mPreferLayout == 3) {
            return
        }
        viewModelScope.launch {
            QuMagiePhotoViewModelV2PlayVideoPreviewClosure(adapter, sectionIndex, this@QuMagiePhotoViewModelV2, adapterIndex).invoke(this)
        }
    }

    fun playVideoPreview(adapter: PhotosBaseAdapterV3, adapterIndex: Int) =
        playVideoPreview(adapter, adapterIndex, -1)

    /**
     * Rebuilds the shared preview queue in UtilsV2 from the visible range, then plays from its
     * first key. During action mode the queue is emptied and nothing plays. The layout manager
     * must be a LinearLayoutManager and the adapter a PhotosGridViewAdapterV3, because both casts
     * are unchecked.
     */
    fun findVideoFromViewAndPlay(layoutManager: RecyclerView.LayoutManager, adapter: PhotosBaseAdapterV3) {
        if (mPreferLayout == 3) {
            return
        }
        viewModelScope.launch {
            DebugLog.log("[findVideoFromViewAndPlay] mEnableActionMode= ${mEnableActionMode.value.toString()}")
            if (mEnableActionMode.value == true) {
                UtilsV2.mVideoPreviewQueue.clear()
                return@launch
            }

            layoutManager as LinearLayoutManager
            firstVisiblePosition = (
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION)
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                else
                    layoutManager.findFirstVisibleItemPosition()
            )
            if (firstVisiblePosition == RecyclerView.NO_POSITION) return@launch
            lastVisiblePosition = (
                if (layoutManager.findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION)
                    layoutManager.findLastCompletelyVisibleItemPosition()
                else
                    layoutManager.findLastVisibleItemPosition()
            )
            if (lastVisiblePosition == RecyclerView.NO_POSITION) return@launch
            DebugLog.log("[findVideoFromViewAndPlay] firstVisiblePosition= $firstVisiblePosition, lastVisiblePosition= $lastVisiblePosition")

            (adapter as PhotosGridViewAdapterV3).apply {
                // Inside apply, gridViewDataList is the adapter's list, not this view model's
                // LiveData of the same name.
                if (gridViewDataList.isEmpty()) {
                    DebugLog.log("[findVideoFromViewAndPlay] gridViewDataList is empty, return")
                    return@launch
                }
                DebugLog.log("[findVideoFromViewAndPlay] gridViewDataList size= ${gridViewDataList.size}")
                val currentQueue = UtilsV2.mVideoPreviewQueue
                // Each visible collapsed section or video item gets a key with an empty set.
                // Photos and headers get none.
                val newQueue = linkedMapOf<Int, HashSet<Int>>()
                for (pos in firstVisiblePosition..lastVisiblePosition) {
                    when (gridViewDataList.getOrNull(pos)) {
                        is SectionData -> newQueue[pos] = hashSetOf()
                        is SimpleMediaData -> {
                            if ((gridViewDataList.getOrNull(pos) as SimpleMediaData).mediaType == "video")
                                newQueue[pos] = hashSetOf()
                        }
                    }
                }

                Log.e(TAG, "[findVideoFromViewAndPlay] cur queue= $currentQueue")

                // An old non-empty set is kept for any key still visible. Example: old queue
                // {5:{0,2}, 9:{}} with visible keys 5 and 7 gives {5:{0,2}, 7:{}}; key 9 is
                // dropped.
                if (currentQueue.isNotEmpty()) {
                    for (pos in newQueue.keys) {
                        if (currentQueue[pos]?.size != 0 && currentQueue[pos] != null) {
                            newQueue[pos] = currentQueue[pos]!!
                        }
                    }
                }

                Log.e(TAG, "[findVideoFromViewAndPlay] new queue= $newQueue")
                UtilsV2.mVideoPreviewQueue = newQueue

                if (UtilsV2.mVideoPreviewQueue.isNotEmpty()) {
                    playVideoPreview(adapter, UtilsV2.mVideoPreviewQueue.keys.first())
                }
            }
        }
    }

    /**** video preview ****/

    fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean) {
        mEnableSwipeRefreshLayout.value = isEnabled
    }

    /**
     * Returns a Deferred that runs the closure on Dispatchers.Default. The caller awaits the
     * result.
     */
    fun findItemPosByStableID(gridViewDataList: List<GridViewData>) = viewModelScope.async(Dispatchers.Default) {
        return@async QuMagiePhotoViewModelV2FindItemPosByStableIDClosure(gridViewDataList, this@QuMagiePhotoViewModelV2).invoke(this)
    }

    /**
     * Returns a Deferred on Dispatchers.Default. A null grid view is passed to the closure as it
     * is.
     */
    fun findFirstVisibleItemStableID(mPhotosGridView: PhotosGridViewV3?) =
        viewModelScope.async(Dispatchers.Default) {
            return@async QuMagiePhotoViewModelV2FindFirstVisibleItemStableIDClosure(mPhotosGridView).invoke(this)
        }

    /**
     * Both FAB setters post, so they can be called from any thread.
     */
    fun setFabUploadVisible(visibility: Int) {
        mFabUploadVisibility.postValue(visibility)
    }

    fun setFabAiChatVisible(visibility: Int) {
        mFabAiChatVisibility.postValue(visibility)
    }

    /**
     * During action mode the FABs keep their current visibility.
     */
    fun showFabsUnlessActionMode() {
        if (mEnableActionMode.value == true) {
            return
        }
        setFabUploadVisible(View.VISIBLE)
        setFabAiChatVisible(View.VISIBLE)
    }

    /**
     * A null value comes back as the text "null", because toString is called on a nullable value.
     */
    fun getErrorCode(): String {
        return mErrorCode.value.toString()
    }

    fun getPreferLayout(): Int {
        return mPreferLayout
    }

    fun getGridType(): Int {
        return mGridType
    }

    /**
     * The first value, while the field is -1, is stored without an event. The same value is
     * ignored. A different value is stored and announced through mGridTypeChange.
     */
    fun updateGridType(gridType: Int) {
        when (mGridType) {
            -1 -> {
                mGridType = gridType
            }
            gridType -> {
                return
            }
            else -> {
                mGridType = gridType
                mGridTypeChange.value = Event(gridType)
            }
        }
    }

    /**
     * Replaces loaded items in place with fresh copies from the cache. Placeholders, and each
     * item's dates and stableID, are kept. Items missing from the cache stay as they are, and
     * nothing is redrawn when the cache returns null.
     */
    fun reloadMediaListFromDB() {
        viewModelScope.launch {
            val uidList = arrayListOf<String>()
            mMediaList.forEach { data ->
                if (data is SimpleMediaData) {
                    if (data.uid.isNotEmpty()) {
                        uidList.add(data.uid)
                    }
                }
            }
            val dbMediaMap = QuMagieCacheUtil.loadMedias(uidList)

            dbMediaMap?.let {
                // tempList is mMediaList itself, not a copy, so items are replaced directly in the
                // shared list.
                val tempList = mMediaList
                tempList.forEachIndexed { index, data ->
                    if (data is SimpleMediaData) {
                        if (data.uid.isNotEmpty()) {
                            val queryResult = dbMediaMap[data.uid]
                            val queryData = queryResult?.mediaEntry
                            queryData?.let {
                                tempList[index] = createSimpleMediaDataFromEntry(queryData, data)
                            }
                        }
                    }
                }
                mMergeList = this@QuMagiePhotoViewModelV2.getMergeDataList()
                showGridDataList(false, mMergeList, false)
            }

        }

    }

    /**
     * For an ExecutionException, the action runs only when its cause is an ApiErrorException that
     * is not cancelled; any other cause is ignored. Every other throwable runs the action.
     */
    fun handleApiAndDbRequestThrowable(throwable: Throwable, actionForThrowable: () -> Unit) {
        val rootException = throwable

        if (rootException is ExecutionException) {
            val cause = rootException.cause
            if (cause is ApiErrorException) {
                if (!cause.isCancelled) {
                    actionForThrowable()
                }
            }
        } else {
            actionForThrowable()
        }

    }

    fun setRowIndexConfig(rowIndexConfig: RowIndexConfig) {
        mRowIndexConfig = rowIndexConfig
    }

    fun getRowIndexConfig(): RowIndexConfig? {
        return mRowIndexConfig
    }

    /**
     * Follows the same rule as updateGridType: the first value is stored silently, the same value
     * is ignored, and a different one fires mPreferLayoutChange.
     */
    fun updatePreferLayout(preferLayout: Int) {

        when (mPreferLayout) {
            -1 -> {
                mPreferLayout = preferLayout
            }
            preferLayout -> {
                return
            }
            else -> {
                mPreferLayout = preferLayout
                mPreferLayoutChange.value = Event(preferLayout)
            }
        }

    }

    /**
     * Resets expand states for the new grouping, which only takes effect for the all-photos album
     * outside select mode. It then rebuilds the merge list and title positions and redraws with a
     * layout cache reset.
     */
    open fun updateGridListByPreferLayoutChange(preferLayout: Int) {
        mLoadingProgress.value = 0
        mFadeOutPhotosVideos.value = Event(Unit)
        when (preferLayout) {
            2 -> {
                updateMonthExpandState()
            }
            3 -> {
                updateYearExpandState()
            }
            else -> {
                updateDayExpandState()
            }
        }
        viewModelScope.launch {
            mMergeList = getMergeDataList()
            updateTimelineTitleData()
            showGridDataList(true, mMergeList, false)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = 8

        }

    }

    /**
     * Redraws the current merge list with a layout cache reset, without rebuilding it.
     */
    fun updateGridListByGridType() {
        mLoadingProgress.value = 0
        mFadeOutPhotosVideos.value = Event(Unit)
        viewModelScope.launch {
            showGridDataList(true, mMergeList, false)
            mFadeInPhotosVideos.value = Event(Unit)
            mLoadingProgress.value = 8
        }
    }

    /**
     * Zooming in moves 0 → 1 → 2 → 3. The last step is 3 with year grouping and 2 without.
     */
    open fun canZoomIn(): Boolean {
        if (mIsSupportYearGroup) {
            if (mPreferLayout == 3) return false
        } else {
            if (mPreferLayout == 2) return false
        }

        return true
    }

    /**
     * Every layout except 0 allows zooming out, including -1, which changePreferLayoutByZoomOut
     * then ignores.
     */
    open fun canZoomOut(): Boolean {
        return mPreferLayout != 0
    }

    /**
     * Posts the new layout for the display setting, then applies it. Any layout other than 0, 1 or
     * 2, including -1, leaves everything unchanged.
     */
    open fun changePreferLayoutByZoomIn() {
        val oldLayout = mPreferLayout
        var newLayout = 1

        when (oldLayout) {
            0 -> {
                newLayout = 1
            }
            1 -> {
                newLayout = 2
            }
            2 -> {
                newLayout = 3
            }
            else -> {
                return
            }

        }
        mUpdateQAPDisplaySetting.postValue(Event(newLayout))
        updatePreferLayout(newLayout)
    }

    /**
     * Moves 1 → 0, 2 → 1 and 3 → 2. Layouts 0 and -1 do nothing.
     */
    open fun changePreferLayoutByZoomOut() {
        val oldLayout = mPreferLayout
        var newLayout = 1

        when (oldLayout) {
            1 -> {
                newLayout = 0
            }
            2 -> {
                newLayout = 1
            }
            3 -> {
                newLayout = 2
            }
            else -> {
                return
            }
        }
        mUpdateQAPDisplaySetting.postValue(Event(newLayout))
        updatePreferLayout(newLayout)
    }

    fun isTimeLineMode(): Boolean {
        return mTimeLineMode
    }

    fun isSupportYearGroup(): Boolean {
        return mIsSupportYearGroup
    }

    fun showPinnedTopDateInfo(firstVisibleItemPosition: Int) {
        if (mMergeList.isEmpty()) {
            return
        }

        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < mMergeList.size) {
            // A header at the top clears the pinned date. Otherwise the nearest title key at or
            // before the position supplies it.
            val needHeaderData = mMergeList[firstVisibleItemPosition] is InfoHeaderData
            if (needHeaderData) {
                mShowPinnedDateInfo.value = ""
                return
            }

            // When no title key qualifies, the pinned value is left as it was.
            mTitleMapLock.readLock().withLock {
                var targetDate = ""

                Utils.findClosestSmallerOrEqualElement(mTitleMap.keys.toList(), firstVisibleItemPosition)?.let {
                    mTitleMap[it]?.let { headerData ->
                        targetDate = getFormattedDate(headerData) ?: ""

                    }

                    mShowPinnedDateInfo.value = targetDate
                }
            }
            return
        } else {
            mShowPinnedDateInfo.value = ""
            return

        }

    }

    private fun getFormattedDate(headerData: InfoHeaderData): String {
        // Info containing "-" is split into parts and formatted by Utils.getFormattedDate. Info
        // without "-" comes back unchanged, and empty or null info gives blank text.
        if (!TextUtils.isEmpty(headerData.info)) {
            val split = headerData.info.split("-").toTypedArray()
            if (split.size > 1)
                return Utils.getFormattedDate(mContext, split)
            else
                return split[0]

        } else {
            return ""
        }
    }

    // 判斷是否達成年視圖要顯示四個圖片的條件
    fun isYearSectionFourRow(position: Int, miniYearSectionCountInFourRow: Int): Boolean {
        // True only when the position holds a collapsed section with at least
        // miniYearSectionCountInFourRow items, placeholders included. A bad position is logged and
        // gives false.
        try {
            val data = mMergeList[position]
            if (data is SectionData && data.mediaDataList.size >= miniYearSectionCountInFourRow) {
                return true
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        return false
    }

    /**
     * Opens details for a loaded item. The viewer position is the item's index within its page.
     */
    fun showFileDetailInfo(position: Int) {
        viewModelScope.launch {
            val data = mMergeList[position]
            if (data !is SimpleMediaData) {
                DebugLog.log("Media is not SimpleMediaData")
                return@launch
            }
            val index = mMediaList.indexOf(data)
            if (index == -1) {
                DebugLog.log("Media does not exist")
                return@launch
            }
            // If PHOTOAPI_MAX_COUNT were 100, index 250 gives a page start of 200, so viewer
            // position 50 on page 3.
            val dataCount = (index / Constants.PHOTOAPI_MAX_COUNT) * Constants.PHOTOAPI_MAX_COUNT
            val viewerPosition = index - dataCount
            val playList = getPlayList(index, viewerPosition)
            mOpenDetailInfo.value = Event(PlayData(playList, viewerPosition))
        }
    }

    /**
     * Posts, so it can be called from any thread. With false, nothing happens.
     */
    open fun refreshList(update:Boolean) {
        if (update) {
            mRefreshList.postValue(Event(Unit))
        }
    }

    /**
     * Builds entries from the in-memory items, not the cache, and returns them as a new ArrayList.
     */
    suspend fun getSelectedMediaList(selectedList: List<SimpleMediaData>):ArrayList<QCL_MediaEntry> {
        return ArrayList(getMediaEntryList(selectedList))
    }

    /**
     * Select mode never shows the reminder. Once any page has had an unavailable thumbnail, every
     * later page posts the reminder, unless it is turned off in settings or was closed by hand. It
     * is hidden only while no page so far has had one.
     */
    private suspend fun showNoThumbnailHint(entryList: List<QCL_MediaEntry>) {
        if (mSelectPhotosMode)
            return

        mExistUnavailableThumbnail = mExistUnavailableThumbnail || existUnavailableThumbnail(entryList)
        if (mExistUnavailableThumbnail) {
            if (SystemConfig.getShowNoThumbnailReminder(mContext) && !UIUtil.closeNoThumbnailReminderManually) {
                mShowNoThumbnailReminder.postValue(Event(true))
            }
        } else {
            mShowNoThumbnailReminder.postValue(Event(false))
        }
    }

    private suspend fun existUnavailableThumbnail(entryList: List<QCL_MediaEntry>): Boolean {
        return withContext(Dispatchers.IO) {
            QuMagiePhotoViewModelV2ExistUnavailableThumbnailClosure2(entryList).invoke(this)
        }
    }

    /**
     * A manual hide sets UIUtil's flag, which keeps showNoThumbnailHint from showing the reminder
     * again.
     */
    fun hideNoThumbnailReminder(hideManually:Boolean = true) {
        mShowNoThumbnailReminder.postValue(Event(false))
        if (hideManually) {
            UIUtil.closeNoThumbnailReminderManually = true
        }
    }

    /**
     * Stores the setting that showNoThumbnailHint checks before posting the reminder.
     */
    fun showNoThumbnailReminderAgain(again:Boolean) {
        SystemConfig.setShowNoThumbnailReminder(mContext, again)
    }

    /**
     * True at most once per newer cache-clear time, and only when data is loaded. The accepted
     * time is recorded, so the same event cannot reload twice.
     */
    fun shouldReloadAfterClearCache(cacheClearEvent: Long) : Boolean{
        if(!isNoDataExist() && (cacheClearEvent > mLastCacheClearEvent)){
            mLastCacheClearEvent = cacheClearEvent
            return true
        }
        return false
    }

    /**
     * getAndSet reads and clears in one step, so only one caller sees a given abort.
     */
    fun consumeListAbortedByInterceptor(): Boolean {
        return listAbortedByInterceptor.getAndSet(false)
    }

    fun setLoadingProgress(visibility: Int){
        mLoadingProgress.value = visibility
    }

    /**
     * Uses setValue, so it must be called on the main thread. The full-screen progress is shown
     * while the check runs.
     */
    suspend fun checkFolderWritable(entry: QCL_MediaEntry?) : Boolean{
        mFullScreenProgress.value = View.VISIBLE
        val ans = Utils.isFolderWritable(entry?.prefix ?: "", entry?.writable)
        mFullScreenProgress.value = View.GONE
        return ans
    }

    fun setPendingDownloadMedia(media: SimpleMediaData?) {
        pendingDownloadMedia = media
    }

    /**
     * The item is cleared right after its download starts, so resuming twice downloads it once.
     */
    fun resumePendingDownloadMedia() {
        pendingDownloadMedia?.let {
            downloadMedia(it)
            pendingDownloadMedia = null
        }
    }

    fun hasPendingDownloadMedia(): Boolean {
        return pendingDownloadMedia != null
    }

    fun clearPendingDownloadMedia() {
        pendingDownloadMedia = null
    }

    /**
     * Ends action mode and resets the title count at once, before destroyActionMode's coroutine
     * finishes.
     */
    fun resetViewModelState() {
        destroyActionMode()
        mUpdateActionModeTitle.value = 0
    }

    /**
     * The base class wants FABs only outside action mode.
     */
    open fun needFab(actionModeEnable: Boolean): Boolean {
        return !actionModeEnable
    }

    /**
     * Empty in the base class. Subclasses may override these hooks.
     */
    open fun refreshAlbums() {}

    open fun setAsAlbumCover(photoID: String, mediaType: String) {}
}

/**
 * True only for layout type 5.
 */
fun isPreferLayoutYear(layoutType: Int): Boolean {
    return layoutType == 5
}
