package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(application: Application): AndroidViewModel(application) {
    private lateinit var mFolderArrayListLiveData: MutableLiveData<ArrayList<FolderData>>
    internal lateinit var mSnackBarInfo: MutableLiveData<Event<Any>>
    private val mFolderAPIQueue = ArrayList<String>()
    private val mFileAPIQueue = ArrayList<String>()

    private var mFolderList: FolderList? = null
    internal val mFolderArrayList = ArrayList<FolderData>()
    private var mPhotoList: PhotoList? = null

    internal lateinit var mFolderPath: String
    internal lateinit var mSortOption: String
    internal lateinit var mSortOrder: String

    // Returns null when any cached media entry is missing, so the caller falls back to the network.
    private suspend fun getMediaEntryListFromDB(folderText: String) = withContext(Dispatchers.IO) {
        try {
            val uidList = QuMagieCacheUtil.getMediaUidList(localNasId(), folderText)
            if (uidList == null){
                return@withContext null
            }
            val mediaMap = QuMagieCacheUtil.loadMedias(uidList)
            if (mediaMap == null){
                return@withContext null
            }

            // Entries keep the order of uidList, not the map's order.
            val list = ArrayList<QCL_MediaEntry>(uidList.size)
            uidList.forEach{
                val media = mediaMap[it]
                val mediaEntry: QCL_MediaEntry? = media?.mediaEntry
                if (mediaEntry != null){
                    list.add(mediaEntry)
                } else{
                    // One missing entry discards the whole cached page, so a partial list is never
                    // shown as if complete.
                    return@withContext null
                }
            }
            return@withContext list
        } catch (e: Exception){
            // Any cache error is logged and treated as a miss by returning null.
            DebugLog.log(e.message)
        }
        return@withContext null
    }

    private suspend fun getFolderListFromNetwork(folderText: String): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        return@withContext folderListFromNetworkTask(this@FolderFileViewModelV2, folderText)
    }

    private suspend fun handleGetFolderListSuccess(page: String, folderListUrl: String, folderList: List<QCL_MediaEntry>?, from: Int) {
        // Page 1 rebuilds mFolderArrayList from mFolderList, so mFolderList must be set before the
        // first page arrives.
        if ("1" == page) {
            handleFolderCount()
        }
        if(folderList != null){
            // Source 2 means the list came from the network; source 1 means it came from the
            // cache.
            if (from == 2) {
                // The three tasks run concurrently and this call returns only after all of them
                // finish.
                processFolderListDataInParallel(page, folderListUrl, folderList)
            } else {
                updateFolderArrayList(page, folderList)
            }
        }
        // The page leaves the folder queue before the list is posted, so it can be requested
        // again.
        mFolderAPIQueue.remove(page)
        setLoadingProgress(View.GONE)

        // The same mutable list instance is posted each time, so observers see later changes made
        // to it.
        mFolderArrayListLiveData.postValue(mFolderArrayList)
    }

    private suspend fun handleFolderCount() {
        mFolderArrayList.clear()
        // A folder count of zero leaves the list empty after the clear.
        if (mFolderList!!.folderCount > 0) {
            val folderPageList: List<FolderData> = convertFolderList(mFolderList!!)
            mFolderArrayList.addAll(folderPageList)
        }
    }

    private suspend fun processFolderListDataInParallel(page: String, folderListUrl: String, folderList: List<QCL_MediaEntry>) = coroutineScope {
        listOf(
            async { folderPageTask(this@FolderFileViewModelV2, page, folderList) },
            async { folderPageUrlTask(this@FolderFileViewModelV2, page, folderListUrl, folderList) },
            async { folderUrlTask(this@FolderFileViewModelV2, folderListUrl, folderList) }
        ).awaitAll()
    }

    // Shows cached entries first, then loads from the network unless the first page was served from the cache.
    private suspend fun getFileList(page: String, count: String, needUpdateEnable: Boolean) {
        mPhotoList!!.page = page
        // A page already in flight is not requested again; mPhotoList's page is still updated
        // before this check.
        if (mFileAPIQueue.contains(page)) {
            return
        }
        setLoadingProgress(View.VISIBLE)
        // Only the latest page is tracked, so a new page request clears any earlier one from the
        // queue.
        mFileAPIQueue.clear()
        mFileAPIQueue.add(page)

        try {
            val photoPageUrl = GetFolderAPI.getFileListUrl(page, count, mFolderPath, mSortOption, mSortOrder)
            if (needUpdateEnable) {
                // Earlier "file"-tagged requests are cancelled so a slower older response cannot
                // overwrite this page.
                RetrofitManager.getInstance().cancelAllRequestWithTag("file")
                val fileList = getFileListFromNetwork(photoPageUrl, page)
                handleGetFileListSuccess(page, photoPageUrl, fileList, 2)
            } else {
                val fileList = getMediaEntryListFromDB(photoPageUrl)
                DebugLog.log("getFileListFromDB data " + Gson().toJson(fileList))
                if (fileList != null) {
                    handleGetFileListSuccess(page, photoPageUrl, fileList, 1)
                }
                // After the cache-backed result is shown, page 1 stops here; later pages, or a
                // cache miss, still refresh from the network.
                if ("1" == page && fileList != null) {
                    return
                }

                RetrofitManager.getInstance().cancelAllRequestWithTag("file")
                val fileListData = getFileListFromNetwork(photoPageUrl, page)
                handleGetFileListSuccess(page, photoPageUrl, fileListData, 2)
            }
        } catch (e:Exception) {
            // On failure the page is removed from the queue so the same page can be requested
            // again.
            mFileAPIQueue.remove(page)
            setLoadingProgress(View.GONE)
            handleApiAndDbRequestThrowable(e) { mSnackBarInfo.postValue(Event(e)) }
        }
    }
}
