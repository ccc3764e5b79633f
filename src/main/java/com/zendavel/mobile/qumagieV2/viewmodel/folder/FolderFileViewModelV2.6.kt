package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FolderFileViewModelV2(application: Application): AndroidViewModel(application) {

    private lateinit var mProgressbarVisibility: MutableLiveData<Event<Int>>
    private lateinit var mFolderArrayListLiveData: MutableLiveData<ArrayList<FolderData>>
    internal lateinit var mErrorPageVisible: MutableLiveData<Event<Boolean>>
    internal lateinit var mSnackBarInfo: MutableLiveData<Event<Any?>>

    private var mFolderList: FolderList? = null
    private var mResetMediaListTable: Boolean = false

    private lateinit var mFabAiChatVisibility: MutableLiveData<Event<Int>>

    private val mFolderAPIQueue: ArrayList<String> = ArrayList()
    private val mFileAPIQueue: ArrayList<String> = ArrayList()

    internal lateinit var mFirstPageFolderGate: FirstPageFolderGate


    internal lateinit var mFolderPath: String
    internal lateinit var mSortOrder: String
    internal lateinit var mSortOption: String
    internal val mFolderArrayList: ArrayList<FolderData> = ArrayList()

    fun setFabAiChatVisible(visibility: Int) {
        mFabAiChatVisibility.postValue(Event(visibility))
    }

    internal fun setLoadingProgress(visibility: Int) {
        mProgressbarVisibility.postValue(Event(visibility))
    }


    private fun getFolderFileCount(refresh: Boolean = false) {
        viewModelScope.launch {
            try {
                setLoadingProgress(View.VISIBLE)
                val folderAndFileCountResult: Pair<Pair<FolderList?, Int>, Pair<PhotoList, Int>?> = getFolderFileCountParallel(refresh)
                val folderCount: FolderList? = folderAndFileCountResult.first.first
                val folderCountFrom: Int = folderAndFileCountResult.first.second

                val fileCount: PhotoList? = folderAndFileCountResult.second?.first
                val fileCountFrom: Int? = folderAndFileCountResult.second?.second

                DebugLog.log("[getFolderFileCount] folderCount= ${folderCount?.folderCount}")
                DebugLog.log("[getFolderFileCount] folderCountFrom $folderCountFrom")
                DebugLog.log("[getFolderFileCount] fileCount size= ${fileCount?.dataList?.size}")
                DebugLog.log("[getFolderFileCount] fileCountFrom $fileCountFrom")

                resetMediaListTable(folderCount, folderCountFrom, fileCount, fileCountFrom)

                // Pending folder and file page requests are dropped once new counts arrive,
                // because they were queued against the old counts.
                mFolderAPIQueue.clear()
                mFileAPIQueue.clear()

                try {
                    handleGetFolderFileCount(folderCount, folderCountFrom, fileCount, fileCountFrom)
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                    // A failure while handling the counts starts a new forced refresh from the
                    // network rather than showing an error.
                    getFolderFileCount(true)
                }
            } catch (e: Exception) {
                setLoadingProgress(View.GONE)
                handleApiAndDbRequestThrowable(e) {
                    // The error page is shown only when nothing is on screen; with data already
                    // listed, only the snackbar reports the failure.
                    if (mFileMergeList.isEmpty() && mFolderArrayList.isEmpty()) {
                        mErrorPageVisible.postValue(Event(true))
                    }
                    mSnackBarInfo.postValue(Event(e))
                }
            }
        }
    }

    /**
     * Runs the folder count and, inside a non-root folder, the file count at the same time;
     * neither await happens before both are started, so the two requests overlap. A failure in
     * either one cancels the other and is thrown to the caller.
     */
    private suspend fun getFolderFileCountParallel(refresh: Boolean): Pair<Pair<FolderList?, Int>, Pair<PhotoList, Int>?> = coroutineScope {
        val folderCountResult: Deferred<Pair<FolderList?, Int>> = async {
            getFolderCount(refresh)
        }
        // The file count is only needed inside a non-root folder
        val hasFileCount: Boolean = mFolderPath.isNotEmpty()
        val fileCountResult: Deferred<Pair<PhotoList, Int>?>? = if (hasFileCount) {
            async {
                deferredGetFileCount(this@FolderFileViewModelV2, refresh)
            }
        } else {
            null
        }

        val folderAndFileCountResult: Pair<Pair<FolderList?, Int>, Pair<PhotoList, Int>?> = Pair(
            first = folderCountResult.await(),
            second = fileCountResult?.await()
        )

        return@coroutineScope folderAndFileCountResult
    }

    private suspend fun resetMediaListTable(folderCount: FolderList?, folderCountFrom: Int, fileCount: PhotoList?, fileCountFrom: Int?) {
        if (mFolderPath.isEmpty()) {// Root Folder
            // The cached media list for the root is deleted only when a fresh count arrived
            // (source 2) and a reset was asked for; a count that came from the DB (source 1)
            // leaves the table alone.
            if (folderCount != null && folderCountFrom == 2 && mResetMediaListTable) {
                QuMagieCacheUtil.deleteMediaListByPath(localNasId(), mFolderPath, mSortOrder, mSortOption)

                // Cleared here so the delete happens at most once per request for a reset.
                mResetMediaListTable = false
            }
        } else {// Non Root Folder
            // Inside a folder both counts must be fresh (source 2) before the table is dropped, so
            // a DB-backed answer for either one keeps the cached list.
            if (folderCount != null && folderCountFrom == 2 && fileCount != null && fileCountFrom != null &&  fileCountFrom == 2 && mResetMediaListTable) {
                QuMagieCacheUtil.deleteMediaListByPath(localNasId(), mFolderPath, mSortOrder, mSortOption)

                mResetMediaListTable = false
            }
        }
    }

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

    private suspend fun appendDataInFirstPageParallel(folderCount: FolderList?, folderCountFrom: Int, fileCount: PhotoList?, fileCountFrom: Int?) = coroutineScope {
        // The gate is opened before folders and files are appended side by side, so both tasks run
        // under the same first-page pass.
        mFirstPageFolderGate.begin()
        listOf(
            async {
                appendFoldersInFirstPage(folderCount, folderCountFrom)
            },
            async {
                appendFileDataDeferred(this@FolderFileViewModelV2, fileCount, fileCountFrom)
            }
        ).awaitAll()
    }

    internal suspend fun appendFoldersInFirstPage(folderCount: FolderList?, folderCountFrom: Int) {
        if (folderCount != null && folderCount.getFolderCount() > 0) {
            mFolderList = folderCount

            // With a DB count, the first page of folders is loaded without the extra flag;
            // otherwise the flag is passed as true. Both calls ask for page "1" with up to
            // PHOTOAPI_MAX_COUNT items.
            if (folderCountFrom == 1) {
                getFolderList("1", Constants.PHOTOAPI_MAX_COUNT.toString())

                return
            } else {
                getFolderList("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true)
            }

            return
        } else {
            // With no count or zero folders, the list is emptied and an empty list is posted so
            // observers drop any folders still shown.
            mFolderArrayList.clear()
            mFolderArrayListLiveData.postValue(ArrayList())
        }
    }

}
