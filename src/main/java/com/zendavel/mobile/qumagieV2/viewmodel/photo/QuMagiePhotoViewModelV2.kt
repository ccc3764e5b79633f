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
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Job

/**
 * Shared state for the photo grid screen. It keeps a private MutableLiveData and exposes it as a
 * read-only LiveData, so only this class or its subclasses can post values.
 */
open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private var firstVisiblePosition: Int = 0
    private var lastVisiblePosition: Int = 0
    private var mAlreadyGetTimelineDataOrMediaCountDataFromAPI: Boolean = false
    private var mExistUnavailableThumbnail: Boolean = false
    private var mGetMediaListFromApiJob: Job? = null
    private var mGetMediaListFromDBJob: Job? = null
    private var mGetTimelineOrMediaCountFromApiJob: Job? = null
    private var mGetTimelineOrMediaCountFromDBJob: Job? = null
    private var mGetTimelineTagJob: Job? = null
    private var mHasUploadFab: Boolean = false
    private var mIsSupportYearGroup: Boolean = false
    private var mResetMediaListTable: Boolean = false
    private var mRowIndexConfig: RowIndexConfig? = null
    private var mSelectPhotosMode: Boolean = false
    private var pendingDownloadMedia: SimpleMediaData? = null
    private var preferLayoutChange: Boolean = false
    private var refreshRecentMostViewAlbum: Boolean = false


    val mContext: Context
    /**
     * Wrapped in Event, so an observer that subscribes again (for example after a configuration
     * change) can tell whether the latest grid list was already consumed.
     */
    private var mGridViewDataList: MutableLiveData<Event<List<GridViewData>>> = MutableLiveData()
    val gridViewDataList: LiveData<Event<List<GridViewData>>> = mGridViewDataList

    /**
     * The setter is protected, so subclasses may swap the whole LiveData instance. loadingProgress
     * was captured once at construction, though, so a replaced instance would not reach its
     * observers.
     */
    var mLoadingProgress: MutableLiveData<Int> = MutableLiveData()
        protected set

    val loadingProgress: LiveData<Int> = mLoadingProgress


    var mErrorPage: MutableLiveData<Boolean> = MutableLiveData()
        protected set

    val errorPage: LiveData<Boolean> = mErrorPage

    private var mErrorPageString: MutableLiveData<String> = MutableLiveData()

    val errorPageString: LiveData<String> = mErrorPageString

    var mSnackBar: MutableLiveData<Event<Any>> = MutableLiveData()
        protected set

    val snackBar: LiveData<Event<Any>> = mSnackBar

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

    private var mShowGestureZoomShowcase: MutableLiveData<Event<Int>> = MutableLiveData()
    val showGestureZoomShowcase: LiveData<Event<Int>> = mShowGestureZoomShowcase

    /**
     * loadingProgress, errorPage, snackBar and fullScreenProgress share this pattern: the public
     * LiveData is bound to whichever instance existed when the object was built.
     */
    protected var mPlayMediaData: MutableLiveData<Event<PlayData>> = MutableLiveData()

    val playMediaData: LiveData<Event<PlayData>> = mPlayMediaData

    private var mRefreshList: MutableLiveData<Event<Unit>> = MutableLiveData()
    val refreshList: LiveData<Event<Unit>> = mRefreshList

    /**
     * Starts as false so observers see action mode off before any selection happens.
     */
    protected var mEnableActionMode: MutableLiveData<Boolean> = MutableLiveData(false)

    val enableActionMode: LiveData<Boolean> = mEnableActionMode

    /**
     * Starts at 0, the selected count shown in the action mode title before anything is picked.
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

    private var mFadeOutPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val fadeOutPhotosVideos: LiveData<Event<Unit>> = mFadeOutPhotosVideos

    private var mFadeInPhotosVideos: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val fadeInPhotosVideos: LiveData<Event<Unit>> = mFadeInPhotosVideos

    private var mUpdateMediaDate: MutableLiveData<Event<String>> = MutableLiveData()

    private var mShowPanel: MutableLiveData<Boolean> = MutableLiveData()

    private var mOpenAlbum: MutableLiveData<Event<PhotoHeaderData>> = MutableLiveData()



    /**
     * Seeded with an Event already holding false, so the first observer gets an initial value
     * instead of waiting for a post.
     */
    private var mUpdateDuplicateAlbum: MutableLiveData<Event<Boolean>> =
        MutableLiveData(Event(false))

    private var mShowInfo: MutableLiveData<Boolean> = MutableLiveData()

    private var mUpdateActionButtonUI: MutableLiveData<Event<Int>> = MutableLiveData()

    private var mStopVideoPreview: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private var mRefreshPhotoPage: MutableLiveData<Event<Int>> = MutableLiveData<Event<Int>>()
    private var mRefreshVideoPage: MutableLiveData<Event<Int>> = MutableLiveData<Event<Int>>()

    private var mDelayLoadingProgress: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Atomic because it may be read and set from coroutines running outside the main thread.
     */
    private val listAbortedByInterceptor = AtomicBoolean(false)

    private var mPreferLayoutChange = MutableLiveData<Event<Int>>()

    private var mShowPinnedDateInfo = MutableLiveData<String>()

    private var mGridTypeChange = MutableLiveData<Event<Int>>()

    private var mShowNoThumbnailReminder = MutableLiveData<Event<Boolean>>()

    private val showNoThumbnailReminder: LiveData<Event<Boolean>> = mShowNoThumbnailReminder


    private var mFirstItemStableID = ""

    /**
     * Insertion-ordered map, so iteration follows the order in which keys were first added.
     */
    private var mVideoPreviewQueue: LinkedHashMap<Int, HashSet<Int>> = LinkedHashMap()

    /**
     * Kept as a String starting at "0" instead of an Int, so any error code is handled as text.
     */
    private var mErrorCode = MutableLiveData<String>("0")

    private var mOpenDetailInfo = MutableLiveData<Event<PlayData>>()

    /**
     * -1 here means no album type has been assigned yet.
     */
    private var mAlbumType: Int = -1

    private var mAlbumId: String = ""

    /**
     * Defaults to the manage permission until a narrower album permission is assigned.
     */
    private var mAlbumPermission: String = MyAlbumItem.PERMISSION_MANAGE

    private val mShowStack: String = "0"


    /**
     * Atomic counter, so concurrent increments never hand out the same value twice.
     */
    private val mPlaceholderCounter = AtomicLong(0)

    private val mMediaList: ArrayList<BaseMediaData> = ArrayList()

    private val mMonthDateList: ArrayList<InfoHeaderData> = ArrayList()
    private val mDayDateList: ArrayList<InfoHeaderData> = ArrayList()
    val mYearDateList: ArrayList<InfoHeaderData> = ArrayList()
    /**
     * Insertion-ordered map from Int keys to headers, guarded by mTitleMapLock. Readers and
     * writers on different threads should hold the read or write lock while touching it.
     */
    private val mTitleMap: LinkedHashMap<Int, InfoHeaderData> = LinkedHashMap()
    private val mTitleMapLock = ReentrantReadWriteLock()

    private var mMergeList: List<GridViewData> = emptyList()
    /**
     * Sort defaults are "time" and "desc". These strings are kept together with mSortOrder as a
     * pair.
     */
    private var mSortOption = "time"
    private var mSortOrder = "desc"

    private var mPageInfo: PSPageWrapperEntry? = null
    private val mAPIQueue: ArrayList<String> = ArrayList()

    private val mSelectedList: ArrayList<SimpleMediaData> = ArrayList()


    private val mPhotoList: ArrayList<QCL_MediaEntry> = ArrayList()
    private val mVideoList: ArrayList<QCL_MediaEntry> = ArrayList()

    /**
     * Nullable, so null can be told apart from a real index of 0.
     */
    private var mIndexInViewer: Int? = 0


    private val mUpdatedListInViewer: ArrayList<QCL_MediaEntry> = ArrayList()

    val TAG = "QuMagiePhotoViewModelV2"

    private var mExpandAll: Boolean = true
    private var mTimeLineMode: Boolean = true

    /**
     * -1 here means no preferred layout or grid type has been picked yet.
     */
    private var mPreferLayout: Int = -1
    private var mGridType: Int = -1

    private var mMonthDayTimeLineStructure: TimeLineData? = null
    private var mYearTimeLineStructure: TimeLineData? = null

    /**
     * Set to the construction time, so any check of time elapsed since the last cache clear is
     * measured from when this ViewModel was created.
     */
    private var mLastCacheClearEvent: Long = System.currentTimeMillis()

    private var mPhotoHeaderList: PhotoHeaderList? = null

    /**
     * Expand state for each date-header level is keyed by a String, one map per level, so year,
     * month and day keys never collide.
     */
    private var mYearDateExpandStatusMap: HashMap<String, Boolean> = HashMap()
    private var mMonthDateExpandStatusMap: HashMap<String, Boolean> = HashMap()
    private var mDayDateExpandStatusMap: HashMap<String, Boolean> = HashMap()

    private var mUpdateQAPDisplaySetting: MutableLiveData<Event<Int>> = MutableLiveData()

    init {
        // The application context is stored instead of an Activity context, so this ViewModel,
        // which can outlive an Activity, never holds a destroyed Activity.
        mContext = application.applicationContext
    }

}
