/*
 * Holds the photo grid's UI state and runs its server calls for loading, deleting, downloading,
 * sharing and zoom changes, reporting every result to the screen through MutableLiveData fields.
 * Loading is a chain: loadPhotos resets state and calls getTimeLine, whose success calls
 * getPhotoCount, which fills mGridViewData.simpleDataList with one empty SimpleData per item;
 * getPhotoList then fetches a page whose IDs are written into those slots and cached as Media rows
 * in the local database. Deleting sends photo IDs first, then video IDs, and then, for most album
 * types, patches the cached month and day count rows instead of reloading. Downloads and shares
 * look items up by ID in that local database, so entries must be cached before they run. View
 * type, photo folder, download resolution and stack settings are read from and written to the
 * "qumagie_preferences" shared preferences.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder.ALL_PHOTOS
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder.PRIVATE_COLLECTION
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder.QSYNC
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder.SHARED_PHOTOS
import com.zendavel.mobile.qumagie.common.util.Constants.ScaleMode
import com.zendavel.mobile.qumagie.common.util.Constants.ScaleMode.ZOOM_IN
import com.zendavel.mobile.qumagie.common.util.Constants.ScaleMode.ZOOM_OUT
import com.zendavel.mobile.qumagie.common.util.Constants.ViewType
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.model.UserInfoModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.DownloadShareImageTask
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.detail.SingleSimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

@Deprecated("use QuMagiePhotoViewModelV2 instead")
open class QuMagiePhotoViewModel : ViewModel() {
    /**
     * Resolves lazily to the application context, so no Activity is held. Preference, resource,
     * string and database access in this class all pass through it.
     */
    val mContext: Context? by lazy { QuMagieApp.instance.applicationContext }

    // Hold a Job to control on job and prevent from leaking;
    @JvmField val mJobList = mutableListOf<Job>()

    //A LiveData of UI state for Actionbar Title
    var mTitle = MutableLiveData<String>()

    //A LiveData of UI state for Actionbar visibility
    var mActionMode = MutableLiveData(false)

    /**
     * getTimeLine, getPhotoCount, getPhotoList and moveToTrashCan append their jobs to this list.
     * This class never removes finished jobs from it and never cancels them, onCleared included.
     */
    fun getMJobList(): MutableList<Job> {
        return mJobList
    }

    //A LiveData of UI state for error Page visibility
    var mErrorPage = MutableLiveData<Boolean>()

    //A LiveData of UI state for error String
    var mErrorPageString = MutableLiveData<String>()

    //A LiveData of UI state for FAB menu visibility
    var mFaBsMenuVisible = MutableLiveData<Int>()

    //A LiveData of UI state for photo data
    var mSimpleData = MutableLiveData<ArrayList<SimpleData>>()

    //A LiveData of UI state for photoCount UI
    var mPhotoCountUI = MutableLiveData<ArrayList<SimpleData>>()

    //A LiveData of loading progress visibility
    var mLoadingProgress = MutableLiveData<Int>()

    //A LiveData of deleting progress visibility
    @JvmField
    var mDeletingProgress = MutableLiveData<Int>()

    //A LiveData of UI state for No Any Source Content
    var mNoSourceContent = MutableLiveData<Boolean>()

    //A LiveData of UI for Player
    var mPlayerData = MutableLiveData<ArrayList<SimpleData>>()

    //A LiveData of UI state for checking permission result
    var mDownloadPermission = MutableLiveData<Boolean>()

    //A LiveData for showing Snackbar
    var mSnackbar = MutableLiveData<Event<Any>>()

    //A LiveData to show select album dialog
    var mShowSelectAlbum = MutableLiveData<Event<ArrayList<String>>>()

    //A LiveData to show merge photo as timelapse album dialog
    var mShowMergeAsTimelapseAlbumDialog = MutableLiveData<ArrayList<SimpleData>>()

    //A LiveData to list item for download
    var mDownloadItems = MutableLiveData<Event<ArrayList<SimpleData>>>()

    //A LiveData to set drag start position
    var mDragStartPosition = MutableLiveData<Int>()

    //Album type
    @JvmField var mAlbumType: Int? = -1

    //A LiveData to handle video transcode option
    var mHandleVideoTranscodeOption = MutableLiveData<UserInfoModel>()

    //A LiveData to delete viewer item result
    var mDeleteViewerItemComplete = MutableLiveData<Boolean>()

    //A LiveData to update album cover after deleting items
    var mAlbumCoverUpdate = MutableLiveData<String>()

    //A LiveData to update toast
    @JvmField
    var mToastMessage = MutableLiveData<Event<String>>()

    //A LiveData to show share dialog
    var mShowShareDialog = MutableLiveData<Event<ArrayList<String>>>()

    //A LiveData to show share files dialog
    var mShowShareFilesDialog = MutableLiveData<Event<ArrayList<Uri>>>()

    //A LiveData to show select download path dialog
    var mShowDownloadPathDialog = MutableLiveData<Event<ArrayList<String>>>()

    //A LiveData to show select resolution dialog when download photo
    var mShowSelectResolutionDialog = MutableLiveData<Pair<ArrayList<String>, Boolean>>()

    //A LiveData to show background task snack bar
    var mShowBackgroundTask = MutableLiveData<Event<Boolean>>()

    //A LiveData to update grid view back from each view type
    var mNotifyUpdate = MutableLiveData<Int>()

    //A LiveData to notify view type change
    var mZoomChange = MutableLiveData<Event<String>>()

    /**
     * The default -1 is the only album type for which isStackSupport can be true. Types 8, 9, 10
     * and 22 select different delete, reload and view-type saving paths below.
     */
    fun getMAlbumType(): Int? {
        return mAlbumType
    }

    fun setMAlbumType(albumType: Int?) {
        mAlbumType = albumType
    }

    //Album ID
    @JvmField var mAlbumId: String? = null

    fun getMAlbumId(): String? {
        return mAlbumId
    }

    fun setMAlbumId(albumId: String?) {
        mAlbumId = albumId
    }

    //Album permission
    @JvmField var mAlbumPermission: String? = MyAlbumItem.PERMISSION_MANAGE

    fun getMAlbumPermission(): String? {
        return mAlbumPermission
    }

    fun setMAlbumPermission(albumPermission: String?) {
        mAlbumPermission = albumPermission
    }

    //A queue for restricting api
    @JvmField var mAPIQueue: MutableList<String> = ArrayList()

    /**
     * Holds the page numbers of photo-list requests in flight. getPhotoList skips a page already
     * listed here, and loadPhotos replaces the list with an empty one.
     */
    fun getMAPIQueue(): MutableList<String> {
        return mAPIQueue
    }

    fun setMAPIQueue(APIQueue: MutableList<String>) {
        mAPIQueue = APIQueue
    }

    //Cover id
    private var mCoverId: String? = ""

    fun getMCoverId(): String? {
        return mCoverId
    }

    fun setMCoverId(coverId: String?) {
        mCoverId = coverId
    }

    /**
     * Only one download thread is kept. startDownloadThread interrupts the previous one and
     * replaces it. For non-DCIM downloads the thread is built there but started later by
     * startDownloadItemsWithCheck.
     */
    private var mDownloadThread: Thread? = null
    fun getMDownloadThread(): Thread? {
        return mDownloadThread
    }

    fun setMDownloadThread(downloadThread: Thread?) {
        mDownloadThread = downloadThread
    }

    /**
     * The share download in progress. shareFilesByIds cancels it before it starts a new one.
     */
    private var mDownloadShareImageTask: DownloadShareImageTask? = null
    fun getMDownloadShareImageTask(): DownloadShareImageTask? {
        return mDownloadShareImageTask
    }

    fun setMDownloadShareImageTask(downloadShareImageTask: DownloadShareImageTask?) {
        mDownloadShareImageTask = downloadShareImageTask
    }

    //Error code
    @JvmField var mErrorCode: String = ""

    /**
     * getPhotoCount and getPhotoList set this to "-999" or "0", and isNoSourceError compares it
     * against "-999".
     */
    fun getMErrorCode(): String {
        return mErrorCode
    }

    fun setMErrorCode(errorCode: String) {
        mErrorCode = errorCode
    }

    //This is a flag to know whether the photo list is from smart search page.
    @JvmField var mFromSmartSearch: Boolean? = false

    fun getMFromSmartSearch(): Boolean? {
        return mFromSmartSearch
    }

    fun setMFromSmartSearch(fromSmartSearch: Boolean?) {
        mFromSmartSearch = fromSmartSearch
    }

    //Data for grid view
    @JvmField var mGridViewData: PhotoList? = null

    /**
     * Holds the last media-count response. Its simpleDataList has one slot per item, while
     * simpleTimeList and simpleDayTimeList hold month and day rows as "key,photoCount,videoCount"
     * strings in each SimpleData id.
     */
    fun getMGridViewData(): PhotoList? {
        return mGridViewData
    }

    fun setMGridViewData(gridViewData: PhotoList?) {
        mGridViewData = gridViewData
    }

    //Index of photo in viewer
    private var mIndexInViewer: Int? = 0

    /**
     * Passed in the PlayerUIEvent posted after a delete from the viewer and after a stack cover
     * update.
     */
    fun getMIndexInViewer(): Int? {
        return mIndexInViewer
    }

    fun setMIndexInViewer(indexInViewer: Int?) {
        mIndexInViewer = indexInViewer
    }

    //Photo count
    @JvmField var mPhotoCount: Int? = 0

    /**
     * getPhotoCount sets this to the photo count plus the video count. Deletes do not change it.
     */
    fun getMPhotoCount(): Int? {
        return mPhotoCount
    }

    fun setMPhotoCount(photoCount: Int?) {
        mPhotoCount = photoCount
    }

    //Photo / video position in the photo list
    private var mPosition: Int? = 0

    fun getMPosition(): Int? {
        return mPosition
    }

    fun setMPosition(position: Int?) {
        mPosition = position
    }

    //Previous PhotoFolder
    @JvmField var mPastPhotoFolder: PhotoFolder? = null

    fun getMPastPhotoFolder(): PhotoFolder? {
        return mPastPhotoFolder
    }

    fun setMPastPhotoFolder(pastPhotoFolder: PhotoFolder?) {
        mPastPhotoFolder = pastPhotoFolder
    }

    private var mRenew: Boolean? = false

    fun getMRenew(): Boolean? {
        return mRenew
    }

    fun setMRenew(renew: Boolean?) {
        mRenew = renew
    }

    private var mSelectPhoto: Boolean? = false

    fun getMSelectPhoto(): Boolean? {
        return mSelectPhoto
    }

    fun setMSelectPhoto(selectPhoto: Boolean?) {
        mSelectPhoto = selectPhoto
    }

    //Sort option and sort order
    @JvmField var mSortOption: String? = null

    /**
     * loadPhotos rereads mSortOption and mSortOrder from SortUtil before each load. getTimeLine
     * sends only the order, while getPhotoList sends both.
     */
    fun getMSortOption(): String? {
        return mSortOption
    }

    fun setMSortOption(sortOption: String?) {
        mSortOption = sortOption
    }

    @JvmField var mSortOrder: String? = null

    fun getMSortOrder(): String? {
        return mSortOrder
    }

    fun setMSortOrder(sortOrder: String?) {
        mSortOrder = sortOrder
    }

    /**
     * Used instead of mGridViewData when mAlbumType is 8. Deletes remove items from its list and
     * patch its group count rows.
     */
    @JvmField var mSimilarGridViewData: SimilarPhotoList? = null

    fun getMSimilarGridViewData(): SimilarPhotoList? {
        return mSimilarGridViewData
    }

    fun setMSimilarGridViewData(similarGridViewData: SimilarPhotoList?) {
        mSimilarGridViewData = similarGridViewData
    }

    /*
		 Timeline structure for day view
		 photo count list and simple photo list
	  */
    @JvmField var mTimeLineStructure: TimeLineData? = null

    /**
     * getTimeLine sets this. getPhotoCount builds month and day rows from it only when it is
     * non-null.
     */
    fun getMTimeLineStructure(): TimeLineData? {
        return mTimeLineStructure
    }

    fun setMTimeLineStructure(timeLineStructure: TimeLineData?) {
        mTimeLineStructure = timeLineStructure
    }

    //API max count
    @JvmField var mPhotoSingleCount = Constants.PHOTOAPI_MAX_COUNT

    fun getMPhotoSingleCount(): Int {
        return mPhotoSingleCount
    }

    fun setMPhotoSingleCount(photoSingleCount: Int) {
        mPhotoSingleCount = photoSingleCount
    }

    /**
     * Maps an item ID to its similar-photo group ID. It is read when the count row of a deleted
     * item's group must be updated.
     */
    @JvmField var mSimilarPhotoGroupIDHashMap = HashMap<String, String>()

    fun getMSimilarPhotoGroupIDHashMap(): HashMap<String, String> {
        return mSimilarPhotoGroupIDHashMap
    }

    fun setMSimilarPhotoGroupIDHashMap(similarPhotoGroupIDHashMap: HashMap<String, String>) {
        mSimilarPhotoGroupIDHashMap = similarPhotoGroupIDHashMap
    }

    /**
     * Maps a group ID to its remaining item count as a decimal string. The local delete path
     * lowers it by one for each removed item, so "3" becomes "2".
     */
    @JvmField var mSimilarGroupIDCountHashMap = HashMap<String, String>()

    fun getMSimilarGroupIDCountHashMap(): HashMap<String, String> {
        return mSimilarGroupIDCountHashMap
    }

    fun setMSimilarGroupIDCountHashMap(similarGroupIDCountHashMap: HashMap<String, String>) {
        mSimilarGroupIDCountHashMap = similarGroupIDCountHashMap
    }

    /*
		 View type for photo list
		 GRID: grid view
		 DAY : day view
		 MONTH: month view
	  */
    private var mPastViewType: ViewType? = null

    fun setMPastViewType(pastViewType: ViewType?) {
        this.mPastViewType = pastViewType
    }

    /**
     * Falls back to DAY when nothing has been stored.
     */
    fun getMPastViewType(): ViewType? {
        return mPastViewType ?: ViewType.DAY
    }

    /**
     * Stays null until it is set. While it is null, getMViewType answers from the saved preference
     * on each call without storing the result.
     */
    @JvmField var mViewType: ViewType? = null

    /**
     * A saved "BIGDAY" gives BIGDAY and an unknown string gives GRID. With no saved value, the
     * default "MONTH" gives MONTH.
     */
    fun getMViewType(): ViewType? {
        if (mViewType == null) {
            val preference =
                mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            val viewType = preference?.getString("viewType", "MONTH")
            when (viewType) {
                "DAY" -> return ViewType.DAY
                "MONTH" -> return ViewType.MONTH
                "BIGDAY" -> return ViewType.BIGDAY
                else -> return ViewType.GRID
            }
        }
        return mViewType
    }

    /**
     * GRID is never saved, and no view type is saved while the album type is 22, so the stored
     * preference keeps the last non-grid choice made elsewhere.
     */
    fun setMViewType(viewType: ViewType?) {
        this.mViewType = viewType
        if (viewType != ViewType.GRID && (mAlbumType == null || mAlbumType != 22)) {
            val preference =
                mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            if (preference != null) {
                val editor = preference.edit()
                // getMViewType returns the type just set here, or the saved preference when null
                // was passed in.
                editor.putString("viewType", getMViewType()?.name)
                editor.apply()
            }
        }
    }

    /**
     * True when the last zoom step moved between DAY and BIGDAY. changeViewType sets it.
     */
    @JvmField var mZoomDayBigDay = false
    fun getMZoomDayBigDay(): Boolean  = mZoomDayBigDay
    fun setMZoomDayBigDay(zoomDayBigDay: Boolean) {
        mZoomDayBigDay = zoomDayBigDay
    }

    /**
     * Starts as ALL_PHOTOS. The preference branch in getMPhotoFolder runs only after null has been
     * stored here through setMPhotoFolder.
     */
    private var mPhotoFolder: PhotoFolder? = ALL_PHOTOS
    fun getMPhotoFolder(): PhotoFolder? {
        if (mPhotoFolder == null) {
            val preference =
                mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            val photoFolder = preference?.getString("photoFolder", ALL_PHOTOS.name)
            var savedPhotoFolder = when (photoFolder) {
                "ALL_PHOTOS" -> ALL_PHOTOS
                "SHARED_PHOTOS" -> SHARED_PHOTOS
                "PRIVATE_COLLECTION" -> PRIVATE_COLLECTION
                else -> QSYNC
            }

            // A saved PRIVATE_COLLECTION or QSYNC falls back to ALL_PHOTOS when server.isUserHome
            // is false. QSYNC also falls back when server.isQsyncFolderEnable is false.
            if (!CommonResource.getSelectedSession().server.isUserHome && (savedPhotoFolder == PRIVATE_COLLECTION || savedPhotoFolder == QSYNC)) {
                savedPhotoFolder = ALL_PHOTOS
            } else if (!CommonResource.getSelectedSession().server.isQsyncFolderEnable && savedPhotoFolder == QSYNC) {
                savedPhotoFolder = ALL_PHOTOS
            }
            // Maps the chosen folder to SystemConfig.SELECTMENU_TYPE: PRIVATE_COLLECTION gives 1,
            // QSYNC gives 2 and anything else gives 0.
            when (savedPhotoFolder) {
                PRIVATE_COLLECTION -> SystemConfig.SELECTMENU_TYPE = 1
                QSYNC -> SystemConfig.SELECTMENU_TYPE = 2
                else -> SystemConfig.SELECTMENU_TYPE = 0
            }
        }
        return mPhotoFolder
    }

    fun setMPhotoFolder(photoFolder: PhotoFolder?) {
        mPhotoFolder = photoFolder
        val preference =
            mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        if (preference != null) {
            val editor = preference.edit()
            editor.putString("photoFolder", mPhotoFolder?.name)
            editor.apply()
        }
    }

    private var stackSupport: Boolean? = null
    fun setStackSupport(stackSupport: Boolean?) {
        this.stackSupport = stackSupport
    }

    /**
     * True only when all of these hold: the session and its firmware version exist, the NAS app
     * version passes validNASFWversion against "1.4.0", no album ID is set, the album type is -1
     * and the folder is ALL_PHOTOS.
     */
    fun isStackSupport(): Boolean? {
        return (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().firmwareVersion != null &&
                QCL_FirmwareParserUtil.validNASFWversion(
                    "1.4.0",
                    CommonResource.getSelectedSession().getNASAppVersion()
                ) && TextUtils.isEmpty(mAlbumId)) && (mAlbumType != null && mAlbumType == -1) && (getMPhotoFolder() == ALL_PHOTOS)
    }

    /**
     * Supplies the show-stack flag sent with the timeline, count and page requests. It is "0" for
     * SHARED_PHOTOS, PRIVATE_COLLECTION and QSYNC, the stored user setting when stacks are
     * supported, and "1" otherwise.
     */
    private fun getShowStack(): String {
        return if (getMPhotoFolder() == SHARED_PHOTOS || getMPhotoFolder() == PRIVATE_COLLECTION || getMPhotoFolder() == QSYNC) "0" else if (isStackSupport() == true) CommonResource.getShowStack(
            mContext
        ) else "1"
    }

    /**
     * Drops the cached grid and timeline data and posts an empty list. Because mGridViewData is
     * then null, the next loadPhotos fetches again even without renew.
     */
    fun clearData() {
        mGridViewData = null
        mTimeLineStructure = null
        mSimpleData.postValue(ArrayList())
    }

    /**
     * Cancels all pending requests and resets the page queue before anything else. This happens
     * even when the method then returns early because data is cached and renew is false.
     */
    open fun loadPhotos(renew: Boolean, albumId: String? = null) {
        RetrofitManager.getInstance().cancelAllRequest()
        mAPIQueue = ArrayList()
        if (mGridViewData != null && !renew) {
            return
        }

        // The sort settings are reread here so that later getPhotoList calls use the current
        // choice.
        mSortOption = SortUtil.getSortOptionString(mContext)
        mSortOrder = SortUtil.getSortOrderString(mContext)

        //Clear data for renew
        if (renew && mGridViewData != null) {
            // On renew, the cached Media table is emptied and the lists are cleared and posted, so
            // observers show an empty grid until new counts arrive. Download and share lookups by
            // ID find nothing until pages are fetched again.
            QuMagieDatabase.getInstance(mContext).mediaDao().nukeTable()
            mGridViewData?.dataList?.clear()
            mGridViewData?.simpleDataList?.clear()
            mSimpleData.postValue(mGridViewData?.simpleDataList)
        }
        getTimeLine()
    }

    /**
     * Runs on Dispatchers.Default because future.get blocks until the request answers. Any
     * exception from the request or from the wait ends in the failure branch.
     */
    private fun getTimeLine() {
        mLoadingProgress.postValue(View.VISIBLE)
        mJobList.add(viewModelScope.launch(Dispatchers.Default) {
            mErrorPage.postValue(false)
            val runCatching = kotlin.runCatching {
                val future = RequestFuture.newFuture<TimeLineData>()
                GetPhotoAPI.getTimeLine(
                    CommonResource.getSelectedSession(),
                    getMPhotoFolder(),
                    mSortOrder,
                    getShowStack(),
                    future
                )
                future.get()
            }

            runCatching.apply {
                if (isSuccess) {
                    // The timeline must be stored before getPhotoCount runs, because that method
                    // builds the month and day rows from mTimeLineStructure.
                    mTimeLineStructure = getOrNull()
                    getPhotoCount()
                }
                exceptionOrNull()?.let {
                    DebugLog.log(it)
                    mLoadingProgress.postValue(View.GONE)
                    // A failed refresh keeps an earlier timeline on screen and shows only the
                    // snackbar. The error page appears only when no timeline was ever loaded.
                    if(mTimeLineStructure == null){
                        mErrorPage.postValue(true)
                    }
                    mSnackbar.postValue(Event(it))
                }
            }
        })
    }

    /**
     * Fetches the photo and video totals, builds the month and day rows from the stored timeline,
     * and creates one placeholder slot per item. Month and day rows are added to the new response
     * object, so this must run after getTimeLine has stored mTimeLineStructure.
     */
    open fun getPhotoCount() {
        mJobList.add(viewModelScope.launch(Dispatchers.Default) {
            val runCatching = kotlin.runCatching {
                val future = RequestFuture.newFuture<PhotoList>()
                GetPhotoAPI.getMediaCount(
                    CommonResource.getSelectedSession(),
                    getMPhotoFolder(),
                    getShowStack(),
                    future
                )
                future.get().also {
                    // Counts are parsed here as well, so a non-numeric value fails this request.
                    if (it != null && it.status != "-999") {
                        Integer.valueOf(it.photoCount) + Integer.valueOf(it.videoCount)
                    }
                }
            }

            runCatching.apply {
                if (isSuccess) {
                    val gridViewData = getOrNull()!!
                    mSnackbar.postValue(Event(null))
                    // Status "-999" is treated as no content: the FABs hide, mNoSourceContent is
                    // posted, and mGridViewData keeps its previous value.
                    if (gridViewData?.status == "-999") {
                        mErrorCode = "-999"
                        mNoSourceContent.postValue(true)
                        mFaBsMenuVisible.postValue(View.GONE)
                        mLoadingProgress.postValue(View.GONE)
                    } else {
                        mErrorCode = "0"
                        mFaBsMenuVisible.postValue(View.VISIBLE)
                        // The whole response replaces mGridViewData, so the month and day rows
                        // below are added to the response's own lists.
                        mGridViewData = gridViewData
                        //Update the grid view UI after get photo information
                        if (SortUtil.getCheckedSortOption(mContext) == 0 && mTimeLineStructure != null && mGridViewData != null) {
                            for (timeLineDataList in mTimeLineStructure!!.dataList) {
                                val timeLine = timeLineDataList.timeLine
                                // Each month row id holds three fields: the month key, the photo
                                // count and the video count. A month with 12 photos and 3 videos
                                // therefore ends in ",12,3". updateLocalPhotoListAfterDeleted
                                // parses fields 1 and 2 back out.
                                val data = String.format(
                                    "%s,%s,%s",
                                    timeLine.yearMonth,
                                    timeLine.photoCount,
                                    timeLine.videoCount
                                )
                                mGridViewData!!.simpleTimeList.add(
                                    SimpleData(
                                        data,
                                        1
                                    )
                                )
                                // Day rows use the same three-field layout, with the day's date as
                                // the key, and go into simpleDayTimeList.
                                for (timeLineZero in timeLine.timeLineZero) {
                                    val pictureDate = timeLineZero.date
                                    val dayCount = String.format(
                                        "%s,%s,%s", pictureDate.date,
                                        pictureDate.pictureCount, pictureDate.videoCount
                                    )
                                    mGridViewData!!.simpleDayTimeList.add(
                                        SimpleData(
                                            dayCount,
                                            1
                                        )
                                    )
                                }
                            }
                            // Total entries is photoCount plus videoCount, both parsed from the
                            // response as decimal strings; e.g. "120" and "5" give 125. A
                            // non-numeric value has already failed the request above, so the
                            // failure branch shows the "thumbnail is not ready" error page.
                            val count: Int =
                                Integer.valueOf(mGridViewData!!.photoCount) + Integer.valueOf(mGridViewData!!.videoCount)
                            mShowShowcase.postValue(Event(count))
                            mPhotoCount = count
                            // Creates one empty placeholder per item so the grid can size itself
                            // before any page loads. Pages from getPhotoList then write IDs into
                            // these slots by index.
                            mGridViewData!!.simpleDataList.clear()
                            for (i in 0 until count) {
                                mGridViewData!!.simpleDataList.add(SimpleData())
                            }

                            // getZoomMergeDataList combines the placeholders with the date rows
                            // for the current view type name.
                            mSimpleData.postValue(mGridViewData!!.getZoomMergeDataList(getMViewType()?.name!!))
                            mLoadingProgress.postValue(View.GONE)
                        } else {
                            val count: Int =
                                Integer.valueOf(mGridViewData!!.photoCount) + Integer.valueOf(mGridViewData!!.videoCount)
                            mShowShowcase.postValue(Event(count))
                            mPhotoCount = count
                            mGridViewData!!.simpleDataList.clear()
                            for (i in 0 until count) {
                                mGridViewData!!.simpleDataList.add(SimpleData())
                            }
                            mSimpleData.postValue(mGridViewData!!.simpleDataList)
                            mLoadingProgress.postValue(View.GONE)
                        }
                    }
                }
                exceptionOrNull()?.let {
                    DebugLog.log(it)
                    mLoadingProgress.postValue(View.GONE)
                    mErrorPage.postValue(true)
                    // A NumberFormatException comes from parsing photoCount or videoCount and adds
                    // the thumbnail-not-ready text. Other errors show the error page with whatever
                    // text it already has.
                    if (it is NumberFormatException) {
                        mErrorPageString.postValue(mContext?.getString(R.string.thumbnail_is_not_ready))
                    }
                    mSnackbar.postValue(Event(it))
                }
            }
        })
    }

    /**
     * Fetches one page of count items. A page already in mAPIQueue is skipped. Otherwise every
     * pending request is cancelled and the queue is cleared first, so at most one page request is
     * in flight and the newest request wins.
     */
    open fun getPhotoList(page: String, count: String) {
        mLoadingProgress.postValue(View.VISIBLE)
        mJobList.add(viewModelScope.launch(Dispatchers.Default) {
            if (!mAPIQueue.contains(page)) {
                val runCatching = kotlin.runCatching {
                    // The page is stored on mGridViewData before the request because
                    // updateGridPhotoTask computes the slot offset from mGridViewData.page, not
                    // from the response.
                    mGridViewData?.page = page
                    RetrofitManager.getInstance().cancelAllRequest()
                    mAPIQueue.clear()
                    mAPIQueue.add(page)
                    val future = RequestFuture.newFuture<PhotoList>()
                    GetPhotoAPI.getPhoto(
                        CommonResource.getSelectedSession(),
                        page,
                        count,
                        getMPhotoFolder(),
                        mSortOption,
                        mSortOrder,
                        getShowStack(),
                        future
                    )
                    future.get()
                }

                runCatching.apply {
                    if (isSuccess) {
                        val gridViewData = getOrNull()!!
                        // Here "-999" shows the error page, unlike the no-content state that
                        // getPhotoCount uses.
                        if (gridViewData?.status == "-999") {
                            mLoadingProgress.postValue(View.GONE)
                            mAPIQueue.remove(page)
                            mErrorCode = "-999"
                            mErrorPage.postValue(true)
                        } else {
                            mErrorCode = "0"
                            //Update the grid view UI after get photo information
                            if (gridViewData.dataList.size > 0) {
                                // A non-empty page is applied in a child job. Progress hides and
                                // the page leaves the queue only after that job completes, so the
                                // same page is not requested again while it is still being
                                // written.
                                val job = launch(
                                    block = QuMagiePhotoViewModelGetPhotoListJobClosure1x2x1(
                                        this@QuMagiePhotoViewModel,
                                        gridViewData
                                    )
                                )
                                job.invokeOnCompletion {
                                    mLoadingProgress.postValue(View.GONE)
                                    mAPIQueue.remove(page)
                                }
                                mJobList.add(job)
                            } else {
                                // An empty page only hides progress and releases its queue entry.
                                mLoadingProgress.postValue(View.GONE)
                                mAPIQueue.remove(page)
                            }
                        }
                    }

                    // A failure releases the page so that it can be requested again.
                    exceptionOrNull()?.let {
                        DebugLog.log(it)
                        mAPIQueue.remove(page)
                        mLoadingProgress.postValue(View.GONE)
                        mSnackbar.postValue(Event(it))
                    }
                }
            }
        })
    }

    /**
     * Writes a fetched page into the placeholder list on Dispatchers.IO and caches each item as
     * Media so later lookups by ID succeed. For example, page "3" starts at slot 2 ×
     * PHOTOAPI_MAX_COUNT, and items past the end of simpleDataList are dropped by the size check.
     */
    suspend fun updateGridPhotoTask(photoLists: PhotoList) {
        return withContext(Dispatchers.IO) {
            if(mGridViewData != null) {
                // Pages are 1-based; the first item of this page in the full list
                val startPosition: Int =
                    (mGridViewData!!.page.toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT
                var dataIndex: Int = startPosition
                val mediaList: ArrayList<Media> = ArrayList()
                for (dataList in photoLists.dataList) {
                    if (dataIndex >= mGridViewData!!.simpleDataList.size) {
                        break
                    }

                    mediaList.add(Media(dataList.fileItem))
                    mGridViewData!!.simpleDataList[dataIndex].id = dataList.fileItem.uid
                    dataIndex++
                }

                // The batch insert runs after the loop, so the cache receives only the items that
                // found a slot.
                QuMagieDatabase.getInstance(mContext).mediaDao().insertMediaArray(mediaList)
                mPlayerData.postValue(mGridViewData?.simpleDataList)
                // Posts three outputs: the full slot list to the player, the grid list (merged
                // with date rows for sort index 0, as in getPhotoCount), and the count UI list.
                if (SortUtil.getCheckedSortOption(mContext) == 0) {
                    mSimpleData.postValue(mGridViewData?.getZoomMergeDataList(getMViewType()?.name!!))
                } else {
                    mSimpleData.postValue(mGridViewData?.simpleDataList)
                }
                mPhotoCountUI.postValue(mGridViewData?.simpleDataList)
            }
        }
    }

    /**
     * Replaces the slot at position with the new stack cover's ID, prefixed "p" like other photo
     * IDs, so entry id "42" becomes "p42". It then caches the entry and posts getMergeDataList
     * instead of the zoom-merged list.
     */
    suspend fun updateStackCoverPhotoTask(position: Int, mediaEntry: QCL_MediaEntry){
        return withContext(Dispatchers.IO) {
            if(mGridViewData != null){
                mGridViewData!!.simpleDataList[position].id =
                    "p" + mediaEntry.id
                QuMagieDatabase.getInstance(mContext).mediaDao()
                    .insertMedia(Media(mediaEntry))
                mSimpleData.postValue(mGridViewData!!.getMergeDataList())
            }
        }
    }

    /**
     * Only shows the deleting progress and starts the closure job on Dispatchers.Default. Despite
     * being suspend, it returns without waiting for the delete to finish.
     */
    open suspend fun moveToTrashCan(deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        mDeletingProgress.postValue(View.VISIBLE)
        mJobList.add(
            viewModelScope.launch(
                Dispatchers.Default,
                block = QuMagiePhotoViewModelMoveToTrashCanClosure2(deleteItem, this, inViewer)
            )
        )
    }

    /**
     * Asks the server for the user's showStack value first and passes it to movePhotoToTrashCan,
     * so the photo delete request carries the server's value rather than the local preference.
     */
    suspend fun movePhotoToTrashCanWithStack(deleteItem: ArrayList<SimpleData>, deletePhotoItems: ArrayList<String>, inViewer: Boolean){
        val runCatching = kotlin.runCatching {
            mLoadingProgress.postValue(View.VISIBLE)
            val future = RequestFuture.newFuture<UserInfo>()
            GetPhotoAPI.getUserInfo(CommonResource.getSelectedSession(), future)
            future.get()
        }

        runCatching.apply {
            if (isSuccess) {
                val showStack = getOrNull()!!.showStack
                movePhotoToTrashCan(deleteItem, deletePhotoItems, showStack, inViewer)
            }
        }

        runCatching.exceptionOrNull()?.let {
            mDeletingProgress.postValue(View.GONE)
            mLoadingProgress.postValue(View.GONE)
            mSnackbar.postValue(Event(it))
            DebugLog.log(it)
        }
    }

    /**
     * Deletes the photos and then hands over to moveVideoToTrashCan, which also updates the local
     * lists. An empty photo list goes straight there.
     */
    suspend fun movePhotoToTrashCan(
        deleteItem: ArrayList<SimpleData>,
        deletePhotoItems: ArrayList<String>,
        stack: String?,
        inViewer: Boolean
    ) {

        if (deletePhotoItems.isEmpty()) {
            moveVideoToTrashCan(deleteItem, inViewer)
            return
        }

        val runCatching = kotlin.runCatching {
            val future = RequestFuture.newFuture<StatusData>()
            GetPhotoAPI.movePhotoToTrashCan(
                CommonResource.getSelectedSession(),
                deletePhotoItems,
                stack,
                future
            )
            future.get()
        }

        runCatching.apply {
            if (isSuccess) {
                val movePhotoRsp = getOrNull()
                // Status "-102" stops with a permission message, and only status 0 continues to
                // the videos. The status is compared as text against "-102" and as a number
                // against 0.
                if (movePhotoRsp?.status.toString() == "-102") {
                    mDeletingProgress.postValue(View.GONE)
                    mLoadingProgress.postValue(View.GONE)
                    mSnackbar.postValue(Event(mContext?.getString(R.string.do_not_have_permission_to_perform_this_action)))
                } else if (movePhotoRsp?.status == 0) {
                    moveVideoToTrashCan(deleteItem, inViewer)
                }
            }
        }

        runCatching.exceptionOrNull()?.let {
            mDeletingProgress.postValue(View.GONE)
            mLoadingProgress.postValue(View.GONE)
            mSnackbar.postValue(Event(it))
            DebugLog.log(it)
        }
    }

    /**
     * Sends the deleted videos to the trash, removes the deleted items from the local lists,
     * refreshes the shown data and notifies the viewer. Only IDs starting with "v" that have a
     * cached Media row are sent as videos.
     */
    suspend fun moveVideoToTrashCan(deleteItem: ArrayList<SimpleData>, inViewer: Boolean) {
        val deleteVideos = ArrayList<String>()
        for (item in deleteItem) {
            if (item.id.startsWith("v")) {
                QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.id)?.let { deleteVideos.add(it.id) }
            }
        }
        // When there are videos to delete, local removal waits for server status 0. When there are
        // none, removal happens at once in the else branch, because the photos were already
        // deleted by movePhotoToTrashCan.
        if (deleteVideos.size != 0) {
            val runCatching = kotlin.runCatching {
                val future = RequestFuture.newFuture<StatusData>()
                GetPhotoAPI.moveVideoToTrashCan(
                    CommonResource.getSelectedSession(),
                    deleteVideos,
                    future
                )
                future.get()
            }

            runCatching.apply {
                if (isSuccess) {
                    val moveVideoResponse = getOrNull()
                    // This return and the one in the non-zero branch below leave
                    // moveVideoToTrashCan entirely, because apply is inline. The viewer event and
                    // album reload at the end are therefore skipped on "-202" or any other
                    // non-zero status.
                    if (moveVideoResponse?.status.toString() == "-202") {
                        mDeletingProgress.postValue(View.GONE)
                        mLoadingProgress.postValue(View.GONE)
                        mSnackbar.postValue(Event(mContext?.getString(R.string.do_not_have_permission_to_perform_this_action)))
                        return
                    }
                    if (moveVideoResponse?.status == 0) {
                        // Album type 8 keeps its items in mSimilarGridViewData, and all other
                        // types use mGridViewData. Each deleted ID removes at most one matching
                        // entry, and the break right after remove stops iteration over a list that
                        // has just been modified.
                        if (mAlbumType == null || mAlbumType != 8) {
                            for (item in deleteItem) {
                                for (PhotoItem in mGridViewData!!.getSimpledataList()) {
                                    if (PhotoItem.id == item.id) {
                                        mGridViewData!!.getSimpledataList().remove(PhotoItem)
                                        break
                                    }
                                }
                            }
                        } else {
                            for (item in deleteItem) {
                                for (PhotoItem in mSimilarGridViewData!!.getSimpledataList()) {
                                    if (PhotoItem.id == item.id) {
                                        mSimilarGridViewData!!.getSimpledataList().remove(PhotoItem)
                                        break
                                    }
                                }
                            }
                        }

                        // Types 10 and 8 reload from the timeline here instead of patching counts.
                        // All other types patch the cached month and day rows.
                        if (mAlbumType == null || mAlbumType != 8) {
                            if (mAlbumType == null || mAlbumType != 10)
                                updateLocalPhotoListAfterDeleted(deleteItem)
                            else
                                getTimeLine()
                        } else {
                            getTimeLine()
                        }
                        mDeletingProgress.postValue(View.GONE)
                    } else {
                        mDeletingProgress.postValue(View.GONE)
                        mSnackbar.postValue(Event(mContext?.getString(R.string.str_unknown_error)))
                        return
                    }
                }
            }

            // A failed video request only logs and hides the deleting progress. No snackbar is
            // posted, and the viewer and reload steps below still run.
            runCatching.exceptionOrNull()?.let {
                DebugLog.log(it)
                mDeletingProgress.postValue(View.GONE)
            }
        } else {
            // With no video IDs to send, removal is purely local. For type 8, each removed item
            // also lowers its group's count in mSimilarGroupIDCountHashMap, for example "3" to
            // "2", before updateDuplicateLocalPhotoListAfterDeleted reads it.
            for (item in deleteItem) {
                if (mAlbumType == null || mAlbumType != 8) {
                    for (PhotoItem in mGridViewData!!.getSimpledataList()) {
                        if (PhotoItem.id == item.id) {
                            mGridViewData!!.getSimpledataList().remove(PhotoItem)
                            break
                        }
                    }
                } else {
                    for (PhotoItem in mSimilarGridViewData!!.getSimpledataList()) {
                        if (PhotoItem.id == item.id) {
                            mSimilarGridViewData!!.getSimpledataList().remove(PhotoItem)
                            val similarGroupID = mSimilarPhotoGroupIDHashMap[PhotoItem.id]
                            // Both maps must hold the item's group here, because a missing entry
                            // throws at the !! operators.
                            val countStr = mSimilarGroupIDCountHashMap[similarGroupID]!!
                            mSimilarGroupIDCountHashMap[similarGroupID!!] =
                                (countStr.toInt() - 1).toString()
                            break
                        }
                    }
                }
            }
            if (mAlbumType == null || mAlbumType != 8) {
                updateLocalPhotoListAfterDeleted(deleteItem)
            } else {
                updateDuplicateLocalPhotoListAfterDeleted(deleteItem)
            }
        }

        // Viewer event 71 is posted on the main thread with the current viewer index.
        if (inViewer) {
            withContext(Dispatchers.Main) {
                MediaPlayerManagerV2.instance.postEvent(
                    PlayerUIEvent(
                        71,
                        mIndexInViewer
                    )
                )
            }
        }

        // Album type 9 with items left, or type 10, reloads fully and asks the server for the new
        // cover. For type 9, an emptied list skips this step.
        if ((mAlbumType != null && mAlbumType == 9 && mGridViewData!!.getSimpledataList().size != 0) ||
            (mAlbumType != null && mAlbumType == 10)
        ) {
            loadPhotos(true, mAlbumId)
            getStackIDAndSetAlbumCover(mAlbumId)
        }
    }

    /**
     * Gets the album's stack ID and posts it as the cover ID without its "p" prefix, so "p57"
     * becomes "57". IDs without the prefix pass through unchanged.
     */
    suspend fun getStackIDAndSetAlbumCover(mAlbumId: String?){
        val runCatching = kotlin.runCatching {
            val future = RequestFuture.newFuture<StatusData>()
            GetPhotoAPI.getStackID(
                CommonResource.getSelectedSession(),
                mAlbumId,
                future
            )
            future.get()
        }

        runCatching.apply {
            if (isSuccess) {
                var stackID = getOrNull()!!.info!!
                if (stackID.startsWith("p")) {
                    stackID = stackID.substring(1)
                }
                mAlbumCoverUpdate.postValue(stackID)
            }
        }

        runCatching.exceptionOrNull()?.let {
            DebugLog.log(it)
            mSnackbar.postValue(Event(it))
        }
    }

    /**
     * For each deleted item, finds the count row of its similar group and rewrites its id as two
     * fields: the first taken from mSimilarGroupIDCountHashMap and the second kept. For example,
     * "3,3" with a map count of "2" becomes "2,3". Rows are removed only when both fields read 0,
     * and each item stops at the first matching row.
     */
    private fun updateDuplicateLocalPhotoListAfterDeleted(deletedItems: ArrayList<SimpleData>) {
        if (mSimilarGridViewData?.getSimplePhotoCountList() != null) {
            val deleteList = ArrayList<SimpleData>()
            for (deleteItem in deletedItems) {
                val simplePhotoCountList =
                    mSimilarGridViewData!!.getSimplePhotoCountList()
                val size = simplePhotoCountList.size
                for (i in 0 until size) {
                    val similarGroupID = mSimilarPhotoGroupIDHashMap[deleteItem.id]
                    if (similarGroupID != null && similarGroupID.isNotEmpty()) {
                        if (mSimilarGridViewData!!.getSimplePhotoCountList()[i].groupID.equals(
                                similarGroupID
                            )
                        ) {
                            val similarGroupPhotoData =
                                mSimilarGridViewData!!.getSimplePhotoCountList()[i]
                            val oldCount =
                                mSimilarGroupIDCountHashMap[similarGroupID]!!.toInt()
                            val newCount =
                                similarGroupPhotoData.id.split(",".toRegex())
                                    .toTypedArray()[1].toInt()
                            val format = String.format("%s,%s", oldCount, newCount)
                            similarGroupPhotoData.id = format
                            mSimilarGridViewData!!.getSimplePhotoCountList()[i].id =
                                format
                            if (oldCount == 0 && newCount == 0) {
                                deleteList.add(similarGroupPhotoData)
                            }
                            break
                        }
                    }
                }
            }
            if (deleteList.size > 0) {
                mSimilarGridViewData!!.getSimplePhotoCountList().removeAll(deleteList)
            }
        }
        // Posts the list even when there is no count list, so the grid refreshes from
        // mSimilarGridViewData and both progress indicators hide.
        mSimpleData.postValue(mSimilarGridViewData?.getDuplicateMergeDataList(this))
        mLoadingProgress.postValue(View.GONE)
        mDeletingProgress.postValue(View.GONE)
    }

    /**
     * Lowers the cached month and day counts for each deleted item instead of reloading. The month
     * and day keys come from the item's cached Media row, so items with no row skip the count
     * update.
     */
    fun updateLocalPhotoListAfterDeleted(deletedItems: ArrayList<SimpleData>) {
        if (mGridViewData?.simpleTimeList != null) {
            val deletedMonth = ArrayList<SimpleData>()
            val deletedDay = ArrayList<SimpleData>()
            for (deletedPhoto in deletedItems) {
                val year_Day: String =
                    QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deletedPhoto.id)?.yearMonth
                        ?: ""
                val year_Month_Day: String =
                    QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(deletedPhoto.id)?.yearMonthDay
                        ?: ""

                if (year_Day.isNotEmpty() || year_Month_Day.isNotEmpty()) {
                    for (item in mGridViewData!!.simpleTimeList) {
                        // Rows are matched by key prefix and the first match wins. A photo ID
                        // ("p") lowers the photo field and a video ID ("v") lowers the video
                        // field, never below 0, so a row with counts 2,1 and one deleted photo
                        // becomes 1,1.
                        if (item.id.startsWith(year_Day)) {
                            var photoCount =
                                item.id.split(",".toRegex()).toTypedArray()[1].toInt()
                            var videoCount =
                                item.id.split(",".toRegex()).toTypedArray()[2].toInt()

                            if (deletedPhoto.id.startsWith("p") && photoCount > 0) {
                                photoCount--
                            } else if (deletedPhoto.id.startsWith("v") && videoCount > 0) {
                                videoCount--
                            }

                            val format = String.format("%s,%s,%s", year_Day, photoCount, videoCount)
                            item.id = format
                            // Rows that reach 0,0 are collected and removed after the loops,
                            // because removing them during iteration over the same list would
                            // break that iteration.
                            if (photoCount == 0 && videoCount == 0) {
                                deletedMonth.add(item)
                            }
                            break
                        }
                    }


                    // Applies the same update to the day rows, keyed by the item's yearMonthDay.
                    for (item in mGridViewData!!.simpleDayTimeList) {
                        if (item.id.startsWith(year_Month_Day)) {
                            var photoCount =
                                item.id.split(",".toRegex()).toTypedArray()[1].toInt()
                            var videoCount =
                                item.id.split(",".toRegex()).toTypedArray()[2].toInt()

                            if (deletedPhoto.id.startsWith("p") && photoCount > 0) {
                                photoCount--
                            } else if (deletedPhoto.id.startsWith("v") && videoCount > 0) {
                                videoCount--
                            }

                            val format = String.format(
                                "%s,%s,%s",
                                year_Month_Day,
                                photoCount,
                                videoCount
                            )
                            item.id = format
                            if (photoCount == 0 && videoCount == 0) {
                                deletedDay.add(item)
                            }
                            break
                        }
                    }
                }

            }

            if (deletedMonth.size > 0) {
                mGridViewData!!.simpleTimeList.removeAll(deletedMonth)
            }
            if (deletedDay.size > 0) {
                mGridViewData!!.simpleDayTimeList.removeAll(deletedDay)
            }

        }
        // Posts the zoom-merged list for the current view type whether or not any row changed,
        // then hides both progress indicators. mGridViewData must be non-null here.
        mSimpleData.postValue(
            mGridViewData!!.getZoomMergeDataList(
                getMViewType()!!.name
            )
        )
        mLoadingProgress.postValue(View.GONE)
        mDeletingProgress.postValue(View.GONE)
    }

    /**
     * Replaces the slot at position with a SimpleData built from the entry's ID and 6, reloads the
     * timeline and counts, and then updates the viewer. Unlike updateStackCoverPhotoTask, it uses
     * the ID as given, with no "p" prefix added.
     */
    fun updatePhotoListByPosition(position: Int, mediaEntry: QCL_MediaEntry) {
        val stackPhotoData = mGridViewData!!.simpleDataList
        val id = mediaEntry.id
        stackPhotoData[position] = SimpleData(
            id,
            6
        )
        getTimeLine()
        //Update the photo / video data in viewer
        updateCoverPhotoInViewer(mediaEntry)
    }

    /**
     * Posts viewer event 74 with the current viewer index and the new entry.
     */
    fun updateCoverPhotoInViewer(mediaEntry: QCL_MediaEntry) {
        MediaPlayerManagerV2.instance.postEvent(
            PlayerUIEvent(
                74,
                mIndexInViewer,
                mediaEntry
            )
        )
    }

    /**
     * Leaves action mode and posts the selected IDs, in item order, for the album picker.
     */
    fun addToAlbum(addItems: ArrayList<SimpleData>) {
        mActionMode.postValue(false)
        val selectedPhotoIdList = ArrayList<String>()
        for (photoItem in addItems) {
            selectedPhotoIdList.add(photoItem.id)
        }
        mShowSelectAlbum.postValue(Event(selectedPhotoIdList))
    }

    /**
     * Only collects the IDs and posts them to the path dialog. No download starts here.
     */
    fun selectDownloadPath(downloadItems: ArrayList<SimpleData>) {
        val downloadIds = ArrayList<String>()
        for (item in downloadItems) {
            downloadIds.add(item.id)
        }
        mShowDownloadPathDialog.postValue(Event(downloadIds))
    }

    /**
     * Asks for a resolution only when the saved setting is "64" and at least one ID is a photo
     * ("p" prefix). Otherwise it downloads with the saved value, or "32" when none is saved. For
     * example, ["v1","v2"] with "64" saved downloads at once with "64".
     */
    fun checkDownloadResolution(downloadIds: ArrayList<String>, toDcim: Boolean) {
        var hasPhoto = false
        for (downloadId in downloadIds) {
            if (downloadId.startsWith("p")) {
                hasPhoto = true
                break
            }
        }
        val preferences =
            mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val imageDownloadResolution = preferences?.getString(
            "download_resolution_for_image",
            "32"
        )
        if ("64" == imageDownloadResolution && hasPhoto) {
            mShowSelectResolutionDialog.postValue(Pair(downloadIds, toDcim))
        } else {
            downloadItems(downloadIds, imageDownloadResolution!!, toDcim)
        }
    }

    /**
     * Caches duplicate-photo info first because shareFilesByIds skips IDs with no Media row.
     * Sharing runs only from the success callback, on the thread that wrote the cache.
     */
    fun getDuplicatePhotoInfoBeforeShareFiles(shareIds: ArrayList<String>) {
        getDuplicatePhotoInfo(shareIds, object : MiniPlayerFragment.GetDuplicatePhotoInfoCallback {
            override fun onSuccessCallback() {
                shareFilesByIds(shareIds)
            }
        })
    }

    /**
     * Saves the value at resolutionIndex of image_download_resolution_value_set. The index must be
     * within that array.
     */
    fun rememberDownloadResolution(resolutionIndex: Int) {
        val imageDownloadResolutionArray =
            mContext?.getResources()?.getStringArray(R.array.image_download_resolution_value_set)
        val preferences =
            mContext?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putString(
                "download_resolution_for_image",
                imageDownloadResolutionArray?.get(resolutionIndex)
            )
            editor.apply()
        }
    }

    /**
     * Items of album type 8 may not be in the Media cache yet, so their info is fetched and cached
     * first. The download thread skips any ID it cannot load.
     */
    fun downloadItems(downloadIds: ArrayList<String>, resolution: String, toDcim: Boolean) {
        if (mAlbumType == null || mAlbumType != 8) {
            startDownloadThread(downloadIds, resolution, toDcim)
        } else {
            getDuplicatePhotoInfo(
                downloadIds,
                object : MiniPlayerFragment.GetDuplicatePhotoInfoCallback {
                    override fun onSuccessCallback() {
                        startDownloadThread(downloadIds, resolution, toDcim)
                    }
                })
        }
    }

    /**
     * Builds the thread that checks space, turns each cached item into a transfer task and queues
     * it. Whether the thread starts now or after the folder dialog depends on toDcim.
     */
    private fun startDownloadThread(
        downloadIds: ArrayList<String>,
        resolution: String,
        toDcim: Boolean
    ) {
        // Interrupting stops the earlier thread at its next loop check. Transfer tasks it has
        // already queued are not withdrawn.
        mDownloadThread?.interrupt()
        mDownloadThread = null
        mDownloadThread = Thread {
            var downloadPath: String? = ""
            // The DCIM path gets a trailing "/" here because file names are appended directly to
            // downloadPath below.
            downloadPath = if (toDcim) {
                Utils.getCameraFolder(mContext) + "/"
            } else {
                Utils.getDownloadFolder(mContext)
            }
            // If the path check fails, nothing is queued and no background-task event is posted.
            if (checkDownloadPathAvailable(downloadIds, downloadPath)) {
                for (downloadId in downloadIds) {
                    if (Thread.currentThread().isInterrupted) break
                    // IDs with no cached Media row are skipped without any message.
                    val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(downloadId)
                        ?: continue
                    val mediaEntry = media.mediaEntry
                    val fileItem = Utils.toFileItem(mediaEntry!!)
                    fileItem.downloadDestPath = downloadPath

                    var taskRef: TransferTask? = null
                    val networkPolicy: Int =
                        TransferHelper.getNetworkPolicy(this@QuMagiePhotoViewModel.mContext)
                    // Only entries of type "photo" carry the chosen image resolution. Other media
                    // use a plain TransferTask.
                    if (mediaEntry.mediaType == "photo") {
                        taskRef = PhotoDownloadTask.Builder()
                            .setName(fileItem.name)
                            .setServerID(CommonResource.getSelectedSession().server.uniqueID)
                            .setAction(2)
                            .setLocalFilePath(downloadPath + fileItem.name)
                            .setRemoteFilePath(fileItem.path)
                            .setFileId(mediaEntry.id)
                            .setFileSize(mediaEntry.fileSize.toLong())
                            .setCode(mediaEntry.code)
                            .setImgDLResolution(resolution)
                            .setNetworkPolicy(networkPolicy)
                            .Build()
                    } else {
                        taskRef = TransferTask.Builder()
                            .setName(fileItem.name)
                            .setServerID(CommonResource.getSelectedSession().server.uniqueID)
                            .setAction(2)
                            .setLocalFilePath(downloadPath + fileItem.name)
                            .setRemoteFilePath(fileItem.path)
                            .setFileId(mediaEntry.id)
                            .setFileSize(mediaEntry.fileSize.toLong())
                            .setCode(mediaEntry.code)
                            .setNetworkPolicy(networkPolicy)
                            .Build()
                    }
                    val transferTask = taskRef
                    CommonResource.initNotificationChannel(mContext)
                    if (transferTask != null) {
                        // Each task is added in Download mode once acquireTransferService hands
                        // over the service.
                        QPhotoManager.getInstance()
                            .acquireTransferService { serviceV2: TransferServiceV2 ->
                                serviceV2.doAsyncWith(TransferServiceV2.Download).addTask(transferTask)
                            }
                    }
                }
                // Posted once, after the whole list has been queued, not once per item.
                mShowBackgroundTask.postValue(Event(true))
            }
        }
        // DCIM downloads start at once. Other downloads wait for the folder-check dialog, after
        // which startDownloadItemsWithCheck starts this same thread.
        if (toDcim) {
            mDownloadThread?.start()
        } else {
            mShowCheckDownloadFolderDialog.postValue(Event(true))
        }
    }

    /**
     * Starts the thread prepared by startDownloadThread. A Thread can be started only once, so a
     * second call on the same thread throws IllegalThreadStateException.
     */
    fun startDownloadItemsWithCheck() {
        mDownloadThread?.start()
    }

    /**
     * Fetches server info for the given items, caches it as Media rows and then calls the
     * callback. The error path posts a toast and never calls the callback, so the dependent
     * download or share does not start.
     */
    fun getDuplicatePhotoInfo(
        downloadIds: ArrayList<String>,
        getDuplicatePhotoInfoCallback: MiniPlayerFragment.GetDuplicatePhotoInfoCallback
    ) {
        Log.e("QPhoto", "[getDuplicatePhotoInfo] download size= " + downloadIds.size)
        val fileIds: MutableList<String> = java.util.ArrayList()
        for (id in downloadIds) {
            // Drops the one-character type prefix, so "p12" and "p34" are sent as "12,34".
            val fileID: String = id.substring(1)
            fileIds.add(fileID)
        }
        val fileIdsStr = TextUtils.join(",", fileIds)
        // One ID uses the single-item endpoint and its response type, while more than one uses the
        // list endpoint. Both cache their results the same way.
        if (downloadIds.size == 1) {
            //single photo request
            GetPhotoAPI.getSingleMediaInfoForSimilarPhoto(
                CommonResource.getSelectedSession(),
                "photo",
                fileIdsStr,
                object :
                    ApiCallback<SingleSimilarPhotoInfo?> {
                    override fun onSuccess(result: SingleSimilarPhotoInfo?) {
                        // The database insert runs on a new thread, and the callback runs on that
                        // thread after the insert, so callers find the cached rows.
                        val thread = Thread {
                            val mediaList: ArrayList<Media> = ArrayList()
                            mediaList.add(Media(result?.info))
                            QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao()
                                .insertMediaArray(mediaList)
                            getDuplicatePhotoInfoCallback.onSuccessCallback()
                        }
                        thread.start()
                    }

                    // On failure, a toast message is posted and the callback is not called.
                    override fun onError(error: ApiErrorException?) {
                        Log.e("QPhoto", "[getDuplicatePhotoInfo] getDuplicatePhotoInfo fail, error= $error")
                        mToastMessage.postValue(Event(mContext!!.getString(R.string.str_unknown_error)))
                    }
                })
        } else {
            GetPhotoAPI.getMediaInfoForSimilarPhoto(
                CommonResource.getSelectedSession(),
                "photo",
                fileIdsStr,
                object : ApiCallback<SimilarPhotoInfo?> {
                    override fun onSuccess(result: SimilarPhotoInfo?) {
                        val thread = Thread {
                            val mediaList: ArrayList<Media> = ArrayList()
                            for (i in result!!.info.indices) {
                                mediaList.add(
                                    Media(
                                        result.info[i].fileItem
                                    )
                                )
                            }
                            QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao()
                                .insertMediaArray(
                                    mediaList
                                )
                            getDuplicatePhotoInfoCallback.onSuccessCallback()
                        }
                        thread.start()
                    }

                    override fun onError(error: ApiErrorException) {
                        Log.e("QPhoto", "[getDuplicatePhotoInfo] getDuplicatePhotoInfo fail, error= $error")
                        mToastMessage.postValue(Event(mContext!!.getString(R.string.str_unknown_error)))
                    }
                })
        }
    }

    /**
     * Does no size math itself. It collects the cached size strings of the IDs that have a Media
     * row and leaves the decision to CommonResource.checkFilesDownloadPathAvailable.
     */
    private fun checkDownloadPathAvailable(
        fileIds: ArrayList<String>,
        downloadPath: String?
    ): Boolean {
        val totalSize: java.util.ArrayList<String> = java.util.ArrayList()
        for (fileId in fileIds) {
            val media =
                QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(fileId)
            if (media != null) {
                totalSize.add(media.fileSize)
            }
        }
        return CommonResource.checkFilesDownloadPathAvailable(
            mContext,
            totalSize,
            downloadPath
        )
    }

    /**
     * Saves the show-stack setting and reloads with renew, because getShowStack feeds both the
     * timeline and count requests.
     */
    fun setStackInfo(showStack: String) {
        CommonResource.setShowStack(mContext, showStack)
        loadPhotos(true, mAlbumId)
    }

    /**
     * Creates a timelapse stack from the selection on the server and, on success, passes the new
     * album ID on to createTimelapseVideo. On error, a long toast is shown directly instead of
     * through mToastMessage.
     */
    fun mergePhotoAsTimelapseAlbum(selectData: ArrayList<SimpleData>, timelapseConfigTime: Int) {
        GetPhotoAPI.createTimelapseStack(
            CommonResource.getSelectedSession(),
            selectData,
            object : ApiCallback<StatusData> {
                override fun onSuccess(result: StatusData) {
                    val albumID = result.albumID
                    Log.d("QuMagiePhotoPresenter", "[mergePhotoAsTimelapseAlbum] albumID= $albumID")
                    createTimelapseVideo(albumID!!, timelapseConfigTime, selectData)
                }

                override fun onError(error: ApiErrorException) {
                    Toast.makeText(mContext, mContext?.getString(R.string.str_unknown_error), Toast.LENGTH_LONG)
                        .show()
                }
            })
    }

    private fun createTimelapseVideo(albumID: String, timelapseConfigTime: Int, selectData: ArrayList<SimpleData>) {
    }

    /**
     * Only posts the selection to the download flow. Unlike the other downloadItems overload,
     * nothing is downloaded here.
     */
    fun downloadItems(selectedData: ArrayList<SimpleData>) {
        mDownloadItems.postValue(Event(selectedData))
    }

    /**
     * Clears the selection flag of every month row, but only when action mode is already on and
     * month rows exist.
     */
    fun startActionMode() {
        if (mActionMode.value == true && !mGridViewData?.simpleTimeList.isNullOrEmpty()) {
            for (simpleDataItem in mGridViewData!!.simpleTimeList) {
                simpleDataItem.isSelected = false
            }
        }
    }

    /**
     * Collects cached photo entries for the given IDs and downloads them for sharing in an
     * AsyncTask, which posts the resulting URIs to the share dialog.
     */
    fun shareFilesByIds(shareIds: ArrayList<String>) {
        val fileIds: ArrayList<QCL_MediaEntry> = ArrayList()
        for (shareId in shareIds) {
            val media =
                QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(shareId)
            if (media == null) {
                continue
            }
            val mediaEntry = media.mediaEntry
            // Any cached non-photo entry aborts the whole share with a toast. IDs without a row
            // were already skipped.
            if (mediaEntry.mediaType != "photo") {
                mToastMessage.postValue(Event(mContext!!.getString(R.string.str_only_support_photo_type)))
                return
            }
            fileIds.add(mediaEntry)
        }
        // More than 10 photos abort the share with a toast before anything is downloaded.
        if (fileIds.size > 10) {
            mToastMessage.postValue(Event(mContext!!.getString(R.string.str_only_support_10_photo)))
            return
        }
        if (mDownloadShareImageTask != null) {
            mDownloadShareImageTask!!.cancel(true)
        }
        // Progress uses mDeletingProgress. onPostExecute sets values directly instead of posting
        // them, because AsyncTask runs it on the main thread. An empty URI list ends without a
        // dialog.
        mDownloadShareImageTask = DownloadShareImageTask(
            WeakReference(mContext),
            object : DownloadShareImageTask.TaskCallback {
                override fun onPreExecute() {
                    mDeletingProgress.postValue(View.VISIBLE)
                }

                override fun onPostExecute(uriList: java.util.ArrayList<Uri>) {
                    mDeletingProgress.value = View.GONE
                    if (uriList.isNotEmpty()) {
                        mShowShareFilesDialog.value = Event(uriList)
                    }
                }
            })
        mDownloadShareImageTask!!.execute(fileIds)
    }

    /**
     * Moves one zoom step: GRID with zoom-in goes to MONTH, MONTH with zoom-out goes to DAY, DAY
     * with zoom-out goes to BIGDAY and with any other step to MONTH, and BIGDAY with zoom-in goes
     * to DAY. Other combinations do nothing. Each step saves the type through setMViewType and
     * posts its name, and mZoomDayBigDay is true only for the DAY–BIGDAY steps.
     */
    fun changeViewType(scaleMode: ScaleMode) {
        when (getMViewType()?.name) {
            "GRID" ->
                if (scaleMode == ZOOM_IN) {
                    mZoomDayBigDay = false
                    setMViewType(ViewType.MONTH)
                    mZoomChange.postValue(Event("MONTH"))
                }
            "MONTH" ->
                if (scaleMode == ZOOM_OUT) {
                    mZoomDayBigDay = false
                    setMViewType(ViewType.DAY)
                    mZoomChange.postValue(Event("DAY"))
                }
            "DAY" ->
                if (scaleMode == ZOOM_OUT) {
                    mZoomDayBigDay = true
                    setMViewType(ViewType.BIGDAY)
                    mZoomChange.postValue(Event("BIGDAY"))
                } else {
                    mZoomDayBigDay = false
                    setMViewType(ViewType.MONTH)
                    mZoomChange.postValue(Event("MONTH"))
                }
            "BIGDAY" ->
                if (scaleMode == ZOOM_IN) {
                    mZoomDayBigDay = true
                    setMViewType(ViewType.DAY)
                    mZoomChange.postValue(Event("DAY"))
                }
            else -> {}
        }
    }

    /**
     * True after a count or page response with status "-999".
     */
    fun isNoSourceError() = mErrorCode == "-999"

    //A LiveData to show showcase with the media count
    var mShowShowcase = MutableLiveData<Event<Int>>()

    //A LiveData to show check download folder dialog
    var mShowCheckDownloadFolderDialog = MutableLiveData<Event<Boolean>>()

    //A LiveData of Edit Identity
    var mEditIdentityDone = MutableLiveData<Boolean>()

    /**
     * Launches the preview closure in viewModelScope without adding it to mJobList.
     */
    fun videoPreivew(layoutManager: RecyclerView.LayoutManager, adapter: PhotosBaseAdapterV2) {
        viewModelScope.launch(block = QuMagiePhotoViewModelVideoPreivewClosure(layoutManager, adapter, this))
    }

    /**
     * When the stored show-stack value is 1, makes the first selected item the stack cover in the
     * database and removes every other selected item from the grid slot list by ID. Afterwards it
     * reloads with renew. Integer.parseInt throws on a non-numeric stored value.
     */
    private inner class MergePhotoAsTimelapseSet :
        AsyncTask<ArrayList<SimpleData?>, Void?, Void?>() {
        override fun doInBackground(vararg mSelectData: ArrayList<SimpleData?>): Void? {
            val selectedData: ArrayList<SimpleData> = mSelectData[0] as ArrayList<SimpleData>
            val showStack = CommonResource.getShowStack(mContext)
            if (Integer.parseInt(showStack) == 1) {
                for (index in selectedData.indices) {
                    val photoData = selectedData[index]
                    if (index != 0) {
                        val simplePhotoList = mGridViewData!!.simpleDataList
                        run {
                            var i = 0
                            val j = simplePhotoList.size
                            while (i < j) {
                                val photoDataItem =
                                    mGridViewData!!.simpleDataList[i]
                                if (photoDataItem.id == photoData.id) {
                                    mGridViewData!!.getSimpledataList().removeAt(i)
                                    break
                                }
                                i++
                            }
                        }
                    } else {
                        setStackCoverInDB(photoData.id)
                    }
                }
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            val showStack = CommonResource.getShowStack(mContext)
            if (Integer.parseInt(showStack) == 1) {
                loadPhotos(true, mAlbumId)
            }
        }
    }


    /**
     * Normalizes to the "p"-prefixed photo ID, so "42" becomes "p42", then marks the cached row as
     * cover "1" of a "timelapse" stack and writes it back. A missing row is ignored.
     */
    private fun setStackCoverInDB(uid: String) {
        var uid = uid
        if (!uid.startsWith("p")) {
            uid = "p" + uid
        }
        val media =
            QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(uid)
        if (media != null) {
            media.setStackCover("1")
            media.setStack("timelapse")
            QuMagieDatabase.getInstance(mContext).mediaDao().insertMedia(media)
        }
    }

    /**
     * Only logs. Coroutines in viewModelScope are cancelled by the library when the ViewModel is
     * cleared, but the download thread and share task held here are not touched.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.d("QuMagiePhotoViewModel cleared")
    }
}
