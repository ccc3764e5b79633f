package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Locale

open class QuMagiePhotoViewModelV2(application: Application) : AndroidViewModel(application) {

    private val mContext: Context = application
    private var mToastMessage = MutableLiveData<Event<String>>()
    open var mAlbumType = -1

    private suspend fun getMediaEntryList(simpleMediaDataSelectedList: List<SimpleMediaData>): List<QCL_MediaEntry> =
        withContext(Dispatchers.IO) {
            simpleMediaDataSelectedList.map { it.convertToMediaEntry(it) }
        }

    private suspend fun getSelectedMediaEntryListFromDB(simpleMediaDataList: List<SimpleMediaData>): List<QCL_MediaEntry> =
        withContext(Dispatchers.IO) {
            val mediaEntryList = ArrayList<QCL_MediaEntry>()
            val albumType = mAlbumType
            // For these album types the entries are built from the list data instead of the cache
            if (albumType == 21 || albumType == 23 || albumType == 25) {
                for (simpleMediaData in simpleMediaDataList) {
                    mediaEntryList.add(simpleMediaData.convertToMediaEntry(simpleMediaData))
                }
                return@withContext mediaEntryList
            }
            val uidList = ArrayList<String>()
            for (simpleMediaData in simpleMediaDataList) {
                uidList.add(simpleMediaData.uid)
            }
            // Uids are looked up in one batch instead of one cache call per item.
            val mediaMap = QuMagieCacheUtil.loadMedias(uidList)
            for (uid in uidList) {
                // Each uid missing from the cache, or a null map, becomes an empty QCL_MediaEntry.
                // The result therefore always has one entry per input, in input order, even when
                // lookups fail.
                mediaEntryList.add(mediaMap?.get(uid)?.mediaEntry ?: QCL_MediaEntry())
            }
            mediaEntryList
        }

    private suspend fun getFileUriList(mediaEntryList: List<QCL_MediaEntry>): List<Uri> =
        withContext(Dispatchers.IO) {
            val uriList: MutableList<Uri> = ArrayList()
            // uriSet collects every URI produced so far and is passed into each
            // getUriFromMediaEntry call. Later entries can therefore see which destinations are
            // already taken in this batch.
            val uriSet: MutableSet<Uri> = HashSet()
            // One formatter is shared across the whole batch. The pattern has no separators or
            // zero padding, so the second 10:01:05 on Jan 2 and the second 1:00:15 on Jan 2 both
            // print as "2025121015"-style strings of the same shape and can collide.
            val timeFormat = SimpleDateFormat("yyyyMdHms", Locale.getDefault())
            val limitCopy2IntFileName: Boolean = CommonResource.limitCopy2IntFileName
            val externalDirMap = CommonResource.getExternalDirMap(mContext)

            for (mediaEntry in mediaEntryList) {
                // A single-entry list gets the "download" action before its URI is resolved. With
                // several entries each one keeps the action it already had.
                if (mediaEntryList.size <= 1) {
                    mediaEntry.setAction("download")
                }

                // Entries whose mediaType is neither "photo" nor "video" contribute no URIs.
                when (mediaEntry.mediaType) {
                    "photo" -> {
                        val photoUri = Utils.getUriFromMediaEntry(
                            mContext,
                            mediaEntry,
                            false,
                            limitCopy2IntFileName,
                            externalDirMap,
                            uriSet,
                            timeFormat
                        )
                        if (photoUri != null) {
                            uriSet.add(photoUri)
                            uriList.add(photoUri)
                        }
                    }

                    "video" -> {
                        val videoUri = Utils.getUriFromMediaEntry(
                            mContext,
                            mediaEntry,
                            true,
                            limitCopy2IntFileName,
                            externalDirMap,
                            uriSet,
                            timeFormat
                        )
                        if (videoUri != null) {
                            uriSet.add(videoUri)
                            uriList.add(videoUri)
                        }
                        // Subtitle URIs are appended right after their video, so each video is
                        // followed by its subtitles in the result.
                        val subtitleUriList = Utils.getSubtitileUriFromMediaEntry(
                            mContext,
                            mediaEntry,
                            limitCopy2IntFileName,
                            externalDirMap,
                            uriSet,
                            timeFormat
                        )
                        uriSet.addAll(subtitleUriList)
                        uriList.addAll(subtitleUriList)
                    }
                }
            }

            uriList
        }


    internal fun downloadImage(mediaEntry: QCL_MediaEntry, localPath: String): Boolean {
        var `is`: InputStream? = null
        var conn: HttpURLConnection? = null
        try {
            var fullUrl: String? = null
            val session: QCL_Session = CommonResource.getSelectedSession()
            // The scheme is https only when the server's ssl flag is exactly "1". It is prepended
            // because the formatted URL from getQuMagieUrl omits it.
            val schema = if (session.server.ssl == "1") "https" else "http"
            if (mediaEntry.mediaType == "photo") {
                val url = String.format(
                    HTTPRequestConfig.getQuMagieUrl(
                        session.nasAppVersion,
                        "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"
                    ),
                    session.serverHost,
                    session.portInt,
                    session.getSid(),
                    mediaEntry.id,
                    SystemConfig.NOW_SELECT_POLICY
                )

                fullUrl = schema + url
            } else {
                val url = String.format(
                    HTTPRequestConfig.getQuMagieUrl(
                        session.nasAppVersion,
                        "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"
                    ), session.serverHost, session.portInt,
                    mediaEntry.id,
                    session.sid,
                    SystemConfig.NOW_SELECT_POLICY
                )
                fullUrl = schema + url
            }
            // The session id is masked so it does not end up in the log
            DebugLog.log("downloadTask imageUrl: " + fullUrl?.replace("sid=" + session.sid, "sid=***"))
            conn = Utils.getAndGetConnection(fullUrl, session)
            `is` = conn.inputStream
            if (`is` != null) {
                // The output stream is closed only on the success path. If write throws, it is not
                // closed in finally.
                val os = BufferedOutputStream(FileOutputStream(File(localPath)))
                val buff = ByteArray(8192)
                var readed: Int
                // Copies in 8192-byte chunks until read() returns -1. A zero-length read also ends
                // the loop, so a stream that returns 0 before its end leaves a truncated file.
                while (-1 < `is`.read(buff).also { readed = it }) {
                    os.write(buff, 0, readed)
                    if (readed <= 0) {
                        break
                    }
                }
                os.flush()
                os.close()
                return true
            }
        } catch (e: IOException) {
            DebugLog.log(e)
            return true
        } finally {
            if (`is` != null) {
                `is`.close()
            }

            if (conn != null) {
                conn.disconnect()
            }
        }

        return false
    }

    private fun getSimpleMediaDataUniqueIds(mediaDataList: ArrayList<BaseMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (mediaData in mediaDataList) {
            if (mediaData is SimpleMediaData) {
                list.add(mediaData.uid)
            }
        }

        return list
    }

    private fun getSelectedSimpleMediaDataUniqueIds(selectedSimpleMediaDataList: HashSet<SimpleMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (selectedSimpleMediaData in selectedSimpleMediaDataList) {
            list.add(selectedSimpleMediaData.uid)
        }

        return list
    }


    private fun getSelectedSimpleMediaDataIds(selectedSimpleMediaDataList: HashSet<SimpleMediaData>): ArrayList<String> {
        val list = ArrayList<String>()

        for (selectedSimpleMediaData in selectedSimpleMediaDataList) {
            list.add(selectedSimpleMediaData.id)
        }

        return list
    }

    fun downloadMedia(simpleMediaData: SimpleMediaData) {
        viewModelScope.launch {
            downloadMedias(getMediaEntryList(listOf(simpleMediaData)))
        }
    }

    /**
     * Runs on the caller's thread, unlike the SimpleMediaData overload, which builds the entry on
     * IO inside viewModelScope.
     */
    fun downloadMedia(mediaEntry: QCL_MediaEntry) {
        downloadMedias(listOf(mediaEntry))
    }

    fun downloadSelectedMedias() {
        viewModelScope.launch {
            // The selection is snapshotted with toList before the suspend call, so later changes
            // to mSelectedList do not affect this batch. Action mode ends only after all tasks are
            // queued.
            downloadMedias(getMediaEntryList(mSelectedList.toList()))
            destroyActionMode()
        }
    }

    private fun downloadMedias(downloadEntries: List<QCL_MediaEntry>) {
        // Falls back to the selected session's server when QPhotoManager has no current server.
        // Its uniqueID tags every task.
        val server: QCL_Server = QPhotoManager.getInstance()?.currentServer
            ?: CommonResource.getSelectedSession().server
        val localSavePath = Utils.getDownloadFolder(mContext)
        // When the availability check fails, nothing is queued and no toast is posted.
        if (CommonResource.checkMediaFileListDownlodAvailable(
                mContext,
                downloadEntries,
                localSavePath
            )
        ) {
            // postValue is used because this can run off the main thread.
            mToastMessage.postValue(Event(mContext.getString(R.string.downloading)))
            for (mediaEntry in downloadEntries) {
                val fileItem = Utils.toFileItem(mediaEntry)
                fileItem.downloadDestPath = localSavePath

                val transferTask: TransferTask?
                val networkPolicy = TransferHelper.getNetworkPolicy(mContext)
                val fileSize = mediaEntry.fileSize

                if (mediaEntry.mediaType == "photo") {
                    transferTask = PhotoDownloadTask.Builder()
                        .setName(fileItem.name)
                        .setServerID(server.uniqueID)
                        .setAction(2)
                        .setLocalFilePath(localSavePath + fileItem.name)
                        .setRemoteFilePath(fileItem.path)
                        .setFileId(mediaEntry.id)
                        .setFileSize(if (fileSize != null) fileSize.toLong() else fileItem.size.toLong())
                        .setCode(mediaEntry.code)
                        .setImgDLResolution("32")
                        .setNetworkPolicy(networkPolicy)
                        .Build()
                } else {
                    transferTask = TransferTask.Builder()
                        .setName(fileItem.name)
                        .setServerID(server.uniqueID)
                        .setAction(2)
                        .setLocalFilePath(localSavePath + fileItem.name)
                        .setRemoteFilePath(fileItem.path)
                        .setFileId(mediaEntry.id)
                        .setFileSize(if (fileSize != null) fileSize.toLong() else fileItem.size.toLong())
                        .setCode(mediaEntry.code)
                        .setNetworkPolicy(networkPolicy)
                        .Build()
                }

                transferTask?.let {
                    // Each task acquires the transfer service separately and is added
                    // asynchronously.
                    QPhotoManager.getInstance().acquireTransferService { mTransferService ->
                        mTransferService.doAsyncWith(TransferServiceV2.Download).addTask(
                            it
                        )
                    }
                }
            }
        }
    }

}
