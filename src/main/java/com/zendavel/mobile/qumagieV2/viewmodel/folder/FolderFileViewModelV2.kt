package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.folder.FolderOperationError
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.Pair
import kotlinx.coroutines.Job

/**
 * Holds one folder view's listing, selection and sort state, and exposes it through LiveData.
 */
class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {

    /**
     * The application context is kept, not an Activity, so the view model does not hold a
     * destroyed screen.
     */
    protected val mContext: Context = getApplication<Application>().applicationContext

    //########################
    // UX events
    //########################
    val progressbarVisibility: LiveData<Event<Int>>
        get() = mProgressbarVisibility
    private var mProgressbarVisibility = MutableLiveData<Event<Int>>()

    val folderFileArrayList: LiveData<ArrayList<FolderData>>
        get() = mFolderFileArrayList
    protected var mFolderFileArrayList = MutableLiveData<ArrayList<FolderData>>()

    val folderArrayListLiveData: LiveData<ArrayList<FolderData>>
        get() = mFolderArrayListLiveData
    private var mFolderArrayListLiveData = MutableLiveData<ArrayList<FolderData>>()

    val errorPageVisible: LiveData<Event<Boolean>>
        get() = mErrorPageVisible
    protected var mErrorPageVisible = MutableLiveData<Event<Boolean>>()

    val snackBarInfo: LiveData<Event<Any?>>
        get() = mSnackBarInfo
    protected var mSnackBarInfo = MutableLiveData<Event<Any?>>()

    val noSourceContent: LiveData<Boolean>
        get() = mNoSourceContent
    protected var mNoSourceContent = MutableLiveData<Boolean>()

    val enableSwipeRefreshLayout: LiveData<Boolean>
        get() = mEnableSwipeRefreshLayout
    private var mEnableSwipeRefreshLayout = MutableLiveData<Boolean>()

    val showPlayer: LiveData<Event<PlayData>>
        get() = mShowPlayer
    protected var mShowPlayer = MutableLiveData<Event<PlayData>>()

    val enableActionMode: LiveData<Boolean>
        get() = mEnableActionMode
    private var mEnableActionMode = MutableLiveData<Boolean>()

    val toastMessage: LiveData<Event<String>>
        get() = mToastMessage
    private var mToastMessage = MutableLiveData<Event<String>>()

    val showShareDialog: LiveData<Event<List<QCL_MediaEntry>>>
        get() = mShowShareDialog
    private var mShowShareDialog = MutableLiveData<Event<List<QCL_MediaEntry>>>()

    val createShareLinks: LiveData<Event<List<QCL_MediaEntry>>>
        get() = mCreateShareLinks
    private var mCreateShareLinks = MutableLiveData<Event<List<QCL_MediaEntry>>>()

    val showShareFilesDialog: LiveData<Event<List<Uri>>>
        get() = mShowShareFilesDialog
    private var mShowShareFilesDialog = MutableLiveData<Event<List<Uri>>>()

    val fullScreenProgress: LiveData<Int>
        get() = mFullScreenProgress
    protected var mFullScreenProgress = MutableLiveData<Int>()

    val showMoveToTrashCanDialog: LiveData<Event<String>>
        get() = mShowMoveToTrashCanDialog
    private var mShowMoveToTrashCanDialog = MutableLiveData<Event<String>>()

    val showEditDateTimeDialog: LiveData<Event<String>>
        get() = mShowEditDateTimeDialog
    private var mShowEditDateTimeDialog = MutableLiveData<Event<String>>()

    val refreshList: LiveData<Event<Unit>>
        get() = mRefreshList
    private var mRefreshList = MutableLiveData<Event<Unit>>()

    val updateMediaDate: LiveData<Event<String>>
        get() = mUpdateMediaDate
    private var mUpdateMediaDate = MutableLiveData<Event<String>>()

    val fabUploadVisibility: LiveData<Event<Int>>
        get() = mFabUploadVisibility
    private var mFabUploadVisibility = MutableLiveData<Event<Int>>()

    val fabAiChatVisibility: LiveData<Event<Int>>
        get() = mFabAiChatVisibility
    private var mFabAiChatVisibility = MutableLiveData<Event<Int>>()

    private var mRefreshPhotoPage = MutableLiveData<Event<Int>>()
    val refreshPhotoPage: LiveData<Event<Int>>
        get() = mRefreshPhotoPage

    private var mRefreshVideoPage = MutableLiveData<Event<Int>>()
    val refreshVideoPage: LiveData<Event<Int>>
        get() = mRefreshVideoPage

    private var mPreferLayoutChange = MutableLiveData<Event<Int>>()
    val preferLayoutChange: LiveData<Event<Int>>
        get() = mPreferLayoutChange

    val openDetailInfo: LiveData<Event<PlayData>>
        get() = mOpenDetailInfo
    protected var mOpenDetailInfo = MutableLiveData<Event<PlayData>>()

    val showProgressDialog: LiveData<Event<Int>>
        get() = mShowProgressDialog
    private var mShowProgressDialog = MutableLiveData<Event<Int>>()

    val dismissProgressDialog: LiveData<Event<Unit>>
        get() = mDismissProgressDialog
    private var mDismissProgressDialog = MutableLiveData<Event<Unit>>()

    val showFolderOperationFailDialog: LiveData<Event<FolderOperationError>>
        get() = mShowFolderOperationFailDialog
    private var mShowFolderOperationFailDialog = MutableLiveData<Event<FolderOperationError>>()

    val showMessageDialog: LiveData<Event<Pair<Int, String>>>
        get() = mShowMessageDialog
    private var mShowMessageDialog = MutableLiveData<Event<Pair<Int, String>>>()

    val renameFolderSuccess: LiveData<Event<String>>
        get() = mRenameFolderSuccess
    private var mRenameFolderSuccess = MutableLiveData<Event<String>>()

    val createFolderSuccess: LiveData<Event<Pair<String, String>>>
        get() = mCreateFolderSuccess
    private var mCreateFolderSuccess = MutableLiveData<Event<Pair<String, String>>>()

    //########################
    // Fields
    //########################
    private val mFolderAPIQueue = ArrayList<String>()
    private val mFileAPIQueue = ArrayList<String>()

    /**
     * Shared with subclasses and used together with the folder list below.
     */
    protected val mFirstPageFolderGate = FirstPageFolderGate()
    protected val mFolderArrayList = ArrayList<FolderData>()
    internal val mFileArrayList = ArrayList<FolderData>()
    internal val mFileMergeList = ArrayList<FolderData>()
    private var mFolderList: FolderList? = null
    private var mPhotoList: PhotoList? = null
    /**
     * Holds the encoded form of the path, not the raw path.
     */
    protected var mFolderPath = ""

    private val mSelectedPhotos = HashSet<QCL_MediaEntry>()
    private val mSelectedVideos = HashSet<QCL_MediaEntry>()

    /**
     * Stays at -1 until a viewer position is set.
     */
    protected var mIndexInViewer = -1

    //for sort
    protected var mSortOption: String = "name"
    /**
     * Defaults used before updatePageInfo reads the stored sort.
     */
    protected var mSortOrder: String = "asc"

    private var mPreferLayout = -1
    private var mHasUploadFab = false
    private var mSupportDisplayHeaderFileInfo = true
    private var mPageInfo: PSPageWrapperEntry? = null

    private var mResetMediaListTable = false

    private var mDownloadFileJob: Job? = null

    private var mFastScrolling = false

    /**
     * Set when the view model is created.
     */
    private var mLastCacheClearEvent = System.currentTimeMillis()

    var mUpdateQAPDisplaySetting = MutableLiveData<Event<Int>>()

    /**
     * Builds the page info on first use, refreshes its sort settings and path, then publishes it
     * to QPhotoManager.
     */
    fun updatePageInfo(folderPath: String, writable: String) {
        if (mPageInfo == null) {
            mPageInfo = PSPageWrapperEntry.createBuilder(SystemConfig.SELECTMENU_TYPE)
                .setPolicy(SystemConfig.NOW_SELECT_POLICY)
                .setSortItem("name")
                .setSortOrder("asc")
                .build()
        }
        // Set on every call, so the menu type from the builder is always replaced.
        mPageInfo!!.setMenuType(3)
        // Sort option and order are read again through SortUtil on each call. Values set by
        // updatePageInfoBySort last only until the next call here, unless SortUtil returns them.
        mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
        mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
        // The page info keeps the same sort values as the fields, so both stay in sync.
        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)

        // Path info is replaced only when the path changes, so the writable flag from an earlier
        // call stays in place for the same path.
        if (mPageInfo!!.getPathInfo() == null || mPageInfo!!.getPathInfo().getPath() != folderPath) {
            val pathInfo = PathInfoWrapper()
            pathInfo.setPath(folderPath)
            pathInfo.setWritable(writable)
            mPageInfo!!.setPathInfo(pathInfo)
        }
        // Must run after the sort and path updates so the shared manager sees the final state.
        QPhotoManager.getInstance().updateCurrentPageInfo(mPageInfo)

        // Only ever set to true here; an empty path leaves the earlier value as it is.
        if (!TextUtils.isEmpty(folderPath)) {
            mHasUploadFab = true
        }
    }

    /**
     * Updates the fields even when the page info is null. In that case the sort is held only in
     * the fields until updatePageInfo builds the page info.
     */
    fun updatePageInfoBySort(checkedSortOrder: Int, checkedSortOption: Int) {
        mSortOrder = SortUtil.getSortOrderString(checkedSortOrder)
        mSortOption = SortUtil.getSortOptionString(checkedSortOption)
        mPageInfo?.setSortOrder(mSortOrder)
        mPageInfo?.setSortItem(mSortOption)
    }

    fun getPageInfo(): PSPageWrapperEntry? {
        return mPageInfo
    }

    /**
     * True as soon as either the folder list or the photo list has been set, even if it is empty.
     */
    private fun checkDataExist(): Boolean {
        return mFolderList != null || mPhotoList != null
    }

    fun loadFolderFiles(folderPath: String, refresh: Boolean) {
        // Without a refresh, already loaded data is kept and no request is sent; either list being
        // set counts as loaded.
        if (!refresh && checkDataExist()) {
            Utils.inNonLoginedStateAndShowSnackbarMsg(QuMagieMainActivity.mActivity)
            return
        }

        //cancel pending folder and file requests before loading the new folder path
        if (!Utils.inNonLoginedState(mContext)) {
            // Cancellation is skipped in the non-logged-in state.
            RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
            RetrofitManager.getInstance().cancelAllRequestWithTag("file")
        }
        // Posts an event with a null payload before the new load starts.
        mSnackBarInfo.postValue(Event(null))
        try {
            // The path is URL-encoded with UTF-8 before replaceBlank runs, so a space is already
            // "+" at that point, for example "a b" becomes "a+b".
            mFolderPath = CommonResource.replaceBlank(URLEncoder.encode(folderPath, "UTF-8"))
            getFolderFileCount(refresh)
        } catch (e: UnsupportedEncodingException) {
            // setValue is used here, so this branch must run on the main thread; the progress call
            // below clears the loading indicator set for this load.
            mErrorPageVisible.setValue(Event(true))
            setLoadingProgress(8)
            DebugLog.log(e)
        }
    }

}
