package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {

    private lateinit var mFolderFileArrayList: MutableLiveData<ArrayList<FolderData>>
    private lateinit var mErrorPageVisible: MutableLiveData<Event<Boolean>>

    private val mFolderArrayList = ArrayList<FolderData>() // 檔案夾
    private val mFileArrayList = ArrayList<FolderData>() // 檔案
    private val mFileMergeList = ArrayList<FolderData>()

    private lateinit var mFolderPath: String
    private lateinit var mSortOption: String
    private lateinit var mSortOrder: String
    private var mPhotoList: PhotoList? = null // 檔案資訊
    private var mFolderList: FolderList? = null // 檔案夾資訊

    suspend fun appendFilesInFirstPage(fileCount: PhotoList?, fileCountFrom: Int?) {
        // Photo and video counts are strings converted with toInt(), so a non-numeric value throws
        // here.
        if (fileCount != null && (fileCount.photoCount.toInt() > 0 || fileCount.videoCount.toInt() > 0)) {
            mPhotoList = fileCount
            // A file count that did not come from the local cache (null or 2) passes true to
            // getFileList; a cache-sourced count (1) does not.
            if (fileCountFrom == null || fileCountFrom != 1) {
                getFileList("1", Constants.PHOTOAPI_MAX_COUNT.toString(), true)
            } else {
                getFileList("1", Constants.PHOTOAPI_MAX_COUNT.toString())
            }
        } else {
            // With no photos or videos, both file lists are cleared and an empty list is posted,
            // so observers never keep files from a previous folder.
            mFileArrayList.clear()
            mFileMergeList.clear()
            mFolderFileArrayList.postValue(ArrayList())
        }
    }

    private fun handleGetFolderFileCount(
        folderCount: FolderList?, folderCountFrom: Int,
        fileCount: PhotoList?, fileCountFrom: Int?
    ) {
        Log.e("folderViewmodel", "[handleGetFolderFileCount]")
        // A status of "-999" marks a failed request, so the upload and AI chat buttons are shown
        // only when both the folder and file requests succeeded.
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
            // When nothing was found, a second call with refresh = true fetches from the network
            // only if one of the counts came from the local cache (source 1). A network result
            // that is empty is final, so this cannot loop more than once.
            if (mFolderPath.isEmpty()) {
                // At the root path only the folder source decides; the file source is not checked
                // here.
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
        val folderCountUrl =
            GetFolderAPI.getFolderUrl("1", "1", mFolderPath, mSortOption, mSortOrder)
        Log.e(
            "folderViewmodel",
            "[getFolderCount] refresh= $refresh, folderCountUrl= $folderCountUrl"
        )

        // Without refresh, the cache is tried first and the network is used only on a cache miss.
        // With refresh, the cache is always skipped. The second value of the Pair records which
        // source was used.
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

    private suspend fun getFolderCacheFromDB(cacheKey: String): FolderList? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = QuMagieCacheUtil.getFolderCache(localNasId(), cacheKey)
                // Only a cached entry whose status is exactly "0" is used; a missing cache, a
                // missing content object or any other status returns null, and the caller then
                // goes to the network.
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

    private suspend fun getFolderCountFromNetwork(folderCountUrl: String): FolderList? =
        withContext(Dispatchers.IO) {
            return@withContext getFolderCountFromNetwork2(folderCountUrl, this@FolderFileViewModelV2)
        }

    private suspend fun convertFolderList(folderList: FolderList) : List<FolderData> =
        withContext(Dispatchers.Default) {
            return@withContext convertFolderList2(folderList)
        }

    private suspend fun convertFileList(count: Int) : List<FolderData> = withContext(Dispatchers.Default) {
            return@withContext convertFileList2(count)
        }

    // Pair 的第二個值: 1 = 本地cache, 2 = 網路
    suspend fun getFileCount(refresh: Boolean = false): Pair<PhotoList?, Int> {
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

    private suspend fun getFileCacheFromDB(cacheKey: String): PhotoList? {
        return withContext(Dispatchers.IO) {
            try {
                val cache = QuMagieCacheUtil.getFileCache(localNasId(), cacheKey)
                // Same rule as the folder cache: anything but status "0" counts as no cache.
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
            return@withContext getFileCountFromNetwork2(fileCountUrl, this@FolderFileViewModelV2)
        }

    suspend fun updateFolderArrayList(
        page: String,
        folderList: List<QCL_MediaEntry>
    ): Unit = withContext(Dispatchers.Default) {
        try {
            if (mFolderList != null) {
                // Items for page N start at (N - 1) * PHOTOAPI_MAX_COUNT in the flat folder list;
                // with a page size of 100, page "3" writes from index 200. A non-numeric page
                // throws and is caught below, leaving the list unchanged.
                var index = (Integer.parseInt(page) - 1) * Constants.PHOTOAPI_MAX_COUNT
                for (folder in folderList) {
                    // Entries past the end of the loaded folder list are dropped rather than
                    // appended, so this only patches folders already present.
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
}
