/*
 * Uploads files from the device to a NAS as background auto-upload work. AutoUploadWorker fetches
 * waiting AutoUploadTask rows, keeps one AutoUploadTaskProcessor per task uid in
 * activeTransferTaskProcessorMap, and drops it when the processor finishes. Connectivity and
 * charging callbacks cancel those processors when the user's settings forbid the transfer. Each
 * processor stages its task in prepare, storing the server, session, API, upload name, source path
 * and destination paths in fields that executeTransfer and the URL builders then read, so prepare
 * must run first. The worker stamps sessionStartTimeMs in initSession, hands it to each processor
 * it creates and uses it to count the session's tasks; finalizeSession then re-arms condition
 * checks, schedules retries and chains another run while waiting tasks remain.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import android.content.ContentValues
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagieV2.common.ExifInterfaceUtils
import com.zendavel.mobile.qumagieV2.common.LazyNotificationChannelHelper
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.common.SupportedFormat
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.connectivity.NetworkStateManager
import com.zendavel.mobile.qumagieV2.common.ext.extension
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.common.ext.isEsNas
import com.zendavel.mobile.qumagieV2.common.ext.isQneNas
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.common.ext.removeFirstSplashAndAddLastSplash
import com.zendavel.mobile.qumagieV2.common.ext.supportChunkUpload
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate2
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferNotificationHelper
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferTaskEventSender
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.base.wrapper2.login.ext.trimAllSurrounding
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.BufferedSink
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import com.zendavel.mobile.qumagie.common.util.Utils as QMUtils
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.onError as handleTaskError

/**
 * Worker side of auto upload: it supplies tasks, launches and cancels processors, tracks session
 * counts for the notification and schedules follow-up work, and it listens for connectivity type
 * and charging state changes.
 */
class AutoUploadWorker(private val context: Context, params: WorkerParameters) : TransferWorker<AutoUploadTask>(context, params), NetworkStateManager.ConnectivityTypeListener, BatteryStateManager.ChargingStateListener {

    /**
     * Runs a single AutoUploadTask. skipCheck turns off the charging, Wi-Fi-only and video network
     * rules in prepare, though the check that some network exists still runs. sessionStartTimeMs
     * is the worker's session stamp and serves as the lower bound for the task's queue time.
     */
    class AutoUploadTaskProcessor(
        internal val context: Context,
        internal val task: AutoUploadTask,
        private val skipCheck: Boolean,
        private val sessionStartTimeMs: Long
    ) : TransferTaskProcessor<AutoUploadTask>(task, skipCheck) {
        /**
         * Set in prepare from the session model; getChunkUploadUrl, getOriginalUploadUrl and the
         * real-path conversion dereference it with !!, so they must only run after prepare has
         * obtained a session.
         */
        internal var mSession: QCL_Session? = null

        /**
         * Auto upload database instance
         */
        internal val autoUploadDao: AutoUploadDao by lazy {
            // Opened lazily on first access through the background-thread database instance; it is
            // separate from the worker's own autoUploadTable property.
            QuMagieDatabase.getBackgroundThreadInstance(context).autoUploads()
        }

        /**
         * Settings instance
         */
        internal val setting: Settings = Settings()

        /**
         * Session model instance
         */
        private val sessionModel: SessionModel by lazy {
            SessionModel.getInstance()
        }

        /**
         * The QuMagie api
         */
        internal var api: QuMagieApi? = null
        /**
         *  File type of this task
         */
        internal var type: Type? = null

        /**
         * Server info attach with this task
         */
        internal var server: QCL_Server? = null

        /**
         * Lazy, so it is evaluated once on first read and then cached; the first read in prepare
         * comes after server is assigned, and a read before that would cache false for the
         * processor's lifetime.
         */
        internal val canChunkUpload: Boolean by lazy {
            server?.supportChunkUpload() ?: false
        }

        /**
         * Http client instance
         */
        internal var mHttpClient: OkHttpClient? = null

        /**
         * To indicate the upload of this task is skipped or not
         */
        private var skipUpload = false

        /**
         * To indicate thumbnails should be generated for remote or not
         */
        private var generateThumbnailForRemote = false

        /**
         * To indicate need or not to generate face for this task
         */
        private var enableFaceDetect = false

        /**
         * Milliseconds since the epoch, -1 until prepare fills it from EXIF or the file; prepare
         * replaces any value of zero or below with the current time.
         */
        internal var uploadFileModifiedTime = -1L

        /**
         * To indicate the session verification failed
         */
        internal var isSessionVerifyFail = false

        /**
         * The task's upload file name
         */
        internal var uploadFileName: String = ""

        /**
         * The upload file path
         */
        private var uploadSourcePath:String = ""

        /**
         * Start time and last size of the file size sampling
         */
        private var startSampleTime = 0L
        /**
         * Length of the source file at the last sample; prepare compares it with the recorded task
         * size and keeps updating it while the file is still growing.
         */
        internal var sizeSample = 0L

        /**
         * Destination path
         */
        internal var mOriginalDestinationPath = ""
        /**
         * Directory prefix on the NAS for this task's file, produced by toRealPath from
         * mOriginalDestinationPath; the file name is appended directly, as in targetPath =
         * mRealDestinationPath + uploadFileName.
         */
        internal var mRealDestinationPath = ""

        override fun getTask(): AutoUploadTask {
            return task
        }

        override fun getSkipCheck(): Boolean {
            return skipCheck
        }

        /**
         * Marks the task Running in the database, then checks server, size limit, destination,
         * storage permission, source existence, the download-folder rule, charging, network and
         * session in that order, reporting the first failure as a TransferError. For file tasks it
         * then picks the modified time, waits for the file size to settle, chooses the upload
         * source and applies the conflict strategy.
         */
        override suspend fun prepare() : Unit = withContext(Dispatchers.IO) {
            DebugLog.log("start prepare ${getTask()}")
            val currentTime = System.currentTimeMillis()

            // The queue time is never earlier than the session start: with currentTime 1000 and
            // sessionStartTimeMs 1500 it becomes 1500, and with sessionStartTimeMs -1 it stays the
            // current time.
            task.queueTime = max(currentTime, sessionStartTimeMs)
            task.status = TaskStatus.Running
            task.error = TransferError.None
            autoUploadDao.update(task)
            delay(33)

            // Looked up by the task's serverId. A missing server fails as InvalidParameter just
            // below, and the later server!! uses rely on that check.
            server = ServerConnectionManager.getServer(getTask().serverId)
            DebugLog.log("server: ${server.toString()}")
            if (server == null){
                TransferError.InvalidParameter.throwOut()
            }

            if(server?.isLoggedOut == true){
                DebugLog.log("Server is logged out")
                TransferError.ServerLoggedOut.throwOut()
            }
            // Only servers without chunk upload are held to Utils.isOverUploadSizeLimit; with
            // chunk upload any task size passes here.
            if(!canChunkUpload && Utils.isOverUploadSizeLimit(getTask().size)){
                TransferError.FileSizeExceedLimit.throwOut()
            }

            generateThumbnailForRemote = setting.autoUploadGenerateThumbnailForRemote

            // An empty destination is filled only for album tasks, and only from a non-empty
            // server auto-upload path. Any other task type, or an album whose server path is
            // empty, ends with AutoUploadDestPathDisappeared.
            if (getTask().destRootPath.isEmpty()) {
                //use server's auto upload path
                server?.let { server ->
                    if (getTask().taskType == AutoUploadTask.TASK_TYPE_ALBUM) {
                        val path = server.photoAutoUploadPath
                        if (path.isNotEmpty()) {
                            getTask().destRootPath = ApiConst.refineV2TeamFolderPath(path)
                            val displayPath = server.photoAutoUploadDisplayPath
                            // An empty display path falls back to the upload path before it is
                            // refined.
                            getTask().destRootDisplay = ApiConst.refineQsyncPath(displayPath.ifEmpty { path })
                        }
                    }
                    //no destination available
                    if (getTask().destRootPath.isEmpty()) {
                        TransferError.AutoUploadDestPathDisappeared.throwOut()
                    }
                }
            }
            //check source storage permission
            val isGranted = LocalStorageHelper.hasStoragePermission()
            if (!isGranted) {
                DebugLog.log("No storage permission")
                TransferError.StoragePermissionDenied.throwOut()
            }
            // Resolved with the app context. The file may not exist yet, so its existence is
            // polled below.
            val sourceFile = QCL_File(context, getTask().source)

            var retryCount = 0
            // Up to ten existence checks 300 ms apart, about 3 s in all, before the task fails as
            // SourceDeleted; a cancelled coroutine returns from prepare without raising an error.
            val fileNotExistRetry = 10
            while (!sourceFile.exists() && retryCount < fileNotExistRetry) {
                if (!isActive) {
                    return@withContext
                }
                //sleep 300 ms, then retry
                delay(300)
                retryCount++
            }
            if (retryCount >= fileNotExistRetry) {
                DebugLog.log("Auto upload failed: TransferError.SourceDeleted")
                TransferError.SourceDeleted.throwOut()
            }
            //fill size only taskType is photo or file
            if (getTask().isFile) {
                // The first size sample and its time start the stability window used further down;
                // only file tasks are sampled.
                startSampleTime = System.currentTimeMillis()
                sizeSample = sourceFile.length()
            }

            if (setting.autoUploadSkipDownloadfolder) {
                DebugLog.log("Setting, skip download folder content")
                DebugLog.log("source path: ${getTask().source}")
                DebugLog.log("download folder path ${setting.downloadFolderPath}")
                // A plain string prefix test on the path, so any file under the configured
                // download folder, at any depth, is rejected.
                if (sourceFile.path.startsWith(setting.downloadFolderPath ?: "")) {
                    TransferError.SourceInDownloadFolder.throwOut()
                }
            }

            run chargingCheck@{
                DebugLog.log("Check is Charging")
                // skipCheck bypasses the charging-only rule entirely.
                if (!skipCheck) {
                    //check battery is charge or not
                    if (setting.autoUploadOnlyWhenCharging && !BatteryStateManager.isCharging.value) {
                        TransferError.BatteryChargingOnly.throwOut()
                    }
                }
            }
            run netWorkCheck@ {
                DebugLog.log("Check network availability")
                // Runs even when skipCheck is set, so an upload without any network fails as
                // NoNetwork regardless.
                if (!QCL_NetworkCheck.networkIsAvailable(context.applicationContext)) {
                    //network is unavailable
                    TransferError.NoNetwork.throwOut()
                }
                DebugLog.log("Network is available")
                if (!skipCheck) {
                    if (QCL_NetworkCheck.isAvailable()) {
                        // This local type shadows the processor's type field, which is why the
                        // field is written through this@AutoUploadTaskProcessor.
                        val type = QCL_NetworkCheck.getConnectiveType()
                        // Any connectivity type other than Wi-Fi/Ethernet counts as metered.
                        if (setting.isAutoUploadWifiOnly && type != QCL_NetworkCheck.CONNECTIVE_TYPE_WIFI_ETHERENT){
                            TransferError.WifiOnly.throwOut()
                        }

                        this@AutoUploadTaskProcessor.type = getTypeFrom(getTask().name)
                        // Videos get an extra rule: even with Wi-Fi-only off, a video on a
                        // connection other than Wi-Fi/Ethernet fails as WifiOnly unless
                        // autoUploadVideoUsingMobileNetwork is on. The type field is assigned only
                        // on this path, so it stays null when checks are skipped.
                        if (this@AutoUploadTaskProcessor.type is Type.File.Video) {
                            //check wifi setting
                            if (!setting.autoUploadVideoUsingMobileNetwork && type != QCL_NetworkCheck.CONNECTIVE_TYPE_WIFI_ETHERENT) {
                                DebugLog.log("Video file upload, but not allow upload using mobile network")
                                TransferError.WifiOnly.throwOut()
                            }
                        }
                    }
                }
            }

            var ts = System.currentTimeMillis()
            // A null at any step of this chain leaves mSession, and therefore api, null.
            mSession = sessionModel.obtainSessionAsync(server!!.uniqueID)?.await()?.session
            api = mSession?.let { QuMagieApi.createApi(it) }
            DebugLog.log("[Prepare] after obtainSessionAsync, time diff: ${System.currentTimeMillis() - ts} ms, task id= ${getTask().uid}")
            // api is null exactly when no session was obtained. isSessionVerifyFail is set before
            // the mapped error is raised, so it is already true when that error propagates.
            if (api == null) {
                //can't create api
                isSessionVerifyFail = true
                // The session state is read once and mapped: certificate, two-step, authentication
                // and not-remembered-password states each get their own error, and any other state
                // becomes ConnectionFail.
                when (sessionModel.sessionState(server!!.uniqueID).value) {
                    is SessionState.SSLCertificateError -> TransferError.SslCertificateFail.throwOut()
                    is SessionState.Auth2StepError -> TransferError.TwoStepVerifyFail.throwOut()
                    is SessionState.AuthenticationFail -> TransferError.AuthenticationFail.throwOut()
                    is SessionState.ErrorNotRememberPassword ->TransferError.ServerNotRememberPassword.throwOut()
                    else -> TransferError.ConnectionFail.throwOut()
                }
            }

            val newInfo = QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(server!!.uniqueID)
            // Checks the destination root against the NAS info and user name. A missing info
            // object passes null and an empty user name, and canBeDestination on the result
            // decides whether the task goes on.
            val checkPathWritableResult = QMUtils.checkPathWritable(
                newInfo,
                newInfo?.userName ?: "",
                getTask().destRootPath
            )
            DebugLog.log("[Prepare] destination ${getTask().destRootPath}, result= $checkPathWritableResult")
            if (!checkPathWritableResult.canBeDestination) {
                TransferError.DestinationNotWritable.throwOut()
            }

            //check if the extension is excluded from media library
            if (mSession != null && CommonResource.isExtensionExcludedFromMediaLibrary(
                    mSession,
                    sourceFile
                )
            ) {
                DebugLog.log("Extesion is excluded from media library")
                TransferError.FileExtensionExcludeError.throwOut()
            }

            //try to get create date
            uploadFileModifiedTime = if (getTask().taskType == AutoUploadTask.TASK_TYPE_ALBUM && setting.autoUploadUseCreateDateAsUploadModifiedDate) {
                // Only album tasks with the create-date setting reach this branch. Videos still
                // use the file's lastModified, while photos use the EXIF date taken when it is
                // positive and lastModified otherwise. All other tasks use lastModified.
                if (CommonResource.isVideo(getTask().name)) {
                    sourceFile.lastModified()
                } else {
                    ExifInterfaceUtils.getDateTaken(sourceFile).takeIf { it > 0 } ?: sourceFile.lastModified()
                }
            } else {
                sourceFile.lastModified()
            }
            // A zero or negative time is replaced by the current time, so the value later sent as
            // mtime and compared in the skip check is always positive.
            if (uploadFileModifiedTime <= 0) {
                uploadFileModifiedTime = System.currentTimeMillis()
            }
            // Starts as the task's upload name. The rename strategy below may replace it, and
            // handleTransferSuccess copies a changed name back onto the task.
            uploadFileName = getTask().uploadFileName
            DebugLog.log("Upload file name: $uploadFileName")

            // Before start client upload file, need to check if the file length is stable or not.
            DebugLog.log("Check upload file length is stable or not")
            if (getTask().isFile) {
                //check empty file or size changed file
                if (getTask().size == 0L || getTask().size != sizeSample) {
                    // Reached when the task size is zero or differs from the latest sample,
                    // meaning the file may still be being written. If other Waiting tasks with a
                    // non-zero size exist, this task fails at once as FileSizeInconsistent instead
                    // of waiting here.
                    val fileSizeInconsistentTaskCount = autoUploadDao.getStatusItemWithNoneZeroSizeCount(
                        arrayOf(TaskStatus.Waiting)
                    )
                    DebugLog.log("File size not the same, waiting and none zero size task count: $fileSizeInconsistentTaskCount")
                    if (fileSizeInconsistentTaskCount > 0) {
                        //exist wait task -> this is a taken pic? -> throw SizeInconsistentException
                        TransferError.FileSizeInconsistent.throwOut()
                    }

                    var stableCount = 0
                    var isTimeout = false
                    // Time elapsed since the first sample; it decides which delay each pass of the
                    // loop uses.
                    var diff = System.currentTimeMillis() - startSampleTime
                    while (true) {
                        // The first pass waits until at least 500 ms after sampling; later passes
                        // wait 500 ms each until 180000 ms have passed, when the loop gives up
                        // with isTimeout. Four equal reads in a row count as stable, because
                        // stableCount must exceed 3. For example, a first sample of 10 followed by
                        // reads of 10, 10, 10, 10 is stable after roughly 2 s, and any change
                        // resets the count.
                        if (diff <= LEAST_SIZE_CHECK_TIME) {
                            delay(LEAST_SIZE_CHECK_TIME - diff)
                        } else if (diff < MAX_SIZE_CHANGE_WAIT_TIME) {
                            // Keep checking while the file is still changing its size, wait SIZE_CHECK_PERIOD before checking again
                            delay(SIZE_CHECK_PERIOD)
                        } else {
                            // Taken a long time to check the file size stability, give up
                            isTimeout = true
                            break
                        }
                        // A cancelled coroutine breaks out without a timeout, so the code after
                        // the loop still runs with the last sample.
                        if (!isActive) {
                            break
                        }
                        val length = sourceFile.length()
                        if (sizeSample == length) {
                            DebugLog.log("file size is the same, count:$stableCount, size :$sizeSample")
                            //record the size
                            stableCount++
                            //compare with last size
                            if (stableCount > MAX_STABLE_COUNT) {
                                // remain the same, exit
                                DebugLog.log("file size is stable, size :$sizeSample")
                                // The task's recorded size is only updated once the file is
                                // stable.
                                getTask().size = length
                                break
                            }
                        } else {
                            //keep watching
                            sizeSample = length
                            stableCount = 0
                            DebugLog.log("file size is increasing :$sizeSample")
                        }
                        diff = System.currentTimeMillis() - startSampleTime
                    }
                    if (isTimeout) {
                        TransferError.ReachSizeIncreaseTimeout.throwOut()
                    }
                    // A file that stayed at zero bytes is checked once more after 500 ms. If it is
                    // gone the task fails as SourceDeleted; if it is still empty the row is
                    // deleted from the table and the task ends with a CancellationException
                    // instead of an error.
                    if (sizeSample == 0L) {
                        DebugLog.log("file size is 0, wait 500ms then check file is still exist or not")
                        delay(500)
                        if (!sourceFile.exists()) {
                            TransferError.SourceDeleted.throwOut()
                        } else if (sourceFile.length() <= 0) {
                            // the source file is still empty, just delete this task from local db
                            autoUploadDao.delete(getTask().uid)
                            throw CancellationException("Task Removed")
                        }
                    }
                }

                // Transcode type 1 decodes the source through HeifDecodeUtil into a cache file
                // named after the upload name, and an empty returned path fails the task as
                // Unknown; any other type uploads the original source.
                val uploadSource = if (getTask().transcodeUploadType == 1) {
                    val cacheFile = File(context.cacheDir, uploadFileName)
                    val decodedPath = HeifDecodeUtil.decodeImageToFileWithExif(getTask().source, cacheFile.absolutePath, context)
                    if (decodedPath.isEmpty()) {
                        TransferError.Unknown.throwOut()
                    }
                    QCL_File(context, decodedPath)
                } else {
                    QCL_File(context, getTask().source)
                }

                // A sourceLimitTimeMs of zero or less disables the age limit. Otherwise only files
                // modified at or after the limit are uploaded, and older ones are deleted from the
                // table in the else branch.
                if (getTask().sourceLimitTimeMs <= 0L || uploadFileModifiedTime < 0L || uploadFileModifiedTime >= getTask().sourceLimitTimeMs) {
                    mOriginalDestinationPath = (getTask().destRootPath + "/" + getTask().destRelativePath.trimAllSurrounding("/"))
                        .parentPath()
                        .removeFirstSplashAndAddLastSplash()
                    DebugLog.log("Destination path: $mOriginalDestinationPath")
                    // mSession is non-null here because api, checked above, is only created from a
                    // non-null session.
                    mRealDestinationPath = mOriginalDestinationPath.toRealPath(mSession!!.username)
                    DebugLog.log("Real destination path: $mRealDestinationPath")
                    DebugLog.log("Check upload target for skip case")
                    // Full NAS path that both conflict strategies check for an existing file.
                    val targetPath = mRealDestinationPath + uploadFileName
                    uploadSourcePath = uploadSource.absolutePath
                    when (getTask().conflictStrategy) {
                        // Strategy 1 skips an upload whose target already exists with the same
                        // size and modified time. A lookup that is not a CgiResult.Success is
                        // treated as no such file, and the upload goes ahead.
                        1 -> {
                            val fileSize = uploadSource.length()
                            val lastModified = uploadFileModifiedTime.toFormatDate2()
                            DebugLog.log("doSkipCheck: check path exist: $targetPath, to be upload file size: $fileSize, lastModified: $lastModified, lastModifiedInUTC $uploadFileModifiedTime")
                            val checkStartTime = System.currentTimeMillis()
                            val check = api?.list?.fileCheck(targetPath).let { if (it is CgiResult.Success) it.data else null }
                            DebugLog.log("[prepare] doSkipCheck: check file name diff time: ${System.currentTimeMillis() - checkStartTime} ms, task id= ${getTask().uid}")
                            if (check != null) {
                                val utc = check.utc
                                val entry = QCL_MediaEntry()
                                entry.id = check.id
                                entry.mediaType = if (CommonResource.isVideo(uploadFileName)) "video" else "photo"
                                val infoStartTime = System.currentTimeMillis()
                                // The media info lookup needs the id from fileCheck and a media
                                // type guessed from the upload name. A failed lookup leaves
                                // mediaEntry null, and the upload proceeds.
                                val info = api?.list?.getMediaInfo(entry).let { if (it is CgiResult.Success) it.data else null }
                                DebugLog.log("[prepare] doSkipCheck: get media info diff time: ${System.currentTimeMillis() - infoStartTime} ms, task id= ${getTask().uid}")
                                val media = info?.let { Media(it.info) }
                                val mediaEntry = media?.mediaEntry
                                if (mediaEntry != null) {
                                    DebugLog.log("doSkipCheck: nas file info: prefix: ${mediaEntry.prefix} file name ${mediaEntry.fileName}")
                                    DebugLog.log("doSkipCheck: nas file info: file size: ${mediaEntry.fileSize}")
                                    // With a utc value from fileCheck, times are compared in whole
                                    // seconds: a local time of 5000123 ms becomes "5000" and must
                                    // equal utc exactly. Without a utc value, the NAS dateModified
                                    // string is compared with the local time formatted by
                                    // toFormatDate2.
                                    val isSameModifiedTime = if (utc.isNotEmpty()) {
                                        DebugLog.log("doSkipCheck: nas file info: lastModified in UTC: $utc")
                                        utc == (uploadFileModifiedTime / 1000).toString()
                                    } else {
                                        DebugLog.log("doSkipCheck: nas file info: lastModified: ${mediaEntry.dateModified}")
                                        mediaEntry.dateModified.equals(lastModified)
                                    }
                                    // Size is compared as a decimal string against the NAS
                                    // fileSize. On a match, the source is recorded in the
                                    // ready-to-delete table and the listener is notified before
                                    // DestinationAlreadyExist ends the task.
                                    if (mediaEntry.fileSize.equals(fileSize.toString()) && isSameModifiedTime) {
                                        DebugLog.log("doSkipCheck: destination file has same name(size & MT)")
                                        insertDataToReadyToDeleteDB(getTask())
                                        notifyUploadItemStatusChange(getTask())
                                        TransferError.DestinationAlreadyExist.throwOut()
                                    }
                                }
                            }
                        }

                        // Strategy 2 picks a free name on the client only when thumbnails or face
                        // detection are enabled; otherwise the name is left as is, and the upload
                        // URLs still carry policy=rename.
                        2 -> {
                            if (generateThumbnailForRemote || enableFaceDetect) {
                                val existCheck = api?.list?.fileCheck(targetPath).let { if (it is CgiResult.Success) it.data else null }
                                if (existCheck != null) {
                                    DebugLog.log("CONFLICT_RENAME: Remote file existed: $targetPath, check valid upload file name")
                                    // The extension keeps its dot, and a name without a dot has
                                    // none. For example "a.jpg" is tried as "a" + the copy string
                                    // + "-(1).jpg", then "-(2)" and so on, with one fileCheck per
                                    // candidate.
                                    val dotIndex = uploadFileName.lastIndexOf(".")
                                    val baseName: String
                                    var fileExtension = ""
                                    if (dotIndex == -1) {
                                        baseName = uploadFileName
                                    } else {
                                        baseName = uploadFileName.substring(0, dotIndex)
                                        fileExtension = uploadFileName.substring(dotIndex, uploadFileName.length)
                                    }
                                    var isFound = false
                                    var index = 1
                                    while (!isFound && isActive) {
                                        val newName = baseName + context.getString(com.zendavel.media.R.string.copy) + "-(" + index + ")" + fileExtension
                                        val newPath = mRealDestinationPath + newName
                                        // A candidate counts as free as soon as fileCheck is not a
                                        // success, so a failed request also ends the search;
                                        // cancellation ends it too, keeping the current name.
                                        val newCheck = api?.list?.fileCheck(newPath).let { if (it is CgiResult.Success) it.data else null }
                                        if (newCheck == null) {
                                            uploadFileName = newName
                                            isFound = true
                                        } else {
                                            index++
                                        }
                                    }
                                    DebugLog.log("CONFLICT_RENAME: upload filename after rename check: $uploadFileName")
                                }
                            }
                        }
                    }
                } else {
                    // the file is older than the source limit time, remove this task
                    autoUploadDao.delete(getTask().uid)
                    // Tasks older than the limit are removed rather than failed.
                    throw CancellationException("Task Removed")
                }
            }
            DebugLog.log("End prepare, time: ${System.currentTimeMillis() - currentTime} ms, task id= ${getTask().uid}")
        }

        /**
         * Runs optional thumbnail generation, then up to UPLOAD_RETRY_TIMES attempts of
         * uploadFile. If every attempt returns false the method returns normally, and a cancelled
         * coroutine returns between attempts.
         */
        override suspend fun executeTransfer() :Unit = withContext(Dispatchers.IO){
            DebugLog.log("start auto upload ${getTask()}")
            val startTime = System.currentTimeMillis()
            if (skipUpload) {
                DebugLog.log("Special type of task, upload skipped!")
                return@withContext
            }

            var retryCount = 1
            // uploadSourcePath is only set in prepare's file-task branch, so for other tasks this
            // resolves the empty default path.
            val sourceFile = QCL_File(context, uploadSourcePath)
            // Thumbnails are generated only when the setting is on and the server is known to be
            // neither ES nor QNE; a null server makes both comparisons false and skips them. Only
            // extensions in uploadThumbSupportFormat, compared in lower case, qualify.
            if (generateThumbnailForRemote && server?.isEsNas == false && server?.isQneNas == false) {
                if (uploadFileName.extension().lowercase() in SupportedFormat.uploadThumbSupportFormat) {
                    DebugLog.log("Start generate thumbnails")
                    processThumbnails(sourceFile)
                }
            }
            // retryCount starts at 1, so the loop makes attempts 1, 2 and 3 and passes the attempt
            // number to uploadFile.
            while (retryCount <= UPLOAD_RETRY_TIMES) {
                if (!isActive) {
                    return@withContext
                }
                if (uploadFile(getTask(), retryCount, sourceFile)) {
                    break
                }
                retryCount++
            }
            val endTime = System.currentTimeMillis()
            DebugLog.log("End doUpload: time diff= ${endTime - startTime} ms")
        }

        /**
         * Records the finished task. The rule flag is 1 when the create-date setting is on and 0
         * otherwise, and it is read at success time rather than at prepare time.
         */
        override suspend fun handleTransferSuccess() {
            DebugLog.log("Auto upload success ${getTask()}")
            getTask().status = TaskStatus.Success
            getTask().finishTime = System.currentTimeMillis()
            getTask().generateThumbnailForRemote = generateThumbnailForRemote
            getTask().remoteModifiedDateRule = if (setting.autoUploadUseCreateDateAsUploadModifiedDate) {
                1
            } else {
                0
            }
            // A conflict rename in prepare changed uploadFileName, and the task row takes the new
            // name.
            if (getTask().name != uploadFileName) {
                getTask().name = uploadFileName
            }

            autoUploadDao.update(getTask())

            delay(33)
            // Written after the database update, through the hash-keyed ready-to-delete table.
            insertDataToReadyToDeleteDB(getTask())

            notifyUploadItemStatusChange(getTask())
        }

        /**
         * AutoUploadCancelReasonMapper first turns the message, together with current network
         * availability, into a TransferError. If it yields none, "Error Occurred" is handled as an
         * error carried in the cause, and "Cancel Task By User" marks the task Stopped. Any other
         * message leaves the task unchanged here.
         */
        override suspend fun onCancel(e: Throwable?) {
            //cancel is triggered by internal exception
            DebugLog.log("cancel by exception $e")
            val isNetworkAvailable = QCL_NetworkCheck.networkIsAvailable(context)

            val error = AutoUploadCancelReasonMapper.toError(e?.message, isNetworkAvailable)
            if (error != null) {
                DebugLog.log(
                    "Cancel reason ${e?.message} mapped to $error, network available: $isNetworkAvailable"
                )
                // Passing null makes the handler receive a throwable whose message is the mapped
                // error's name.
                onError(error, null)
                return
            }

            when (e?.message) {
                "Error Occurred" -> {
                    onError(e?.cause)
                }

                "Cancel Task By User" -> {
                    getTask().status = TaskStatus.Stopped
                    autoUploadDao.update(getTask())
                }
            }
        }

        /**
         * The throwable's message must be exactly the name of a TransferError constant; a null or
         * unknown message gives a null error. The cause, not e itself, is passed on.
         */
        override suspend fun onError(e: Throwable?) {
            val error = try {
                enumValueOf<TransferError>(e?.message ?: "")
            } catch (e: Exception) {
                null
            }
            onError(error, e?.cause )
        }

        /**
         * Runs the imported onError extension, aliased handleTaskError, on the IO dispatcher. When
         * no throwable is given it creates one whose message is the error's name.
         */
        internal suspend fun onError(error: TransferError?, e: Throwable?): Unit =
            withContext(Dispatchers.IO) { handleTaskError(error, e ?: Throwable(error?.name)) }

        /**
         * Schedules the condition check so that tasks waiting for charging or network conditions run again.
         */
        internal fun armConditionCheck() {
            WorkRequestManager.scheduleConditionCheckWorkRequest(context.applicationContext)
        }

        /**
         * Takes the hash that PhotoUtils.getFileHashCode returns for the source path and writes
         * the row with insertOrUpdate keyed by that hash as a string, so repeated calls for the
         * same source update one row.
         */
        private fun insertDataToReadyToDeleteDB(task: AutoUploadTask){
            val fileHashPath = task.source
            val hashCode = PhotoUtils.getFileHashCode(fileHashPath)
            val cv = convertAutoUploadTaskToContentValue(task, fileHashPath, hashCode)
            FileTransferDB.getInstance(context).autoUploadToNas().insertOrUpdate(hashCode.toString(), cv)
        }

        /**
         * Both file name columns take the source path's name, to_path is only the destination
         * root, and task_status is always 2. ContentValues keeps the last value per key, so the
         * stored file_size is task.size, not the length read from File(task.name).
         */
        private fun convertAutoUploadTaskToContentValue(task: AutoUploadTask, path :String, fileId: Int): ContentValues{
            val sessionID = server?.uniqueID
            val cv = ContentValues()
            cv.put("server_id", sessionID)
            val file = File(task.name)
            if (file.exists()) {
                cv.put("file_size", file.length().toString() + "")
            }
            cv.put("source_file_name", FilenameUtils.getName(path))
            cv.put("destination_file_name", FilenameUtils.getName(path))
            cv.put("from_path", path)
            cv.put("to_path", task.destRootPath)
            cv.put("task_status", 2)
            cv.put("task_action", task.taskType)
            cv.put("insert_time", QCL_HelperUtil.getDateTimeNow())
            cv.put("modify_time", QCL_HelperUtil.getDateTimeNow())
            cv.put("complete_time", QCL_HelperUtil.getDateTimeNow())
            cv.put("file_id", fileId)
            cv.put("file_size", task.size)
            return cv
        }

        /**
         * Notifies the NAS file list listener, when one is set, about the task's source path.
         */
        private fun notifyUploadItemStatusChange(task: AutoUploadTask){
            val onItemListener = QPhotoManager.getInstance().onNasFileListItemListener
            onItemListener?.onListSubThumbnailChanged(task.source, 2)
        }

        /**
         * Process thumbnails of the source file
         */
        private suspend fun processThumbnails(sourceFile: QCL_File): Unit =
            withContext(Dispatchers.IO, AutoUploadWorkerAutoUploadTaskProcessorProcessThumbnailsClosure2(sourceFile, this))

        /**
         * upload the generated thumbnails to QuMagie station
         * @param destPath: The file path to NAS
         */
        internal suspend fun uploadThumbnails(destPath: String, fileName: String, inputStream: InputStream, fileSize: Int): Unit =
            withContext(Dispatchers.IO) { uploadThumbnails(fileName, fileSize, destPath, inputStream) }

        /**
         * Chunked variant: it hands the upload scope, destination, name, size and mTime to
         * uploadThumbnailsByChunkUploadWork.
         */
        internal suspend fun uploadThumbnailsByChunkUpload(http: String, destPath: String, fileName: String, inputStream: InputStream, fileSize: Int, mTime: String): Unit =
            withContext(Dispatchers.IO) { uploadThumbnailsByChunkUploadWork(this, destPath, fileName, http, fileSize, mTime, inputStream) }

        /**
         * Single-request variant: it builds an UploadThumbnailsByOriginalUploadTask and invokes it
         * with the coroutine scope.
         */
        internal suspend fun uploadThumbnailsByOriginalUpload(http: String, destPath: String, fileName: String, inputStream: InputStream, fileSize: Int, mTime: String): Unit =
            withContext(Dispatchers.IO) { UploadThumbnailsByOriginalUploadTask(destPath, this@AutoUploadTaskProcessor, http, mTime, fileName, fileSize, inputStream)(this) }

        /**
         * Describes one chunk request. offset is where the chunk starts in the file and blobSize
         * its maximum length, where -1 means everything from offset on. isPhoto picks image/ or
         * video/ in the part header.
         */
        data class ChunkUploadEntityArgs(
            val task: AutoUploadTask,
            val file: File,
            val contentType: String,
            val offset: Long,
            val blobSize: Long = -1L,
            val isPhoto: Boolean
        )

        /**
         * Custom [RequestBody] for writing a single part with chunk upload API data.
         * Notice, this is not actually multipart request body.
         */
        inner class ChunkUploadFileEntity(private val args: ChunkUploadEntityArgs, private val isCancelled: () -> Boolean): RequestBody() {

            /**
             * Part header and closing boundary, built once in init around the fixed boundary
             * *****.
             */
            private var mRequestHeader: String
            private var mRequestTailer: String

            private var mTransferFileLengthInBytes: Long = 0
            private var mTotalFileLengthInBytes: Long = args.file.length()
            /**
             * Bytes of file content this body sends. A 10 MB file with offset 8 MB and blobSize 4
             * MB sends min(4, 2) = 2 MB; with blobSize -1 it sends whatever follows offset, never
             * less than 0.
             */
            private var mTransferLengthLimit: Long = if (args.blobSize != -1L) {
                min(args.blobSize, mTotalFileLengthInBytes - args.offset)
            } else {
                max(mTotalFileLengthInBytes - args.offset, 0)
            }

            init {
                // The extension is taken only when the dot is neither first nor last, and it is
                // lower-cased: "A.JPG" gives "jpg", while ".hidden" and "a." give "".
                val fileName = args.file.name
                val dotIndex = fileName.lastIndexOf('.')
                val fileExtension = if (dotIndex > 0 && dotIndex < fileName.length - 1) {
                    fileName.substring(dotIndex + 1).lowercase()
                } else {
                    ""
                }
                val contentType = if (!args.isPhoto) "Content-Type: video/" else "Content-Type: image/"
                // The part's filename is the processor's uploadFileName, so a name changed by the
                // rename strategy is what the server receives, not args.file's name.
                mRequestHeader = ("--*****\r\n" +
                        "Content-Disposition: form-data;" +
                        "name=\"files[]\";" +
                        "filename=\"" + uploadFileName + "\"\r\n" +
                        contentType + fileExtension + "\r\n\r\n")
                mRequestTailer = "\r\n--*****--\r\n"
            }

            /**
             * Returns [MediaType] of this request body
             * @return request [MediaType]
             */
            override fun contentType(): MediaType? {
                // toMediaType throws IllegalArgumentException for a malformed string, so
                // args.contentType must be a valid media type.
                return args.contentType.toMediaType()
            }

            /**
             * Returns the content length of this request body.
             * @return the content length of this request body, or -1 if unknown.
             */
            override fun contentLength(): Long {
                return try {
                    // The header is counted in UTF-8 bytes because the filename may contain
                    // non-ASCII characters. The tailer is ASCII, so its character count equals its
                    // byte count. The total matches what writeTo sends when it writes the full
                    // range.
                    val headerBytes = mRequestHeader.toByteArray(StandardCharsets.UTF_8).size
                    headerBytes + mTransferLengthLimit + mRequestTailer.length
                } catch (e: Exception) {
                    DebugLog.log(e)
                    -1L
                }
            }

            /**
             * Writes content of this request body to sink.
             * @param sink The buffered sink to which the request body is written.
             * @throws IOException Exception thrown if I/O error.
             */
            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // Streams the header, up to mTransferLengthLimit bytes of file content and the
                // tailer, 4096 bytes at a time, and reports each written count through
                // increaseTransferredSize. Copying stops at end of file, at the limit, or when
                // isCancelled returns true. Any failure is rethrown as an IOException, the
                // exception type the method declares.
                val startTime = System.currentTimeMillis()
                DebugLog.log("[writeTo] start")
                var openedStream: FileInputStream? = null
                try {
                    val fis = FileInputStream(args.file).also { openedStream = it }
                    val buffer = ByteArray(4096)
                    var readLength: Int
                    sink.write(mRequestHeader.toByteArray(StandardCharsets.UTF_8))
                    // The stream is skipped to offset only for sized chunks; with blobSize -1,
                    // reading starts at the beginning of the file.
                    if (args.blobSize != -1L) {
                        fis.skip(args.offset)
                    }
                    while (!isCancelled()) {
                        readLength = fis.read(buffer)
                        if (readLength == -1) {
                            DebugLog.log("read end")
                            break
                        }
                        var realTransferLength = readLength
                        // The last read is clipped to the limit: with a limit of 10000, 8192 bytes
                        // already sent and 4096 read, only 1808 bytes are written.
                        if ( readLength + mTransferFileLengthInBytes > mTransferLengthLimit) {
                            realTransferLength = (mTransferLengthLimit - mTransferFileLengthInBytes).toInt()
                        }
                        sink.write(buffer, 0, realTransferLength)
                        mTransferFileLengthInBytes += realTransferLength
                        increaseTransferredSize(getTask().uid, uploadFileName, realTransferLength.toLong())
                        if (mTransferFileLengthInBytes >= mTransferLengthLimit) {
                            DebugLog.log("reach maximum size")
                            break
                        }
                    }
                    // The tailer is written even when isCancelled stopped the loop early.
                    sink.write(mRequestTailer.toByteArray())
                    sink.emit()
                    sink.flush()
                    fis.close()
                } catch (e: Exception) {
                    DebugLog.log(e)
                    throw if (e is IOException) e else IOException(e)
                } finally {
                    // Closing here covers the failure path; on success the stream was already
                    // closed above. The sink is closed in every case.
                    try {
                        openedStream?.close()
                    } catch (ignored: IOException) {
                    }
                    sink.close()
                    DebugLog.log("[writeTo] end, diff= ${System.currentTimeMillis() - startTime}, file name= ${args.file.name}")
                }
            }
        }

        /**
         * Uploads the source file of the task.
         * @param task The task need to upload
         * @param retryCount The current upload attempt
         * @param sourceFile The source file need to upload
         * @return true for upload success, other for fail
         */
        private suspend fun uploadFile(task: AutoUploadTask, retryCount: Int, sourceFile: QCL_File): Boolean =
            withContext(Dispatchers.IO, AutoUploadWorkerAutoUploadTaskProcessorUploadFileClosure2(task, retryCount, sourceFile, this))

        /**
         * Does chunk upload
         */
        internal suspend fun doChunkUpload(
            task: AutoUploadTask,
            sourceFile: QCL_File,
            http: String,
            destinationPath: String,
            realDestinationPath: String,
            mTime: String
        ): Pair<Boolean, String> = withContext(
            Dispatchers.IO,
            AutoUploadWorkerAutoUploadTaskProcessorDoChunkUploadClosure2(task, this, sourceFile, realDestinationPath, http, mTime)
        )

        /**
         * To generate url for chunk upload
         * @return URL
         */
        internal fun getChunkUploadUrl(http: String, chunkId: String, fileSize: Long, encodedFileName: String, mTime: String): String {
            // The template from getQuMagieUrl takes host and port first, then chunk id, total file
            // size, the already encoded file name, the fixed rename policy, mTime and sid. The
            // http argument is prepended afterwards, and skip_index=1 is part of every URL.
            val url = String.format(
                HTTPRequestConfig.getQuMagieUrl(
                    mSession!!.getNASAppVersion(),
                    "upload.php?t=chunk-upload&skip_index=1&chunk_id=%s&filesize=%s&name=%s&policy=%s&mtime=%s&sid=%s"
                )!!,
                mSession!!.serverHost,
                mSession!!.portInt,
                chunkId,
                fileSize,
                encodedFileName,
                "rename",
                mTime,
                mSession!!.sid
            )
            return http + url
        }

        /**
         * Does original upload
         */
        internal suspend fun doOriginalUpload(
            task: AutoUploadTask,
            sourceFile: QCL_File,
            http: String,
            realDestinationPath: String,
            mTime: String
        ): Pair<Boolean, String> = withContext(Dispatchers.IO) {
            // Hands off to the package-level doOriginalUpload overload, which takes this processor
            // as a parameter, on the IO dispatcher.
            doOriginalUpload(realDestinationPath, this@AutoUploadTaskProcessor, http, mTime, sourceFile, task)
        }

        /**
         * To generate url for original upload
         */
        internal fun getOriginalUploadUrl(http: String, userPolicy: String, newPath: String, mTime: String): String {
            // userPolicy fills the h parameter. policy=rename is always appended, d only for a
            // non-empty newPath, and mtime last; newPath and mTime are appended as given, with no
            // encoding here.
            var url = String.format(
                HTTPRequestConfig.getQuMagieUrl(mSession!!.getNASAppVersion(), "upload.php?sid=%s&h=%s&t=auto-upload")!!,
                mSession!!.serverHost,
                mSession!!.portInt,
                mSession!!.sid, userPolicy
            )
            url = "$http$url&policy=rename"
            if (newPath.isNotEmpty()) {
                url += "&d=$newPath"
            }
            url += "&mtime=$mTime"
            return url
        }
    }

    /**
     * Auto upload database instance
     */
    private val autoUploadTable: AutoUploadDao by lazy {
        // The worker's own handle on the auto-upload table, opened lazily and separate from each
        // processor's autoUploadDao.
        QuMagieDatabase.getBackgroundThreadInstance(context).autoUploads()
    }
    /**
     * Settings instance
     */
    private val setting: Settings by lazy {
        Settings()
    }
    /**
     * -1 until initSession stamps it; rearmPendingWork skips the failure count while it is still
     * -1.
     */
    private var sessionStartTimeMs: Long = -1
    /**
     * Read once per worker, so a settings change during the run is not seen.
     */
    internal val showNotification: Boolean by lazy {
        setting.showAutoUploadTransferStatusInNotification
    }
    internal val notificationHelper: TransferNotificationHelper by lazy {
        val displayName = context.getString(R.string.str_autoupload_task_channel)
        // The trailing lambda gives the helper the auto-upload channel from
        // LazyNotificationChannelHelper.
        TransferNotificationHelper(2, context, "QuMagie_AutoUpload", displayName, false){
            LazyNotificationChannelHelper.createAutoUploadChannel
        }
    }

    override suspend fun getTransferTasks(
        limit: Int,
        excludedActiveTaskIds: List<Long>
    ): List<AutoUploadTask> {
        // Task ids already being processed are passed as exclusions, so a running task is not
        // fetched again for launch.
        return AutoUploadTaskRepository.acquireNextTransferTask(
            context.applicationContext,
            autoUploadTable,
            limit,
            excludedActiveTaskIds
        )
    }

    /**
     * BatteryStateManager is initialised after this worker is added as its listener. Any exception
     * is only logged, so the worker runs on without callbacks instead of failing.
     */
    override fun registerListeners(){
        try {
            DebugLog.log("Register network and battery state listeners for auto upload worker")
            QuMagieApp.networkState.addListener(this)
            BatteryStateManager.addListener(this)
            BatteryStateManager.init(context.applicationContext)
        } catch (e: Exception) {
            DebugLog.log("Auto upload worker registerListeners exception: ${e.message}")
        }
    }

    /**
     * Mirrors registerListeners, and failures are only logged.
     */
    override fun unregisterListeners(){
        try {
            DebugLog.log("Unregister network and battery state listeners for auto upload worker")
            QuMagieApp.networkState.removeListener(this)
            BatteryStateManager.removeListener(this)
        } catch (e: Exception) {
            DebugLog.log("Auto upload worker unregisterListeners exception: ${e.message}")
        }
    }

    /**
     * Moves tasks still marked Running back to Waiting so they can be fetched again as waiting
     * tasks; the first argument narrows which rows are touched. Errors are logged and the worker
     * continues.
     */
    override suspend fun handleOrphanRunningTasks(): Unit = withContext(Dispatchers.IO) {
        try {
            autoUploadTable.updateStatusByStatusGroupAndTaskType(
                0, arrayOf(TaskStatus.Running), TaskStatus.Waiting
            )
        } catch (e: Exception) {
            DebugLog.log("Auto upload worker handleOrphanRunningTasks exception: ${e.message}")
        }
    }

    /**
     * The stamp taken here is the lower bound for each new processor's queue time and for the
     * count queries. Waiting rows are re-stamped with this time and their error cleared, so
     * leftovers fall inside the new session; a failed update is logged and the session goes on.
     * The notification helper is reset last.
     */
    override suspend fun initSession(): Unit = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        sessionStartTimeMs = now

        try {
            //re-stamp leftover Waiting tasks
            autoUploadTable.updateStatusAndQueueTimeByStatusGroup(
                arrayOf(TaskStatus.Waiting), TaskStatus.Waiting, TransferError.None, now
            )
        } catch (e: Exception) {
            DebugLog.log("initSession re-stamp failed: ${e.message}")
        }
        notificationHelper.reset()
    }

    /**
     * Collects the session's task counts until cancelled. distinctUntilChanged drops repeated
     * identical count lists, so RunningInfoCollector only sees changes.
     */
    override suspend fun startCollectRunningInfo() = withContext(Dispatchers.IO) {
        autoUploadTable.getTaskCountsFlow(sessionStartTimeMs).distinctUntilChanged()
            .collect(RunningInfoCollector(this@AutoUploadWorker))
    }

    /**
     * Aggregates per-[TaskStatus] counts into remain/fail/complete/stop totals.
     */
    internal fun aggregateCounts(items: List<TaskCount>): TransferCounts {
        // Example: Running 2, Waiting 3, Failed 1, Success 4 and Skipped 1 give remain 5, fail 1,
        // complete 5 and stop 0; any other status is ignored.
        var remain = 0
        var fail = 0
        var complete = 0
        var stop = 0
        for (item in items) {
            when (item.status) {
                TaskStatus.Running, TaskStatus.Waiting -> remain += item.count
                TaskStatus.Failed -> fail += item.count
                TaskStatus.Success, TaskStatus.Skipped -> complete += item.count
                TaskStatus.Stopped -> stop += item.count
                else -> {}
            }
        }
        return TransferCounts(remain = remain, fail = fail, complete = complete, stop = stop)
    }

    /**
     * The order matters: rearmPendingWork runs first and swallows its own exceptions, then the
     * notification is posted, and the finally block below guarantees the chaining step.
     */
    override suspend fun finalizeSession(completedNormally: Boolean) =
        // Runs under NonCancellable so that the cleanup still completes when the worker is cancelled.
        withContext(NonCancellable + Dispatchers.IO) {
            rearmPendingWork(completedNormally)
            try {
                emitFinishNotification(completedNormally)
            } finally {
                // Always chain the next AutoUploadWorker run if waiting tasks remain,
                // even if the finish notification fails.
                chainNextRunIfWorkRemains()
            }
        }

    private suspend fun rearmPendingWork(completedNormally: Boolean) {
        try {
            // Any task held back by a charging-only, Wi-Fi-only or no-network error schedules a
            // condition-check run; the checks stop at the first match.
            val hasBlocked =
                AutoUploadTaskRepository.existTasksWithChargingOnlyError(autoUploadTable)
                    || AutoUploadTaskRepository.existTasksWithWifiOnlyError(autoUploadTable)
                    || AutoUploadTaskRepository.existTasksWithNoNetworkError(autoUploadTable)
            if (hasBlocked) {
                DebugLog.log("tasks still blocked by a condition, re-arm the condition check")
                WorkRequestManager.scheduleConditionCheckWorkRequest(context.applicationContext)
            }

            // Failed tasks only trigger a retry after a normal completion and once initSession has
            // stamped the session. Exceptions anywhere in this method are logged and swallowed.
            if (completedNormally && sessionStartTimeMs != -1L) {
                val counts = aggregateCounts(autoUploadTable.getTaskCounts(sessionStartTimeMs))
                if (counts.fail > 0) {
                    checkRetry()
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private suspend fun emitFinishNotification(completedNormally: Boolean) {
        // Without a running-info collector job the method returns at once and posts nothing.
        // Otherwise both collectors are cancelled and joined first, so no late count update can
        // overwrite the final one.
        startCollectRunningInfoJob?.cancelAndJoin() ?: return
        taskEventCollectJob?.cancelAndJoin()
        // A session that did not complete normally still cancels the collectors but posts no
        // counts.
        if (!completedNormally) return
        val counts = aggregateCounts(autoUploadTable.getTaskCounts(sessionStartTimeMs))

        DebugLog.log("finalizeSession - remain: ${counts.remain}, fail: ${counts.fail}, complete: ${counts.complete}")
        if (showNotification) {
            // createForegroundInfo uses id -3, so a foreground run posts its finish counts under
            // -4 instead, and a background run reuses -3; cancelFinishNotification clears -4.
            val notificationId = if (isRunningInForeground) {
                -4
            } else {
                -3
            }
            notificationHelper.updateCountInfo(
                notificationId,
                counts.remain,
                counts.fail,
                counts.complete
            )
        } else if(!isRunningInForeground){
            // With notifications turned off, a background run removes the -3 notification.
            notificationHelper.cancelNotification(-3)
        }
    }

    /**
     * Schedules a delayed check-executable-task run while retryCount is below the length of the
     * interval table. Because retryCount is below the size, the index equals retryCount, so retry
     * n waits the n-th interval and the scheduled args carry retryCount + 1. Once retryCount
     * reaches the table length, nothing is scheduled.
     */
    internal suspend fun checkRetry() {
        if (retryCount < QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS.size) {
            DebugLog.log("schedule retry check task, current retry count: $retryCount")
            val index = retryCount % QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS.size
            val delay = QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS[index]
            DebugLog.log("next retry after $delay seconds")
            val checkExecutableTaskWorkArgs = CheckExecutableTaskArgs("Retry Fail Task", retryCount + 1, delay.toLong())
            WorkRequestManager.scheduleCheckExecutableTaskWorkRequest(
                context.applicationContext,
                checkExecutableTaskWorkArgs
            )
        } else {
            DebugLog.log("retry count exceed limit, no need to retry")
        }
    }

    private suspend fun chainNextRunIfWorkRemains() {
        try {
            // isStopped is WorkManager's flag for a stopped worker, and a stopped worker does not
            // chain another run.
            if (isStopped) return
            val existWaitingTask = AutoUploadTaskRepository.existWaitingTasks(autoUploadTable)
            if (existWaitingTask) {
                DebugLog.log("executable tasks remain, chain another auto upload run")
                // APPEND_OR_REPLACE queues the new run after the existing unique work, or starts a
                // fresh chain if that work has failed or been cancelled.
                WorkRequestManager.scheduleAutoUploadWorkRequest(
                    context.applicationContext,
                    policy = ExistingWorkPolicy.APPEND_OR_REPLACE
                )
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * computeIfAbsent creates at most one processor per uid. createdByCurrentThread is only set
     * inside the factory lambda, so it tells whether this call made the processor. Only a newly
     * created processor is started, and its completion callback removes the uid so the task can be
     * launched again later.
     */
    override fun CoroutineScope.launchTransferTasks(tasks: List<AutoUploadTask>){
        tasks.forEach { task ->
            var createdByCurrentThread = false
            val processor = activeTransferTaskProcessorMap.computeIfAbsent(task.uid) {
                createdByCurrentThread = true
                DebugLog.log("Launch auto upload task ${task.uid}")
                AutoUploadTaskProcessor(context.applicationContext, task, skipCheck, sessionStartTimeMs)
            }
            if(!createdByCurrentThread){
                //processor already exists, skip launching
                DebugLog.log("Task ${task.uid} is already in progress, skip launching duplicate")
                return@forEach
            }
            processor.process(this@launchTransferTasks){
                DebugLog.log("Auto upload task ${task.uid} completed, remove from active map")
                activeTransferTaskProcessorMap.remove(task.uid)
            }
        }
    }

    /**
     * Never returns. It routes each cancel event to the active processor for that task id, and
     * ignores ids with no active processor.
     */
    override suspend fun startCollectTaskEvent(): Nothing{
        TransferTaskEventSender.cancelTaskEvent.collect { params ->
            val taskId = params.first
            val reason = params.second
            DebugLog.log("Receive cancel task event for auto upload task $taskId, reason: $reason")
            val processor = activeTransferTaskProcessorMap[taskId]
            processor?.cancel(reason)
        }
    }

    override suspend fun hasWaitingTasks(): Boolean {
        return withContext(Dispatchers.IO) {
            autoUploadTable.getTaskStatusItemCount(arrayOf(TaskStatus.Waiting)) > 0
        }
    }

    override fun createForegroundInfo(): ForegroundInfo {
        // Uses id -3, the same id a background run's finish notification reuses.
        return notificationHelper.createForegroundInfo(-3)
    }

    override fun cancelFinishNotification() {
        notificationHelper.cancelNotification(-4)
    }

    override fun onNetworkTypeChang(netType: Int) {
        DebugLog.log("Network type changed: $netType")
        // Acts only on netType 3 with checks enabled. Wi-Fi-only cancels every active processor;
        // otherwise, when videos may not use the mobile network, only processors whose task name
        // resolves to a video type are cancelled. Other network types cancel nothing here.
        if (netType == 3 && !skipCheck) {
            //network is mobile, check the wifi only settings
            if (setting.isAutoUploadWifiOnly) {
                activeTransferTaskProcessorMap.forEach { (_, processor) ->
                    processor.cancel("Cancel By Wifi Only")
                }
            } else if (!setting.autoUploadVideoUsingMobileNetwork) {
                //videos are not allowed on mobile network, cancel video tasks
                activeTransferTaskProcessorMap.forEach { (_, apiManager) ->
                    if (getTypeFrom(apiManager.getTask().name) is Type.File.Video) {
                        apiManager.cancel("Cancel By Wifi Only")
                    }
                }
            }
        }
    }

    /**
     * Ignored when checks are skipped. Losing the charger while charge-only is set cancels every
     * active processor. Regaining it starts nothing here; rearmPendingWork schedules the condition
     * check for such tasks when the session ends.
     */
    override fun onChargingStateChanged(isCharging: Boolean) {
        DebugLog.log("Charging stCate changed: $isCharging")
        if (skipCheck) {
            return
        }
        //not charging while charge only is set
        if (setting.autoUploadOnlyWhenCharging && !isCharging) {
            activeTransferTaskProcessorMap.forEach { (_, apiManager) ->
                apiManager.cancel("Cancel By Charge State Change")
            }
        }
    }

    /**
     * Task counts of the current session, bucketed for notification display:
     * - Remain   : Waiting + Running
     * - Failure  : Failed
     * - Complete : Success + Skipped
     * - Stop     : Stopped
     */
    internal data class TransferCounts(
        val remain: Int = 0,
        val fail: Int = 0,
        val complete: Int = 0,
        val stop: Int = 0,
    ) {
        /**
         * True only when all four buckets are zero.
         */
        fun isAllZero(): Boolean = remain == 0 && fail == 0 && complete == 0 && stop == 0
    }

    /**
     * The size-stability constants give a first wait of at least 500 ms, 500 ms between samples,
     * four equal samples in a row (stableCount must exceed 3) and a limit of 180000 ms, three
     * minutes after the first sample. UPLOAD_RETRY_TIMES caps executeTransfer at three uploadFile
     * attempts.
     */
    companion object {
        /**
         * The max times to upload a file to server
         */
        private const val UPLOAD_RETRY_TIMES = 3

        /**
         * The time interval for taking sample to check file is still increasing
         */
        private const val SIZE_CHECK_PERIOD = 500L

        /**
         * The time for start file size comparison at first time
         */
        private const val LEAST_SIZE_CHECK_TIME = 500L

        /**
         * For file size to be stable, the value should be same before and after SIZE_CHECK_PERIOD.
         * This value indicates how many times we have to take a look of file size,
         * just for make sure the size is really stable.
         */
        private const val MAX_STABLE_COUNT = 3

        /**
         * The max time to wait for the file size to become stable
         */
        private const val MAX_SIZE_CHANGE_WAIT_TIME = 180000
    }
}
