package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.common.ext.convertToFolderData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {

    private lateinit var mSortOption: String
    private lateinit var mSortOrder: String
    private lateinit var mFolderPath: String
    private var mIndexInViewer = 0

    lateinit var mFolderFileArrayList: MutableLiveData<ArrayList<FolderData>>
    internal val mFileArrayList: ArrayList<FolderData> = ArrayList()
    internal val mFileMergeList: ArrayList<FolderData> = ArrayList()

    lateinit var mFullScreenProgress: MutableLiveData<Int>
    lateinit var mSnackBarInfo: MutableLiveData<Event<Any>>
    private lateinit var mRefreshList: MutableLiveData<Event<Unit>>
    private lateinit var mUpdateMediaDate: MutableLiveData<Event<String>>
    private lateinit var mRefreshPhotoPage: MutableLiveData<Event<Int>>
    private lateinit var mRefreshVideoPage: MutableLiveData<Event<Int>>

    private var mResetMediaListTable = false

    internal suspend fun updateFileCountToDB(mediaEntry: QCL_MediaEntry) {
        var key: String =
            GetFolderAPI.getFileCountUrl(CommonResource.getSelectedSession(), mFolderPath, mSortOption, mSortOrder)
        val cache: PhotoList = getFileCacheFromDB(key) ?: return

        if (mediaEntry.mediaType == "photo") {
            // The cached count is stored as a string, so it is parsed, decremented and written
            // back. A non-numeric value makes Integer.valueOf throw.
            cache.photoCount = Integer.toString(Integer.valueOf(cache.photoCount) - 1)
        } else {
            cache.videoCount = Integer.toString(Integer.valueOf(cache.videoCount) - 1)
        }

        updateFileCache(key, cache)
    }

    internal suspend fun updateMediaListTable(mediaEntry: QCL_MediaEntry, inViewer: Boolean = false) {
        var page = 0
        if (!inViewer) {
            // The item's position in the flat file list picks the cached page. With
            // PHOTOAPI_MAX_COUNT at 100, position 250 maps to page 3. When the uid is not found,
            // indexOfFirst returns -1, which maps to page 1.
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

        // Only the first occurrence is removed. The break is needed because removing inside a
        // for-each over the same list would otherwise throw ConcurrentModificationException on the
        // next step.
        for (uid in newMediaUidList) {
            if (uid == mediaEntry.uid) {
                newMediaUidList.remove(uid)
                break
            }
        }

        // The updated uid list is written back in the same comma-joined form it was stored in.
        val newMediaListString: String = newMediaUidList.joinToString(",")
        QuMagieCacheUtil.updateMediaListDB(serverUid, key, newMediaListString)
    }

    private suspend fun updateFileCache(key: String, find: PhotoList) {
        val serverUid = CommonResource.getSelectedSession().server.uniqueID
        QuMagieCacheUtil.updateFileCache(serverUid, key, find)
    }

    internal fun refreshPhotoVideoPage(resultPhoto: Any?, resultVideo: Any?, action: Int) {
        val pageID = if (action == 1) {
            1
        } else {
            2
        }
        // Reached when either delete succeeded ("0"). The photo page refreshes whenever either
        // result is "0", while the video page refreshes only when the video result is "0". pageID
        // is 1 for action 1 and 2 for anything else.
        if (resultPhoto == "0" || resultVideo == "0") {
            mRefreshPhotoPage.value = Event(pageID)
        }
        if (resultVideo == "0") {
            mRefreshVideoPage.value = Event(pageID)
        }
    }

    private fun updateUIAfterMoveToTrashCan(resultPhoto: Any?, resultVideo: Any?, inViewer: Boolean) {
        viewModelScope.launch {
            updateUIAfterMoveToTrashCanAsync(resultPhoto, this@FolderFileViewModelV2, resultVideo, inViewer)
        }
    }

    internal fun updateFolderFileList(entry: QCL_MediaEntry) {
        val startPosition = this.getFileStartPosition()
        // Scanning begins at getFileStartPosition() so the leading non-file entries are never
        // compared against the uid. Only the first match is removed, and the break stops iteration
        // right after the removal.
        for (i in startPosition until mFileMergeList.size) {
            if (entry.uid == mFileMergeList[i].id) {
                mFileMergeList.remove(mFileMergeList[i])
                break
            }
        }
        // The header item's id holds the counts as "photos, videos"
        if (mFileMergeList.isNotEmpty() && mFileMergeList[0].type == 104) {
            val header: List<String> = mFileMergeList[0].id.split(", ")
            if (header.size == 2) {
                var photoCount: Int = header[0].toInt()
                var videoCount: Int = header[1].toInt()
                if (entry.mediaType == "photo") {
                    photoCount--
                } else {
                    videoCount--
                }
                // FolderData is replaced through copy() rather than edited in place, so only the
                // id changes and every other field of the header stays as it was.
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

        // Once no files remain, the merged list is emptied too, so a lone header is never left
        // showing a count.
        if (mFileArrayList.isEmpty()) {
            this.mFileMergeList.clear()
        }
    }

    fun reloadMediaListFromDB() {
        viewModelScope.launch {
            // Only type 102 entries with a non-empty id are looked up. If there are none, the DB
            // read is skipped entirely.
            val parentIds = mFileMergeList
                .filter { it.type==102 && it.id.isNotEmpty() }
                .map { it.id }
            if (parentIds.isEmpty()) return@launch

            val medias = withContext(Dispatchers.IO) {
                mediasFromDB(parentIds)
            } ?: return@launch

            // Both lists are patched by id so each keeps its own order. The merged list is then
            // published as a copy, so observers never hold the mutable backing list.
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
            mFolderFileArrayList.value = ArrayList(mFileMergeList)
        }
    }

    /**
     * Takes the fresh data from the DB entry but carries over the selection state, the date label
     * and stableID, so the adapter keeps item identity and the checked state.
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
            setMediaEntriesFavoriteStateOnDb(mediaEntries, favorite, databaseName, this@FolderFileViewModelV2)
        }
    }

    private fun updateUIAfterSetFavoriteState(resultPhoto: Any?, resultVideo: Any?) {
        viewModelScope.launch {
            refreshAfterFavoriteState(resultPhoto, this@FolderFileViewModelV2, resultVideo)
        }
    }

    private fun editFilesDateTime(mediaEntries: List<QCL_MediaEntry>, time: Long, inViewer: Boolean) {
        viewModelScope.launch {
            applyFilesDateTime(mediaEntries, time, this@FolderFileViewModelV2, inViewer)
        }
    }

    internal suspend fun editMediasDateTime(ids: ArrayList<String>, formatTime: String, databaseName: String): Any? {
        return withContext(Dispatchers.IO) {
            editMediasDateTimeOnDb(ids, formatTime, databaseName, this@FolderFileViewModelV2)
        }
    }

    internal fun updateUIAfterEditDateTime(resultPhoto: Any?, resultVideo: Any?, formatTime: String, inViewer: Boolean) {
        // Any result other than null or "0" is shown as a snack bar. If both are errors, the video
        // message is posted after the photo message.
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
            // The flag marks the cached media list table as needing a rebuild on the next refresh
            // triggered by the event posted after it.
            mResetMediaListTable = true
            mRefreshList.value = Event(Unit)
        }
        toggleActionMode(false)
        mFullScreenProgress.value = View.GONE
    }

    fun setResetMediaListTable(resetMediaListTable: Boolean) {
        this.mResetMediaListTable = resetMediaListTable
    }

    internal fun handleApiAndDbRequestThrowable(throwable: Throwable, actionForThrowable: () -> Unit) {
        // A cancelled API request is ignored silently. An ExecutionException with any other cause
        // is also dropped. Every other throwable runs the supplied action.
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
            getFolderInfoOnDb(folderPath, this@FolderFileViewModelV2)
        }
    }

    internal suspend fun getAllFolderListFromNetwork(folderListUrl: String): ArrayList<QCL_MediaEntry>? {
        return withContext(Dispatchers.IO) {
            getAllFolderListFromNetworkCall(folderListUrl)
        }
    }

}
