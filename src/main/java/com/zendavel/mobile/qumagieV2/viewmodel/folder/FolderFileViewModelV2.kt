/*
 * Loads the sub-folders and the photo and video files of one server folder page by page for a
 * folder browser screen, shows cached rows first and network rows after them, and reports every UI
 * change through LiveData, most of it as one-shot Event values. Loading starts in loadFolderFiles,
 * which encodes the path and calls getFolderFileCount. That method fetches the folder and file
 * counts in parallel, turns them into placeholder rows, and fills the first page of each through
 * getFolderList and getFileList. Later pages load by scroll position through getFolderFileList.
 * The placeholders live in mFolderArrayList, mFileArrayList and mFileMergeList, which these
 * coroutines share and fill in place by index; results tagged 1 come from the local cache and 2
 * from the network. Selection actions such as download, share, trash, favorite, date edit, album
 * cover, rename and create run in viewModelScope and report back through progress, snackbar and
 * dialog events.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagieV2.viewmodel.folder.setAsAlbumCover as setAsAlbumCoverWork
import com.zendavel.mobile.qumagieV2.viewmodel.folder.renameFolderInternal as renameFolderWork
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
import com.zendavel.mobile.qumagieV2.util.Utils as UtilsV2
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.Pair
import kotlinx.coroutines.Job
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.LocalNasIdRules
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import kotlinx.coroutines.launch
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import androidx.lifecycle.MediatorLiveData
import com.zendavel.mobile.qumagie.R
import kotlinx.coroutines.Deferred
import android.util.Log
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagieV2.common.ext.getDateDisplayString
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagieV2.common.ext.convertToFolderData
import java.util.concurrent.ExecutionException
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse
import com.zendavel.mobile.qumagie.network.model.folder.RenameFolderResponse

/**
 * Holds the browsing state of one folder for the lifetime of the ViewModel. Call updatePageInfo
 * and loadFolderFiles first: mFolderPath, the sort fields and mPageInfo must be set before any
 * list or URL is built, because every API URL and cache key is derived from them.
 */
class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {

    /**
     * The application context, used for strings, database access, sort lookups and download paths.
     */
    val mContext: Context = getApplication<Application>().applicationContext

    //########################
    // UX events
    //########################
    val progressbarVisibility: LiveData<Event<Int>>
        get() = mProgressbarVisibility

    /**
     * Holds View visibility constants posted by setLoadingProgress, either View.VISIBLE (0) or
     * View.GONE (8).
     */
    private var mProgressbarVisibility = MutableLiveData<Event<Int>>()

    val folderFileArrayList: LiveData<ArrayList<FolderData>>
        get() = mFolderFileArrayList

    /**
     * After each file page, this receives mFileMergeList itself rather than a copy, so observers
     * hold the same list instance that later pages keep changing. reloadMediaListFromDB posts a
     * new ArrayList instead.
     */
    var mFolderFileArrayList = MutableLiveData<ArrayList<FolderData>>()

    val folderArrayListLiveData: LiveData<ArrayList<FolderData>>
        get() = mFolderArrayListLiveData

    /**
     * After each folder page, this receives mFolderArrayList itself. When the folder has no
     * sub-folders, it receives a new empty list instead.
     */
    private var mFolderArrayListLiveData = MutableLiveData<ArrayList<FolderData>>()

    val errorPageVisible: LiveData<Event<Boolean>>
        get() = mErrorPageVisible

    /**
     * Set to true when nothing could be shown: on a path encoding failure, on a folder without
     * folders, photos or videos, or on a count failure while both lists are still empty.
     */
    internal var mErrorPageVisible = MutableLiveData<Event<Boolean>>()

    val snackBarInfo: LiveData<Event<Any?>>
        get() = mSnackBarInfo

    /**
     * Carries a Throwable, a string resource id or null. loadFolderFiles posts null at the start
     * of every load.
     */
    var mSnackBarInfo = MutableLiveData<Event<Any?>>()

    val noSourceContent: LiveData<Boolean>
        get() = mNoSourceContent

    internal var mNoSourceContent = MutableLiveData<Boolean>()

    val enableSwipeRefreshLayout: LiveData<Boolean>
        get() = mEnableSwipeRefreshLayout

    private var mEnableSwipeRefreshLayout = MutableLiveData<Boolean>()

    val showPlayer: LiveData<Event<PlayData>>
        get() = mShowPlayer

    var mShowPlayer = MutableLiveData<Event<PlayData>>()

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

    /**
     * Uses the raw values 0 and 8, the values of View.VISIBLE and View.GONE, to show and hide a
     * blocking progress view. This happens around share, trash, favorite and date edits and around
     * the writable check.
     */
    var mFullScreenProgress = MutableLiveData<Int>()

    val showMoveToTrashCanDialog: LiveData<Event<String>>
        get() = mShowMoveToTrashCanDialog

    private var mShowMoveToTrashCanDialog = MutableLiveData<Event<String>>()

    val showEditDateTimeDialog: LiveData<Event<String>>
        get() = mShowEditDateTimeDialog

    private var mShowEditDateTimeDialog = MutableLiveData<Event<String>>()

    val refreshList: LiveData<Event<Unit>>
        get() = mRefreshList

    /**
     * Fired after a successful date edit so the screen reloads its list.
     */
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

    /**
     * The event value is the page id from refreshPhotoVideoPage: 1 after a favorite change, 2
     * after a trash move.
     */
    private var mRefreshPhotoPage = MutableLiveData<Event<Int>>()

    val refreshPhotoPage: LiveData<Event<Int>>
        get() = mRefreshPhotoPage

    private var mRefreshVideoPage = MutableLiveData<Event<Int>>()

    val refreshVideoPage: LiveData<Event<Int>>
        get() = mRefreshVideoPage

    /**
     * Fires only when a layout already chosen is replaced by another one, not on the first call to
     * updatePreferLayout.
     */
    private var mPreferLayoutChange = MutableLiveData<Event<Int>>()

    val preferLayoutChange: LiveData<Event<Int>>
        get() = mPreferLayoutChange

    val openDetailInfo: LiveData<Event<PlayData>>
        get() = mOpenDetailInfo

    internal var mOpenDetailInfo = MutableLiveData<Event<PlayData>>()

    val showProgressDialog: LiveData<Event<Int>>
        get() = mShowProgressDialog

    private var mShowProgressDialog = MutableLiveData<Event<Int>>()

    val dismissProgressDialog: LiveData<Event<Unit>>
        get() = mDismissProgressDialog

    private var mDismissProgressDialog = MutableLiveData<Event<Unit>>()

    val showFolderOperationFailDialog: LiveData<Event<FolderOperationError>>
        get() = mShowFolderOperationFailDialog

    /**
     * FolderOperationError holds the operation code that createFolder or renameFolder passes, a
     * message resource and the folder name.
     */
    private var mShowFolderOperationFailDialog = MutableLiveData<Event<FolderOperationError>>()

    val showMessageDialog: LiveData<Event<Pair<Int, String>>>
        get() = mShowMessageDialog

    private var mShowMessageDialog = MutableLiveData<Event<Pair<Int, String>>>()

    val renameFolderSuccess: LiveData<Event<String>>
        get() = mRenameFolderSuccess

    private var mRenameFolderSuccess = MutableLiveData<Event<String>>()

    val createFolderSuccess: LiveData<Event<Pair<String, String>>>
        get() = mCreateFolderSuccess

    /**
     * The event pair holds the new folder id returned by the server and the folder name the user
     * typed.
     */
    private var mCreateFolderSuccess = MutableLiveData<Event<Pair<String, String>>>()

    //########################
    // Fields
    //########################
    private val mFolderAPIQueue = ArrayList<String>()

    /**
     * Like mFolderAPIQueue above it, this holds at most the one file page whose request is in
     * flight. getFileList clears it before adding a page, returns early when the page is already
     * present, and removes the page on success or failure. A repeated scroll onto a loading page
     * therefore starts no second request.
     */
    private val mFileAPIQueue = ArrayList<String>()

    /**
     * Begun in appendDataInFirstPageParallel before the first folder and file pages start loading.
     * handleGetFileListSuccess waits on it for page 1 only.
     */
    internal val mFirstPageFolderGate = FirstPageFolderGate()

    /**
     * Folder placeholders, one per sub-folder, created from the count in handleFolderCount.
     * updateFolderArrayList fills id and type from index (page - 1) * PHOTOAPI_MAX_COUNT onward.
     * An empty id marks a row whose page has not loaded yet.
     */
    internal val mFolderArrayList = ArrayList<FolderData>()
    /**
     * File stubs only. handleFileCount adds the same FolderData objects to mFileMergeList, so
     * filling a stub through one list also changes it in the other.
     */
    internal val mFileArrayList = ArrayList<FolderData>()
    /**
     * The list the screen shows. Index 0 holds an optional header whose id carries the counts,
     * then come the file stubs, then an optional footer when mHasUploadFab is set.
     * getFileStartPosition gives the index of the first file.
     */
    internal val mFileMergeList = ArrayList<FolderData>()
    /**
     * The folder count of the current load. It is set only by appendFoldersInFirstPage when at
     * least one folder exists, and getFolderList and handleFolderCount read it with !!.
     */
    private var mFolderList: FolderList? = null
    /**
     * The file count of the current load, set in appendFilesInFirstPage. Its page field records
     * which file page updateListByFileTask is writing into.
     */
    private var mPhotoList: PhotoList? = null

    /**
     * The URL-encoded path of the open folder, used in every URL and cache key. The count and
     * reset code treats an empty value as the root folder, which has no file count.
     */
    var mFolderPath = ""

    /**
     * Filled by updateSelectedPhotoVideoList and split by mediaType, so photos and videos go to
     * separate API calls. Each operation clears it again when it finishes.
     */
    private val mSelectedPhotos = HashSet<QCL_MediaEntry>()

    private val mSelectedVideos = HashSet<QCL_MediaEntry>()

    /**
     * Position of the entry being trashed from the viewer. updateMediaListTable uses it instead of
     * searching mFileArrayList.
     */
    var mIndexInViewer = -1

    //for sort
    var mSortOption: String = "name"

    /**
     * Sort field and order go into every folder, file and count URL, and so into every cache key.
     * Changing them therefore reads and writes a different set of cache entries.
     */
    var mSortOrder: String = "asc"

    /**
     * Layout code: -1 until updatePreferLayout first runs, then one of the layout constants
     * declared further down.
     */
    private var mPreferLayout = -1
    /**
     * Set once a non-empty path is opened. It adds the footer item after the file stubs.
     */
    private var mHasUploadFab = false
    /**
     * Refreshed from Utils.isSupportDisplayHeaderFileInfo each time handleFileCount runs. It
     * decides whether index 0 of mFileMergeList is the header.
     */
    private var mSupportDisplayHeaderFileInfo = true

    private var mPageInfo: PSPageWrapperEntry? = null

    /**
     * When true, the next count that comes fully from the network makes resetMediaListTable delete
     * the cached list for this path and sort, and then the flag is cleared.
     */
    private var mResetMediaListTable = false

    /**
     * A new downloadFiles(files) call cancels this job before it launches its own.
     */
    private var mDownloadFileJob: Job? = null

    private var mFastScrolling = false

    /**
     * Starts at creation time, so shouldReloadAfterClearCache ignores cache-clear events older
     * than this ViewModel.
     */
    private var mLastCacheClearEvent = System.currentTimeMillis()

    /**
     * Posted with the new layout code before each zoom step updates mPreferLayout.
     */
    var mUpdateQAPDisplaySetting = MutableLiveData<Event<Int>>()

    /**
     * Creates the page info once with name and ascending sort. On every call it then sets menu
     * type 3, rereads the sort field and order through SortUtil, and writes them back. It replaces
     * the path info only when the path differs, so reopening the same path keeps the earlier
     * writable value. The result is pushed to QPhotoManager as the current page.
     */
    fun updatePageInfo(folderPath: String, writable: String) {
        if (mPageInfo == null) {
            mPageInfo = PSPageWrapperEntry.createBuilder(SystemConfig.SELECTMENU_TYPE)
                .setPolicy(SystemConfig.NOW_SELECT_POLICY)
                .setSortItem("name")
                .setSortOrder("asc")
                .build()
        }
        mPageInfo!!.setMenuType(3)
        mSortOption = SortUtil.getSortOptionString(mContext, mPageInfo)
        mSortOrder = SortUtil.getSortOrderString(mContext, mPageInfo)
        mPageInfo!!.setSortItem(mSortOption)
        mPageInfo!!.setSortOrder(mSortOrder)

        if (mPageInfo!!.getPathInfo() == null || mPageInfo!!.getPathInfo().getPath() != folderPath) {
            val pathInfo = PathInfoWrapper()
            pathInfo.setPath(folderPath)
            pathInfo.setWritable(writable)
            mPageInfo!!.setPathInfo(pathInfo)
        }
        QPhotoManager.getInstance().updateCurrentPageInfo(mPageInfo)

        // A non-empty path turns the upload footer on; an empty path leaves the flag as it was.
        if (!TextUtils.isEmpty(folderPath)) {
            mHasUploadFab = true
        }
    }

    /**
     * Converts the checked dialog indices to strings through SortUtil. Nothing reloads here: the
     * next load builds its URLs and cache keys with the new values.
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
     * True once either count has been stored by a first-page load.
     */
    private fun checkDataExist(): Boolean {
        return mFolderList != null || mPhotoList != null
    }

    /**
     * Without refresh, a folder that is already loaded is not fetched again: the method only calls
     * inNonLoginedStateAndShowSnackbarMsg and returns.
     */
    fun loadFolderFiles(folderPath: String, refresh: Boolean) {
        if (!refresh && checkDataExist()) {
            UtilsV2.inNonLoginedStateAndShowSnackbarMsg(QuMagieMainActivity.mActivity)
            return
        }

        //cancel pending folder and file requests before loading the new folder path
        if (!UtilsV2.inNonLoginedState(mContext)) {
            RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
            RetrofitManager.getInstance().cancelAllRequestWithTag("file")
        }
        mSnackBarInfo.postValue(Event(null))
        try {
            // URLEncoder escapes separators and spaces, so "/" becomes "%2F" and a space becomes
            // "+", and replaceBlank is then applied to that result. An
            // UnsupportedEncodingException shows the error page and hides progress with 8, the
            // value of View.GONE.
            mFolderPath = CommonResource.replaceBlank(URLEncoder.encode(folderPath, "UTF-8"))
            getFolderFileCount(refresh)
        } catch (e: UnsupportedEncodingException) {
            mErrorPageVisible.setValue(Event(true))
            setLoadingProgress(8)
            DebugLog.log(e)
        }
    }

    /**
     * Runs FolderFileViewModelV2PlayFileClosure in viewModelScope with the position, play mode and
     * folder id. The folder id defaults to an empty string.
     */
    fun playFile(filePosition: Int, playMode: Int, mFolderID: String = "") {
        viewModelScope.launch(block = FolderFileViewModelV2PlayFileClosure(filePosition, this@FolderFileViewModelV2, mFolderID, playMode))
    }

    /**
     * Starts from the first file slot: index 1 when the header item is shown, 0 otherwise.
     */
    fun playAllFileWithPlayMode(playMode: Int = 0) {
        playFile(getFileStartPosition(), playMode)
    }

    /**
     * Plays only the given files, starting at index 0. The event is set with value because
     * viewModelScope runs on the main thread.
     */
    fun playSelectedFile(selectedFiles: List<FolderData>, playMode: Int = 0) {
        viewModelScope.launch {
            val playList = getPlayListForSelectedFile(selectedFiles)
            mShowPlayer.value = Event(PlayData(playList, 0, playMode))
        }
    }

    /**
     * Copies mPageInfo and fills in the viewer data. The page is realFilePos / PHOTOAPI_MAX_COUNT
     * + 1, so if that constant were 100, position 250 lands on page 3 and 120 files give a total
     * page count of 2. The ids of all files are passed as the full content list, while only the
     * entries from getMediaEntryList become loaded contents.
     */
    internal suspend fun getPlayList(realFilePos: Int, viewerPos: Int, folderId: String): MediaPlayListV2 {
        val pageInfo = PSPageWrapperEntry(mPageInfo)
        pageInfo.setTotalItemNumber(mFileArrayList.size)
        pageInfo.setSelectedIndex(viewerPos)
        pageInfo.setPage(realFilePos / Constants.PHOTOAPI_MAX_COUNT + 1)
        pageInfo.setTotalPage(mFileArrayList.size / Constants.PHOTOAPI_MAX_COUNT + 1)
        pageInfo.setFolderID(folderId)
        pageInfo.setAlbumType(24)
        val mediaEntryList = getMediaEntryList(realFilePos, mFileArrayList)
        val currentPageList = ArrayList<Int>()
        currentPageList.add(realFilePos / Constants.PHOTOAPI_MAX_COUNT + 1)
        pageInfo.setCurrentPages(currentPageList)

        return MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(pageInfo)
            .setAllContents(getFolderDataIds(mFileArrayList))
            .setContents(mediaEntryList)
            .atIndex(viewerPos)
            .Build(mContext)
    }

    /**
     * Works like getPlayList but for a selection: the page is 1 and the index 0, while the total
     * page count is still taken from all files in the folder.
     */
    private suspend fun getPlayListForSelectedFile(selectedFiles: List<FolderData>): MediaPlayListV2 {
        val pageInfo = PSPageWrapperEntry(mPageInfo)
        pageInfo.setTotalItemNumber(selectedFiles.size)
        pageInfo.setSelectedIndex(0)
        pageInfo.setPage(1)
        pageInfo.setTotalPage(mFileArrayList.size / Constants.PHOTOAPI_MAX_COUNT + 1)
        val mediaEntryList = getSelectedMediaEntryList(selectedFiles)
        val currentPageList = ArrayList<Int>()
        currentPageList.add(1)
        pageInfo.setCurrentPages(currentPageList)

        return MediaPlayListV2.prepareList()
            .withSource(0)
            .withPageInfo(pageInfo)
            .setAllContents(getFolderDataIds(selectedFiles))
            .setContents(mediaEntryList)
            .atIndex(0)
            .Build(mContext)
    }

    /**
     * Runs FolderFileViewModelV2ShowFileDetailInfoClosure in viewModelScope with the tapped
     * position and the folder id.
     */
    fun showFileDetailInfo(filePosition: Int, folderId: String) {
        viewModelScope.launch(block = FolderFileViewModelV2ShowFileDetailInfoClosure(filePosition, this@FolderFileViewModelV2, folderId))
    }

    /**
     * Loads a folder page: from the API when refreshing, otherwise from the DB first and then from the API.
     **/
    private suspend fun getFolderList(page: String, count: String, refresh: Boolean = false) {

        // The current page is recorded before the duplicate check, so a repeated request still
        // moves it. mFolderList must already be set by appendFoldersInFirstPage, otherwise !!
        // throws here, outside the try block.
        mFolderList!!.setCurrentPage(page)

        // A page that is already in flight is not requested a second time.
        if (mFolderAPIQueue.contains(page)) {
            return
        }

        setLoadingProgress(View.VISIBLE)
        // Clearing first keeps at most one page in the queue, so once the user moves to another
        // page the earlier one can be requested again.
        mFolderAPIQueue.clear()
        mFolderAPIQueue.add(page)

        try {
            val folderListUrl = GetFolderAPI.getFolderUrl(page, count, mFolderPath, mSortOption, mSortOrder)
            var folderListData: List<QCL_MediaEntry>?

            when {
                refresh -> {
                    //Read all data from API.
                    RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
                    // Refresh skips the cache and passes source 2, so the rows are also written to
                    // both cache tables.
                    folderListData = getFolderListFromNetwork(folderListUrl!!)
                    handleGetFolderListSuccess(page, folderListUrl, folderListData, 2)
                }
                else -> {
                    //Read from DB first.
                    folderListData = getMediaEntryListFromDB(folderListUrl!!)
                    // The URL string is the cache key. A cached page is handled with source 1,
                    // which only fills placeholders. For page 1 the method stops there; a cached
                    // later page is still reloaded from the network.
                    DebugLog.log("getFolderListFromDB data " + Gson().toJson(folderListData))
                    folderListData?.let {
                        handleGetFolderListSuccess(page, folderListUrl, it, 1)

                        //First page served from DB skips the API request
                        if (page == "1") return
                    }

                    //Read data from API
                    RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
                    // Reached on a cache miss, or for a page after the first. The network rows
                    // overwrite the cached ones and are stored.
                    folderListData = getFolderListFromNetwork(folderListUrl)
                    handleGetFolderListSuccess(page, folderListUrl, folderListData, 2)
                }
            }
        } catch (e: Exception) {
            // On failure the page leaves the queue so that a later scroll can retry it. Whether
            // the error is reported is decided by handleApiAndDbRequestThrowable.
            mFolderAPIQueue.remove(page)
            setLoadingProgress(View.GONE)
            handleApiAndDbRequestThrowable(e) {
                mSnackBarInfo.postValue(Event(e))
            }
        }
    }

    /**
     * Combines the selected session's server unique id with the stored server id through
     * LocalNasIdRules. getMediaEntryListFromDB, both count cache readers and resetMediaListTable
     * use it as the first key part. updateMediaListTable and updateFileCache use the server unique
     * id alone.
     */
    internal fun localNasId(): String {
        val serverUniqueId = CommonResource.getSelectedSession().server.uniqueID
        val serverId: String = SystemConfig.getServerID(mContext)
        return LocalNasIdRules.localNasId(serverUniqueId, serverId)
    }

    // Returns null when any cached media entry is missing, so the caller falls back to the network.
    private suspend fun getMediaEntryListFromDB(folderText: String) = withContext(Dispatchers.IO) {
        // Reads the ordered uid list for the URL key, loads those medias, and rebuilds the entries
        // in uid order. For uids u1, u2, u3 where u2 is absent from the map, the result is null,
        // not a list of u1 and u3. Exceptions are logged and also give null.
        try {
            val uidList = QuMagieCacheUtil.getMediaUidList(localNasId(), folderText)
            if (uidList == null){
                return@withContext null
            }
            val mediaMap = QuMagieCacheUtil.loadMedias(uidList)
            if (mediaMap == null){
                return@withContext null
            }

            val list = ArrayList<QCL_MediaEntry>(uidList.size)
            uidList.forEach{
                val media = mediaMap[it]
                val mediaEntry: QCL_MediaEntry? = media?.mediaEntry
                if (mediaEntry != null){
                    list.add(mediaEntry)
                } else{
                    return@withContext null
                }
            }
            return@withContext list
        } catch (e: Exception){
            DebugLog.log(e.message)
        }
        return@withContext null
    }

    /**
     * Fetches on IO and turns a null result into an empty list, so callers never receive null from
     * here.
     */
    private suspend fun getFolderListFromNetwork(folderText: String): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        return@withContext FolderFileViewModelV2GetFolderListFromNetworkClosure2(folderText, this@FolderFileViewModelV2).invoke(this) ?: arrayListOf()
    }

    /**
     * For page 1, all folder placeholders are first rebuilt from the count. Source 2 fills the
     * placeholders and writes both cache tables in parallel; source 1 only fills placeholders. The
     * page then leaves the queue, progress hides, and mFolderArrayList is posted even when
     * folderList is null.
     */
    private suspend fun handleGetFolderListSuccess(page: String, folderListUrl: String, folderList: List<QCL_MediaEntry>?, from: Int) {
        if ("1" == page) {
            handleFolderCount()
        }
        if(folderList != null){
            if (from == 2) {
                processFolderListDataInParallel(page, folderListUrl, folderList)
            } else {
                updateFolderArrayList(page, folderList)
            }
        }
        mFolderAPIQueue.remove(page)
        setLoadingProgress(View.GONE)

        mFolderArrayListLiveData.postValue(mFolderArrayList)
    }

    /**
     * Clears the placeholder list and rebuilds it from mFolderList. A folder count of 0 leaves it
     * empty.
     */
    private suspend fun handleFolderCount() {
        mFolderArrayList.clear()
        if (mFolderList!!.folderCount > 0) {
            val folderPageList: List<FolderData> = convertFolderList(mFolderList!!)
            mFolderArrayList.addAll(folderPageList)
        }
    }

    /**
     * The three tasks run concurrently in one coroutineScope. If any of them fails, the others are
     * cancelled and the exception reaches the catch in getFolderList.
     */
    private suspend fun processFolderListDataInParallel(page: String, folderListUrl: String, folderList: List<QCL_MediaEntry>) = coroutineScope {
        listOf(
            async { processFolderListUpdateFolderArrayList(page, folderList) },
            async { processFolderListUpdateMediaListTable(page, folderListUrl, folderList) },
            async { processFolderListUpdateMediaTableByFolder(folderListUrl, folderList) }
        ).awaitAll()
    }

    // Shows cached entries first, then loads from the network unless the first page was served from the cache.
    private suspend fun getFileList(page: String, count: String, needUpdateEnable: Boolean = false) {
        // Follows the same flow as getFolderList, but for files. The page is stored in mPhotoList
        // before the duplicate check because updateListByFileTask reads mPhotoList.page to find
        // where to write.
        mPhotoList!!.page = page
        if (mFileAPIQueue.contains(page)) {
            return
        }
        setLoadingProgress(View.VISIBLE)
        mFileAPIQueue.clear()
        mFileAPIQueue.add(page)

        try {
            val photoPageUrl = GetFolderAPI.getFileListUrl(page, count, mFolderPath, mSortOption, mSortOrder)
            // needUpdateEnable forces the network path. appendFilesInFirstPage sets it whenever
            // the file count did not come from the cache.
            if (needUpdateEnable) {
                RetrofitManager.getInstance().cancelAllRequestWithTag("file")
                val fileList = getFileListFromNetwork(photoPageUrl, page)
                handleGetFileListSuccess(page, photoPageUrl, fileList, 2)
            } else {
                val fileList = getMediaEntryListFromDB(photoPageUrl)
                DebugLog.log("getFileListFromDB data " + Gson().toJson(fileList))
                if (fileList != null) {
                    handleGetFileListSuccess(page, photoPageUrl, fileList, 1)
                }
                // A cached first page ends here. When it was loaded through
                // appendFilesInFirstPage, appendDataInFirstPage then fetches the counts again from
                // the network.
                if ("1" == page && fileList != null) {
                    return
                }

                RetrofitManager.getInstance().cancelAllRequestWithTag("file")
                val fileListData = getFileListFromNetwork(photoPageUrl, page)
                handleGetFileListSuccess(page, photoPageUrl, fileListData, 2)
            }
        } catch (e:Exception) {
            mFileAPIQueue.remove(page)
            setLoadingProgress(View.GONE)
            handleApiAndDbRequestThrowable(e) { mSnackBarInfo.postValue(Event(e)) }
        }
    }

    /**
     * Fetches on IO with the page and URL and turns a null result into an empty list.
     */
    private suspend fun getFileListFromNetwork(
        fileListUrl: String,
        page: String = "1"
    ): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        return@withContext FolderFileViewModelV2GetFileListFromNetworkClosure2(page, fileListUrl, this@FolderFileViewModelV2).invoke(this) ?: arrayListOf()
    }

    /**
     * For page 1, the header, stubs and footer are first rebuilt from the count. Source 2 fills
     * the stubs and writes both cache tables in parallel; source 1 only fills stubs.
     */
    private suspend fun handleGetFileListSuccess(
        page: String,
        fileListUrl: String,
        fileList: List<QCL_MediaEntry>?,
        from: Int
    ) {
        /** First page: reset the lists and handle the photo count */
        if (page == "1") {
            handleFileCount()
        }

        if (fileList != null) {
            if (from == 2) {
                /** Execute file processing and other parsing in parallel */
                processFileListDataInParallel(page, fileListUrl, fileList)
            } else {
                updateListByFileTask(fileList)
            }
        }

        // Only page 1 waits on mFirstPageFolderGate; later pages are posted as soon as they are
        // filled.
        if (page == "1") {
            mFirstPageFolderGate.await()
        }

        mFileAPIQueue.remove(page)
        setLoadingProgress(View.GONE)
        // Posts the shared mFileMergeList reference, not a copy.
        mFolderFileArrayList.postValue(mFileMergeList)
    }

    /**
     * The stub total is photoCount + videoCount: counts "12" and "3" give 15 stubs. With the
     * header and mHasUploadFab, the merge list becomes the header, the 15 stubs and a footer, 17
     * items in all. toInt throws on a count that is not a number.
     */
    private suspend fun handleFileCount() {
        mFileArrayList.clear()
        mFileMergeList.clear()
        val count = mPhotoList!!.photoCount.toInt() + mPhotoList!!.videoCount.toInt()
        mSupportDisplayHeaderFileInfo = Utils.isSupportDisplayHeaderFileInfo(mContext)
        if (mSupportDisplayHeaderFileInfo) {
            // Header item showing the photo and video counts
            mFileMergeList.add(FolderData(mPhotoList!!.photoCount + ", " + mPhotoList!!.videoCount, Constants.VIEW_HEADER_FILE_INFO))
        }
        val list = convertFileList(count)
        mFileArrayList.addAll(list)
        mFileMergeList.addAll(list)
        if (mHasUploadFab) {
            // Trailing placeholder item for the upload button
            mFileMergeList.add(FolderData("", Constants.VIEW_FOOTER_FOLDER_FILE))
        }
    }

    /**
     * Uses the same concurrent pattern as the folder version. The list is only awaited; its Unit
     * values carry nothing.
     */
    private suspend fun processFileListDataInParallel(
        page: String,
        fileListUrl: String,
        fileList: List<QCL_MediaEntry>
    ): List<Unit> = coroutineScope {
        listOf(
            /** Task 1: Handle file content and UI update */
            async { updateListByFileTask(fileList) },

            async { processFileListUpdateMediaListTable(page, fileListUrl, fileList) },

            async { processFileListUpdateMediaTableByFile(fileListUrl, fileList) }
        ).awaitAll()
    }

    fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean) {
        mEnableSwipeRefreshLayout.value = isEnabled
    }

    fun toggleActionMode(enable: Boolean) {
        mEnableActionMode.value = enable
    }

    /**
     * Cancels any earlier batch job first, then resolves the entries on IO, queues the downloads
     * and ends action mode.
     */
    fun downloadFiles(files: List<FolderData>) {
        mDownloadFileJob?.cancel()
        mDownloadFileJob = null
        mDownloadFileJob = viewModelScope.launch {
            downloadFilesInternal(getMediaEntriesFromFolderData(files))
            toggleActionMode(false)
        }
    }

    /**
     * Single-entry download. It runs directly on the calling thread with no job, so a later batch
     * call does not cancel it.
     */
    fun downloadFiles(entry: QCL_MediaEntry) {
        downloadFilesInternal(listOf(entry))
    }

    /**
     * Start downloading files (Call only via [.downloadFiles].)
     * Usage: Download multiple files of same server or single file
     * @param entries List of photo/video file data
     */
    private fun downloadFilesInternal(entries: List<QCL_MediaEntry>) {
        // Does nothing when checkMediaFileListDownlodAvailable rejects the list. Otherwise one
        // toast is shown and one task per entry goes to the transfer service's download queue. The
        // local path is the download folder plus the item name, and the size is entry.fileSize
        // when non-null, else the size of the converted item. Photos get PhotoDownloadTask with a
        // fixed resolution value; every other media type gets TransferTask.
        val qcaServer = QPhotoManager.getInstance().currentServer
        val downloadPath = Utils.getDownloadFolder(mContext)
        if (CommonResource.checkMediaFileListDownlodAvailable(mContext, entries, downloadPath)) {
            mToastMessage.value = Event(mContext.getString(R.string.downloading))
            for (entry in entries) {
                val item = Utils.toFileItem(entry)
                item.downloadDestPath = downloadPath
                val networkPolicy = TransferHelper.getNetworkPolicy(mContext)

                val task = when (entry.mediaType) {
                    "photo" -> {
                        PhotoDownloadTask.Builder()
                            .setName(item.name)
                            .setServerID(qcaServer.uniqueID)
                            .setAction(2)
                            .setLocalFilePath(downloadPath + item.name)
                            .setRemoteFilePath(item.path)
                            .setFileId(entry.id)
                            .setFileSize(if (entry.fileSize != null) entry.fileSize.toLong() else item.size.toLong())
                            .setCode(entry.code)
                            .setImgDLResolution("32")
                            .setNetworkPolicy(networkPolicy)
                            .Build()
                    }
                    else -> {
                        TransferTask.Builder()
                            .setName(item.name)
                            .setServerID(qcaServer.uniqueID)
                            .setAction(2)
                            .setLocalFilePath(downloadPath + item.name)
                            .setRemoteFilePath(item.path)
                            .setFileId(entry.id)
                            .setFileSize(if (entry.fileSize != null) entry.fileSize.toLong() else item.size.toLong())
                            .setCode(entry.code)
                            .setNetworkPolicy(networkPolicy)
                            .Build()
                    }
                }

                if (task != null) {
                    QPhotoManager.getInstance()
                        .acquireTransferService { v -> v.doAsyncWith(TransferServiceV2.Download).addTask(task) }
                }
            }
        }
    }

    fun shareSelectedFiles(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            // Videos or more than 10 files are shared as links instead of the share dialog
            if (selectedEntries.none {it.mediaType == "video"} && files.size <= 10) {
                mShowShareDialog.value = Event(selectedEntries)
            } else {
                createShareLinks(selectedEntries)
            }
        }
    }

    /**
     * Ends action mode before asking the screen to create the links.
     */
    fun createShareLinks(entries: List<QCL_MediaEntry>) {
        toggleActionMode(false)
        mCreateShareLinks.value = Event(entries)
    }

    /**
     * Shows the blocking progress while file URIs are resolved on IO, then hides it. The share
     * dialog opens only when at least one URI was produced.
     */
    fun shareFiles(entries: List<QCL_MediaEntry>) {
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val uriList = getFileUriList(entries)
            mFullScreenProgress.value = 8
            toggleActionMode(false)
            if (uriList.isNotEmpty()) {
                mShowShareFilesDialog.value = Event(uriList)
            }
        }
    }

    /**
     * Builds the trash confirmation text from the photo and video split. One video gives the
     * single-video text; 2 photos and 1 video give the mixed text with "3". An empty selection
     * falls into the video branch and gets the plural text with "0".
     */
    fun showMoveFilesToTrashCanDialog(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            resetSelectedPhotoVideoList()
            updateSelectedPhotoVideoList(selectedEntries)
            val photoCount = mSelectedPhotos.size
            val videoCount = mSelectedVideos.size
            if (photoCount == 0) {
                mShowMoveToTrashCanDialog.value =
                        if (videoCount == 1) Event(mContext.getString(R.string.delete_one_video_into_trash_can))
                        else Event(mContext.getString(R.string.delete_videos_into_trash_can, videoCount.toString()))
            } else {
                if (videoCount == 0) {
                    mShowMoveToTrashCanDialog.value =
                            if (photoCount == 1) Event(mContext.getString(R.string.delete_one_photo_into_trash_can))
                            else Event(mContext.getString(R.string.delete_photos_into_trash_can, photoCount.toString()))
                } else {
                    mShowMoveToTrashCanDialog.value = Event(mContext.getString(R.string.delete_photos_videos_into_trash_can, ((photoCount + videoCount).toString())))
                }
            }
        }
    }

    /**
     * Acts on the selection that showMoveFilesToTrashCanDialog stored. If both sets are empty, no
     * API call is made.
     */
    fun moveSelectedFilesToTrashCan() {
        mFullScreenProgress.value = 0
        moveMediasToTrashCan(false)
    }

    /**
     * Viewer path: replaces the selection with this one entry and records its position for the
     * cache update.
     */
    fun moveFileToTrashCan(position: Int, entry: QCL_MediaEntry) {
        mFullScreenProgress.value = 0
        mIndexInViewer = position
        resetSelectedPhotoVideoList()
        updateSelectedPhotoVideoList(arrayListOf(entry))
        moveMediasToTrashCan(true)
    }

    fun setFilesFavoriteState(files: List<FolderData>) {
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val selectedEntries = getMediaEntriesFromFolderData(files)
            resetSelectedPhotoVideoList()
            updateSelectedPhotoVideoList(selectedEntries)
            // Mark all as favorite if any selected entry is not yet a favorite, otherwise unmark all
            var targetFavoriteState = "0"
            for (photoEntry in mSelectedPhotos) {
                if (photoEntry.favorite == "0") {
                    targetFavoriteState = "1"
                    break
                }
            }
            for (videoEntry in mSelectedVideos) {
                if (videoEntry.favorite == "0") {
                    targetFavoriteState = "1"
                    break
                }
            }
            // A result stays null for a media type with nothing selected. refreshPhotoVideoPage
            // treats a result of "0" as success.
            var photosApiResult:Any? = null
            var videosApiResult:Any? = null
            if (mSelectedPhotos.isNotEmpty())
                photosApiResult = setMediaEntriesFavoriteState(mSelectedPhotos, targetFavoriteState, "photo")
            if (mSelectedVideos.isNotEmpty())
                videosApiResult = setMediaEntriesFavoriteState(mSelectedVideos, targetFavoriteState, "video")
            refreshPhotoVideoPage(photosApiResult, videosApiResult, 1)
            updateUIAfterSetFavoriteState(photosApiResult, videosApiResult)
            resetSelectedPhotoVideoList()
        }
    }

    /**
     * The dialog is pre-filled with the entry's date only when exactly one file is selected;
     * otherwise an empty string is sent.
     */
    fun showEditDateTimeDialog(files: List<FolderData>) {
        viewModelScope.launch {
            val selectedEntries = getMediaEntriesFromFolderData(files)
            val fileDateTime: String = if (selectedEntries.size == 1) selectedEntries[0].dateTime
            else ""
            mShowEditDateTimeDialog.value = Event(fileDateTime)
        }
    }

    /**
     * Resolves the selection on IO and edits with inViewer false, so success shows the reload
     * snackbar instead of updating a viewer date.
     */
    fun editFilesDateTime(files: List<FolderData>, time: Long) {
        viewModelScope.launch {
            mFullScreenProgress.value = 0
            val selectedEntries = getMediaEntriesFromFolderData(files)
            editFilesDateTime(selectedEntries, time, false)
        }
    }

    /**
     * Viewer variant: one entry and inViewer true, so success posts the new date to
     * updateMediaDate.
     */
    fun editFileDateTime(entry: QCL_MediaEntry, time: Long) {
        mFullScreenProgress.value = 0
        editFilesDateTime(arrayListOf(entry), time, true)
    }

    /**
     * Shows the upload button only inside a folder and only outside action mode.
     */
    fun needFab(folderPath: String, actionModeEnable: Boolean) = folderPath.isNotEmpty() && !actionModeEnable

    fun setFabUploadVisible(visibility: Int) {
        mFabUploadVisibility.postValue(Event(visibility))
    }

    fun setFabAiChatVisible(visibility: Int) {
        mFabAiChatVisibility.postValue(Event(visibility))
    }

    /**
     * Uses postValue, so the value reaches observers on the main thread from any caller, and
     * several quick posts deliver only the last one.
     */
    internal fun setLoadingProgress(visibility: Int) {
        mProgressbarVisibility.postValue(Event(visibility))
    }

    /**
     * Fetches both counts and resets the cached list if flagged. It then clears both page queues
     * so page 1 can be requested again, and starts the first-page loads. If
     * handleGetFolderFileCount throws, the counts are fetched again with refresh.
     */
    private fun getFolderFileCount(refresh: Boolean = false) {
        viewModelScope.launch {
            try {
                setLoadingProgress(View.VISIBLE)
                val folderAndFileCountResult: Pair<Pair<FolderList?, Int>, Pair<PhotoList?, Int>?> = getFolderFileCountParallel(refresh)
                val folderCount: FolderList? = folderAndFileCountResult.first.first
                val folderCountFrom: Int = folderAndFileCountResult.first.second

                val fileCount: PhotoList? = folderAndFileCountResult.second?.first
                val fileCountFrom: Int? = folderAndFileCountResult.second?.second

                DebugLog.log("[getFolderFileCount] folderCount= ${folderCount?.folderCount}")
                DebugLog.log("[getFolderFileCount] folderCountFrom $folderCountFrom")
                DebugLog.log("[getFolderFileCount] fileCount size= ${fileCount?.dataList?.size}")
                DebugLog.log("[getFolderFileCount] fileCountFrom $fileCountFrom")

                resetMediaListTable(folderCount, folderCountFrom, fileCount, fileCountFrom)

                mFolderAPIQueue.clear()
                mFileAPIQueue.clear()

                try {
                    // Only exceptions thrown here lead to the refresh retry. A failure in the
                    // count fetch itself goes to the outer catch instead.
                    handleGetFolderFileCount(folderCount, folderCountFrom, fileCount, fileCountFrom)
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                    getFolderFileCount(true)
                }
            } catch (e: Exception) {
                // The error page appears only when nothing is shown yet; with rows already on
                // screen, only the snackbar appears. An ExecutionException shows neither unless it
                // wraps an ApiErrorException that was not cancelled.
                setLoadingProgress(View.GONE)
                handleApiAndDbRequestThrowable(e) {
                    if (mFileMergeList.isEmpty() && mFolderArrayList.isEmpty()) {
                        mErrorPageVisible.postValue(Event(true))
                    }
                    mSnackBarInfo.postValue(Event(e))
                }
            }
        }
    }

    private suspend fun getFolderFileCountParallel(refresh: Boolean): Pair<Pair<FolderList?, Int>, Pair<PhotoList?, Int>?> = coroutineScope {
        val folderCountResult: Deferred<Pair<FolderList?, Int>> = async {
            getFolderCount(refresh)
        }
        // The file count is only needed inside a non-root folder
        val hasFileCount: Boolean = mFolderPath.isNotEmpty()
        // Both async blocks start before either await, so the two counts are fetched concurrently.
        // For the root, the second pair element is null.
        val fileCountResult: Deferred<Pair<PhotoList?, Int>?>? = if (hasFileCount) {
            async {
                FolderFileViewModelV2GetFolderFileCountParallelClosure2x1(this@FolderFileViewModelV2, refresh).invoke(this)
            }
        } else {
            null
        }

        val folderAndFileCountResult: Pair<Pair<FolderList?, Int>, Pair<PhotoList?, Int>?> = Pair(
            first = folderCountResult.await(),
            second = fileCountResult?.await()
        )

        return@coroutineScope folderAndFileCountResult
    }

    /**
     * Deletes the cached media list for the current path and sort only when mResetMediaListTable
     * is set and every count involved came from the network (source 2). For the root that is the
     * folder count; elsewhere both counts must qualify. A cached count leaves the flag set for a
     * later network load.
     */
    private suspend fun resetMediaListTable(folderCount: FolderList?, folderCountFrom: Int, fileCount: PhotoList?, fileCountFrom: Int?) {
        if (mFolderPath.isEmpty()) {// Root Folder
            if (folderCount != null && folderCountFrom == 2 && mResetMediaListTable) {
                QuMagieCacheUtil.deleteMediaListByPath(localNasId(), mFolderPath, mSortOrder, mSortOption)

                mResetMediaListTable = false
            }
        } else {// Non Root Folder
            if (folderCount != null && folderCountFrom == 2 && fileCount != null && fileCountFrom != null &&  fileCountFrom == 2 && mResetMediaListTable) {
                QuMagieCacheUtil.deleteMediaListByPath(localNasId(), mFolderPath, mSortOrder, mSortOption)

                mResetMediaListTable = false
            }
        }
    }

    /**
     * Loads the first folder and file pages. If either count came from the cache, it then fetches
     * the counts again with refresh so network rows replace the cached ones. That refresh always
     * returns source 2, so it does not repeat.
     */
    private fun appendDataInFirstPage(folderCount: FolderList?, folderCountFrom: Int, fileCount: PhotoList?, fileCountFrom: Int?) {
        viewModelScope.launch {
            appendDataInFirstPageParallel(folderCount, folderCountFrom, fileCount, fileCountFrom)
            // 1: the count came from the DB, so reload it
            if (folderCountFrom == 1) {
                DebugLog.log("[appendDataInFirstPage] from DB, refresh data")
                getFolderFileCount(true)

                return@launch
            }

            if (fileCountFrom != null && fileCountFrom == 1) {
                DebugLog.log("[appendDataInFirstPage] from DB, refresh data")
                getFolderFileCount(true)

                return@launch
            }
        }
    }

    /**
     * begin runs before either task starts, so the page-1 wait in handleGetFileListSuccess always
     * has a started gate.
     */
    private suspend fun appendDataInFirstPageParallel(folderCount: FolderList?, folderCountFrom: Int, fileCount: PhotoList?, fileCountFrom: Int?) = coroutineScope {
        mFirstPageFolderGate.begin()
        listOf(
            async {
                FolderFileViewModelV2AppendDataInFirstPageParallelClosure2x1(this@FolderFileViewModelV2, folderCount, folderCountFrom).invoke(this)
            },
            async {
                FolderFileViewModelV2AppendDataInFirstPageParallelClosure2x2(this@FolderFileViewModelV2, fileCount, fileCountFrom).invoke(this)
            }
        ).awaitAll()
    }

    /**
     * With at least one folder, stores the count and loads page 1: from the cache first when the
     * count was cached (1), from the network otherwise. With no folders or a null count, clears
     * the placeholders and posts a new empty list.
     */
    internal suspend fun appendFoldersInFirstPage(folderCount: FolderList?, folderCountFrom: Int) {
        if (folderCount != null && folderCount.getFolderCount() > 0) {
            mFolderList = folderCount

            if (folderCountFrom == 1) {
                getFolderList("1", Constants.PHOTOAPI_MAX_COUNT.toString())

                return
            } else {
                getFolderList("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true)
            }

            return
        } else {
            mFolderArrayList.clear()
            mFolderArrayListLiveData.postValue(ArrayList())
        }
    }

    /**
     * Loads file page 1 only when there is at least one photo or video. A null source goes to the
     * network, just like source 2. Otherwise the stubs and the merged list are cleared and a new
     * empty list is posted.
     */
    suspend fun appendFilesInFirstPage(fileCount: PhotoList?, fileCountFrom: Int?) {
        if (fileCount != null && (fileCount.photoCount.toInt() > 0 || fileCount.videoCount.toInt() > 0)) {
            mPhotoList = fileCount
            if (fileCountFrom == null || fileCountFrom != 1) {
                getFileList("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true)
            } else {
                getFileList("1", Constants.PHOTOAPI_MAX_COUNT.toString())
            }
        } else {
            mFileArrayList.clear()
            mFileMergeList.clear()
            mFolderFileArrayList.postValue(ArrayList())
        }
    }

    /**
     * Shows the upload and chat buttons only when both counts exist and neither status is "-999".
     * For the root the file count is null, so they are not shown from here. With any folder, photo
     * or video, the first pages load; otherwise the error page shows and, if a count came from the
     * cache, the counts are fetched again from the network.
     */
    private fun handleGetFolderFileCount(
        folderCount: FolderList?, folderCountFrom: Int,
        fileCount: PhotoList?, fileCountFrom: Int?
    ) {
        Log.e("folderViewmodel", "[handleGetFolderFileCount]")
        val folderSuccess = folderCount != null && folderCount.status != "-999"
        val fileSuccess = (fileCount != null && fileCount.status != "-999")
        val hasData = folderSuccess && fileSuccess

        if (hasData) {
            setFabUploadVisible(View.VISIBLE)
            setFabAiChatVisible(View.VISIBLE)
        }

        val hasFolder = (folderCount?.folderCount ?: 0) > 0
        val hasPhoto = (fileCount?.photoCount?.toInt() ?: 0) > 0 || (fileCount?.videoCount?.toInt() ?: 0) > 0

        if (hasFolder || hasPhoto) {
            appendDataInFirstPage(folderCount, folderCountFrom, fileCount, fileCountFrom)
        } else {
            mErrorPageVisible.postValue(Event(true))
            setLoadingProgress(View.GONE)
            if (mFolderPath.isEmpty()) {
                if (folderCountFrom == 1) { // 檔案夾資料來自本地cache
                    getFolderFileCount(true)
                }
            } else if (folderCountFrom == 1
                || (fileCountFrom != null && fileCountFrom == 1)
            ) { // 有一方是使用本地cache直接進行刷新

                getFolderFileCount(true)
            }
        }
    }

    // Pair 的第二個值: 1 = 本地cache, 2 = 網路
    suspend fun getFolderCount(refresh: Boolean = false): Pair<FolderList?, Int> {
        // The count request is the folder list URL for page 1 with a page size of 1, and that URL
        // string is also the cache key. Without refresh, a usable cache entry is returned tagged
        // 1. A cache miss or a refresh goes to the network, tagged 2, and that result can be null.
        val folderCountUrl =
            GetFolderAPI.getFolderUrl("1", "1", mFolderPath, mSortOption, mSortOrder)
        Log.e(
            "folderViewmodel",
            "[getFolderCount] refresh= $refresh, folderCountUrl= $folderCountUrl"
        )

        if (!refresh) {
            val folderList = getFolderCacheFromDB(folderCountUrl)
            if (folderList != null) {
                DebugLog.log("getFolderCountFromDB data = " + Gson().toJson(folderList))
                return Pair(folderList, 1)
            } else {
                return Pair(getFolderCountFromNetwork(folderCountUrl), 2)
            }
        } else {
            return Pair(getFolderCountFromNetwork(folderCountUrl), 2)
        }
    }

    /**
     * A cache entry is accepted only when its content status is "0". A missing entry, missing
     * content, any other status or an exception all give null, which sends getFolderCount to the
     * network.
     */
    private suspend fun getFolderCacheFromDB(cacheKey: String): FolderList? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = QuMagieCacheUtil.getFolderCache(localNasId(), cacheKey)
                return@withContext if (cache?.cacheContent?.status != "0") {
                    null
                } else {
                    cache?.cacheContent
                }
            } catch (e: Exception) {
                DebugLog.log(e.message)
                return@withContext null
            }
        }
    }

    /**
     * Passes null through, unlike the list fetchers, which replace null with an empty list.
     */
    private suspend fun getFolderCountFromNetwork(folderCountUrl: String): FolderList? =
        withContext(Dispatchers.IO) {
            return@withContext FolderFileViewModelV2GetFolderCountFromNetworkClosure2(folderCountUrl, this@FolderFileViewModelV2).invoke(this)
        }

    /**
     * Runs on Dispatchers.Default. handleFolderCount calls it only while handling page 1.
     */
    private suspend fun convertFolderList(folderList: FolderList) : List<FolderData> =
        withContext(Dispatchers.Default) {
            return@withContext FolderFileViewModelV2ConvertFolderListClosure2(folderList).invoke(this)
        }

    /**
     * Builds count placeholder items on Dispatchers.Default for handleFileCount.
     */
    private suspend fun convertFileList(count: Int) : List<FolderData> = withContext(Dispatchers.Default) {
            return@withContext FolderFileViewModelV2ConvertFileListClosure2(count).invoke(this)
        }

    // Pair 的第二個值: 1 = 本地cache, 2 = 網路
    suspend fun getFileCount(refresh: Boolean = false): Pair<PhotoList?, Int> {
        // Works like getFolderCount but for files. The key is the file count URL built from the
        // selected session, the path and the sort.
        val fileCountUrl = GetFolderAPI.getFileCountUrl(
            CommonResource.getSelectedSession(),
            mFolderPath, mSortOption, mSortOrder
        )

        if(!refresh) {
            val photoList = getFileCacheFromDB(fileCountUrl)
            if (photoList != null) {
                return Pair(photoList, 1)
            } else {
                return Pair(getFileCountFromNetwork(fileCountUrl), 2)
            }
        } else {
            return Pair(getFileCountFromNetwork(fileCountUrl), 2)
        }
    }

    /**
     * Uses the same acceptance rule as getFolderCacheFromDB: only content with status "0" is
     * returned.
     */
    private suspend fun getFileCacheFromDB(cacheKey: String): PhotoList? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = QuMagieCacheUtil.getFileCache(localNasId(), cacheKey)
                return@withContext if (cache?.cacheContent?.status != "0") {
                    null
                } else {
                    cache?.cacheContent
                }
            } catch (e: Exception) {
                DebugLog.log(e.message)
                return@withContext null
            }
        }
    }

    private suspend fun getFileCountFromNetwork(fileCountUrl: String): PhotoList? =
        withContext(Dispatchers.IO) {
            return@withContext FolderFileViewModelV2GetFileCountFromNetworkClosure2(fileCountUrl, this@FolderFileViewModelV2).invoke(this)
        }

    /**
     * Writes ids and row types into placeholders starting at (page - 1) * PHOTOAPI_MAX_COUNT. If
     * that constant were 100, page "2" would start at index 100. Entries past the end of the list
     * are dropped, a page string that is not a number is caught and logged, and the row type
     * follows the current list mode.
     */
    suspend fun updateFolderArrayList(
        page: String,
        folderList: List<QCL_MediaEntry>
    ): Unit = withContext(Dispatchers.Default) {
        try {
            if (mFolderList != null) {
                var index = (Integer.parseInt(page) - 1) * Constants.PHOTOAPI_MAX_COUNT
                for (folder in folderList) {
                    if (index >= this@FolderFileViewModelV2.mFolderArrayList.size)
                        break
                    this@FolderFileViewModelV2.mFolderArrayList[index].id = folder.uid
                    this@FolderFileViewModelV2.mFolderArrayList[index].type =
                        if (this@FolderFileViewModelV2.isListMode()) 106 else 105
                    index++
                }
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e.message)
        }
    }

    private suspend fun getMediaEntryList(filePos: Int, folderDataList: ArrayList<FolderData>): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        FolderFileViewModelV2GetMediaEntryListClosure2(filePos, folderDataList).invoke(this)
    }

    private suspend fun getSelectedMediaEntryList(folderDataList: List<FolderData>): List<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        FolderFileViewModelV2GetSelectedMediaEntryListClosure2(folderDataList).invoke(this)
    }

    /**
     * Keeps order and duplicates. Stubs whose page has not loaded contribute their empty ids too.
     */
    private fun getFolderDataIds(folderData: List<FolderData>): List<String> {
        val folderDataIds = arrayListOf<String>()
        for (folderItem in folderData) {
            folderDataIds.add(folderItem.id)
        }
        return folderDataIds
    }

    internal suspend fun getMediaEntriesFromFolderData(folderData: FolderData): QCL_MediaEntry? =
            withContext(Dispatchers.IO) {
                FolderFileViewModelV2GetMediaEntriesFromFolderDataClosure2(folderData).invoke(this)
            }

    /**
     * The list overload used by every selection action. It resolves each FolderData to its media
     * entry on IO.
     */
    private suspend fun getMediaEntriesFromFolderData(folderData: List<FolderData>): List<QCL_MediaEntry> =
            withContext(Dispatchers.IO) {
                FolderFileViewModelV2GetMediaEntriesFromFolderDataClosure4(folderData).invoke(this)
            }

    private suspend fun getFileUriList(mediaEntries: List<QCL_MediaEntry>): List<Uri> = withContext(Dispatchers.IO) {
        FolderFileViewModelV2GetFileUriListClosure2(mediaEntries, this@FolderFileViewModelV2).invoke(this)
    }

    /**
     * Blocking download of one image into filePath; Android rejects network calls on the main
     * thread, so call it from a background thread. The scheme is https when the session's ssl flag
     * is "1" and http otherwise. Photos use the download endpoint with the photo id; every other
     * type uses a display thumbnail request.
     */
    fun downloadImage(mediaEntry: QCL_MediaEntry, filePath: String): Boolean {
        var input: InputStream? = null
        var conn: HttpURLConnection? = null

        try {
            val session = CommonResource.getSelectedSession()
            var sslString: String
            sslString = if (session.server.ssl == "1") {
                "https"
            } else {
                "http"
            }
            var imageUrl: String
            if (mediaEntry.mediaType == "photo") {
                imageUrl = String.format(HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"), session.serverHost, session.portInt, session.sid, mediaEntry.id, SystemConfig.NOW_SELECT_POLICY)
                imageUrl = sslString + imageUrl
            } else {
                imageUrl = String.format(HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"), session.serverHost, session.portInt, mediaEntry.id, session.sid, SystemConfig.NOW_SELECT_POLICY)
                imageUrl = sslString + imageUrl
            }
            // The query carries the session id, so only the part before it is logged
            DebugLog.log("downloadTask imageUrl: ${imageUrl.substringBefore('?')}")
            // Utils.getAndGetConnection opens the connection for the selected session. An
            // IOException from it or from reading is caught below, and any other exception
            // propagates after finally closes what was opened.
            conn = Utils.getAndGetConnection(imageUrl, session)
            input = conn.getInputStream()
            if (input == null) {
                return false
            } else {
                // Copy the stream into the target file
                val output = FileOutputStream(File(filePath))

                // use closes the buffered stream, and with it the FileOutputStream underneath,
                // even on an exception.
                BufferedOutputStream(output).use { bos ->
                    val data = ByteArray(8192)
                    var count: Int
                    // read returns -1 at end of stream, which ends the loop; each chunk is written
                    // before the next read.
                    while (input.read(data).also { count = it } >= 0) {
                        bos.write(data, 0, count)
                        if (count <= 0) {
                            break
                        }
                    }

                    bos.flush()
                }

                return true
            }

        } catch (e: IOException) {
            DebugLog.log(e)
        } finally {
            input?.close()
            conn?.disconnect()
        }
        // This is reached only after an IOException: the partial file is removed and the failure
        // reported, so it is not shared or later skipped as already downloaded.
        File(filePath).delete()
        return false
    }

    /**
     * Fills file stubs in mFileMergeList starting at (page - 1) * PHOTOAPI_MAX_COUNT +
     * getFileStartPosition(); page 1 with the header shown starts at index 1. Each stub gets its
     * id, the date text for the current sort, the prefix and the thumbnail token, and filling
     * stops at the end of the list. Stubs created in handleFileCount are also in mFileArrayList,
     * so that list shows the same changes.
     */
    suspend fun updateListByFileTask(fileList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {

        try {
            if (mPhotoList != null) {
                var fileData: QCL_MediaEntry
                var fileListIndex = (mPhotoList!!.page.toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT + getFileStartPosition()
                for (index in fileList.indices) {
                    if (fileListIndex < mFileMergeList.size) {
                        fileData = fileList.get(index)
                        var stubItem = mFileMergeList.get(fileListIndex)
                        stubItem.id = fileData.uid
                        stubItem.dateDisplayString = fileData.getDateDisplayString(mSortOption)
                        stubItem.prefix = fileData.prefix
                        stubItem.thumbToken = fileData.thumbToken
                    } else {
                        break
                    }
                    fileListIndex++
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    /**
     * Stores each folder entry as a Media row tagged with the folder count URL and this page's
     * list URL as cache keys, plus the server unique id. Nothing is written before mFolderList is
     * set.
     */
    suspend fun updateMediaTableByFolder(folderListUrl: String, folderList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        if (mFolderList != null) {
            val folderCountUrl = GetFolderAPI.getFolderUrl("1", "1", mFolderPath, mSortOption, mSortOrder)
            val folderMediaList = ArrayList<Media>()
            var media: Media
            folderList.forEach {
                media = Media(it)
                media.setTimelineCountCacheKeys(folderCountUrl)
                media.setListCacheKeys(folderListUrl)
                media.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
                folderMediaList.add(media)
            }
            QuMagieCacheUtil.insertMediaArray(folderMediaList)
        }
    }

    /**
     * Stores file entries as Media rows with the server unique id, but with empty timeline and
     * list key fields.
     */
    suspend fun updateMediaTableByFile(fileListUrl: String, fileList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        if (mPhotoList != null) {
            val fileCountUrl = GetFolderAPI.getFileCountUrl(CommonResource.getSelectedSession(), mFolderPath, mSortOption, mSortOrder)
            val fileMediaList = ArrayList<Media>()
            var media: Media
            fileList.forEach {
                media = Media(it)
                media.setTimelineCountCacheKeys("")
                media.setListCacheKeys("")
                media.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
                fileMediaList.add(media)
            }
            QuMagieCacheUtil.insertMediaArray(fileMediaList)
        }
    }

    /**
     * Runs the list-table closure on Default with the entries, the page, this ViewModel and the
     * URL key.
     */
    suspend fun updateMediaListTable(page: String, cacheKey: String, folderList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        FolderFileViewModelV2UpdateMediaListTableClosure2(folderList, page, this@FolderFileViewModelV2, cacheKey).invoke(this)
    }

    private fun resetSelectedPhotoVideoList() {
        mSelectedPhotos.clear()
        mSelectedVideos.clear()
    }

    /**
     * Any entry whose mediaType is not "photo" is counted as a video.
     */
    private fun updateSelectedPhotoVideoList(selectedMediaEntries: List<QCL_MediaEntry>) {
        selectedMediaEntries.forEach {
            if (it.mediaType == "photo") mSelectedPhotos.add(it) else mSelectedVideos.add(it)
        }
    }

    /**
     * Photos and videos are sent one after the other, each only when selected. Then the pages
     * refresh with action 0, the UI updates, and the selection is cleared.
     */
    private fun moveMediasToTrashCan(inViewer: Boolean) {
        viewModelScope.launch {
            var photosResult: Any? = null
            var videosResult: Any? = null
            if (mSelectedPhotos.isNotEmpty()) {
                photosResult = moveMediasToTrashCan(mSelectedPhotos, "photo", inViewer)
            }
            if (mSelectedVideos.isNotEmpty()) {
                videosResult = moveMediasToTrashCan(mSelectedVideos, "video", inViewer)
            }

            refreshPhotoVideoPage(photosResult, videosResult, 0)
            updateUIAfterMoveToTrashCan(photosResult, videosResult, inViewer)
            resetSelectedPhotoVideoList()
        }
    }

    private suspend fun moveMediasToTrashCan(mediaEntries: HashSet<QCL_MediaEntry>, mediaType: String, inViewer: Boolean): Any? =
            withContext(Dispatchers.IO) {
                return@withContext FolderFileViewModelV2MoveMediasToTrashCanClosure3(mediaEntries, mediaType, this@FolderFileViewModelV2, inViewer).invoke(this)
            }

    /**
     * Lowers the cached photo or video count by one after a removal, so "12" becomes "11". With no
     * usable cache entry, nothing is written.
     */
    internal suspend fun updateFileCountToDB(mediaEntry: QCL_MediaEntry) {
        var key: String =
            GetFolderAPI.getFileCountUrl(CommonResource.getSelectedSession(), mFolderPath, mSortOption, mSortOrder)
        val cache: PhotoList = getFileCacheFromDB(key) ?: return

        if (mediaEntry.mediaType == "photo") {
            cache.photoCount = Integer.toString(Integer.valueOf(cache.photoCount) - 1)
        } else {
            cache.videoCount = Integer.toString(Integer.valueOf(cache.videoCount) - 1)
        }

        updateFileCache(key, cache)
    }

    /**
     * Finds the cached page holding the removed entry and rewrites its uid list without it. The
     * index is the entry's place in mFileArrayList, or mIndexInViewer from the viewer. If
     * PHOTOAPI_MAX_COUNT were 100, index 150 would give page 2, and a missing entry (-1) would
     * give -1 / 100 + 1 = page 1, because integer division truncates toward zero.
     */
    internal suspend fun updateMediaListTable(mediaEntry: QCL_MediaEntry, inViewer: Boolean = false) {
        var page = 0
        if (!inViewer) {
            page = mFileArrayList.indexOfFirst { it.id == mediaEntry.uid }
        } else {
            page = mIndexInViewer
        }
        val key = GetFolderAPI.getFileListUrl(
            ((page / Constants.PHOTOAPI_MAX_COUNT) + 1)
                .toString(), Constants.PHOTOAPI_MAX_COUNT.toString(), mFolderPath, mSortOption, mSortOrder
        )

        val serverUid = CommonResource.getSelectedSession().server.uniqueID

        val mediaUidList: List<String> = QuMagieCacheUtil.getMediaUidList(serverUid, key) ?: return
        val newMediaUidList: MutableList<String> = mediaUidList.toMutableList()

        // Only the first matching uid is removed. Breaking right after remove stops the for loop's
        // iterator from throwing ConcurrentModificationException.
        for (uid in newMediaUidList) {
            if (uid == mediaEntry.uid) {
                newMediaUidList.remove(uid)
                break
            }
        }

        // Saved back as one comma-separated string, so the list u1, u3 becomes "u1,u3".
        val newMediaListString: String = newMediaUidList.joinToString(",")
        QuMagieCacheUtil.updateMediaListDB(serverUid, key, newMediaListString)
    }

    private suspend fun updateFileCache(key: String, find: PhotoList) {
        val serverUid = CommonResource.getSelectedSession().server.uniqueID
        QuMagieCacheUtil.updateFileCache(serverUid, key, find)
    }

    /**
     * The page id is 1 for action 1, which the favorite flow passes, and 2 for any other action;
     * the trash flow passes 0. The photo page refreshes when either result is "0", the video page
     * only when the video result is "0".
     */
    internal fun refreshPhotoVideoPage(resultPhoto: Any?, resultVideo: Any?, action: Int) {
        val pageID = if (action == 1) {
            1
        } else {
            2
        }
        if (resultPhoto == "0" || resultVideo == "0") {
            mRefreshPhotoPage.value = Event(pageID)
        }
        if (resultVideo == "0") {
            mRefreshVideoPage.value = Event(pageID)
        }
    }

    private fun updateUIAfterMoveToTrashCan(resultPhoto: Any?, resultVideo: Any?, inViewer: Boolean) {
        viewModelScope.launch {
            FolderFileViewModelV2UpdateUIAfterMoveToTrashCanClosure(resultPhoto, this@FolderFileViewModelV2, resultVideo, inViewer).invoke(this)
        }
    }

    /**
     * Removes a deleted entry from both lists and keeps the header counts in step. The merge-list
     * search starts at the first file slot, so the header, whose id holds counts, is never
     * matched. When no files remain, the merged list is cleared, header and footer included.
     */
    internal fun updateFolderFileList(entry: QCL_MediaEntry) {
        val startPosition = this.getFileStartPosition()
        for (i in startPosition until mFileMergeList.size) {
            if (entry.uid == mFileMergeList[i].id) {
                // Breaking right after remove stops the loop before the shifted list is read
                // again.
                mFileMergeList.remove(mFileMergeList[i])
                break
            }
        }
        // The header item's id holds the counts as "photos, videos"
        if (mFileMergeList.isNotEmpty() && mFileMergeList[0].type == Constants.VIEW_HEADER_FILE_INFO) {
            // The header id is "photos, videos", so "12, 3" becomes "11, 3" after a photo is
            // removed and "12, 2" after a video.
            val header: List<String> = mFileMergeList[0].id.split(", ")
            if (header.size == 2) {
                var photoCount: Int = header[0].toInt()
                var videoCount: Int = header[1].toInt()
                if (entry.mediaType == "photo") {
                    photoCount--
                } else {
                    videoCount--
                }
                // The header FolderData is replaced by a copy rather than changed in place.
                mFileMergeList[0] = mFileMergeList[0].copy(id = "$photoCount, $videoCount")
            } else {
                DebugLog.log("Header format error: " + mFileMergeList[0].id)
            }
        }

        for (media: FolderData in mFileArrayList) {
            if (entry.uid == media.id) {
                mFileArrayList.remove(media)
                break
            }
        }

        if (mFileArrayList.isEmpty()) {
            this.mFileMergeList.clear()
        }
    }

    /**
     * Refreshes loaded file rows from the media table. Ids of file rows with a non-empty id are
     * looked up together through reloadMediaListFromDbMediasFromDb. Every matching row in both
     * lists is then rebuilt from its Media. No loaded ids, or a null lookup result, leaves
     * everything unchanged.
     */
    fun reloadMediaListFromDB() {
        viewModelScope.launch {
            val parentIds = mFileMergeList
                .filter { it.type==Constants.VIEW_FOLDER_FILE && it.id.isNotEmpty() }
                .map { it.id }
            if (parentIds.isEmpty()) return@launch

            val medias = withContext(Dispatchers.IO) {
                reloadMediaListFromDbMediasFromDb(parentIds)
            } ?: return@launch

            for (i in mFileMergeList.indices) {
                medias[mFileMergeList[i].id]?.let { media ->
                    mFileMergeList[i] = replaceFrom(mFileMergeList[i], media)
                }
            }
            for (i in mFileArrayList.indices) {
                medias[mFileArrayList[i].id]?.let { media ->
                    mFileArrayList[i] = replaceFrom(mFileArrayList[i], media)
                }
            }
            // A new ArrayList is posted, so observers receive a list instance different from the
            // one posted before.
            mFolderFileArrayList.value = ArrayList(mFileMergeList)
        }
    }

    /**
     * Selection, date text and stableID carry over from the old row, so list state and the date
     * format of the current sort survive the rebuild.
     */
    private fun replaceFrom(old: FolderData, media: Media): FolderData {
        val entry = media.mediaEntry
        return entry.convertToFolderData().copy(
            isSelected = old.isSelected,
            dateDisplayString = old.dateDisplayString,
            stableID = old.stableID
        )
    }

    private suspend fun setMediaEntriesFavoriteState(mediaEntries: HashSet<QCL_MediaEntry>, favorite: String, databaseName: String): Any? {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2SetMediaEntriesFavoriteStateClosure2(mediaEntries, favorite, databaseName, this@FolderFileViewModelV2).invoke(this)
        }
    }

    private fun updateUIAfterSetFavoriteState(resultPhoto: Any?, resultVideo: Any?) {
        viewModelScope.launch {
            FolderFileViewModelV2UpdateUIAfterSetFavoriteStateClosure(resultPhoto, this@FolderFileViewModelV2, resultVideo).invoke(this)
        }
    }

    private fun editFilesDateTime(mediaEntries: List<QCL_MediaEntry>, time: Long, inViewer: Boolean) {
        viewModelScope.launch {
            FolderFileViewModelV2EditFilesDateTimeClosure2(mediaEntries, time, this@FolderFileViewModelV2, inViewer).invoke(this)
        }
    }

    internal suspend fun editMediasDateTime(ids: ArrayList<String>, formatTime: String, databaseName: String): Any? {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2EditMediasDateTimeClosure2(ids, formatTime, databaseName, this@FolderFileViewModelV2).invoke(this)
        }
    }

    /**
     * Each non-null result other than "0" is shown as a snackbar. Any "0" result counts as
     * success: the viewer gets the new date or the list shows a reload notice, and a list refresh
     * is requested. mResetMediaListTable is also set, so the next network count deletes the cached
     * list. Action mode and the blocking progress end in every case.
     */
    internal fun updateUIAfterEditDateTime(resultPhoto: Any?, resultVideo: Any?, formatTime: String, inViewer: Boolean) {
        if (resultPhoto != "0" && resultPhoto != null) {
            mSnackBarInfo.value = Event(resultPhoto)
        }
        if (resultVideo != "0" && resultVideo != null) {
            mSnackBarInfo.value = Event(resultVideo)
        }
        if (resultPhoto == "0" || resultVideo == "0") {
            if (inViewer) {
                mUpdateMediaDate.value = Event(formatTime)
            } else {
                mSnackBarInfo.value = Event(R.string.str_data_changed_and_reload)
            }
            mResetMediaListTable = true
            mRefreshList.value = Event(Unit)
        }
        toggleActionMode(false)
        mFullScreenProgress.value = View.GONE
    }

    fun setResetMediaListTable(resetMediaListTable: Boolean) {
        this.mResetMediaListTable = resetMediaListTable
    }

    /**
     * Decides whether a failure is reported. An ExecutionException runs the action only when it
     * wraps an ApiErrorException that is not cancelled; any other ExecutionException is ignored;
     * every other Throwable runs the action.
     */
    internal fun handleApiAndDbRequestThrowable(throwable: Throwable, actionForThrowable: () -> Unit) {
        if (throwable is ExecutionException) {
            if (throwable.cause is ApiErrorException) {
                val apiErrorException: ApiErrorException = throwable.cause as ApiErrorException
                if (!apiErrorException.isCancelled) {
                    actionForThrowable()
                }
            } else {
                return
            }
        } else {
            actionForThrowable()
        }
    }

    private suspend fun getFolderInfoFromFolderList(folderPath: String): QCL_MediaEntry? {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2GetFolderInfoFromFolderListClosure2(folderPath, this@FolderFileViewModelV2).invoke(this)
        }
    }

    internal suspend fun getAllFolderListFromNetwork(folderListUrl: String): ArrayList<QCL_MediaEntry>? {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2GetAllFolderListFromNetworkClosure2(folderListUrl).invoke(this)
        }
    }

    /**
     * Layout codes: large 0, medium 1, small 2, list 4. MAX_EVENT_ZOOM equals the list code, which
     * is the last zoom-in step.
     */
    private val MAX_EVENT_ZOOM = 4
    private val LARGE_ICON_LAYOUT = 0
    private val MEDIUM_ICON_LAYOUT = 1
    private val SMALL_ICON_LAYOUT = 2

    private val LIST_LAYOUT = 4

    fun isFileExist(): Boolean {
        return mFileArrayList.size != 0
    }

    fun getPreferLayout(): Int {
        return mPreferLayout
    }

//    Stores the preferred layout; -1 means no layout has been set yet.
    fun updatePreferLayout(layout: Int) {
        // The first call only records the layout, and a repeated layout is ignored. Any other
        // value is stored and announced through preferLayoutChange.
        when(mPreferLayout) {
            -1 -> {
                mPreferLayout = layout
            }
            layout -> return
            else -> {
//                Notify observers that the layout has changed.
                mPreferLayout = layout
                mPreferLayoutChange.value = Event(mPreferLayout)
            }
        }
    }

    /**
     * False only in list layout. An unset layout (-1) also returns true, although
     * changePreferLayoutByZoomIn then does nothing.
     */
    fun canZoomIn():Boolean {
        return mPreferLayout!= MAX_EVENT_ZOOM
    }

    /**
     * False only in large icon layout.
     */
    fun canZoomOut():Boolean {
        return mPreferLayout != 0
    }

    /**
     * Zooming in moves from large to medium to small to list. Each step posts the display setting
     * before updating the layout, and an unset or unknown layout does nothing.
     */
    fun changePreferLayoutByZoomIn() {
        when(mPreferLayout) {
            LIST_LAYOUT -> return
            LARGE_ICON_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(MEDIUM_ICON_LAYOUT))
                updatePreferLayout(MEDIUM_ICON_LAYOUT)
            }
            MEDIUM_ICON_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(SMALL_ICON_LAYOUT))
                updatePreferLayout(SMALL_ICON_LAYOUT)
            }
            SMALL_ICON_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(LIST_LAYOUT))
                updatePreferLayout(LIST_LAYOUT)
            }
            else -> return
        }
    }

    /**
     * Zooming out moves back from list to small to medium to large. Large and unknown layouts do
     * nothing.
     */
    fun changePreferLayoutByZoomOut() {
        when(mPreferLayout) {
            LARGE_ICON_LAYOUT -> return
            LIST_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(SMALL_ICON_LAYOUT))
                updatePreferLayout(SMALL_ICON_LAYOUT)
            }
            SMALL_ICON_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(MEDIUM_ICON_LAYOUT))
                updatePreferLayout(MEDIUM_ICON_LAYOUT)
            }
            MEDIUM_ICON_LAYOUT -> {
                mUpdateQAPDisplaySetting.postValue(Event(LARGE_ICON_LAYOUT))
                updatePreferLayout(LARGE_ICON_LAYOUT)
            }
            else -> return
        }
    }

    /**
     * 1 when the header item occupies index 0 of mFileMergeList, else 0. updateListByFileTask,
     * updateFolderFileList, getFileList and playAllFileWithPlayMode offset positions by this
     * value.
     */
    fun getFileStartPosition(): Int = if(mSupportDisplayHeaderFileInfo) 1 else 0

    /**
     * List mode also chooses the row type written by updateFolderArrayList.
     */
    fun isListMode(): Boolean = mPreferLayout == LIST_LAYOUT

    /**
     * Asks for a reload only for the root folder with data loaded, and only once for each newer
     * cache-clear timestamp.
     */
    fun shouldReloadAfterClearCache(cacheClearEvent: Long): Boolean {
        if(mFolderPath.isEmpty() && checkDataExist()) {
            if(cacheClearEvent > mLastCacheClearEvent) {
                mLastCacheClearEvent = cacheClearEvent
                return true
            }
        }
        return false
    }

    /**
     * Returns the stableID of the first folder or file row between the two positions, both
     * inclusive. A position past the end of the list throws IndexOutOfBoundsException, which is
     * logged and gives an empty string.
     */
    fun findFirstVisibleFolderFileId(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int): String {
        try {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val type = mFileMergeList[i].type
                if (type == Constants.VIEW_FOLDER || type == Constants.VIEW_FOLDER_FILE) {
                    return mFileMergeList[i].stableID
                }
            }
        }catch (e:java.lang.Exception) {
            DebugLog.log(e)
        }
        return ""
    }

    /**
     * Linear search by stableID; returns -1 for an empty id or when nothing matches.
     */
    fun getFolderFilePositionById(targetId: String): Int  {
        if(targetId.isEmpty()) return -1
        for((index, item) in mFileMergeList.withIndex()) {
            if(item.stableID == targetId) return index
        }
        return -1
    }

    /**
     * Inserts directly on the calling thread, with no dispatcher switch.
     */
    internal fun updateFolderFileMediaEntry(media: Media) {
        QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao()
            .insertMedia(media)
    }

    suspend fun getFolderFileMediaEntry(id: String): Media {
        return withContext(Dispatchers.IO) {
            QuMagieDatabase.getBackgroundThreadInstance(mContext).mediaDao()
                .loadMedia(id)
        }

    }

    private suspend fun getFolderInfoFromNetwork(folderPath: String): QCL_MediaEntry? {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2GetFolderInfoFromNetworkClosure2(folderPath).invoke(this)
        }
    }

    /**
     * Looks up the folder entry only for a non-empty path taken from the given page info. A null
     * page info, a null path or an empty path returns null.
     */
    suspend fun getFolderInfo(pageInfo: PSPageWrapperEntry?): QCL_MediaEntry? {

        DebugLog.log("getFolderInfo() start")

        val folderPath = pageInfo?.pathInfo?.path

        DebugLog.log("targetFolderPath= $folderPath")

        var mediaEntry: QCL_MediaEntry? = null

        folderPath?.let {
            if( it != "" )
            {
                mediaEntry = getFolderInfoFromFolderList(it)
            }
        }

        return mediaEntry
    }

    /**
     * Scroll trigger for folders. It is ignored while fast scrolling or for -1, and only a
     * placeholder with an empty id loads its page, position / PHOTOAPI_MAX_COUNT + 1; at a page
     * size of 100, position 230 loads page 3. An index outside mFolderArrayList is caught and
     * logged.
     */
    fun getFolderList(position: Int) {
        viewModelScope.launch {
            try {
                if (mFastScrolling || position == -1) return@launch
                if (mFolderArrayList[position].id.isEmpty()) {
                    getFolderList((position / Constants.PHOTOAPI_MAX_COUNT + 1).toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                }
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
        }
    }

    /**
     * File rows are addressed in mFileMergeList, so the header slot is subtracted first. With the
     * header and a page size of 100, position 101 gives (101 - 1) / 100 + 1 = page 2.
     */
    fun getFileList(position: Int) {
        viewModelScope.launch {
            try {
                if (mFastScrolling || position == -1) return@launch
                if (mFileMergeList[position].id.isEmpty()) {
                    getFileList(((position - getFileStartPosition()) / Constants.PHOTOAPI_MAX_COUNT + 1).toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    /**
     * Splits a combined adapter position. Positions below the folder count go to folder paging;
     * the rest have the folder count subtracted and go to file paging, so with 5 folders, position
     * 7 becomes file position 2.
     */
    fun getFolderFileList(firstVisibleItemPosition: Int) {
        try {
            if (mFastScrolling || firstVisibleItemPosition == -1) return
            if (firstVisibleItemPosition < mFolderArrayList.size) {
                getFolderList(firstVisibleItemPosition)
            } else {
                getFileList(firstVisibleItemPosition - mFolderArrayList.size)
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    fun setFastScrolling(fastScrolling: Boolean) {
        mFastScrolling = fastScrolling
    }

    suspend fun checkFolderWritable(entry: QCL_MediaEntry?): Boolean {
        // 0 shows the full screen progress, 8 hides it
        mFullScreenProgress.value = 0
        // Utils.isFolderWritable decides from the entry's prefix and writable flag. A null entry
        // passes an empty prefix and null.
        val writable = Utils.isFolderWritable(entry?.prefix ?: "", entry?.writable)
        mFullScreenProgress.value = 8
        return writable
    }

    /**
     * Delegates inside viewModelScope to the package function imported as setAsAlbumCoverWork;
     * fileId defaults to an empty string.
     */
    fun setAsAlbumCover(folderData: FolderData? = null, folderId: String, fileId: String = "") {
        viewModelScope.launch {
            setAsAlbumCoverWork(folderData, folderId, fileId)
        }
    }

    /**
     * Runs the cover closure on IO and returns its Result unchanged.
     */
    internal suspend fun setAsCoverInternal(mFolderId: String, photoID: String): Result<StatusData> {
        return withContext(Dispatchers.IO) {
            FolderFileViewModelV2SetAsCoverInternalClosure2(mFolderId, photoID, this@FolderFileViewModelV2).invoke(this)
        }
    }

    /**
     * Shows a progress dialog, rejects names that begin with ".", calls the server on IO, and
     * dismisses the dialog before reacting to the status. "0" reports the new name. "-3" and "-4"
     * open the failure dialog with a permission or name-taken message. Anything else, including a
     * null response, shows an unknown-error snackbar, and an exception dismisses the dialog and
     * shows the exception.
     */
    fun renameFolder(folderId: String, newFolderName: String) {
        viewModelScope.launch {
            try {
                mShowProgressDialog.value = Event(R.string.str_applying)
                // 1 = rename operation
                if (!validateFolderName(1, newFolderName)) {
                    mDismissProgressDialog.value = Event(Unit)
                    return@launch
                }
                val response = renameFolderInternal(folderId, newFolderName)
                mDismissProgressDialog.value = Event(Unit)
                when (response?.status) {
                    "0" -> mRenameFolderSuccess.value = Event(newFolderName)
                    "-3" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(1,
                                    R.string.do_not_have_permission_to_perform_this_action, newFolderName))
                    "-4" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(1,
                                    R.string.str_name_already_exists, newFolderName))
                    else -> {
                        DebugLog.log("renameFolder unknown error: ${response?.msg}")
                        mSnackBarInfo.value = Event(com.zendavel.media.R.string.str_unknown_error)
                    }
                }
            } catch (e: Exception) {
                mDismissProgressDialog.value = Event(Unit)
                mSnackBarInfo.value = Event(e)
                DebugLog.log(e)
            }
        }
    }

    /**
     * A name such as ".photos" is rejected with a failure dialog, and the false return tells the
     * caller to stop.
     */
    private fun validateFolderName(folderOperation: Int, folderName: String): Boolean {
        if (folderName.startsWith(".")) {
            mShowFolderOperationFailDialog.value = Event(FolderOperationError(folderOperation,
                com.zendavel.media.R.string.qcl_cannot_support_beginning_char, folderName))
            return false
        }
        return true
    }

    /**
     * Delegates on IO to the package function imported as renameFolderWork.
     */
    private suspend fun renameFolderInternal(folderId: String, newFolderName: String): RenameFolderResponse? = withContext(Dispatchers.IO) {
        renameFolderWork(folderId, newFolderName)
    }

    /**
     * Status "0" with duplicate 1 reports a taken name. Otherwise the new id from output is
     * checked with verifyCreatedFolderIsSource: true reports success, false asks for a content
     * source, and null reloads the folders. A null id is only logged. "-3" shows the permission
     * failure, anything else an unknown-error snackbar, and the dialog is dismissed after all of
     * this handling.
     */
    fun createFolder(folderPath: String, folderName: String) {
        viewModelScope.launch {
            try {
                mShowProgressDialog.value = Event(R.string.str_creating)
                // 0 = create operation
                if (!validateFolderName(0, folderName)) {
                    mDismissProgressDialog.value = Event(Unit)
                    return@launch
                }
                val response = createFolderInternal(folderPath, folderName)
                when (response?.status) {
                    "0" -> {
                        if (response.duplicate == 1) {
                            mShowFolderOperationFailDialog.value = Event(FolderOperationError(0,
                                    R.string.str_name_already_exists, folderName))
                        } else {
                            val folderId = response.output
                            if (folderId == null) DebugLog.log("createFolder() folder id is null")
                            else {
                                val isSource = verifyCreatedFolderIsSource(folderPath, folderName)
                                when (isSource) {
                                    true -> mCreateFolderSuccess.value = Event(Pair(folderId, folderName))
                                    false -> mShowMessageDialog.value = Event(Pair(R.string.str_create_folder_fail_with_need_content_source, folderName))
                                    null -> refreshFolders()
                                }
                            }
                        }
                    }
                    "-3" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(0,
                            R.string.do_not_have_permission_to_perform_this_action, folderName))
                    else -> {
                        DebugLog.log("createFolder unknown error: ${response?.msg}")
                        mSnackBarInfo.value = Event(com.zendavel.media.R.string.str_unknown_error)
                    }
                }
                mDismissProgressDialog.value = Event(Unit)
            } catch (e: Exception) {
                mDismissProgressDialog.value = Event(Unit)
                mSnackBarInfo.value = Event(e)
                DebugLog.log(e)
            }
        }
    }

    private suspend fun createFolderInternal(folderPath: String, folderName: String): CreateFolderResponse? = withContext(Dispatchers.IO) {
        FolderFileViewModelV2CreateFolderInternalClosure2(folderPath, folderName).invoke(this)
    }

    private suspend fun verifyCreatedFolderIsSource(folderPath: String, folderName: String): Boolean? = withContext(Dispatchers.IO) {
        FolderFileViewModelV2VerifyCreatedFolderIsSourceClosure2(folderPath, folderName).invoke(this)
    }

    /**
     * Reloads the folder count from the network. When its status is "0" and at least one folder
     * exists, folder page 1 reloads from the network through source 2; a zero count leaves the
     * current folder rows in place. Progress hides in finally, also after errors.
     */
    fun refreshFolders() {
        viewModelScope.launch {
            try {
                setLoadingProgress(View.VISIBLE)
                val countAndFolderList = getFolderCount(true)
                val folderCount = countAndFolderList.first
                if (folderCount == null) DebugLog.log("refreshFolders() getFolderCount is null")
                else if (folderCount.status != "0") DebugLog.log("refreshFolders() getFolderCount status=${folderCount.status}")
                else {
                    if (folderCount.folderCount > 0)
                        appendFoldersInFirstPage(folderCount, 2)
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            } finally {
                setLoadingProgress(View.GONE)
            }
        }
    }
}
