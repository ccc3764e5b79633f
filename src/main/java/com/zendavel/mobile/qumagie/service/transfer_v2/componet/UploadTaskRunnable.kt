/*
 * Uploads one transfer task to a NAS. doPrepareTask checks the local file, network policy, server
 * and session, then sets the destination paths, HTTP client, upload mtime and file name.
 * doExecuteTask either turns a local folder into one child task per entry or uploads a single
 * file, and doEndTask records the outcome in the transfer database and cleans up. A single-file
 * upload may first be decoded from HEIF into a cache-dir JPEG, may send 800/400/100 thumbnails to
 * a .@__thumb folder, then sends the file whole or in 10 MiB chunks that can resume from a stored
 * upload id. Fields set during prepare are read by every later step, so prepare must succeed
 * first.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.network.model.upload.UploadResponse
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper
import com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils
import com.zendavel.mobile.qumagieV2.common.SupportedFormat
import com.zendavel.mobile.qumagieV2.common.ext.extension
import com.zendavel.mobile.qumagieV2.common.ext.getScaledSize
import com.zendavel.mobile.qumagieV2.common.ext.isEsNas
import com.zendavel.mobile.qumagieV2.common.ext.isQneNas
import com.zendavel.mobile.qumagieV2.common.ext.supportChunkUpload
import com.zendavel.mobile.qumagieV2.common.ext.toUploadMTimeFormatDate
import com.zendavel.mobile.qumagieV2.common.types.IntSize
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import com.zendavel.mobile.qumagieV2.model.filetransfer.chunkupload.ChunkUploadResponse
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailArgs
import com.zendavel.mobile.qumagieV2.repository.filetransfer.UploadThumbnailEntity
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.fileCheck
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditStore
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

class UploadTaskRunnable(context: Context, task: TransferTask) : TaskRunnable(context, task) {
    /**
     * Minimum gap in milliseconds between two progress notifications sent from
     * ChunkUploadFileEntity.writeTo; the last byte of the file is reported regardless of this gap.
     */
    val UPDATE_PERIOD_MILLIS = 100

    /**
     * Wall-clock start of doExecuteTask; recordLogEnd subtracts it to log the elapsed seconds.
     */
    var uploadLogStartTime = 0L
    @JvmField
    var mAverageTransferSpeedInBytesPerSecond = 0f
    /**
     * Log suffix used by recordLogEnd; doExecuteTask switches it to "Upload Completed" only when
     * the upload returns true.
     */
    var logUploadStatus = "Upload Failed"
    /**
     * Local source of the task. For an edited photo this file is deleted after a successful upload
     * (see deleteCropFile).
     */
    val uploadFile: File by lazy { File(mTask.localFilePath) }
    /**
     * Resolved once from the task's server id. A null result makes doPrepareTask fail with 1025.
     */
    val mServer: QCL_Server? by lazy { TransferHelper.getServerByID(mContext, mTask.serverID) }
    /**
     * Login session for mServer. Prepare treats it as usable only when it has a session, a
     * non-empty sid and errorCode 0.
     */
    val mSessionResult: SessionModel.SessionResult? by lazy { TransferHelper.getSessionResult(mServer) }
    /**
     * Upload mtime in milliseconds. It stays -1 until doPrepareTask picks the file, EXIF or
     * current time, and it is later formatted into the mtime URL parameter.
     */
    private var uploadFileModifiedTime = -1L
    /**
     * Name the server sees for the file, copied from the task in doPrepareTask. It is also used
     * for the multipart filename, the transcode output name and thumbnail names.
     */
    internal var uploadFileName: String = ""
    /**
     * Destination as stored on the task. It is written to the backup record and used to build
     * child-task destinations.
     */
    private var originalDestinationPath = ""
    /**
     * originalDestinationPath converted with toRealPath for the session user. All server API calls
     * and upload URLs use this form.
     */
    private var realDestinationPath = ""
    /**
     * Chooses between doChunkUpload and doOriginalUpload, for the main file and for thumbnails. It
     * also lifts the size limit check in doPrepareTask.
     */
    private val canChunkUpload: Boolean by lazy { mServer?.supportChunkUpload() ?: false }
    /**
     * Set by doTranscode, either to a cache-dir JPEG or to the source file itself. doExecuteTask
     * deletes it afterwards only when its path differs from uploadFile.
     */
    private lateinit var uploadFileTranscode : File
    /**
     * Created in doPrepareTask after the session is validated; every upload request in this class
     * is executed with it.
     */
    private lateinit var mHttpClient :OkHttpClient

    /**
     * Runs checks in a fixed order and stops at the first failure with its own error code:
     * context, local path, file existence, size limit (skipped when chunk upload is supported),
     * network, Wi-Fi-only policy, server, logged-out state, then session. The status update and
     * notification come first, so observers see the task move even when a check then fails.
     */
    override fun doPrepareTask(): Boolean {
        mTask.status = 3
        FileTransferDB.getInstance(mContext).updateStatus(mTask.uid.toLong(), 3)
        Thread.sleep(TaskRunnable.TASK_UPDATE_DELAY)

        setChanged()
        notifyObservers(TaskResult(3, mTask))

        if (mContext == null)
        {
            errorCode = 1025
            return false
        }

        val localFilePath = mTask.localFilePath
        if (localFilePath == null || localFilePath.isEmpty()) {
            errorCode = 1037
            return false
        }

        if (!uploadFile.exists()) {
            errorCode = 1037
            return false
        }

        if (!canChunkUpload && Utils.isOverUploadSizeLimit(uploadFile.length())){
            errorCode = 1045
            return false
        }

        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            errorCode = 1027
            return false
        }
        if(SystemConfig.isWiFiOnlyState(mContext,mTask.networkPolicy))
        {
            errorCode = 1034
            return false
        }
        if (mServer == null) {
            errorCode = 1025
            return false
        }

        if (mServer!!.isLoggedOut) {
            errorCode = 1044
            return false
        }

        // forcePassSslCertificate forces the certificate pass flag on. Otherwise the flag is set
        // only when the server already has an SSL login pass; the flag is never cleared here.
        if (!mTask.forcePassSslCertificate) {
            if (mServer!!.isHasSSLLoginPass) {
                mServer!!.isSslCertificatePass = true
            }
        } else {
            mServer!!.isSslCertificatePass = true
        }

        // load nas server password
        if (mServer!!.doRememberPassword != "1") {
            val database = ServerLocalSettingDatabase(mContext)
            val nasPassword = database.getPassword(mServer!!.uniqueID)
            database.close()
            mServer!!.password = nasPassword
        }

        // A session counts as usable only when all three conditions hold; any other case falls to
        // the error mapping below.
        if ((mSessionResult?.session != null) && !mSessionResult?.session!!.sid.isNullOrEmpty() && mSessionResult?.errorCode == 0) {
            val remoteFilePath = mTask.remoteFilePath
            // An empty remote path falls back to the session's default upload path, and that value
            // is written back onto the task.
            if ((remoteFilePath == null) || remoteFilePath.isEmpty()) {
                mTask.remoteFilePath = mSessionResult!!.session!!.defaultUploadPath
            }
            originalDestinationPath = mTask.remoteFilePath
            realDestinationPath = originalDestinationPath.toRealPath(mSessionResult!!.session!!.username)

            // This signed client is created only on the success branch, so any code that reaches
            // mHttpClient relies on prepare having returned true.
            mHttpClient = GlideOkHttpClient.getSignedOkHttpClient(mContext, mServer?.uniqueID, 120)

            runBlocking {
                // Mtime rule. If the "create date as modified date" setting is off, or the file is
                // a video, the file's lastModified is used. Otherwise the EXIF date taken is used
                // when it is positive, with lastModified as the fallback. A non-positive result,
                // such as 0 from lastModified on a missing timestamp, is replaced by the current
                // time.
                uploadFileModifiedTime = if (!SystemConfig.isCreateDateAsModifiedDate(mContext)) {
                    uploadFile.lastModified()
                } else if (CommonResource.isVideo(mTask.uploadFileName)) {
                    uploadFile.lastModified()
                } else {
                    val m = ExifInterfaceUtils.getDateTaken(uploadFile)
                    if (m > 0) {
                        m
                    } else {
                        uploadFile.lastModified()
                    }
                }
                if (uploadFileModifiedTime <= 0L) {
                    uploadFileModifiedTime = System.currentTimeMillis()
                }
                uploadFileName = mTask.uploadFileName
                DebugLog.log("uploadFileName: $uploadFileName")
            }
        } else {
            // A canceled task keeps whatever errorCode it already has. Otherwise session errorCode
            // 3 maps to 1026 when the password is remembered and 1046 when it is not, 41 maps to
            // 1029, and anything else, including a null session result, maps to 1.
            if (!canceled) {
                errorCode = if (mSessionResult?.errorCode == 3) {
                    if (mServer?.doRememberPassword == "1") {
                        1026
                    } else {
                        1046
                    }
                } else if (mSessionResult?.errorCode == 41) {
                    1029
                } else {
                    1
                }
            }
            return false
        }
        return true
    }

    /**
     * Directories take the folder path and never call the writability check. Files are uploaded
     * only if the destination is writable. Any exception escaping either path sets errorCode 1035
     * and returns false. On success errorCode is reset to 0 before doEndTask reads it.
     */
    override fun doExecuteTask(): Boolean {
        var result = false
        try {
            val taskName = String.format("Upload %s", mTask.name)
            DebugLog.logTimeStart(taskName, "[TASK] ")
            uploadLogStartTime = System.currentTimeMillis()
            result = if(uploadFile.isDirectory){
                processFolderTask()
            } else {
                if(isDestinationWritable()){
                    try {
                        uploadFileToServer()
                    } finally {
                        // The transcoded file is removed only when it is a separate cache file.
                        // When doTranscode reused the source path, deleting it here would remove
                        // the user's original.
                        if (::uploadFileTranscode.isInitialized && uploadFileTranscode.absolutePath != uploadFile.absolutePath) {
                            uploadFileTranscode.delete()
                        }
                    }
                }else{
                    false
                }
            }
            if (result) {
                errorCode = 0
                logUploadStatus = "Upload Completed"
                recordLogEnd()
            } else {
                recordLogEnd()
            }
        } catch (ex: Exception) {
            result = false
            errorCode = 1035
        }
        return result
    }

    /**
     * Logs elapsed seconds and the last average speed. For example, 12 s after the start with a
     * speed of 2,500,000 B/s, it logs the time pass as 12.0 along with the speed string from
     * QCL_FileSizeConvert.
     */
    private fun recordLogEnd() {
        val finishTime = System.currentTimeMillis()
        val timePassedSeconds = (finishTime - uploadLogStartTime).toFloat() / 1000.0f
        val fileSizeString = QCL_FileSizeConvert.convertToStringRepresentation(
            null,
            mAverageTransferSpeedInBytesPerSecond.toLong()
        )
        DebugLog.logTimeInfo(
            String.format("Upload SPEED %s/s", fileSizeString), "[TASK] "
        )

        DebugLog.logTimeEnd(String.format("Upload %s", mTask.name + ", Time pass " + timePassedSeconds + " second") + " - " + logUploadStatus, "[TASK] ")
    }


    /**
     * Tasks marked isSkipSourceCheck bypass the check entirely. Otherwise writability of
     * realDestinationPath is asked for, and a result that cannot be a destination sets 1048.
     */
    private fun isDestinationWritable(): Boolean {
        if(mTask.isSkipSourceCheck)
            return true

        val info = QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(mServer?.uniqueID)
        val username = mSessionResult?.session?.username ?: ""
        val isSelectedAlbumServer = ( mServer?.uniqueID ==  CommonResource.getSelectedSession()?.server?.uniqueID)
        // When no NAS info is cached and this server is the currently selected album session, the
        // blocking variant is called with null info; in every other case the non-blocking variant
        // gets the cached info, which may also be null.
        val result = if (info == null && isSelectedAlbumServer){
            com.zendavel.mobile.qumagie.common.util.Utils.checkPathWritableBlocking(null, username, realDestinationPath)
        } else {
            com.zendavel.mobile.qumagie.common.util.Utils.checkPathWritable(info, username, realDestinationPath)
        }
        DebugLog.log("[isDestinationWritable] $realDestinationPath, result= $result")
        if (!result.canBeDestination){
            errorCode = 1048
            return false
        }
        return true
    }

    /**
     * Makes sure the remote folder named after the local folder exists under realDestinationPath,
     * optionally checks that it is a content source, then queues one new upload task per
     * qualifying child. The children are uploaded later by their own runnables; this method
     * transfers no file data.
     */
    private fun processFolderTask(): Boolean {
        try {
            val newFolderPath = "${realDestinationPath}${mTask.name}/"
            DebugLog.log("processFolderTask :$newFolderPath")
            val file = QCL_File(mContext, mTask.localFilePath)
            var fileList: List<File>? = null

            // Any missing session, API or list accessor, or a non-Success result, yields null
            // here, and null is treated as "folder absent", so creation is attempted.
            val fileCheckResult = runBlocking {
                val session = mSessionResult?.session ?: return@runBlocking null
                val api = QuMagieApi.createApi(session) ?: return@runBlocking null
                val result = api.list?.fileCheck(newFolderPath) ?: return@runBlocking null
                (result as? CgiResult.Success)?.data as? fileCheck
            }
            if(fileCheckResult == null){
                DebugLog.log("no this folder in NAS> do create folder")

                val newFolderResult = runBlocking {
                    val session = mSessionResult?.session ?: return@runBlocking null
                    val api = QuMagieApi.createApi(session) ?: return@runBlocking null
                    val result = api.list?.newFolder(realDestinationPath, mTask.name) ?: return@runBlocking null
                    result
                }

                val status = (newFolderResult as? CgiResult.Success)?.data?.status

                // Both Success and FolderExist count as usable, so a folder that appears between
                // the check and the create does not fail the task.
                if (status != FileAction.Status.Success && status != FileAction.Status.FolderExist){
                    DebugLog.log("processFolderTask create folder failed, status=$status")
                    return false
                }
            }

            // check folder is source
            if(!mTask.isSkipSourceCheck){
                val folderSourceResult = runBlocking {
                    val session = mSessionResult?.session ?: return@runBlocking null
                    val api = QuMagieApi.createApi(session) ?: return@runBlocking null
                    api.list?.verifyFolderIsSource(realDestinationPath, mTask.name) ?: return@runBlocking null
                }

                // A Success carrying false means the folder is not a content source (1047). Any
                // other outcome, including a null result, is reported as 1028.
                if (folderSourceResult is CgiResult.Success){
                    if (!folderSourceResult.data){
                        DebugLog.log("processFolderTask folder is not a content source: $newFolderPath")
                        errorCode = 1047
                        return  false
                    }
                } else {
                    DebugLog.log("processFolderTask source check failed: $folderSourceResult")
                    errorCode = 1028
                    return  false
                }
            }

            // Filter: hidden entries are dropped; images are kept unless the task is videoOnly;
            // videos and directories are always kept. A name with no guessable content type maps
            // to "" and is dropped unless it is a directory. Sub-directories become folder tasks
            // themselves, so nested trees are walked one level per task.
            val fileArray = file.listFiles()
            fileList = fileArray?.filter { file ->
                val mimeType = URLConnection.guessContentTypeFromName(file.absolutePath) ?: ""
                var isFile = true
                if (file.isHidden) {
                    isFile = false
                } else {
                    isFile = (mimeType.startsWith("image") && !mTask.videoOnly) || mimeType.startsWith("video") || file.isDirectory
                }
                isFile
            }

            // Child destinations are built from originalDestinationPath plus the folder name, not
            // from the real path. Each child inherits the album, videoOnly and isEditPhoto flags
            // and uses action 1.
            fileList?.forEach { file ->
                val task = UploadTaskConfig(
                    mServer!!.uniqueID,
                    file.name,
                    file.absolutePath,
                    originalDestinationPath + mTask.name + "/",
                    mTask.albumId,
                    action = 1,
                    videoOnly = mTask.videoOnly,
                    isEditPhoto = mTask.isEditPhoto
                )

                UploadTaskUtil.addTask(mContext,task)
            }

        } catch (ex : Exception) {
            DebugLog.log(ex)
            errorCode = 1028
            return false
        }
        return true
    }

    /**
     * Reads the errorCode that doPrepareTask or doExecuteTask left behind. Cancellation overrides
     * it with 2. Success (0) records results depending on mTask.action; other codes take no action
     * here.
     */
    override fun doEndTask() {
        if (canceled) {
            errorCode = 2
            removeAiPendingEditIfLastOwner()
            // For a canceled local-album backup (action 6), the backup record keyed by the source
            // file's hash is deleted, and the list listener is told the item is back to state 0.
            if( mTask is LocalAlbumUploadTask) {
                if (mTask.action == 6) {
                    val localFilePath = mTask.localFilePath
                    val fileHashId = PhotoUtils.getFileHashCode(localFilePath).toString()
                    FileTransferDB.getInstance(mContext).backUpToNas().delete(fileHashId)

                    val listener = QPhotoManager.getInstance().onNasFileListItemListener
                    if (listener != null) {
                        listener.onListSubThumbnailChanged(localFilePath, 0)
                    }
                }
            }
        } else {
            // On success, action 1 or a local-album action 6 writes the mtime rule used for this
            // upload (1 when create date was used as the modified date, 0 otherwise) and then
            // records the source in the backup table. Action 3 instead deletes the local source
            // file.
            if (errorCode == 0) {
                // file upload success
                if (mTask != null && mTask.action == 1 ||
                    (mTask is LocalAlbumUploadTask) && mTask.action == 6) {
                    val modifiedDateRule = if(SystemConfig.isCreateDateAsModifiedDate(mContext)) {
                        1
                    } else {
                        0
                    }
                    FileTransferDB.getInstance(mContext).updateUploadTaskRemoteModifiedDateRule(mTask.uid.toLong(), modifiedDateRule)
                    Thread.sleep(TaskRunnable.TASK_UPDATE_DELAY)

                    val sourcePath = mTask.localFilePath
                    val sourceFileId = PhotoUtils.getFileHashCode(sourcePath)
                    // Files inside the external cache dir are not recorded in the backup table or
                    // tag index, but the listener is still notified with state 2.
                    if(!Utils.isFileInExternalCacheDir(mContext, sourcePath)) {
                        // Source and destination file names are both taken from the source path,
                        // even when uploadFileName differs. The record is keyed by the source path
                        // hash, so a repeat upload updates the same row.
                        val contentValues = ContentValues().apply {
                            put("server_id", mServer!!.uniqueID)
                            put("file_size", File(sourcePath).length())
                            put("source_file_name", FilenameUtils.getName(sourcePath))
                            put("destination_file_name", FilenameUtils.getName(sourcePath))
                            put("from_path", sourcePath)
                            put("to_path", originalDestinationPath)
                            put("task_status", 2)
                            put("task_action", mTask.action)
                            put("insert_time", QCL_HelperUtil.getDateTimeNow())
                            put("modify_time", QCL_HelperUtil.getDateTimeNow())
                            put("complete_time", QCL_HelperUtil.getDateTimeNow())
                            put("album_id", (mTask as? LocalAlbumUploadTask)?.bucketId)
                            put("file_id", sourceFileId)
                        }
                        FileTransferDB.getInstance(mContext).backUpToNas().insertOrUpdate(sourceFileId.toString(), contentValues)
                        if (sourcePath != null) {
                            UploadPhotoTagIndex.markUploadedToNas(mContext, sourcePath)
                        }
                    }
                    val listener = QPhotoManager.getInstance().onNasFileListItemListener
                    listener?.onListSubThumbnailChanged(sourcePath, 2)
                } else if (mTask.action == 3) {
                    val sourcePath = mTask.localFilePath
                    val file = File(sourcePath)
                    try {
                        FileUtils.forceDelete(file)
                    } catch (e: IOException) {
                        DebugLog.log(e)
                    }
                }
                // The pending AI edit is removed unless the task status marks a failed AI write,
                // in which case the stored edit stays.
                if (!TransferTask.isUploadedAiWriteFailedStatus(mTask.status)) {
                    removeAiPendingEditIfLastOwner()
                }
            }
        }
    }

    /**
     * Deletes the stored pending AI edit for this photo only if no other upload row for the same
     * path, other than this task's uid, is still pending. An empty or null local path does
     * nothing.
     */
    private fun removeAiPendingEditIfLastOwner() {
        val path = mTask.localFilePath ?: ""
        if (path.isEmpty()) return
        if (UploadAiWriteStatus.hasOtherPendingRowsExcluding(mContext, path, mTask.uid)) {
            DebugLog.log("UploadTaskRunnable: keep pending edit, another upload row for the same photo is still pending")
            return
        }
        UploadAiPendingEditStore.remove(mContext, path)
    }

    /**
     * Applies stored AI edits to the uploaded file id. Status is pushed before consuming and after
     * each item's callback, so the list can show partial progress. A failure to read the pending
     * items sets status 108 in memory only, and an empty list returns without touching status.
     */
    private fun applyAiWriteBack(fileId: String?) {
        val path = mTask.localFilePath ?: return
        val items = try {
            UploadAiPendingEditStore.pendingWriteItems(mContext, path)
        } catch (ex: Exception) {
            DebugLog.log(ex)
            mTask.status = 108
            return
        }
        if (items.isEmpty()) {
            DebugLog.log("UploadTaskRunnable: no pending AI write-back item for this task")
            return
        }
        val requestedItems = items.toSet()
        val resultByItem = linkedMapOf<UploadAiPendingEditStore.WriteBackItem, Boolean>()
        try {
            // With resultByItem still empty, this first status reflects "nothing done yet" for the
            // requested items.
            updateAiWriteStatus(UploadAiWriteStatus.statusFor(requestedItems, resultByItem))
            UploadAiPendingEditStore.consume(mContext, path, fileId.orEmpty(), mSessionResult?.session, items) { item, success ->
                resultByItem[item] = success
                updateAiWriteStatus(UploadAiWriteStatus.statusFor(requestedItems, resultByItem))
            }
        } catch (ignored: Exception) {
            // Re-asserting the interrupt flag keeps the interruption visible to callers after the
            // exception is swallowed here.
            if (ignored is InterruptedException) Thread.currentThread().interrupt()
            DebugLog.log(ignored)
        } finally {
            // Items never reported by consume count as failed, so the final status is computed
            // over every requested item. This final value is set on mTask only, with no database
            // write or notification.
            requestedItems.forEach { if (!resultByItem.containsKey(it)) resultByItem[it] = false }
            mTask.status = UploadAiWriteStatus.statusFor(requestedItems, resultByItem)
        }
    }

    /**
     * Skips the write when the status is unchanged, which avoids repeated database updates and
     * list refreshes as each item reports.
     */
    private fun updateAiWriteStatus(status: Int) {
        if (mTask.status == status) return
        mTask.status = status
        FileTransferDB.getInstance(mContext).updateStatus(mTask.uid.toLong(), status)
        setChanged()
        notifyObservers(TaskResult(3, mTask, UploadAiWriteStatus.ListRefreshMarker))
    }

    /**
     * Chooses the file to send. Only when the target name ends in "jpg" and the source name is
     * detected as HEIF is it decoded, with EXIF, into cacheDir/uploadFileName. An empty result
     * path from the decoder makes the method return false, which the caller maps to errorCode 1.
     * In all other cases the source file is used unchanged.
     */
    private fun doTranscode() :Boolean{
        // This local has the same name as the field of another type; the field is assigned at the
        // end via this.uploadFileTranscode.
        var uploadFileTranscode: QCL_File

        DebugLog.log("doTranscode() uploadFileName $uploadFileName")
        DebugLog.log("doTranscode() original uploadFile.name ${uploadFile.name}")
        val doJpegTranscode = if(uploadFileName.extension() == "jpg" ) HeifDecodeUtil.isHeif(uploadFile.name) else false
        DebugLog.log("doTranscode() doJpegTranscode $doJpegTranscode")
        if (doJpegTranscode){
            val inputPath = uploadFile.absolutePath
            val outputFile = File(mContext.cacheDir, uploadFileName)
            val outputPath = outputFile.absolutePath

            val result = HeifDecodeUtil.decodeImageToFileWithExif(inputPath, outputPath, mContext)
            if (result.isEmpty()) {
                return false
            }
            uploadFileTranscode = QCL_File(mContext, result)
        } else {
            uploadFileTranscode = QCL_File(mContext, uploadFile.absolutePath)
        }

        this.uploadFileTranscode = File(uploadFileTranscode.absolutePath)
        return true
    }


    /**
     * Transcode, optional thumbnails, extension exclusion check, then the actual transfer.
     * Thumbnails go before the main file and their failures are only logged. The extension check
     * runs on the transcoded file, so a HEIF file renamed to jpg is judged by its JPEG output.
     */
    private fun uploadFileToServer(): Boolean {
        if(!doTranscode()) {
            errorCode = 1
            return false
        }

        val shouldProcessThumbnails = SystemConfig.getUploadThumbnailForRemote(mContext)
        // Thumbnails need the setting on, a server that is neither an ES nor a QNE NAS, and an
        // extension of uploadFileName, compared lowercase, listed in uploadThumbSupportFormat.
        if(shouldProcessThumbnails &&
            mServer.let { it != null && !it.isEsNas } &&
            mServer.let { it != null && !it.isQneNas } &&
            (uploadFileName.extension()).lowercase(Locale.ROOT) in SupportedFormat.uploadThumbSupportFormat) {
            DebugLog.log("Start generate thumbnails")
            processThumbnails(this.uploadFileTranscode)
        }

        if(CommonResource.isExtensionExcludedFromMediaLibrary(mSessionResult?.session, this.uploadFileTranscode)){
            DebugLog.log("extension is excluded from media library")
            errorCode = 1042
            return false
        }

        DebugLog.log("uploadFiletoServer() called")

        try {
            if (uploadFileTranscode.exists()) {
                val http = if (mSessionResult?.session!!.ssl == "https://") "https" else "http"
                mAverageTransferSpeedInBytesPerSecond = 0f
                val encodeDestPath = realDestinationPath
                DebugLog.log("uploadFile.getPath(): ${uploadFileTranscode.path}")
                val mTime = URLEncoder.encode(uploadFileModifiedTime.toUploadMTimeFormatDate(), "utf-8")
                val result = if(canChunkUpload) {
                    doChunkUpload(http, encodeDestPath, mTime)
                } else {
                    doOriginalUpload(http, encodeDestPath, mTime)
                }

                if(result.first){
                    // The per-file status of the first entry takes priority. Otherwise the
                    // top-level status string is parsed as an int, and a non-numeric value becomes
                    // null and falls into the failure branch with errorCode 1.
                    val status = result.second?.files?.firstOrNull()?.status ?: result.second?.status?.toIntOrNull()
                    if(status == 0) {
                        val uploadResult = result.second!!.files!![0]
                        val fileId = uploadResult.id
                        // The task's current fileId is captured before it is overwritten, because
                        // for an edited photo it identifies the photo the crop was made from in
                        // the path event below.
                        val cropPhotoFileId = mTask.fileId

                        DebugLog.log("parsed response status:${uploadResult.status}-- FileId :$fileId")
                        mTask.fileId = fileId

                        val value = ContentValues()
                        // The database filename is updated only when the uploaded name differs
                        // from the task name; file_id and file_size always come from the server
                        // response.
                        if (mTask.name != uploadFileName) {
                            value.put("filename", uploadFileName)
                        }
                        value.put("file_id", fileId)
                        value.put("file_size", uploadResult.size)
                        FileTransferDB.getInstance(mContext).update(mTask.uid.toLong(), value)

                        Thread.sleep(1000)

                        if (mTask.isEditPhoto) {
                            //Delete crop file...
                            if (uploadFile.exists()) {
                                deleteCropFile(uploadFile) // delete cropped file after upload is done
                            }
                            PathEventSender.tryEmit(PathEventSender.PathEvent(originalDestinationPath, mTask.albumId, fileId, cropPhotoFileId!!))
                        }

                        applyAiWriteBack(fileId)
                        return true
                    }else {
                        // upload failed
                        errorCode = when(status) {
                            -2 -> 1036
                            -3 -> 1043
                            -9 -> 1042
                            else -> 1
                        }
                        return false
                    }
                } else {
                    // A transport-level failure with a parsed response whose status equals the
                    // no-folder-permission code becomes 1041. Every other failure, including no
                    // response at all, becomes 1.
                    errorCode = if(result.second != null) {
                        if(result.second?.status == CgiResult.ERROR_CODE_NO_FOLDER_PERMISSION) 1041 else 1
                    } else {
                        1
                    }

                }

            }
        } catch (ex : SocketTimeoutException){
            DebugLog.log(ex)
            errorCode = 1028
            return false
        } catch(ex : IOException){
            errorCode = 1028
        } catch (ex : Exception){
            DebugLog.log(ex)
            errorCode = 1035
        }
        return false
    }

    /**
     * Sends the whole transcoded file in one multipart POST. It returns (true, response) only for
     * HTTP 200 with a body that Jackson can parse; a non-200 or unparsable body returns false,
     * with a null response.
     */
    private fun doOriginalUpload(
        http: String,
        realDestPath: String,
        mTime: String
    ): Pair<Boolean, UploadResponse?> {
        val userPolicy = PathInfoWrapper.getUserPolicyByPath(realDestPath)
        val encodedPath = if (realDestPath.isNotEmpty()) {
            // The destination path is URL-encoded as UTF-8 and then passed through replaceBlank
            // before it goes into the d= parameter.
            var encodePath = CommonResource.replaceBlank(URLEncoder.encode(realDestPath, "UTF-8"))
            encodePath
        } else {
            ""
        }
        DebugLog.log("encodedPath: $encodedPath")

        val destUrl = getOriginalUploadUrl(http, userPolicy, encodedPath, mTime)
        // Only the part before '?' is logged, which keeps the sid and other query values out of
        // the log.
        DebugLog.log("destUrl: ${destUrl.substringBefore('?')}")
        DebugLog.log("++++++++++ Start of Transfer ++++++++++")
        var isProcessedSuccessfully = false
        // Without a stored mime type on the task, it is derived from the local path. Anything not
        // starting with "image" is sent with a video/ part type.
        val mimeType = mTask.mineType ?: MimeHelper.getMimeType(mTask.localFilePath)
        val isPhoto = mimeType.startsWith("image")
        val currentTime = System.currentTimeMillis()
        val fileEntity = ChunkUploadFileEntity(uploadFileTranscode , "multipart/form-data;boundary=*****", startPeriod = currentTime, isPhoto = isPhoto)
        DebugLog.log("contentLength: ${fileEntity.contentLength()}")

        val response: UploadResponse?
        val request: Request = Request.Builder().url(destUrl).post(fileEntity).build()
        val httpResponse = mHttpClient.newCall(request).execute()
        if (httpResponse.code == 200) {
            val responseEntity = httpResponse.body
            val inputStream: InputStream? = responseEntity?.byteStream()
            val responseBuilder = StringBuilder()
            // The body is read one byte at a time, each byte cast to a char, which fits ASCII
            // JSON. Cancellation stops the read early and leaves a partial string that will
            // usually fail to parse.
            while (!canceled) {
                val tmp = inputStream!!.read()
                if (tmp == -1) {
                    break
                }
                responseBuilder.append(tmp.toChar())
            }
            var responseString = responseBuilder.toString().trim { it <= ' ' }
            DebugLog.log("response:$responseString")

            // The lenient mapper ignores unknown fields and matches property names
            // case-insensitively, so extra or differently-cased server keys do not fail parsing.
            response = try {
                val mapper = ObjectMapper()
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                mapper.readValue(responseString, UploadResponse::class.java)
            } catch (e: Exception) {
                DebugLog.log(e)
                null
            }
            inputStream?.close()
            httpResponse.body?.close()
            if (response == null) {
                DebugLog.log("parsedResponse is null")
            }
            isProcessedSuccessfully = (response != null)
        } else {
            DebugLog.log("statusLine.getStatusCode(): ${httpResponse.code}")
            httpResponse.close()
            isProcessedSuccessfully = false
            response = null
        }

        return Pair(isProcessedSuccessfully, response)
    }

    /**
     * Builds the upload.php URL from a versioned template; host and port are passed to
     * String.format before the query values. Album uploads add album=; uploads without an album
     * add t=auto-upload unless the task is an edited photo. d= is appended only for a non-empty
     * path, and mtime= is always appended.
     */
    private fun getOriginalUploadUrl(http: String,
                                     userPolicy: String,
                                     encodedDestPath: String,
                                     mTime: String): String {
        var destUrl = ""

        val albumId = mTask.albumId
        val sessionModel = mSessionResult?.session!!

        val host = sessionModel.serverHost
        val port = sessionModel.portInt
        var urlString = ""

        if (!albumId.isNullOrEmpty()) {
            urlString = HTTPRequestConfig.getQuMagieUrl(
                sessionModel.getNASAppVersion(),
                "upload.php?album=%s&sid=%s&from=gphone&h=%s"
            )
            destUrl = http + String.format(urlString, host, port, mTask.albumId, sessionModel.sid, userPolicy)

        } else {
            urlString = HTTPRequestConfig.getQuMagieUrl(
                sessionModel.getNASAppVersion(),
                "upload.php?sid=%s&h=%s"
            )
            urlString += if (mTask.isEditPhoto) {
                ""
            } else {
                "&t=auto-upload"
            }
            destUrl = http + String.format(urlString, host, port, sessionModel.sid, userPolicy)
        }

        if (encodedDestPath.isNotEmpty()) {
            destUrl = "$destUrl&d=$encodedDestPath"
        }
        destUrl = "$destUrl&mtime=$mTime"
        return destUrl
    }

    /**
     * Resumes or starts a server-side chunk session and POSTs the file in 10 MiB slices, advancing
     * by the size the server reports. For example, a 25 MiB file sends slices at 0, 10 and 20 MiB,
     * and the last slice is 5 MiB. The stored uploadId on the task and database lets a later run
     * continue from where the server left off.
     */
    private fun doChunkUpload(http: String,realDestPath: String, mTime: String): Pair<Boolean, UploadResponse?> {
        var isProcessedSuccessfully = false
        val DEFAULT_BLOB_SIZE = 10 * 1024 * 1024L
        var response: UploadResponse? = null

        DebugLog.log("do chunk upload ${mTask.uploadId}")
        var uploadId = mTask.uploadId
        var offset = 0L
        // true when the saved upload id can be resumed on the server
        var chunkUploadStatus = false

        if (uploadId.isNotEmpty()) {
            // A saved id is probed for its server-side offset. Any non-Success result becomes -1,
            // which marks the id as unusable and restarts at offset 0.
            offset = runBlocking {
                val result = mSessionResult?.session?.let { info ->
                    QuMagieApi.createApi(info)?.transfer?.getChunkUploadStatus(uploadId)
                }
                (result as? CgiResult.Success)?.data ?: -1L
            }
            chunkUploadStatus = offset >= 0
            if (!chunkUploadStatus) {
                offset = 0
            }
            DebugLog.log("offset: $offset")

            // If the server already holds at least the whole file under this id, the session is
            // stopped and the id cleared, so the upload restarts from zero instead of sending
            // nothing.
            if (chunkUploadStatus && offset >= uploadFileTranscode.length()) {
                // all chunks were uploaded
                DebugLog.log("chunk already complete on server, reset upload id and restart")
                runBlocking {
                    mSessionResult?.session?.let { info ->
                        QuMagieApi.createApi(info)?.transfer?.stopChunkUpload(uploadId)
                    }
                }
                uploadId = ""
                task.uploadId = uploadId
                FileTransferDB.getInstance(mContext).updateUploadTaskUploadId(mTask.uid.toLong(), uploadId)
                Thread.sleep(TaskRunnable.TASK_UPDATE_DELAY)
                chunkUploadStatus = false
                offset = 0
            }
        }

        // A new chunk session is started for realDestPath. Only status "0" with a non-empty id
        // continues. The new id is saved to both the task and the database before any data is
        // sent.
        if (!chunkUploadStatus) {
            val nasLoginInfo by lazy {
                QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(mServer?.uniqueID)
            }

            val result = runBlocking(
                block = UploadTaskRunnableDoChunkUploadStartChunkUploadResultClosure(realDestPath, this)
            ) as? ChunkUploadResponse

            val chunkUploadResponseStatus = result?.status
            if (chunkUploadResponseStatus != "0") {
                DebugLog.log("Failed to start chunk upload, status: $chunkUploadResponseStatus")
                return Pair(false, UploadResponse(status = chunkUploadResponseStatus ?: "0"))
            }

            val responseResult = result
            uploadId = responseResult?.id ?: ""
            if (uploadId.isEmpty()) {
                return Pair(false, null)
            }
            task.uploadId = uploadId
            FileTransferDB.getInstance(mContext).updateUploadTaskUploadId(mTask.uid.toLong(), uploadId)
            Thread.sleep(TaskRunnable.TASK_UPDATE_DELAY)
        }

        // URLEncoder turns spaces into '+', so they are rewritten to %20 for the name= parameter.
        var encodedFileName = URLEncoder.encode(uploadFileName, "UTF-8")
        encodedFileName = encodedFileName.replace("+", "%20")

        // start chunk upload
        val destUrl = getChunkUploadUrl(
            http,
            uploadId,
            uploadFileTranscode.length(),
            encodedFileName,
            mTime
        )
        DebugLog.log("destUrl: ${destUrl.substringBefore('?')}")
        DebugLog.log("++++++++++ Start of Transfer ++++++++++")
        var inputStream: InputStream? = null

        var transferredSize = offset
        val mimeType = mTask.mineType ?: MimeHelper.getMimeType(mTask.localFilePath)
        val isPhoto = mimeType.startsWith("image")

        val chunkUploadStartTick = System.currentTimeMillis()

        // Taken once, before the loop, so the speed reported by each slice is an average over this
        // whole run. Bytes already on the server before this run are excluded through startOffset
        // = offset.
        val currentTime = System.currentTimeMillis()
        // Each slice starts at transferredSize. For a resume at 12 MiB of a 30 MiB file, the first
        // slice covers 12–22 MiB and the next one starts wherever the server says it now holds.
        while(transferredSize < uploadFileTranscode.length()) {
            val fileEntity = ChunkUploadFileEntity(uploadFileTranscode,
                contentType = "multipart/form-data;boundary=*****",
                startOffset = offset,
                currentOffset = transferredSize,
                DEFAULT_BLOB_SIZE,
                currentTime,
                isPhoto)

            val request: Request = Request.Builder().url(destUrl).post(fileEntity).build()
            val httpResponse = mHttpClient.newCall(request).execute()
            if (httpResponse.code == 200) {
                val responseEntity = httpResponse.body
                inputStream = responseEntity?.byteStream()
                val responseBuilder = StringBuilder()
                while (!canceled) {
                    val tmp = inputStream!!.read()
                    if (tmp == -1) {
                        break
                    }
                    responseBuilder.append(tmp.toChar())
                }
                val responseString = responseBuilder.toString().trim { it <= ' ' }
                DebugLog.log("response:$responseString")
                val now = System.currentTimeMillis()
                DebugLog.log("[UploadApiTiming] upload time=${now - chunkUploadStartTick}")

                val chunkResponse = try {
                    val mapper = ObjectMapper()
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                    mapper.readValue(responseString, UploadResponse::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }

                inputStream?.close()
                httpResponse.body?.close()
                if (chunkResponse == null) {
                    DebugLog.log("parsedResponse is null")
                    break
                }

                val files = chunkResponse.files
                if (!files.isNullOrEmpty()) {
                    val result = files[0]
                    if (result.status == 0) {
                        DebugLog.log("size: ${result.size}")

                        // A success with size 0 ends the upload as failed. If the session was
                        // resumed, its id is also cleared so the next attempt starts a new
                        // session.
                        if (result.size == 0L) {
                            if (chunkUploadStatus) {
                                DebugLog.log("chunk upload api success but file size is 0, reset upload id")
                                uploadId = ""
                                task.uploadId = uploadId
                                FileTransferDB.getInstance(mContext).updateUploadTaskUploadId(mTask.uid.toLong(), uploadId)
                                Thread.sleep(TaskRunnable.TASK_UPDATE_DELAY)
                            } else {
                                DebugLog.log("chunk upload api success but file size is 0")
                            }
                            return Pair(false, chunkResponse)
                        }
                        // Progress follows the server's reported size rather than the bytes sent,
                        // so the next slice begins exactly where the server's copy ends.
                        transferredSize = result.size // get size return from cgi
                        response = chunkResponse
                        isProcessedSuccessfully = true
                        continue
                    }
                    DebugLog.log("chunk upload failed, file status = ${result.status}")
                } else {
                    DebugLog.log("chunk upload failed, status = ${chunkResponse.status}")
                }
                // the caller maps the returned status to an error code
                return Pair(true, chunkResponse)
            } else {
                DebugLog.log("statusLine.getStatusCode(): ${httpResponse.code}")
                httpResponse.close()
                break
            }
        }

        // Reached after a break (parse failure or non-200 response) or when all bytes are sent.
        // Success is reported only when the server holds the whole file; otherwise the last good
        // response is returned as a failure.
        return Pair(isProcessedSuccessfully && transferredSize >= uploadFileTranscode.length(), response)
    }

    /**
     * Same URL shape for every chunk of one session. The name and mtime must already be
     * URL-encoded, filesize is the full length rather than the slice length, and the "rename"
     * policy is fixed. album= is added only when the task has an album id.
     */
    private fun getChunkUploadUrl(http: String,
                                  chunkId: String,
                                  fileSize: Long,
                                  fileName: String,
                                  mTime: String): String {
        val policy =  "rename"
        val albumId = mTask.albumId
        val sessionModel = mSessionResult?.session!!

        val host = sessionModel.serverHost
        val port = sessionModel.portInt
        if(!albumId.isNullOrEmpty()) {
            var urlString = HTTPRequestConfig.getQuMagieUrl(
                sessionModel.getNASAppVersion(),
                "upload.php?t=chunk-upload&chunk_id=%s&filesize=%s&name=%s&policy=%s&mtime=%s&album=%s&sid=%s"
            )
            urlString = String.format(urlString, host, port, chunkId, fileSize, fileName, policy, mTime, albumId, sessionModel.sid)
            return http + urlString
        } else {
            var urlString = HTTPRequestConfig.getQuMagieUrl(
                sessionModel.getNASAppVersion(),
                "upload.php?t=chunk-upload&chunk_id=%s&filesize=%s&name=%s&policy=%s&mtime=%s&sid=%s"
            )
            urlString = String.format(urlString, host, port, chunkId, fileSize, fileName, policy, mTime, sessionModel.sid)
            return http + urlString
        }
    }

    /**
     * Deletes the edited (cropped) local file after a successful upload and logs whether it still
     * exists.
     */
    private fun deleteCropFile(cropFile: File) {
        DebugLog.log("delete crop file= ${cropFile.path}")
        cropFile.delete()
        DebugLog.log("file exist? ${cropFile.exists()}")
    }

    /**
     * Decodes the source once at reduced resolution, then for 800, 400 and 100 scales the previous
     * bitmap down in turn, compresses it to JPEG at quality 100 and uploads it to
     * realDestinationPath plus .@__thumb/. Thumbnail failures only stop thumbnail work; the caller
     * continues with the main upload.
     */
    private fun processThumbnails(sourceFile: File) {
        var fis = FileInputStream(sourceFile)
        val thumbnailDestinationPath = realDestinationPath + ".@__thumb/"
        DebugLog.log("thumbnail destination path: $thumbnailDestinationPath")

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeStream(fis, null, options)
        fis.close()

        // The first pass reads only the bounds. inSampleSize is the shorter side divided by 800,
        // so a 4000×3000 photo gives 3000/800 = 3, while anything shorter than 800 px gives 0 and
        // is decoded at full size.
        val sampleSize = options.outWidth.coerceAtMost(options.outHeight)

        fis = FileInputStream(sourceFile)
        var options2 = BitmapFactory.Options()
        options2.inSampleSize =
            sampleSize / 800
        val decodedBitmap = BitmapFactory.decodeStream(fis, null, options2)
        fis.close()
        val originBitmap = decodedBitmap ?: return
        // EXIF orientation 90/180/270 becomes a rotation in degrees. Any other value, or an error
        // reading EXIF, means no rotation.
        val rotation: Float = try {
            val exif = ExifInterface(sourceFile.absolutePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    90.0f
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    180.0f
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    270.0f
                }
                else -> 0.0f
            }

        } catch (e: Exception) {
            0.0f
        }

        val thumbSize = intArrayOf(800, 400, 100)
        var isRotated = false
        // each size is scaled from the previously scaled bitmap
        var thumbBitmap: Bitmap = originBitmap
        for (i in thumbSize.indices) {
            if (canceled) {
                return
            }

            val bitmapWidth = thumbBitmap.width
            val bitmapHeight = thumbBitmap.height

            val scaleSize = IntSize.of(bitmapWidth, bitmapHeight).getScaledSize(thumbSize[i], true)

            if (canceled) {
                return
            }

            val scaledWidth = scaleSize?.width ?: 0
            val scaledHeight = scaleSize?.height ?: 0
            // Scaling is skipped when the target size has a zero side, or when one side already
            // matches and no rotation is pending; the current bitmap is then uploaded as is.
            if (scaledWidth == 0 || scaledHeight == 0 || ((scaledWidth == bitmapWidth || scaledHeight == bitmapHeight) && rotation == 0.0f)) {
                DebugLog.log("Use original size to upload thumb " + thumbSize[i])
            } else {
                val matrix = Matrix()
                val ratioX = scaledWidth.toFloat() / bitmapWidth.toFloat()
                val ratioY = scaledHeight.toFloat() / bitmapHeight.toFloat()
                DebugLog.log("Scale ratio x : $ratioX, Scale ratio Y: $ratioY")
                matrix.postScale(ratioX, ratioY)
                // Rotation is applied only in the first matrix that actually scales. Later sizes
                // derive from that already rotated bitmap.
                if (!isRotated) {
                    isRotated = true
                    matrix.postRotate(rotation)
                }
                DebugLog.log("thumb target size: " + thumbSize[i] + ", scaledWidth: " + scaledWidth + ", scaledHeight: " + scaledHeight + ", rotated: " + rotation + " degree")
                val scaledBitmap = Bitmap.createBitmap(
                    thumbBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true
                )
                // The previous bitmap is recycled once the scaled copy exists, so each step holds
                // only one bitmap.
                thumbBitmap.recycle()
                thumbBitmap = scaledBitmap
                DebugLog.log("scaled thumb bitmap size: " + thumbBitmap.width + " x " + thumbBitmap.height)
            }

            val os = ByteArrayOutputStream()
            // The uploaded name keeps the source file's extension even though the bytes are always
            // JPEG.
            val extension = sourceFile.extension
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val imgByte = os.toByteArray()
            val fileSize = imgByte.size
            val `is` = ByteArrayInputStream(imgByte)
            // The 100 px thumbnail gets the prefix s100 and the 800 px thumbnail gets s800; the
            // 400 px one falls through to "default". For IMG_1.heic at the 800 size, the name
            // becomes s800IMG_1.heic.
            var folderName = "default"
            when (thumbSize[i]) {
                100 -> folderName = "s100"
                800 -> folderName = "s800"
                else -> {}
            }
            var fileName = uploadFileName
            fileName = folderName + fileName.substringBeforeLast(".")
            fileName += ".$extension"

            if (canceled) {
                return
            }

            uploadThumbnails(thumbnailDestinationPath, fileName, `is`, fileSize)
        }
    }

    /**
     * Sends one thumbnail using the same transfer method as the main file, with the same scheme
     * and mtime.
     */
    private fun uploadThumbnails(
        thumbnailRealDestinationPath: String,
        fileName: String,
        uploadThumbnailStream: InputStream,
        streamSize: Int
    ) {
        DebugLog.log( "uploadThumbnails start fileName: $fileName, fileSize: $streamSize")
        val http: String = if (mSessionResult!!.session!!.ssl == "https://") "https" else "http"
        val mTime = URLEncoder.encode(uploadFileModifiedTime.toUploadMTimeFormatDate(), "UTF-8")

        if (canChunkUpload) {
            // chunk upload
            DebugLog.log("chunk upload thumbnail")
            uploadThumbnailsByChunkUpload(
                http,
                thumbnailRealDestinationPath,
                fileName,
                uploadThumbnailStream,
                streamSize,
                mTime
            )
        } else {
            // original upload
            DebugLog.log("original upload thumbnail")
            uploadThumbnailByOriginalUpload(
                http,
                thumbnailRealDestinationPath,
                fileName,
                uploadThumbnailStream,
                streamSize,
                mTime
            )
        }
    }

    /**
     * Starts its own chunk session under the thumbnail path and POSTs from the shared stream,
     * moving forward by the server's reported size. Every failure breaks out or returns without
     * raising, and the stream is always closed in finally.
     */
    private fun uploadThumbnailsByChunkUpload(
        http: String, realDestPath: String,
        fileName: String, uploadThumbnailStream: InputStream, streamSize: Int, mTime: String
    ) {
        var uploadId: String = ""
        try {
            val result = runBlocking(
                block = UploadTaskRunnableUploadThumbnailsByChunkUploadStartChunkUploadResultClosure(realDestPath, this)
            ) as? ChunkUploadResponse

            val chunkUploadResponseStatus = result?.status
            if (chunkUploadResponseStatus != "0") {
                DebugLog.log("Failed to start chunk upload, status: $chunkUploadResponseStatus")
                return
            }

            val responseResult = result
            uploadId = responseResult?.id ?: ""
            DebugLog.log("uploadId: $uploadId")
            if (uploadId.isEmpty()) {
                return
            }

            var encodedFileName = URLEncoder.encode(fileName, "UTF-8")
            encodedFileName = encodedFileName.replace("+", "%20")
            DebugLog.log( "encodedFileName: $encodedFileName" )

            val streamSizeLong = streamSize.toLong()
            val destUrl =
                getChunkUploadUrl(http, uploadId, streamSizeLong, encodedFileName, mTime)
            DebugLog.log( "chunk upload thumbnail destUrl: ${destUrl.substringBefore('?')}" )

            var transferredSize: Long = 0

            // The thumbnail bytes are already in memory, so a 10485760-byte slice covers most
            // thumbnails in one request.
            while(transferredSize < streamSizeLong) {
                val chunkUploadArgs = UploadThumbnailArgs(contentType = "multipart/form-data;boundary=*****",
                    fileName = fileName,
                    fileSize = streamSizeLong,
                    offset = transferredSize,
                    10485760L
                    )
                val uploadFileEntity = UploadThumbnailEntity(inputStream = uploadThumbnailStream, args = chunkUploadArgs, isStopped = {canceled})

                val request: Request = Request.Builder().url(destUrl).post(uploadFileEntity).build()
                val httpResponse = mHttpClient.newCall(request).execute()
                DebugLog.log( "HttpResponse code: ${httpResponse.code}" )
                if (httpResponse.code == 200) {
                    val responseEntity = httpResponse.body
                    val inputStream = responseEntity?.byteStream()
                    val responseBuilder = StringBuilder()
                    while (!canceled) {
                        val tmp = inputStream!!.read()
                        if (tmp == -1) {
                            break
                        }
                        responseBuilder.append(tmp.toChar())
                    }

                    val responseString = responseBuilder.toString().trim { it <= ' ' }
                    DebugLog.log("response:$responseString")

                    val parsedResponse = try {
                        val mapper = ObjectMapper()
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                        mapper.readValue(responseString, UploadResponse::class.java)
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        null
                    }

                    inputStream?.close()
                    httpResponse.body?.close()
                    if (parsedResponse == null) {
                        DebugLog.log("parsedResponse is null")
                        break
                    }

                    val files = parsedResponse.files
                    if (!files.isNullOrEmpty()) {
                        val fileResult = files[0]
                        if (fileResult.status == 0) {
                            DebugLog.log("size: ${fileResult.size}")
                            if (fileResult.size == 0L) {
                                DebugLog.log("thumbnail chunk upload api success but file size is 0")
                                break
                            }
                            transferredSize = fileResult.size // get size return from cgi
                        } else {
                            DebugLog.log("chunk upload failed, file status = ${fileResult.status}")
                            break
                        }
                    } else {
                        DebugLog.log("chunk upload failed, status = ${parsedResponse.status}")
                        break
                    }
                } else {
                    DebugLog.log("statusLine.getStatusCode(): ${httpResponse.code}")
                    httpResponse.close()
                    break
                }
            }

            if (transferredSize >= streamSizeLong) {
                DebugLog.log("upload thumbnail success")
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            uploadThumbnailStream.close()

        }
    }

    /**
     * Posts the whole thumbnail through the same upload.php URL builder used for the main file, so
     * album id, sid and mtime come from the task and session. Results are only logged, and the
     * stream is closed in finally.
     */
    private fun uploadThumbnailByOriginalUpload(
        http: String, realDestPath: String,
        fileName: String, uploadThumbnailStream: InputStream, streamSize: Int, mTime: String
    ) {
        try {
            val userPolicy = PathInfoWrapper.getUserPolicyByPath(realDestPath)
            var encodeDestPath =
                if (realDestPath.isNotEmpty()) CommonResource.replaceBlank(
                    URLEncoder.encode(
                        realDestPath, "UTF-8"
                    )
                ) else ""
            DebugLog.log("encodeDestPath: $encodeDestPath")

            val destUrl = getOriginalUploadUrl(http, userPolicy, encodeDestPath, mTime)
            DebugLog.log("original upload thumbnail destUrl: ${destUrl.substringBefore('?')}")

            val uploadArgs = UploadThumbnailArgs(contentType = "multipart/form-data;boundary=*****",
                fileName = fileName,
                fileSize = streamSize.toLong(),
                offset = 0
            )
            val uploadFileEntity = UploadThumbnailEntity(inputStream = uploadThumbnailStream, args = uploadArgs, isStopped = {canceled})

            val request: Request = Request.Builder().url(destUrl).post(uploadFileEntity).build()
            val httpResponse = mHttpClient.newCall(request).execute()

            DebugLog.log( "HttpResponse code: ${httpResponse.code}" )
            if (httpResponse.code == 200) {
                val responseEntity = httpResponse.body
                val inputStream = responseEntity?.byteStream()
                val responseBuilder = StringBuilder()
                while (!canceled) {
                    val tmp = inputStream!!.read()
                    if (tmp == -1) {
                        break
                    }
                    responseBuilder.append(tmp.toChar())
                }
                val responseString = responseBuilder.toString().trim { it <= ' ' }
                DebugLog.log("response:$responseString")

                val parsedResponse = try {
                    val mapper = ObjectMapper()
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                    mapper.readValue(responseString, UploadResponse::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }

                inputStream?.close()
                httpResponse.body?.close()
                if (parsedResponse == null) {
                    DebugLog.log("parsedResponse is null")
                    return
                }

                if (parsedResponse.files == null || parsedResponse.files!!.isEmpty()) {
                    DebugLog.log("chunk upload failed, status = ${parsedResponse.status}")
                    return
                }

                val fileResult = parsedResponse.files!![0]
                if (fileResult.status == 0) {
                    DebugLog.log("upload thumbnail success")
                } else {
                    DebugLog.log("upload thumbnail failed")
                }
            } else {
                DebugLog.log("statusLine.getStatusCode(): ${httpResponse.code}")
                httpResponse.close()
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            uploadThumbnailStream.close()
        }
    }

    /**
     * Request body that writes a multipart header, a window of file bytes and the closing
     * boundary. The window starts at currentOffset and is capped by blobSize when blobSize is not
     * -1. It also reports progress and average speed to observers while writing.
     */
    inner class ChunkUploadFileEntity(private val file: File,
                                      private val contentType: String,
                                      private val startOffset: Long = 0,
                                      private val currentOffset: Long = 0,
                                      private val blobSize: Long = -1,
                                      private val startPeriod: Long,
                                      isPhoto: Boolean) : RequestBody() {

        /**
         * Multipart part header. Its filename is the outer uploadFileName, and its content type is
         * image/ or video/ followed by the lowercase extension of the file being sent.
         */
        private var mRequestHeader:String
        private var mRequestTailer:String
        private var mTotalFileLengthInBytes = 0L
        private var mTransferedFileLengthInBytes = 0L
        private var mTransferLengthLimit = 0L

        init {
            // The extension counts only when the last dot is neither the first nor the last
            // character: "a.JPG" gives "jpg", while ".profile" and "x." give "".
            val extension = file.name.let {
                val i: Int = it.lastIndexOf('.')
                if (i > 0 && i < it.length - 1) it.substring(i + 1).lowercase()
                else ""
            }
            val type =  if(!isPhoto) "Content-Type: video/" else "Content-Type: image/"
            mRequestHeader = "--*****\r\nContent-Disposition: form-data;name=\"files[]\";filename=\""+uploadFileName+"\"\r\n" +
                    type + extension + "\r\n\r\n"
            mRequestTailer = "\r\n--*****--\r\n"
            mTotalFileLengthInBytes = file.length()
            mTransferedFileLengthInBytes = 0L
            // The number of file bytes this body may send. For a 25 MiB file at currentOffset 20
            // MiB with a 10 MiB blob, the limit is min(10, 5) = 5 MiB. With no blob it is the rest
            // of the file, never below 0.
            mTransferLengthLimit = if(blobSize != -1L) minOf(blobSize, mTotalFileLengthInBytes - currentOffset) else maxOf(mTotalFileLengthInBytes-currentOffset, 0L)

        }
        override fun contentType(): MediaType? {
            return contentType.toMediaType()
        }

        /**
         * Header bytes, plus the file window, plus the tail length. For example, a 150-byte
         * header, a 5 MiB window and the 13-character tail give 5,242,943. OkHttp sends this value
         * as Content-Length.
         */
        override fun contentLength(): Long {
            return try{
                val stringDataLength = mRequestHeader.toByteArray(StandardCharsets.UTF_8).size + mTransferLengthLimit + mRequestTailer.length
                stringDataLength

            }catch (e: Exception){
                DebugLog.log(e)
                -1
            }
        }

        override fun writeTo(outStream: BufferedSink) {
            var openedStream: FileInputStream? = null
            try {
                var inputStream = FileInputStream(file)
                openedStream = inputStream
                var periodTick = System.currentTimeMillis()
                val buffer = ByteArray(4096)
                outStream.write(mRequestHeader.toByteArray(StandardCharsets.UTF_8))
                // Skipping to currentOffset happens only for chunked bodies; a whole-file body
                // always starts at byte 0.
                if(blobSize != -1L)
                    inputStream?.skip(currentOffset)

                var readLength:Int
                while (!canceled)
                {
                    readLength = inputStream.read(buffer)
                    if (readLength == -1) {
                        DebugLog.log("read end")
                        break
                    }
                    // The last read is trimmed so the body never goes past mTransferLengthLimit
                    // and stays consistent with contentLength.
                    if ((mTransferedFileLengthInBytes + readLength) > mTransferLengthLimit)
                    {
                        readLength = (mTransferLengthLimit - mTransferedFileLengthInBytes).toInt()
                    }
                    outStream.write(buffer, 0, readLength)
                    mTransferedFileLengthInBytes += readLength
                    val nowTick = System.currentTimeMillis()
                    val uploadedSize =  currentOffset + mTransferedFileLengthInBytes
                    // Progress is sent when the whole file is reached or more than
                    // UPDATE_PERIOD_MILLIS has passed since the last report. The speed is the
                    // bytes sent since startOffset divided by the time since startPeriod; for
                    // example, 5,000,000 bytes over 2,000 ms gives 2,500,000 B/s.
                    val shouldUpdateProgress = uploadedSize == mTotalFileLengthInBytes || (nowTick - periodTick) > UPDATE_PERIOD_MILLIS
                    if (shouldUpdateProgress) {
                        val transferedSize = uploadedSize - startOffset
                        val deltaPeriod = nowTick - startPeriod
                        mAverageTransferSpeedInBytesPerSecond = if (deltaPeriod == 0L) transferedSize / 1.0f else transferedSize.toFloat() / deltaPeriod * 1000.0f
                        val result =
                            TaskResult(3, mTask, SpeedSummary(uploadedSize, mTotalFileLengthInBytes, mAverageTransferSpeedInBytesPerSecond))
                        setChanged()
                        notifyObservers(result)
                        periodTick = nowTick
                    }

                    if(mTransferedFileLengthInBytes >= mTransferLengthLimit) {
                        DebugLog.log("reach maximum size")
                        break
                    }
                }
                // The closing boundary is written even after a cancel stops the loop early.
                outStream.write(mRequestTailer.toByteArray(StandardCharsets.UTF_8))
                outStream.emit()
                outStream.flush()
                inputStream?.close()
            } catch (ex : Exception){
                DebugLog.log(ex)
            } finally {
                openedStream?.close()
                outStream.close()
            }
        }
    }
}
