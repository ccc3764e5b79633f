package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// View model for the folder and file screen.
class FolderFileViewModelV2(application: Application) : AndroidViewModel(application)
{
    private val MAX_EVENT_ZOOM = 4
    private val LARGE_ICON_LAYOUT = 0
    private val MEDIUM_ICON_LAYOUT = 1
    private val SMALL_ICON_LAYOUT = 2
    private val LIST_LAYOUT = 4

    internal val mFolderArrayList = ArrayList<FolderData>()
    private val mFileArrayList = ArrayList<FolderData>()
    internal val mFileMergeList: ArrayList<FolderData> = ArrayList()

    private lateinit var mPreferLayoutChange: MutableLiveData<Event<Int>>
    private lateinit var mUpdateQAPDisplaySetting: MutableLiveData<Event<Int>>
    internal lateinit var mFullScreenProgress: MutableLiveData<Int>

    internal val mContext: Context = application.applicationContext
    // sub folder path
    internal lateinit var mFolderPath: String
    private var mPreferLayout : Int = 0
    private var mSupportDisplayHeaderFileInfo = false
    private var mFastScrolling = false
    private var mLastCacheClearEvent: Long = 0L

    fun isFileExist(): Boolean {
        return mFileArrayList.size != 0
    }

    fun getPreferLayout(): Int {
        return mPreferLayout
    }

//    Stores the preferred layout; -1 means no layout has been set yet.
    fun updatePreferLayout(layout: Int) {
        // A current value of -1 only records the first layout without notifying observers; an
        // unchanged layout returns early, so observers hear only real changes.
        when(mPreferLayout) {
            -1 -> {
                mPreferLayout = layout
            }
            layout -> return
            else -> {
//                Notify observers that the layout has changed.
                mPreferLayout = layout
                // Assigning value must happen on the main thread, unlike the postValue calls in
                // the zoom methods.
                mPreferLayoutChange.value = Event(mPreferLayout)
            }
        }
    }

    fun canZoomIn():Boolean {
        // MAX_EVENT_ZOOM equals LIST_LAYOUT (4), so zooming in is allowed until the list layout is
        // reached.
        return mPreferLayout!= MAX_EVENT_ZOOM
    }

    fun canZoomOut():Boolean {
        return mPreferLayout != 0
    }

    fun changePreferLayoutByZoomIn() {
        when(mPreferLayout) {
            // Zoom in walks large (0), medium (1), small (2), then list (4); list is the last step
            // and unknown values are ignored.
            LIST_LAYOUT -> return
            LARGE_ICON_LAYOUT -> {
                // The display setting is posted before the local layout changes, so both observers
                // get the same new layout value.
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

    fun changePreferLayoutByZoomOut() {
        when(mPreferLayout) {
            // Zoom out walks the same chain backwards and stops at the large icon layout.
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
     * When the header with file info is shown it takes merged position 0, so files start at 1.
     */
    fun getFileStartPosition(): Int = if(mSupportDisplayHeaderFileInfo) 1 else 0

    fun isListMode(): Boolean = mPreferLayout == LIST_LAYOUT

    fun shouldReloadAfterClearCache(cacheClearEvent: Long): Boolean {
        // Reload only applies to the root folder with data already loaded, and each newer
        // cache-clear timestamp triggers exactly one reload.
        if(mFolderPath.isEmpty() && checkDataExist()) {
            if(cacheClearEvent > mLastCacheClearEvent) {
                mLastCacheClearEvent = cacheClearEvent
                return true
            }
        }
        return false
    }

    fun findFirstVisibleFolderFileId(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int): String {
        try {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val type = mFileMergeList[i].type
                // Types 100 and 102 are the rows with a usable stable id; the first one found in
                // the visible range is returned.
                if (type == 100 || type == 102) {
                    return mFileMergeList[i].stableID
                }
            }
        }catch (e:java.lang.Exception) {
            DebugLog.log(e)
        }
        // An empty string means no matching row was found or the range ran past the list.
        return ""
    }

    fun getFolderFilePositionById(targetId: String): Int  {
        // An empty id never matches, so -1 comes back without scanning.
        if(targetId.isEmpty()) return -1
        for((index, item) in mFileMergeList.withIndex()) {
            if(item.stableID == targetId) return index
        }
        return -1
    }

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
            val mediaEntry = ResponseParser.getPathInfoForMediaEntry(GetPathInfo(folderPath).run())
            if( mediaEntry != null )
            {
                // Only the first entry of the parsed response is used; a null parse result gives
                // null.
                return@withContext mediaEntry.get(0)
            }
            return@withContext null
        }
    }

    suspend fun getFolderInfo(pageInfo: PSPageWrapperEntry?): QCL_MediaEntry? {

        DebugLog.log("getFolderInfo() start")

        val folderPath = pageInfo?.pathInfo?.path

        DebugLog.log("targetFolderPath= $folderPath")

        var mediaEntry: QCL_MediaEntry? = null

        folderPath?.let {
            // A null or empty path in pageInfo leaves the result null.
            if( it != "" )
            {
                mediaEntry = getFolderInfoFromFolderList(it)
            }
        }

        return mediaEntry
    }

    fun getFolderList(position: Int) {
        viewModelScope.launch {
            try {
                // Page loads are skipped while fast scrolling and for -1, which means no visible
                // item; an index out of range is caught and only logged.
                if (mFastScrolling || position == -1) return@launch
                // An empty id marks a placeholder row whose page has not been fetched yet; rows
                // that already have data trigger no request.
                if (mFolderArrayList[position].id.isEmpty()) {
                    // Folder pages are 1-based and hold PHOTOAPI_MAX_COUNT items each, so the page
                    // is position / PHOTOAPI_MAX_COUNT + 1; with a count of 100, position 250
                    // loads page 3.
                    getFolderList((position / Constants.PHOTOAPI_MAX_COUNT + 1).toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                }
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
        }
    }

    fun getFileList(position: Int) {
        viewModelScope.launch {
            try {
                if (mFastScrolling || position == -1) return@launch
                if (mFileMergeList[position].id.isEmpty()) {
                    // The header row is subtracted before paging, so when it is shown, merged
                    // position 101 with a count of 100 maps to file index 100 and page 2.
                    getFileList(((position - getFileStartPosition()) / Constants.PHOTOAPI_MAX_COUNT + 1).toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    fun getFolderFileList(firstVisibleItemPosition: Int) {
        try {
            if (mFastScrolling || firstVisibleItemPosition == -1) return
            if (firstVisibleItemPosition < mFolderArrayList.size) {
                getFolderList(firstVisibleItemPosition)
            } else {
                // Positions past the folders fall into the file list, so the folder count is
                // subtracted to get the index into mFileMergeList.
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
        // A missing entry is checked with an empty prefix and a null writable flag.
        val writable = Utils.isFolderWritable(entry?.prefix ?: "", entry?.writable)
        mFullScreenProgress.value = 8
        return writable
    }


    fun setAsAlbumCover(folderData: FolderData? = null, folderId: String, photoID: String = "", mediaType: String = "") {
        viewModelScope.launch {
            val result = setAsCoverInternal(folderId, photoID)
            val gridState = result.getOrNull()
            when(MediaViewDao.getStatePair(gridState)) {
                // The state pair is matched on both the cover kind and success; for an album cover
                // the setting key uses the id of folderData, so nothing is stored when it is null.
                PhotoStation.PS_ALBUM_COVER to true -> {
                    folderData?.let {
                        MediaViewDao.safeSetDisplaySetting("SETTING_COVER" + it.id, photoID, mContext)
                    }
                }
                PhotoStation.PS_PHOTO_COVER to true -> MediaViewDao.safeSetDisplaySetting("SETTING_COVER" + folderId,photoID, mContext)
            }
        }
    }

    private suspend fun setAsCoverInternal(mFolderId: String, photoID: String): Result<StatusData> {
        return withContext(Dispatchers.IO) {
            var ret: Result<StatusData>
            when(NAS_SERVICE_TYPE) {
                QBW_CommonConstants.SERVICE_QUMAGIE -> {
                    val response = QuMagieSetAlbumCover(mFolderId, photoID).run()
                    ret = response
                }
                QBW_CommonConstants.SERVICE_PHOTOSTATION -> {
                    // An empty photo id sets the cover on the album itself; otherwise it is a
                    // photo cover.
                    val mediaType: String = if (photoID == "") {
                        "album"
                    } else {
                        "photo"
                    }
                    // This service needs a numeric folder id, and a non-numeric id throws
                    // NumberFormatException here.
                    val response = PhotoStationSetAlbumCover(mFolderId.toInt(), mediaType, photoID).run()
                    ret = response
                }
                else -> {
                    // Any other service type yields a failed Result, so the caller stores no cover
                    // setting.
                    ret = Result.failure(java.lang.Exception())
                }
            }
            return@withContext ret
        }
    }

}
