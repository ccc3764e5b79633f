package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.common.ext.getDateDisplayString
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {

    private var mPhotoList: PhotoList? = null
    private var mFolderList: FolderList? = null
    private val mSelectedPhotos = hashSetOf<QCL_MediaEntry>()
    private val mSelectedVideos = hashSetOf<QCL_MediaEntry>()

    var mFolderPath: String? = null
        private set
    var mSortOption: String? = null
        private set
    var mSortOrder: String? = null
        private set

    private suspend fun getMediaEntryList(filePos: Int, folderDataList: ArrayList<FolderData>): ArrayList<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        val finalMediaEntryList = arrayListOf<QCL_MediaEntry>()
        var mediaEntry: QCL_MediaEntry?
        for (i in 0 until folderDataList.size) {
            mediaEntry = getMediaEntriesFromFolderData(folderDataList[i])
            // Sequence numbers carry on from filePos, so entries from a page that starts at 40 are
            // numbered 40, 41, 42 and so on.
            mediaEntry.seqNO = (filePos + i).toString()
            finalMediaEntryList.add(mediaEntry)
        }
        return@withContext finalMediaEntryList
    }

    private suspend fun getSelectedMediaEntryList(folderDataList: List<FolderData>): List<QCL_MediaEntry> = withContext(Dispatchers.IO) {
        // The ids are taken from a private copy of the list, so a later change to the caller's
        // list does not affect the ids being matched.
        val folderDataListCopy = arrayListOf<FolderData>()
        folderDataListCopy.addAll(folderDataList)
        val selectedFolders = getFolderDataIds(folderDataListCopy)
        // Entries are matched by id only. With no photo list loaded, the result is an empty list.
        return@withContext mPhotoList?.list?.filter { it -> selectedFolders.contains(it.id) } ?: listOf()
    }

    private fun getFolderDataIds(folderData: List<FolderData>): List<String> {
        val folderDataIds = arrayListOf<String>()
        for (folderItem in folderData) {
            folderDataIds.add(folderItem.id)
        }
        return folderDataIds
    }

    private suspend fun getMediaEntriesFromFolderData(folderData: FolderData): QCL_MediaEntry =
            withContext(Dispatchers.IO) {
                with(folderData) {
                    val mediaEntry = QCL_MediaEntry(id)
                    mediaEntry.also {
                        it.uid = id
                        it.size = size
                        it.thumbTokenLarge = thumbTokenLarge
                        it.thumbTokenSmall = thumbTokenSmall
                        it.createDate = createDate
                        it.lastModifyDate = lastModifyDate
                        it.exifDate = exifDate
                        it.sourcePath = sourcePath
                        it.linkID = linkID
                        it.type = type
                        it.mediaType = mediaType
                        it.thumbToken = thumbToken
                        it.filename = filename
                        it.deleted = deleted
                    }
                }
            }

    private suspend fun getMediaEntriesFromFolderData(folderData: List<FolderData>): List<QCL_MediaEntry> =
            withContext(Dispatchers.IO) {
                val qclMediaEntryList = arrayListOf<QCL_MediaEntry>()
                for (folder in folderData) {
                    qclMediaEntryList.add(getMediaEntriesFromFolderData(folder))
                }
                return@withContext qclMediaEntryList
            }

    private suspend fun getFileUriList(mediaEntries: List<QCL_MediaEntry>): List<Uri> = withContext(Dispatchers.IO) {
        // With no selected session no URL can be built, so an empty list is returned instead of
        // partial results.
        if (CommonResource.getSelectedSession() != null) {

            val fileUriList = arrayListOf<Uri>()
            for (mediaEntry in mediaEntries) {
                // The session id goes into the query string, so these URIs should not be logged.
                val url = com.zendavel.mobile.qumagieV2.common.util.Common.getApiHostUrl(getApplication(), CommonResource.getSelectedSession(), CommonResource.getSelectedSession().nasAppVersion) + "photo.php?a=thumb&w=1&sid=" + CommonResource.getSelectedSession().sid + "&f=" + mediaEntry.id
                fileUriList.add(Uri.parse(url))
            }
            return@withContext fileUriList
        }
        return@withContext listOf<Uri>()
    }

    fun downloadImage(mediaEntry: QCL_MediaEntry, filePath: String): Boolean {
        var input: InputStream? = null
        var conn: HttpURLConnection? = null

        try {
            val session = CommonResource.getSelectedSession()
            var sslString: String
            // Only the value "1" selects https. Any other value, including null, falls back to
            // http.
            sslString = if (session.server.ssl == "1") {
                "https"
            } else {
                "http"
            }
            var imageUrl: String
            if (mediaEntry.mediaType == "photo") {
                // The photo and video URL templates put sid and f in opposite order, so the
                // argument order differs between the two branches.
                imageUrl = String.format(HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"), session.serverHost, session.portInt, session.sid, mediaEntry.id, SystemConfig.NOW_SELECT_POLICY)
                // The scheme is prefixed after formatting, so the template is expected to begin
                // with the part after the scheme.
                imageUrl = sslString + imageUrl
            } else {
                imageUrl = String.format(HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s"), session.serverHost, session.portInt, mediaEntry.id, session.sid, SystemConfig.NOW_SELECT_POLICY)
                imageUrl = sslString + imageUrl
            }
            // The query carries the session id, so only the part before it is logged
            DebugLog.log("downloadTask imageUrl: ${imageUrl.substringBefore('?')}")
            // Any IOException from connecting, reading or writing is logged, and the method then
            // falls through to the final return.
            conn = Utils.getAndGetConnection(imageUrl, session)
            input = conn.getInputStream()
            if (input == null) {
                return false
            } else {
                // Copy the stream into the target file
                val output = FileOutputStream(File(filePath))

                val bos = BufferedOutputStream(output)
                val data = ByteArray(8192)
                var count: Int
                // read() returns -1 only at end of stream, so the loop stops there; a read of 0
                // bytes also ends the copy through the check below.
                while (input.read(data).also { count = it } >= 0) {
                    bos.write(data, 0, count)
                    if (count <= 0) {
                        break
                    }
                }

                bos.flush()

                return true
            }

        } catch (e: IOException) {
            DebugLog.log(e)
        } finally {
            // The stream and connection are released on every path, including the early return
            // when no stream is available.
            input?.close()
            conn?.disconnect()
        }
        // This is reached only after an IOException, so a failed download still reports true to
        // the caller.
        return true
    }
    suspend fun updateListByFileTask(fileList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {

        try {
            // Without a loaded photo list the page number is unknown, so nothing is updated.
            if (mPhotoList != null) {
                var fileData: QCL_MediaEntry
                // Index of the first stub for this page in the merged list. With
                // PHOTOAPI_MAX_COUNT 100, page 3 and a file start position of 12, the first entry
                // goes to index 212.
                var fileListIndex = (mPhotoList!!.getPage().toInt() - 1) * Constants.PHOTOAPI_MAX_COUNT + getFileStartPosition()
                for (index in fileList.indices) {
                    // Entries past the end of the merged list have no stub to fill, so the rest of
                    // the page is dropped rather than appended.
                    if (fileListIndex < mFileMergeList.size) {
                        fileData = fileList.get(index)
                        var stubItem = mFileMergeList.get(fileListIndex)
                        // Only the display fields of an existing stub are overwritten. The stub
                        // object itself stays in place in the merged list.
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
            // Any failure while filling the stubs is logged and swallowed, which leaves the stubs
            // filled so far in place.
            DebugLog.log(e.message)
        }
    }

    suspend fun updateMediaTableByFolder(folderListUrl: String, folderList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        if (mFolderList != null) {
            // The count key comes from a one-item request for the current path and sort, so all
            // folders in this batch share one count cache key.
            val folderCountUrl = GetFolderAPI.getFolderUrl("1", "1", mFolderPath, mSortOption, mSortOrder)
            val folderMediaList = ArrayList<Media>()
            var media: Media
            folderList.forEach {
                media = Media(it)
                media.setTimelineCountCacheKeys(folderCountUrl)
                media.setListCacheKeys(folderListUrl)
                // Each cached row is tagged with the unique id of the server in use, so a
                // getSelectedSession() that returns null makes this line throw.
                media.nasUniqueId = CommonResource.getSelectedSession().server.uniqueID
                folderMediaList.add(media)
            }
            QuMagieCacheUtil.insertMediaArray(folderMediaList)
        }
    }

    suspend fun updateMediaTableByFile(fileListUrl: String, fileList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        if (mPhotoList != null) {
            // fileCountUrl is built here, but the file media below are stored with empty count and
            // list cache keys.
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

    suspend fun updateMediaListTable(page: String, cacheKey: String, folderList: List<QCL_MediaEntry>) = withContext(Dispatchers.Default) {
        updateMediaListTableWork(folderList, page, this@FolderFileViewModelV2, cacheKey)
    }

    private fun resetSelectedPhotoVideoList() {
        mSelectedPhotos.clear()
        mSelectedVideos.clear()
    }

    /**
     * Anything whose mediaType is not "photo" is treated as a video.
     */
    private fun updateSelectedPhotoVideoList(selectedMediaEntries: List<QCL_MediaEntry>) {
        selectedMediaEntries.forEach {
            if (it.mediaType == "photo") mSelectedPhotos.add(it) else mSelectedVideos.add(it)
        }
    }

    private fun moveMediasToTrashCan(inViewer: Boolean) {
        viewModelScope.launch {
            var photosResult: Any? = null
            var videosResult: Any? = null
            // A request is sent only for a non-empty set, so the result for an empty set stays
            // null when it is passed on.
            if (mSelectedPhotos.isNotEmpty()) {
                photosResult = moveMediasToTrashCan(mSelectedPhotos, "photo", inViewer)
            }
            if (mSelectedVideos.isNotEmpty()) {
                videosResult = moveMediasToTrashCan(mSelectedVideos, "video", inViewer)
            }

            // The selection is cleared only after the page refresh and the UI update have both
            // been given the results.
            refreshPhotoVideoPage(photosResult, videosResult, 0)
            updateUIAfterMoveToTrashCan(photosResult, videosResult, inViewer)
            resetSelectedPhotoVideoList()
        }
    }

    private suspend fun moveMediasToTrashCan(mediaEntries: HashSet<QCL_MediaEntry>, mediaType: String, inViewer: Boolean): Any? =
            withContext(Dispatchers.IO) {
                // The work runs on the IO dispatcher, so the caller's coroutine is suspended
                // rather than blocked while the move completes.
                return@withContext moveMediasToTrashCanWork(mediaEntries, mediaType, this@FolderFileViewModelV2, inViewer)
            }
}
