package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.LocalNasIdRules
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {
    lateinit var mContext: Context
    lateinit var mSnackBarInfo: MutableLiveData<Event<Any>>
    lateinit var mShowPlayer: MutableLiveData<Event<PlayData>>
    lateinit var mSortOption: String
    lateinit var mSortOrder: String
    lateinit var mFolderPath: String

    private lateinit var mFileArrayList: ArrayList<FolderData>
    private lateinit var mFolderAPIQueue: ArrayList<String>
    private var mFolderList: FolderList? = null
    private var mPageInfo: PSPageWrapperEntry? = null

    fun playFile(filePosition: Int, playMode: Int, mFolderID: String = "") {
        viewModelScope.launch {
            // The same position serves as both the file index and the viewer index, since the
            // viewer shows the full folder list.
            val playList = getPlayList(filePosition, filePosition, mFolderID)
            mShowPlayer.value = Event(PlayData(playList, filePosition, playMode))
        }
    }

    fun playAllFileWithPlayMode(playMode: Int = 0) {
        playFile(getFileStartPosition(), playMode)
    }

    fun playSelectedFile(selectedFiles: List<FolderData>, playMode: Int = 0) {
        viewModelScope.launch {
            val playList = getPlayListForSelectedFile(selectedFiles)
            // The selection is played as its own list, so the viewer starts at its first entry.
            mShowPlayer.value = Event(PlayData(playList, 0, playMode))
        }
    }

    internal suspend fun getPlayList(realFilePos: Int, viewerPos: Int, folderId: String): MediaPlayListV2 {
        val pageInfo = PSPageWrapperEntry(mPageInfo)
        pageInfo.setTotalItemNumber(mFileArrayList.size)
        pageInfo.setSelectedIndex(viewerPos)
        // Pages are 1-based. If PHOTOAPI_MAX_COUNT were 100, position 250 gives page 3 and
        // position 99 gives page 1.
        pageInfo.setPage(realFilePos / Constants.PHOTOAPI_MAX_COUNT + 1)
        // Integer division plus one, so an exact multiple counts one extra page: with a page size
        // of 100, 200 files give 3 pages and 0 files give 1.
        pageInfo.setTotalPage(mFileArrayList.size / Constants.PHOTOAPI_MAX_COUNT + 1)
        pageInfo.setFolderID(folderId)
        pageInfo.setAlbumType(24)
        val mediaEntryList = getMediaEntryList(realFilePos, mFileArrayList)
        val currentPageList = ArrayList<Int>()
        // Only the page holding the tapped file is marked as loaded; this uses the same formula as
        // the page set above.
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

    private suspend fun getPlayListForSelectedFile(selectedFiles: List<FolderData>): MediaPlayListV2 {
        val pageInfo = PSPageWrapperEntry(mPageInfo)
        pageInfo.setTotalItemNumber(selectedFiles.size)
        pageInfo.setSelectedIndex(0)
        pageInfo.setPage(1)
        // Total pages come from the whole folder list, not from the selection, while the item
        // count above uses only the selected files.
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

    fun showFileDetailInfo(filePosition: Int, folderId: String) {
        viewModelScope.launch {
            val playList = getPlayList(filePosition, filePosition, folderId)
            mShowPlayer.value = Event(PlayData(playList, filePosition, 0))
        }
    }

    /**
     * Loads a folder page: from the API when refreshing, otherwise from the DB first and then from the API.
     **/
    private suspend fun getFolderList(page: String, count: String, refresh: Boolean = false) {

        // This throws if mFolderList has not been set before loading.
        mFolderList!!.setCurrentPage(page)

        // A page already queued returns here with no new request; the current page is still
        // recorded above so later handling sees the latest requested page.
        if (mFolderAPIQueue.contains(page)) {
            return
        }

        setLoadingProgress(View.VISIBLE)
        // The queue holds one page at a time: starting a new page drops any earlier one, so only
        // the most recent request guards against repeats.
        mFolderAPIQueue.clear()
        mFolderAPIQueue.add(page)

        try {
            val folderListUrl = GetFolderAPI.getFolderUrl(page, count, mFolderPath, mSortOption, mSortOrder)
            var folderListData: List<QCL_MediaEntry>?

            when {
                refresh -> {
                    //Read all data from API.
                    RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
                    folderListData = getFolderListFromNetwork(folderListUrl!!)
                    // The last argument marks the source: 2 for data from the API, 1 for data read
                    // from the database.
                    handleGetFolderListSuccess(page, folderListUrl, folderListData, 2)
                }
                else -> {
                    //Read from DB first.
                    folderListData = getMediaEntryListFromDB(folderListUrl!!)
                    DebugLog.log("getFolderListFromDB data " + Gson().toJson(folderListData))
                    folderListData?.let {
                        handleGetFolderListSuccess(page, folderListUrl, it, 1)

                        //First page served from DB skips the API request
                        if (page == "1") return
                    }

                    //Read data from API
                    RetrofitManager.getInstance().cancelAllRequestWithTag("folder")
                    folderListData = getFolderListFromNetwork(folderListUrl)
                    handleGetFolderListSuccess(page, folderListUrl, folderListData, 2)
                }
            }
        } catch (e: Exception) {
            // Removing the page on failure lets the same page be requested again instead of
            // staying blocked by the guard above.
            mFolderAPIQueue.remove(page)
            setLoadingProgress(View.GONE)
            handleApiAndDbRequestThrowable(e) {
                mSnackBarInfo.postValue(Event(e))
            }
        }
    }

    internal fun localNasId(): String? {
        val serverUniqueId = CommonResource.getSelectedSession().server.uniqueID
        val serverId: String = SystemConfig.getServerID(mContext)
        return LocalNasIdRules.localNasId(serverUniqueId, serverId)
    }
}
