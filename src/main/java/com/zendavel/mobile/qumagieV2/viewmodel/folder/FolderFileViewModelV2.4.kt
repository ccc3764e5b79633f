package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(
    application: Application
) : AndroidViewModel(application) {

    private var mDownloadFileJob: Job? = null

    private var mHasUploadFab: Boolean = false

    private var mPhotoList: PhotoList? = null

    private val mContext: Context = application

    var mFolderFileArrayList: MutableLiveData<ArrayList<FolderData>> = MutableLiveData()

    private lateinit var mEnableSwipeRefreshLayout: MutableLiveData<Boolean>
    private lateinit var mEnableActionMode: MutableLiveData<Boolean>
    private lateinit var mToastMessage: MutableLiveData<Event<String>>

    private val mFileAPIQueue: ArrayList<String> = ArrayList()

    private val mFirstPageFolderGate = FirstPageFolderGate()

    private val mFileArrayList: ArrayList<FolderData> = ArrayList()
    private val mFileMergeList: ArrayList<FolderData> = ArrayList()

    private var mSupportDisplayHeaderFileInfo: Boolean = false

    private suspend fun getFileListFromNetwork(
        fileListUrl: String,
        page: String = "1"
    ): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        ArrayList<QCL_MediaEntry>()
    }

    private suspend fun handleGetFileListSuccess(
        page: String,
        fileListUrl: String,
        fileList: List<QCL_MediaEntry>?,
        from: Int
    ) {
        /** First page: reset the lists and handle the photo count */
        if (page == "1") {
            // Must run before the entries are applied, because it clears and rebuilds the lists
            // that the update fills.
            handleFileCount()
        }

        if (fileList != null) {
            // Only source 2 runs the file update alongside the other parsing tasks; any other
            // source updates the list directly.
            if (from == 2) {
                /** Execute file processing and other parsing in parallel */
                processFileListDataInParallel(page, fileListUrl, fileList)
            } else {
                updateListByFileTask(fileList)
            }
        }

        // The first page waits on the folder gate before the loading spinner is hidden and the
        // merged list is posted, so the list is never shown without the folder part.
        if (page == "1") {
            mFirstPageFolderGate.await()
        }

        // Removing the page marks its request as finished; pages that are not queued are ignored
        // by the remove.
        mFileAPIQueue.remove(page)
        setLoadingProgress(View.GONE)
        // Posts the merged list, which holds the header, the files and the upload placeholder,
        // rather than the plain file list.
        mFolderFileArrayList.postValue(mFileMergeList)
    }

    private suspend fun handleFileCount() {
        // Both lists are cleared first so that reloading page one never appends to the items of an
        // earlier load.
        mFileArrayList.clear()
        mFileMergeList.clear()
        // The item count is photos plus videos, for example 12 photos and 3 videos give 15; this
        // throws if the photo list has not been set.
        val count = mPhotoList!!.photoCount.toInt() + mPhotoList!!.videoCount.toInt()
        mSupportDisplayHeaderFileInfo = Utils.isSupportDisplayHeaderFileInfo(mContext)
        if (mSupportDisplayHeaderFileInfo) {
            // Header item showing the photo and video counts
            mFileMergeList.add(FolderData(mPhotoList!!.photoCount + ", " + mPhotoList!!.videoCount, 104))
        }
        val list = convertFileList(count)
        mFileArrayList.addAll(list)
        mFileMergeList.addAll(list)
        if (mHasUploadFab) {
            // Trailing placeholder item for the upload button
            mFileMergeList.add(FolderData("", 103))
        }
    }

    private suspend fun processFileListDataInParallel(
        page: String,
        fileListUrl: String,
        fileList: List<QCL_MediaEntry>
    ): List<Unit> = coroutineScope {
        // awaitAll returns only when every task has finished and fails if any one of them fails.
        listOf(
            /** Task 1: Handle file content and UI update */
            async { updateListByFileTask(fileList) },

            async { },

            async { }
        ).awaitAll()
    }

    fun setSwipeRefreshLayoutEnabled(isEnabled: Boolean) {
        mEnableSwipeRefreshLayout.value = isEnabled
    }


    fun toggleActionMode(enable: Boolean) {
        mEnableActionMode.value = enable
    }

    fun downloadFiles(files: List<FolderData>) {
        // A new request cancels any running download job, so only the latest selection leaves
        // action mode.
        mDownloadFileJob?.cancel()
        mDownloadFileJob = null
        mDownloadFileJob = viewModelScope.launch {
            downloadFilesInternal(getMediaEntriesFromFolderData(files))
            toggleActionMode(false)
        }
    }

    fun downloadFiles(entry: QCL_MediaEntry) {
        // This runs on the caller's thread without a job, and action mode is left unchanged.
        downloadFilesInternal(listOf(entry))
    }

    /**
     * Start downloading files (Call only via [.downloadFiles].)
     * Usage: Download multiple files of same server or single file
     * @param entries List of photo/video file data
     */
    private fun downloadFilesInternal(entries: List<QCL_MediaEntry>) {
        val qcaServer = QPhotoManager.getInstance().currentServer
        val downloadPath = Utils.getDownloadFolder(mContext)
        // Nothing is queued and no toast is shown when the availability check fails.
        if (CommonResource.checkMediaFileListDownlodAvailable(mContext, entries, downloadPath)) {
            mToastMessage.value = Event(mContext.getString(R.string.downloading))
            for (entry in entries) {
                val item = Utils.toFileItem(entry)
                item.downloadDestPath = downloadPath
                // The network policy is read again for each entry, so one batch follows whatever
                // policy is current.
                val networkPolicy = TransferHelper.getNetworkPolicy(mContext)

                // Photos use the photo task with a fixed download resolution, while every other
                // media type uses a plain transfer task.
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

                // Each built task is handed to the transfer service's download queue one at a
                // time.
                if (task != null) {
                    QPhotoManager.getInstance()
                        .acquireTransferService { v -> v.doAsyncWith(TransferServiceV2.Download).addTask(task) }
                }
            }
        }
    }
}
