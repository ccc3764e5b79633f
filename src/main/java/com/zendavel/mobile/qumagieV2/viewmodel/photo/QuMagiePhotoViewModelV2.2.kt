package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job

open class QuMagiePhotoViewModelV2(app: Application) :
    AndroidViewModel(app) {

    internal val mContext: Context = app

    /**
     * Together with lastVisiblePosition, this is the visible range the view reports; nothing here
     * keeps the two in order.
     */
    var firstVisiblePosition: Int = 0
    var lastVisiblePosition: Int = 0

    private var mYearTimeLineStructure: TimeLineData? = null
    protected var mMonthDayTimeLineStructure: TimeLineData? = null
    var mAlreadyGetTimelineDataOrMediaCountDataFromAPI: Boolean = false

    private var mLoadingProgress: MutableLiveData<Int> = MutableLiveData()

    protected var mFadeOutPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()
    val fadeOutPhotosVideos: LiveData<Event<Unit>> = mFadeOutPhotosVideos
    protected var mFadeInPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()
    val fadeInPhotosVideos: LiveData<Event<Unit>> = mFadeInPhotosVideos

    var mUpdateMediaDate: MutableLiveData<Event<String>> = MutableLiveData()
    var mShowPanel: MutableLiveData<Boolean> = MutableLiveData()
    var mOpenAlbum: MutableLiveData<Event<PhotoHeaderData>> = MutableLiveData()
    var mUpdateDuplicateAlbum: MutableLiveData<Event<Boolean>> = MutableLiveData()
    var mShowInfo: MutableLiveData<Boolean> = MutableLiveData()
    var mUpdateActionButtonUI: MutableLiveData<Event<Int>> = MutableLiveData()
    var mStopVideoPreview: MutableLiveData<Boolean> = MutableLiveData()
    var mRefreshPhotoPage: MutableLiveData<Event<Int>> = MutableLiveData()
    var mRefreshVideoPage: MutableLiveData<Event<Int>> = MutableLiveData()
    var mDelayLoadingProgress: MutableLiveData<Int> = MutableLiveData()
    var mPreferLayoutChange: MutableLiveData<Event<Int>> = MutableLiveData()
    var mShowPinnedDateInfo: MutableLiveData<String> = MutableLiveData()
    var mGridTypeChange: MutableLiveData<Event<Int>> = MutableLiveData()

    val showNoThumbnailReminder: LiveData<Event<Boolean>> = MutableLiveData()

    var mFirstItemStableID: String = ""
    /**
     * The insertion order of the keys is kept, so iteration follows the order in which positions
     * were queued.
     */
    var mVideoPreviewQueue: LinkedHashMap<Int, HashSet<Int>> = LinkedHashMap()
    var mErrorCode: MutableLiveData<String> = MutableLiveData()
    var mOpenDetailInfo: MutableLiveData<Event<PlayData>> = MutableLiveData()

    open var mAlbumType: Int = 0

    // Specify the album ID of the currency album
    open var mAlbumId: String = ""
    var mAlbumPermission: String = ""

    /**
     * Atomic, so placeholder ids stay distinct even when jobs on different threads draw from it.
     */
    protected val mPlaceholderCounter: AtomicLong = AtomicLong()

    val mMediaList: ArrayList<BaseMediaData> = ArrayList()
    val mMonthDateList: ArrayList<InfoHeaderData> = ArrayList()
    val mDayDateList: ArrayList<InfoHeaderData> = ArrayList()
    protected var mMergeList: List<GridViewData> = emptyList()
    var mSortOrder: String = "desc"
        protected set
    var mSortOption: String = "time"
        protected set
    var mResetMediaListTable: Boolean = false

    // mPageInfo is used to get album photo data. It defines request policy.
    val pageInfo: PSPageWrapperEntry?
        get() = mPageInfo

    val mAPIQueue: ArrayList<String> = ArrayList()

    protected val mSelectedList: ArrayList<SimpleMediaData> = ArrayList()
    protected var mPageInfo: PSPageWrapperEntry? = null
    var mIndexInViewer: Int? = null
    var mTimeLineMode: Boolean = false
        protected set
    var mHasUploadFab: Boolean = false
        protected set
    var mPreferLayout: Int = 0
        protected set
    var preferLayoutChange: Boolean = false
    var refreshRecentMostViewAlbum: Boolean = false

    private var mIsSupportYearGroup: Boolean = false
    private var mSelectPhotosMode: Boolean = false

    /**
     * Each load source keeps its own job handle, so a pending request can be cancelled or checked
     * one at a time.
     */
    protected var mGetTimelineOrMediaCountFromDBJob: Job? = null
    protected var mGetTimelineOrMediaCountFromApiJob: Job? = null
    protected var mGetMediaListFromDBJob: Job? = null
    protected var mGetMediaListFromApiJob: Job? = null

    var mUpdateQAPDisplaySetting: MutableLiveData<Event<Int>> = MutableLiveData()

    fun updatePhotoPageInfo() {
        val builder = PSPageWrapperEntry.createBuilder(0)
        builder.setPolicy(SystemConfig.NOW_SELECT_POLICY)

        mPageInfo = builder.build()
        // Select-photos mode ignores the saved sort setting and always uses "time" / "desc".
        if (!mSelectPhotosMode) {
            mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
            mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
        } else {
            mSortOption = "time"
            mSortOrder = "desc"
        }
        // mPageInfo was assigned just above, so the non-null assertion cannot fail here.
        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)
        // Only this builder path turns the upload button on; sort updates never change it.
        mHasUploadFab = true
    }

    /**
     * Takes the checked sort indexes and converts them to the same strings that
     * updatePhotoPageInfo uses. Before updatePhotoPageInfo has run, mPageInfo is null, so only the
     * cached strings change and the next build overwrites them.
     */
    fun updatePhotoPageInfoBySort(checkedSortOrder: Int, checkedSortOption: Int) {
        mSortOrder = SortUtil.getSortOrderString(checkedSortOrder)
        mSortOption = SortUtil.getSortOptionString(checkedSortOption)
        mPageInfo?.setSortOrder(mSortOrder)
        mPageInfo?.setSortItem(mSortOption)
    }

    open fun isNoDataExist(): Boolean {
        val lostTimelineData = if (mIsSupportYearGroup) {
            mMonthDayTimeLineStructure == null || mYearTimeLineStructure == null
        } else {
            mMonthDayTimeLineStructure == null
        }
        // Timeline mode needs its timeline structures as well as media; with year grouping on,
        // both the year and the month/day structures must be present. An empty mMediaList counts
        // as no data in every mode.
        return (mTimeLineMode && lostTimelineData) || mMediaList.isEmpty()
    }

    fun loadPhotos(refresh: Boolean, fromAISearch: Boolean = false) {
        DebugLog.log("loadPhotos start, current preferLayout = $mPreferLayout")
        // Progress restarts at 0 on every load, including the cached path.
        mLoadingProgress.value = 0

        // Read on every load so isNoDataExist, called just below, sees the current year-group
        // support instead of a stale value.
        mIsSupportYearGroup = Utils.isSupportYearGroup(mContext)

        // A non-refresh call with data already loaded redraws from the cached mMergeList and skips
        // the timeline request; a refresh or missing data always goes back to getTimeLine.
        if (!refresh && !isNoDataExist()) {
            showGridDataList(false, mMergeList)
        } else {
            // resetData runs only when there is media to clear, so a first load on an empty list
            // goes straight to getTimeLine.
            if (mMediaList.isNotEmpty()) {
                resetData()
            }
            getTimeLine(fromAISearch)
        }
    }
}
