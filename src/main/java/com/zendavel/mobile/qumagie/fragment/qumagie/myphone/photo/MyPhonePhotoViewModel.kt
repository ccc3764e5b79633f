/*
 * Backs a screen that lists the photos and videos of one device album. loadFiles reads the album
 * items on a background dispatcher, turns each into a media entry, sorts them and publishes the
 * list, then marks each entry with an upload status read from two transfer tables. Delete, upload,
 * share and play requests come from the UI, and their results go back as one-shot Event values on
 * LiveData fields. A main-looper Handler runs the follow-up steps in order: delete completion,
 * upload start and the per-item status updates that arrive through the list-item listener.
 * mMediaEntries is the shared working list; each reload replaces it and each delete edits it in
 * place.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.component.FileItem
import com.zendavel.mobile.qumagie.common.util.notifyObserver
import com.zendavel.mobile.qumagie.controller.FileUploadController
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.fragment.IOnListItemListener
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager.DeleteType
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.service.TransferTaskParam
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.common.ext.hasInvalidDuration
import com.zendavel.mobile.qumagieV2.common.ext.hasInvalidWidthHeight
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.util.MotionPhotoUtil
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import kotlin.io.extension

class MyPhonePhotoViewModel : QuMagiePhotoViewModel() {
    /**
     * Album that loadFiles reads. loadFiles dereferences it with !!, so setting it to null before
     * a load throws.
     */
    var mBucketId: String? = ""
    /**
     * Kind of the last delete request, set by deleteFiles or deleteBackupFiles.
     */
    var mDeleteType: DeleteType? = null
    /**
     * Entries handed to the last delete. The MSG_DELETE_COMPLETE branch removes these from the
     * list by path and needs this field to be non-null.
     */
    var mDeleteList: ArrayList<QCL_MediaEntry>? = null
    /**
     * SD-card path that a delete reported as lacking permission, stored by onSDCardNoPermission.
     */
    var mDeletedPath: String? = null


    /**
     * Turns true once any entry has transfer status 2. queryUploadStatus resets it and the
     * listener sets it. The type allows null, but the listener dereferences it with !!, so it must
     * not hold null.
     */
    var mHasBackupItems: Boolean? = false
    /**
     * Current load coroutine. Each new loadFiles cancels it, so only the latest load goes on to
     * publish.
     */
    var mLoadFilesJob: Job? = null
    var mMediaEntries = ArrayList<QCL_MediaEntry>();

    /**
     * Starts with an empty list, so observers get a value before the first load.
     */
    var mMediaEntriesLiveData = MutableLiveData<Event<ArrayList<QCL_MediaEntry>>>(Event(ArrayList()))
    var mMediaStoreDeletePermissionGrant = MutableLiveData<Event<PendingIntent>>()
    /**
     * Collects the positions of entries whose upload status changed. Items are added in place and
     * observers are notified again; the list itself is not replaced.
     */
    var mUpdateBackupItems = MutableLiveData<ArrayList<Int>>(ArrayList())
    var mShowBackgroundTaskPage = MutableLiveData<Event<Boolean>>()
    var mShowSelectSDFolderForPermission: MutableLiveData<Event<String>>? = MutableLiveData<Event<String>>()
    var mShowPlayer: MutableLiveData<Event<Triple<MediaPlayListV2, Int, Int>>>? = MutableLiveData<Event<Triple<MediaPlayListV2, Int, Int>>>()
    var mRefreshMyAlbums = MutableLiveData<Event<Unit>>()

    /**
     * Carries a new layout only when it differs from an earlier one; see updatePreferLayout.
     */
    var mPreferLayoutChange = MutableLiveData<Event<Int>>()
    var mUpdateQAPDisplaySetting = MutableLiveData<Event<Int>>()
    /**
     * Write side stays private. It changes only through toggleActionMode and resetViewModelState,
     * and is read through enableActionMode.
     */
    private val mEnableActionMode = MutableLiveData(false)

    val enableActionMode: LiveData<Boolean> = mEnableActionMode

    /**
     * Maps each file hash code to the task_status read from both transfer tables.
     * queryBackupDBByUploadType fills it and queryUploadStatus reads it.
     */
    private val mUploadMap = SparseIntArray()

    /**
     * -1 means no layout is known yet. 0, 1 and 2 are the zoom levels, from the large grid to the
     * small grid.
     */
    private var mPreferLayout = -1

    companion object {
        private const val MSG_START_UPLOAD = 1
        private const val MSG_UPDATE_ITEM_UPLOAD_STATUS = 2
        private const val MSG_DELETE_COMPLETE = 0

        /**
         * Choose the table that queryBackupDBByUploadType reads: TYPE_UPLOAD reads the backup
         * table, TYPE_AUTO_UPLOAD the auto-upload table.
         */
        const val TYPE_AUTO_UPLOAD = 0
        const val TYPE_UPLOAD = 1
    }


    /**
     * Gets per-file transfer status changes once registered through setListItemsListener. Only
     * onListSubThumbnailChanged does any work.
     */
    private val mIOnListItemsListener =
            object : IOnListItemListener {
                override fun onListSubThumbnailChanged(path: String, status: Int) {
                    // Paths not in the current list are ignored, for example after a reload has
                    // replaced mMediaEntries.
                    val index = PhotoUtils.findMediaItemInList(mMediaEntries, path)
                    if (index < 0) return

                    // Status 2 is the value this class counts as backed up, the same value
                    // deleteBackupFiles selects.
                    if (!mHasBackupItems!! && status == 2) {
                        mHasBackupItems = true
                    }
                    mMediaEntries[index]?.transferStatus = status
                    val hashCode = PhotoUtils.getFileHashCode(path)

                    // Coalesces bursts of changes. When hasMessages reports an update for this
                    // hash still queued, a second one is not sent. The entry's status was already
                    // written above, so only the extra UI notice is dropped.
                    if (!mHandler.hasMessages(MSG_UPDATE_ITEM_UPLOAD_STATUS, hashCode)) {
                        val msg: Message = Message()
                        msg.what = MSG_UPDATE_ITEM_UPLOAD_STATUS
                        // arg1 carries the list position that the handler adds to
                        // mUpdateBackupItems.
                        msg.arg1 = index
                        msg.obj = hashCode
                        mHandler.sendMessage(msg)
                    } else {
                        DebugLog.log("onListSubThumbnailChanged skip, path:$path$status")
                    }
                }

                override fun onItemProgress(path: String, progress: Int) {
                }

                override fun onListRefresh(refreshListOnly: Boolean) {
                }

                override fun onItemRemove(fileItem: FileItem) {
                }
            }

    /**
     * Registers the listener under fragmentTag. With subscribe false it passes null for that tag
     * instead.
     */
    fun setListItemsListener(fragmentTag: String, subscribe: Boolean) {
        QPhotoManager.getInstance().setOnNasFileListItemListener(fragmentTag, if (subscribe) mIOnListItemsListener else null)
    }

    /**
     * Clears the working list, cancels any running load and starts a new one in viewModelScope,
     * which is cancelled along with the ViewModel. With renew false, the old list stays on screen
     * until the new one is published.
     */
    fun loadFiles(renew: Boolean, fileOnly: Boolean = false) {
        resetMediaEntryList(renew)
        mLoadFilesJob?.cancel("renew")
        mLoadFilesJob = viewModelScope.launch {
            getMediaEntries(mBucketId!!, fileOnly)
        }
    }

    /**
     * Records the entries and the delete type so the completion step removes exactly these
     * entries. The delete itself goes through the operation manager, and the result comes back
     * through mQPhotoOperationManagerCallback.
     */
    fun deleteFiles(entries: ArrayList<QCL_MediaEntry>?) {
        // 0 equals View.VISIBLE and shows the loading indicator until the handler sets View.GONE.
        mLoadingProgress.value = 0
        mDeleteList = entries
        mDeleteType = DeleteType.TYPE_NORMAL
        QPhotoOperationManager.getInstance(mContext).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry, entries, DeleteType.TYPE_NORMAL, mQPhotoOperationManagerCallback)
    }

    /**
     * Collects every entry with transfer status 2 from the current list and deletes them with the
     * backup delete type. An empty selection is passed on unchanged.
     */
    fun deleteBackupFiles() {
        val backupFiles = ArrayList<QCL_MediaEntry>()
        mMediaEntries.forEach {
            if (it?.transferStatus == 2) {
                backupFiles.add(it)
            }
        }
        mDeleteList = backupFiles

        mDeleteType = DeleteType.TYPE_BACKUPTONAS
        QPhotoOperationManager.getInstance(mContext).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry, backupFiles, DeleteType.TYPE_BACKUPTONAS, mQPhotoOperationManagerCallback)
    }

    /**
     * Builds the upload configs on a plain thread, because each entry needs a file lookup and a
     * database write, then posts onConfigsReady to the main thread. Tasks are queued later by
     * finishUpload, so the caller receives the configs first. targetPath must be non-null, or the
     * thread throws at the first entry.
     */
    fun upload(targetPath: String?, targetAlbumId: String? = null, mediaEntries: List<QCL_MediaEntry>, onConfigsReady: ((List<UploadTaskConfig>) -> Unit)) {
        this.mLoadingProgress.postValue(0)
        Thread {
            val uploadConfigs: MutableList<UploadTaskConfig> = mutableListOf()
            for (i in mediaEntries.indices) {
                val item: QCL_MediaEntry = mediaEntries[i]
                val fileItem = FileUploadController.getGalleryMediaFileItem(item.path)
                fileItem.setAlbumId(targetAlbumId)
                fileItem.setUserPolicy(SystemConfig.NOW_SELECT_POLICY)
                fileItem.setTargetPath(targetPath)
                // Writes a transfer row with status 1 before the config is built. Through the
                // listener, the list can then show the item as pending right away.
                updateDBForStartUpload(fileItem, CommonResource.getSelectedSession().server, item.bucketId)
                uploadConfigs.add(
                    UploadTaskConfig(
                        serverId = CommonResource.getSelectedSession().server.uniqueID,
                        fileName = fileItem.name,
                        fullLocalPath = fileItem.path,
                        remotePath = targetPath!!,
                        albumId = targetAlbumId,
                        bucketId = item.bucketId,
                        action = 6,
                    )
                )
            }
            // Hands the configs back on the main thread.
            mHandler.post { onConfigsReady(uploadConfigs) }
        }.start()
    }

    /**
     * Queues one task per config unless aiReviewTookOver is true, then messages the handler. arg1
     * carries the flag, so the background-task page opens only when the tasks were queued here.
     * The album id comes from the first config, because upload gives every config the same album
     * id; an empty list yields null.
     */
    fun finishUpload(configs: List<UploadTaskConfig>, aiReviewTookOver: Boolean) {
        val targetAlbumId = configs.firstOrNull()?.albumId
        Thread {
            if (!aiReviewTookOver) {
                configs.forEach {
                    UploadTaskUtil.addTask(mContext, it)
                }
            }
            mHandler.sendMessage(Message().apply {
                what = MSG_START_UPLOAD
                obj = targetAlbumId
                arg1 = if (aiReviewTookOver) 1 else 0
            })
        }.start()
    }

    /**
     * Builds a player list over the whole current list, starting at position. mode is passed on
     * unchanged together with the list and position.
     */
    fun playFile(position: Int, mode: Int = 0) {
        val pageEntry = PSPageWrapperEntry.createBuilder(4).setPolicy(SystemConfig.NOW_SELECT_POLICY).build()
        pageEntry.albumType = 20
        pageEntry.totalItemNumber = mMediaEntries.size
        val list: MediaPlayListV2 = MediaPlayListV2.prepareList()
                .withSource(1)
                .withPageInfo(pageEntry)
                .withName("MY_PHONE_LIST")
                .setContents(mMediaEntries)
                .atIndex(position)
                .Build(mContext)
        mShowPlayer?.postValue(Event(Triple(list, position, mode)))
    }

    /**
     * Same as playFile, but over selectedList. Here position indexes selectedList, not
     * mMediaEntries.
     */
    fun playSelectedFile(position: Int = 0, selectedList: List<QCL_MediaEntry>, mode: Int = 0) {
        val pageEntry = PSPageWrapperEntry.createBuilder(4).setPolicy(SystemConfig.NOW_SELECT_POLICY).build()
        pageEntry.albumType = 20
        pageEntry.totalItemNumber = selectedList.size
        val list: MediaPlayListV2 = MediaPlayListV2.prepareList()
                .withSource(1)
                .withPageInfo(pageEntry)
                .withName("MY_PHONE_LIST")
                .setContents(selectedList)
                .atIndex(position)
                .Build(mContext)
        mShowPlayer?.postValue(Event(Triple(list, position, mode)))
    }

    /**
     * Replaces mMediaEntries instead of clearing it, so a list already handed to observers is not
     * emptied under them.
     */
    private fun resetMediaEntryList(renew: Boolean) {
        mNoSourceContent.value = false
        mMediaEntries = ArrayList()
        // Only a renew load blanks the screen at once.
        if (renew) mMediaEntriesLiveData.value = Event(ArrayList())
    }

    /**
     * getDeviceMedia emits a single batch, so getMediaEntryTask runs once per load.
     */
    private suspend fun getMediaEntries(bucketId: String, fileOnly: Boolean = false) {
        mLoadingProgress.postValue(0)
        getDeviceMedia(bucketId, fileOnly)
            .collect {
                getMediaEntryTask(it)
            }
    }

    /**
     * An entry whose file can't be turned into a URI is logged and skipped. The share dialog is
     * requested only when at least one URI was built.
     */
    fun shareFiles(context: Context, mediaEntries: List<QCL_MediaEntry>) {
        val uriList = ArrayList<Uri>()
        for (item in mediaEntries) {
            try {
                var file = File(item.path)
                val uri = QCL_Uri.fromFile(file, context, null)
                context.grantUriPermission("android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uriList.add(uri)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }

        if (uriList.isNotEmpty()) {
            mShowShareFilesDialog.value = Event(uriList)
        }
    }

    /**
     * Runs the same completion step as a successful delete, which removes mDeleteList from the
     * list.
     */
    fun completeMediaStoreDelete() {
        mHandler.sendEmptyMessage(MSG_DELETE_COMPLETE)
    }

    /**
     * Brings the list in line after the viewer deleted items. Unlike the handler path, it leaves
     * mDeleteList and the loading indicator alone.
     */
    fun updateDataDeletedInViewer(deletedEntries: ArrayList<QCL_MediaEntry>) {

        removeEntries(mMediaEntries, deletedEntries)
        mMediaEntriesLiveData.value = Event(mMediaEntries)
        if (mMediaEntries.isEmpty()) mNoSourceContent.value = true
    }

    val mQPhotoOperationManagerCallback = object : QPhotoOperationManagerCallback {
        override fun onOperationStart() {}
        override fun onUpdateDeleteProgress(progress: Int) {}

        // Only success triggers the list cleanup. A failure leaves the list and the loading
        // indicator unchanged.
        override fun onOperationEnd(reason: QPhotoOperationManagerCallback.EndReason) {
            when (reason) {
                QPhotoOperationManagerCallback.EndReason.REASON_SUCCESS -> {
                    mHandler.sendEmptyMessage(MSG_DELETE_COMPLETE)
                }

                QPhotoOperationManagerCallback.EndReason.REASON_FAIL -> {
                    return
                }
            }
        }

        override fun setDeletingLocalFile(delete: Boolean) {}

        override fun onOperationProcessing(progress: Int) {}

        // Keeps the path and posts it so the UI can ask for folder access.
        override fun onSDCardNoPermission(path: String) {
            mDeletedPath = path
            mShowSelectSDFolderForPermission?.postValue(Event(path))
        }

        // Forwards the intent for the UI to launch. continueDelete is not used here.
        override fun onMediaStoreDeletePermissionGrant(pendingIntent: PendingIntent?, continueDelete: Boolean) {
            mMediaStoreDeletePermissionGrant.postValue(Event(pendingIntent))
        }

    }

    /**
     * Runs on the main looper, so every branch may set LiveData values directly. Returning true
     * marks each message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MSG_DELETE_COMPLETE -> {
                // Needs an earlier deleteFiles or deleteBackupFiles call; otherwise !! throws.
                val deleteItems = mDeleteList!!

                removeEntries(mMediaEntries, deleteItems)
                mMediaEntriesLiveData.value = Event(mMediaEntries)
                if (mMediaEntries.isEmpty()) mNoSourceContent.value = true
                mLoadingProgress.value = View.GONE

                mToastMessage.value = Event(mContext!!.getString(R.string.str_items_removed))

            }
            MSG_START_UPLOAD -> {
                mLoadingProgress.value = View.GONE
                // A missing or empty album id counts as none, so the albums refresh only when the
                // upload targeted an album.
                val destinationAlbumId = (it.obj as? String).takeIf { !it.isNullOrEmpty() }
                if (destinationAlbumId != null) {
                    mRefreshMyAlbums.value = Event(Unit)
                }
                if (it.arg1 == 0) {
                    mShowBackgroundTaskPage.value = Event(true)
                }
            }
            MSG_UPDATE_ITEM_UPLOAD_STATUS -> {
                val index = it.arg1
                // Edits the index list in place; notifyObserver then delivers it again.
                mUpdateBackupItems.value?.add(index)
                mUpdateBackupItems.notifyObserver()
            }
        }
        true
    }

    /**
     * For each removed entry, drops the first list entry with an equal path. The break ends that
     * scan right after list.remove, before the iterator is used again. Removed entries with no
     * match are ignored. The cost is the removed count times the list size.
     */
    private fun removeEntries(mediaEntries: ArrayList<QCL_MediaEntry>, removedEntries: ArrayList<QCL_MediaEntry>) {
        for ((_, removePath) in removedEntries.withIndex()) {
            val iterator = mediaEntries.iterator()
            while (iterator.hasNext()) {
                val mediaEntry = iterator.next()
                if (removePath.path == mediaEntry.path) {
                    mediaEntries.remove(mediaEntry)
                    break
                }
            }
        }
    }

    /**
     * Sets the photo fields from the album item and reads the image header only when the stored
     * size is invalid. Example: a 4032 by 3024 image gives width "4032", height "3024" and
     * dimension "4032X3024".
     */
    internal fun fillPhotoData(entry: QCL_MediaEntry, file: File, item: QCL_DeviceAlbumItem) {
        if (isMotionPhoto(file, entry)) {
            entry.livePhoto = "1"
        }
        entry.mediaType = "photo"
        entry.orientation = item.orientation.toString()
        var width: String = item.width
        var height: String = item.height
        if (item.hasInvalidWidthHeight()) {
            var bmpFactoryOptions = BitmapFactory.Options()
            // inJustDecodeBounds reads only the dimensions, so no pixel memory is allocated.
            bmpFactoryOptions.inJustDecodeBounds = true
            try {
                BitmapFactory.decodeFile(file.path, bmpFactoryOptions)
                // outWidth and outHeight stay -1 when the header can't be decoded, and that is
                // stored as "0".
                width = if (bmpFactoryOptions.outWidth == -1) {
                    (0).toString()
                } else (bmpFactoryOptions.outWidth).toString()
                height = if (bmpFactoryOptions.outHeight == -1) {
                    (0).toString()
                } else (bmpFactoryOptions.outHeight).toString()
            } catch (e: Exception) {
                DebugLog.log(e)
                width = "0"
                height = "0"
            }
        }
        entry.width = width
        entry.height = height
        entry.dimension = width + "X" + height
    }

    /**
     * Writes the embedded video size on entry, plus the offset for HEIC/HEIF. A size that is not
     * positive means it is not a motion photo. The extension check ignores case, so "IMG.HEIC"
     * takes the HEIC branch; every other extension is tried as JPEG.
     */
    private fun isMotionPhoto(file: File, entry: QCL_MediaEntry): Boolean {
        when (file.extension.lowercase()) {
            "heic", "heif" -> {
                val heicOffsets = MotionPhotoUtil.getHeicVideoSize(file)
                if (heicOffsets.first > 0) {
                    entry.motionPhotoVideoSize = heicOffsets.first.toString()
                    entry.motionPhotoVideoOffset = heicOffsets.second.toString()
                    return true
                }
            }
            else -> {
                val jpgOffset = MotionPhotoUtil.getJpgVideoSize(file)
                if (jpgOffset > 0) {
                    entry.motionPhotoVideoSize = jpgOffset.toString()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Fills the video fields. MediaMetadataRetriever is opened only when the item's width/height
     * or duration is invalid, and then only the invalid values are read from it. Metadata the
     * retriever lacks becomes "0".
     */
    internal fun fillVideoData(entry: QCL_MediaEntry, file: File, item: QCL_DeviceAlbumItem) {
        entry.mediaType = "video"
        var width: String = item.width
        var height: String = item.height
        var duration: String = item.duration

        val hasInvalidWidthHeight = item.hasInvalidWidthHeight()
        val hasInvalidDuration = item.hasInvalidDuration()

        if (hasInvalidWidthHeight || hasInvalidDuration) {
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(file.path)
                if (hasInvalidWidthHeight) {
                    width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
                    height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                }
                if (hasInvalidDuration) {
                    duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                }
            } catch (e: Exception) {
                entry.width = "0"
                entry.height = "0"
                entry.duration = "0"
            } finally {
                // Released in finally, so the retriever is freed on both success and failure.
                mediaMetadataRetriever?.release()
            }
        }

        entry.width = width
        entry.height = height
        // The dimension comes from the width and height above, including any the retriever
        // supplied, e.g. "1920X1080".
        entry.dimension = width + "X" + height
        // Integer division from milliseconds to whole seconds: "65432" gives "65", and anything
        // under 1000 gives "0".
        entry.duration = (duration.toLong() / 1000).toString()
    }

    /**
     * Records the file in the backup table as an upload with status 1, passing the file hash as
     * the key to insertOrUpdate. It then notifies the listener registered on the manager, so the
     * list updates. A null item or server does nothing.
     */
    private fun updateDBForStartUpload(item: FileItem?, server: QCL_Server?, bucketId: String) {
        if (item == null || server == null) {
            return
        }

        item.mTransferStatus = 1
        val fileHashCode = PhotoUtils.getFileHashCode(item)
        val path = item.path
        val values = ContentValues()
        values.put("server_id", server.uniqueID)
        values.put("file_size", File(path).length())
        values.put("source_file_name", FilenameUtils.getName(path))
        values.put("destination_file_name", FilenameUtils.getName(path))
        values.put("from_path", path)
        values.put("to_path", item.targetPath)
        values.put("task_status", item.mTransferStatus)
        values.put("task_action", TransferTaskParam.ActionTodo.MYPHOTO_UPLOAD.ordinal)
        values.put("content_type", item.type)
        // The insert, modify and complete times each read the current time with a separate call.
        values.put("insert_time", QCL_HelperUtil.getDateTimeNow())
        values.put("modify_time", QCL_HelperUtil.getDateTimeNow())
        values.put("complete_time", QCL_HelperUtil.getDateTimeNow())
        // The album_id column gets the device bucket id, not the target album id.
        values.put("album_id", bucketId)
        values.put("file_id", fileHashCode)

        FileTransferDB.getInstance(mContext).backUpToNas().insertOrUpdate(fileHashCode.toString(), values)
        QPhotoManager.getInstance().onNasFileListItemListener.onListSubThumbnailChanged(path, item.mTransferStatus)
    }

    /**
     * Formats epoch milliseconds as "yyyy/MM/dd HH:mm:ss" in the default locale and time zone. If
     * formatting throws, it returns an empty string.
     */
    private fun convertDate(dateMilliseconds: Long): String {
        return try {
            val netDate = Date(dateMilliseconds)
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            sdf.format(netDate)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A cold flow: the device query runs only when collected, on Dispatchers.Default, and it emits
     * the whole album as a single list.
     */
    private fun getDeviceMedia(bucketId: String, fileOnly: Boolean = false) = flow {
        emit(QBW_DeviceAlbumHelper.getPhotoListFromDevice(mContext, bucketId, fileOnly))
    }.flowOn(Dispatchers.Default)

    /**
     * A null list skips conversion but still sorts, publishes and hides the loading indicator.
     * Upload status is queried only for a non-empty list; an empty one sets the no-content state
     * instead.
     */
    private suspend fun getMediaEntryTask(list: ArrayList<QCL_DeviceAlbumItem>?) {
        list?.let {
            withContext(Dispatchers.IO, MyPhonePhotoViewModelGetMediaEntryTaskClosure2x1(it, this))
        }
        // Sorted before publishing, so observers see only the final order.
        mMediaEntries.sortWith(MyPhonePhotoViewModelGetMediaEntryTaskInlinedSortByDescendingClosure())
        mLoadingProgress.value = View.GONE
        mMediaEntriesLiveData.value = Event(mMediaEntries)
        if (mMediaEntries.isEmpty()) {
            mNoSourceContent.value = true
        } else {
            queryUploadStatus()
        }
    }

    /**
     * Builds a local-file entry, using the item's thumbnailPath as the file path. When the item
     * reports size 0, the size is read from the file. item.date is in seconds and is multiplied by
     * 1000 for convertDate, so 60 becomes 60000 ms. The media-specific fields are filled under a
     * 1000 ms timeout.
     */
    internal suspend fun convertToMediaEntry(item: QCL_DeviceAlbumItem): QCL_MediaEntry {
        val entry = QCL_MediaEntry()
        val path = item.thumbnailPath
        val file = File(path)
        val fileName = file.name
        entry.uid = ""
        entry.path = path
        entry.imageUrl = "file://$path"
        entry.playUrl = "file://$path"
        entry.mime = item.mimeType
        entry.fileName = fileName
        entry.pictureTitle = fileName
        try {
            // If reading the size or date throws, the fields not yet set keep their defaults and
            // the entry is still built.
            entry.fileSize = if (item.size != 0L) item.size.toString() else QCL_FileSizeConvert.getFileSize(file).toString()
            item.date?.let {
                entry.dateModified = convertDate(it.toLong() * 1000)
            } ?: run {
                entry.dateModified = ""
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        entry.prefix = file.parent + File.separator
        entry.isLocalFile = true
        entry.bucketId = item.bucketId

        try {
            // withTimeout cancels fillData after one second. The TimeoutCancellationException is
            // caught here, so the entry is returned with only the common fields and the caller
            // goes on.
            withTimeout(1000) {
                fillData(
                    entry,
                    file,
                    item
                )
            }
        } catch (e: TimeoutCancellationException) {
            DebugLog.log(e)
        }

        return entry
    }

    /**
     * Runs the fill work on Dispatchers.IO.
     */
    private suspend fun fillData(entry: QCL_MediaEntry, file: File, item: QCL_DeviceAlbumItem) {
        withContext(Dispatchers.IO, MyPhonePhotoViewModelFillDataClosure2(item, this, entry, file))
    }

    // upload
    internal suspend fun queryUploadStatus() {
        // Runs on Dispatchers.IO, which is why the final list is sent with postValue.
        withContext(Dispatchers.IO) {
            mHasBackupItems = false
            mUpdateBackupItems.value?.clear()
            mUploadMap.clear()
            // Both tables go into one map. The auto-upload table is read second, so its status
            // wins for a file found in both.
            queryBackupDBByUploadType(TYPE_UPLOAD)
            queryBackupDBByUploadType(TYPE_AUTO_UPLOAD)

            // When neither table has rows, entries keep their current statuses and nothing is
            // published again.
            if (mUploadMap.size() == 0)
                return@withContext

            for (item in mMediaEntries) {
                val fileHashCode = PhotoUtils.getFileHashCode(item.path);

                if (mUploadMap.indexOfKey(fileHashCode) >= 0) {
                    val transferState = mUploadMap.get(fileHashCode)
                    // Status 2 sets mHasBackupItems, the same value deleteBackupFiles selects.
                    if (transferState == 2) mHasBackupItems = true
                    item.transferStatus = transferState
                }
            }
            mMediaEntriesLiveData.postValue(Event(mMediaEntries))
        }
    }

    /**
     * Reads from_path and task_status from every row of one table into mUploadMap, keyed by file
     * hash. A missing column leaves an empty string. An empty status makes toInt throw, which ends
     * the scan at that row through the catch; rows already read stay in the map. The cursor is
     * closed in every case.
     */
    private fun queryBackupDBByUploadType(type: Int) {
        var cursor: Cursor? = null
        try {
            cursor = if (type == TYPE_UPLOAD) {
                FileTransferDB.getInstance(mContext).backUpToNas().query(null, null)
            } else {
                FileTransferDB.getInstance(mContext).autoUploadToNas().query(null, null)
            } ?: return
            if (cursor.moveToFirst()) {
                do {
                    var path = ""
                    val filePathColumnIndex = if (type == TYPE_UPLOAD) {
                        cursor.getColumnIndex("from_path")
                    } else {
                        cursor.getColumnIndex("from_path")
                    }
                    if (filePathColumnIndex != -1) {
                        path = cursor.getString(filePathColumnIndex)
                    }

                    val statusColumnIndex = if (type == TYPE_UPLOAD) {
                        cursor.getColumnIndex("task_status")
                    } else {
                        cursor.getColumnIndex("task_status")
                    }
                    var status = ""
                    if (statusColumnIndex != -1) {
                        status = cursor.getString(statusColumnIndex)
                    }

                    val hashCode = PhotoUtils.getFileHashCode(path)
                    mUploadMap.put(hashCode, status.toInt())
                } while (cursor.moveToNext())
            }
        } catch (ex: Exception) {
            DebugLog.log(ex)
        } finally {
            cursor?.close()
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.d("MyPhotoPhotoViewModel clear")
    }

    fun setAlbumType(type: Int) {
        mAlbumType = type
    }

    fun getPreferLayout(): Int {
        return mPreferLayout
    }

    /**
     * The first call only records the layout. Later calls emit mPreferLayoutChange only when the
     * layout changes. Example: -1 then 1 sets 1 without an event; 1 then 2 emits 2; 2 then 2 does
     * nothing.
     */
    fun updatePreferLayout(layout: Int) {
        if (mPreferLayout == -1) {
            mPreferLayout = layout
        } else if (mPreferLayout != layout) {
            mPreferLayout = layout
            mPreferLayoutChange.value = Event(layout)
        }
    }

    /**
     * Zooming in goes 0 to 1 to 2, so 2 is the limit; zooming out goes back and stops at 0. At -1
     * both checks return true, yet both change methods return without acting.
     */
    fun canZoomIn(): Boolean {
        return mPreferLayout != 2
    }

    fun canZoomOut(): Boolean {
        return mPreferLayout != 0
    }

    /**
     * Posts the display-setting event first and then updates the layout, so both events carry the
     * same value.
     */
    fun changePreferLayoutByZoomIn() {
        var layout = -1
        when (mPreferLayout) {
            0 -> {
                layout = 1
            }
            1 -> {
                layout = 2
            }
            else -> return
        }
        mUpdateQAPDisplaySetting.postValue(Event(layout))
        updatePreferLayout(layout)
    }

    fun changePreferLayoutByZoomOut() {
        var layout = -1
        when (mPreferLayout) {
            1 -> {
                layout = 0
            }
            2 -> {
                layout = 1
            }
            else -> return
        }
        mUpdateQAPDisplaySetting.postValue(Event(layout))
        updatePreferLayout(layout)
    }

    /**
     * Level 0 uses the large grid count and 1 the medium. Any other value, -1 included, uses the
     * small count.
     */
    fun getSpanCountResId(): Int {
        return when (mPreferLayout) {
            0 -> R.integer.large_file_grid_count
            1 -> R.integer.medium_file_grid_count
            else -> R.integer.small_file_grid_count
        }
    }

    /**
     * Returns null for a position outside the current list instead of throwing.
     */
    fun getMediaEntry(position: Int): QCL_MediaEntry? {
        return mMediaEntries.getOrNull(position)
    }

    fun toggleActionMode(enable: Boolean) {
        mEnableActionMode.value = enable
    }

    fun resetViewModelState() {
        mEnableActionMode.value = false
    }
}
