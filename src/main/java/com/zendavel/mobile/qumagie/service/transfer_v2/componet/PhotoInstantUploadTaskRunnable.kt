/*
 * Uploads one part of an instant-upload group to the station and keeps the group's websocket
 * upload session in step. The task runner calls doPrepareTask, doExecuteTask and doEndTask in
 * turn. Prepare loads the group row, checks the file, network and server, and opens a session. It
 * then reuses stored tokens or gets an auth token over HTTP and an upload token over the
 * websocket. Execute posts the file as one multipart part to stream.php; end widens the group's
 * part range, closes the websocket upload on the last part and deletes the local file. Websocket
 * replies come in through onStatus and reach the waiting worker through volatile fields and a
 * shared monitor, while progress and state changes go to observers as TaskResult objects.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.websocket.PSWebSocket
import com.zendavel.mobile.qumagie.service.websocket.PSWebSocketManager
import com.zendavel.mobile.qumagie.service.websocket.json.WSInstantUpload
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.json.PSCameraVideoUploadResponse
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.apache.commons.io.FileUtils

/**
 * Works both as a TaskRunnable and as a websocket status listener. The token and wait fields below
 * are written by onStatus and read by the worker that runs the task steps, so onStatus must arrive
 * on another thread for a wait to end before its 30 s limit.
 */
@Deprecated(message = "For instant upload, but not necessary anymore.")
class PhotoInstantUploadTaskRunnable(context: Context, task: TransferTask) : TaskRunnable(context, task), WSInstantUpload.StatusListener {
    /**
     * Streams the whole request body by hand: a header naming one form field "files[]", the raw
     * file bytes, then a closing boundary. The boundary "*****" is fixed here, so the contentType
     * passed in must declare that same boundary, as uploadFiletoServer does. isPhoto only picks
     * the image/ or video/ prefix of the part's Content-Type.
     */
    inner class UploadFileEntity (var file: File, var contentType: String, var isPhoto: Boolean): RequestBody() {
        /**
         * Lazy, but the init block reads its name, so it is created when the entity is built.
         */
        private val mFile: File by lazy{ File(file.absolutePath)}
        private var mRequestHeader: String
        private var mRequestTailer: String

        init {
            // Extension rule: a dot at index 0 or at the end gives no extension. For example
            // "IMG_01.JPG" gives "jpg", while ".jpg" and "clip." give "".
            val fileName = mFile.name
            var extName = ""
            val lastDotIndex = fileName.lastIndexOf('.')
            if (lastDotIndex > 0 && lastDotIndex < fileName.length - 1) {
                extName = fileName.substring(lastDotIndex + 1).lowercase(Locale.getDefault())
            }

            // With an empty extension the part header still ends in "image/" or "video/" with
            // nothing after it.
            mRequestHeader = "--*****\r\n" +
                    "Content-Disposition: form-data;name=\"files[]\";filename=\"" + fileName + "\"\r\n" +
                    (if (!isPhoto) "Content-Type: video/" else "Content-Type: image/") + extName + "\r\n\r\n"

            // The closing boundary is the opening one followed by "--", which ends the multipart
            // body.
            mRequestTailer = "\r\n--*****--\r\n"
        }

        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        /**
         * The header is counted in UTF-8 bytes because the file name may hold multi-byte
         * characters; the tailer is plain ASCII, so its 13 characters equal its byte count. For
         * example, a 120-byte header and a 5,000-byte file give 120 + 13 + 5000 = 5133. An
         * exception yields -1, which OkHttp reads as an unknown length.
         */
        override fun contentLength(): Long {
            try {
                return mRequestHeader.toByteArray(StandardCharsets.UTF_8).size +
                        mRequestTailer.length + mFile.length()
            } catch (e: Exception) {
                DebugLog.log(e)
                return -1
            }
        }

        /**
         * Relies on uploadFiletoServer having reset mTransferedFileLengthInBytes to 0 and set
         * mTotalFileLengthInBytes to the file size. The loop ends at end of file, on cancel, or
         * once the byte count reaches that total, even if the file has grown since. It also needs
         * mGroupTask to be set by doPrepareTask.
         */
        override fun writeTo(outStream: BufferedSink) {
            var inputStream: InputStream? = null
            try {
                val `is`: InputStream = FileInputStream(mFile)
                inputStream = `is`

                var readBytes: Long
                var lastUpdateTime: Long = -1
                var transferTime: Float
                val startTime = SystemClock.uptimeMillis()
                var currentTime: Long
                val buffer = ByteArray(4096)

                outStream.write(mRequestHeader.toByteArray(StandardCharsets.UTF_8))
                var count = 1
                // The tailer is written after the loop even when cancel stopped it early.
                while (!canceled) {
                    val len = `is`.read(buffer)
                    if (len != -1 && mTransferedFileLengthInBytes < mTotalFileLengthInBytes) {
                        // The counter starts at 1 and grows before the check, so the first
                        // System.gc runs on the 99th 4096-byte chunk and then every 100 chunks.
                        count++
                        if (count % 100 == 0) {
                            System.gc() //system gc
                        }

                        readBytes = len.toLong()
                        outStream.write(buffer, 0, len)
                        mTransferedFileLengthInBytes = mTransferedFileLengthInBytes + readBytes

                        currentTime = SystemClock.uptimeMillis()
                        // Elapsed time is floored at one second so early samples do not inflate
                        // the speed. For example, 2,000,000 bytes after 0.4 s count as 2,000,000
                        // B/s, and after 4 s as 500,000 B/s.
                        transferTime = (currentTime - startTime) / 1000f
                        if (transferTime < 1) {
                            transferTime = 1f
                        }

                        mAverageTransferSpeedInBytesPerSecond = mTransferedFileLengthInBytes / transferTime
                        // Progress is skipped while the in-memory group status is 5. Otherwise it
                        // is sent on the first chunk, on the chunk that reaches the total, and
                        // when more than UPDATE_PERIOD_MILLIS have passed since the last report.
                        if (mGroupTask!!.status != 5) {
                            if (lastUpdateTime == -1L || mTransferedFileLengthInBytes == mTotalFileLengthInBytes ||
                                currentTime - lastUpdateTime > UPDATE_PERIOD_MILLIS) {
                                lastUpdateTime = currentTime
                                val speedSummary =
                                    SpeedSummary(
                                        mInstantUploadTask.partitionIndex.toLong(),
                                        mInstantUploadTask.allInstantUploadTask.toLong(),
                                        mAverageTransferSpeedInBytesPerSecond
                                    )
                                // Result type 3 carries the part index, the part count and the
                                // current average speed.
                                val result =
                                    TaskResult(
                                        3,
                                        mGroupTask as TransferTask,
                                        speedSummary
                                    )
                                setChanged()
                                notifyObservers(result)
                            }
                        }
                    } else {
                        break
                    }
                }
                outStream.write(mRequestTailer.toByteArray())
                outStream.emit()
                outStream.flush()
            } catch (e: Exception) {
                // Write errors are only printed here and are not rethrown to OkHttp.
                e.printStackTrace()
            } finally {
                // The file stream and the sink are closed even when writing fails.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                outStream.close()
            }
        }
    }

    /**
     * The task handed to the constructor must be an InstantUploadTask; any other type makes the
     * first access throw ClassCastException.
     */
    val mInstantUploadTask: InstantUploadTask by lazy{task as InstantUploadTask}
    /**
     * Resolved by the task's serverID and may be null; doPrepareTask fails with 1025 and onStatus
     * ignores events in that case.
     */
    val mServer: QCL_Server? by lazy{TransferHelper.getServerByID(mContext, mInstantUploadTask.serverID)}
    val mCommandResultController: QBW_CommandResultController by lazy { QBW_CommandResultController() }
    /**
     * Passed to getWebSocketToken.
     */
    val mCancelController: QtsHttpCancelController by lazy { QtsHttpCancelController() }
    /**
     * Set by doPrepareTask and replaced there when the stored group upload is closed; writeTo and
     * doEndTask dereference it with !!.
     */
    var mGroupTask: InstantGroupTask? = null
    private val mDb: FileTransferDB by lazy {FileTransferDB.getInstance(context)}
    /**
     * Filled by doPrepareTask; uploadFiletoServer takes the host, port, sid, protocol, app and
     * firmware versions from it.
     */
    var mSession: QCL_Session? = null
    /**
     * One monitor shared by armWebSocketWait, waitWebSocketResponce, onStatus and cancel.
     */
    val webSocketResultLock: Any by lazy { Any() }

    @Volatile
    private var authToken: String? = null

    /**
     * Written by onStatus when an upload-token reply arrives, and compared there to filter out
     * replies for other uploads.
     */
    @Volatile
    private var uploadToken: String? = null

    /**
     * The two counters below are reset by uploadFiletoServer and advanced by writeTo.
     */
    var mTotalFileLengthInBytes: Long = 0

    var mTransferedFileLengthInBytes: Long = 0

    @JvmField
    var mAverageTransferSpeedInBytesPerSecond = 0f

    /**
     * Never read for a dummy task: doPrepareTask checks isDummySuccessTask first, and
     * doExecuteTask returns before uploading.
     */
    val uploadFile: File by lazy{File(mInstantUploadTask.localFilePath)}

    /**
     * Signed for this server's unique ID; cancel evicts its connection pool, which builds the
     * client if no upload has run yet.
     */
    private val mHttpClient: OkHttpClient by lazy{ GlideOkHttpClient.getSignedOkHttpClient(mContext, mServer?.getUniqueID())}

    /**
     * getWebSocketResponse and waitingStatusCode form the handshake: -1 means no wait is armed,
     * and onStatus accepts only the armed code, then marks the flag and disarms.
     */
    @Volatile
    private var getWebSocketResponse: Boolean = false
    @Volatile
    private var waitingStatusCode = -1

    /**
     * Set only by a status-6 reply; doPrepareTask clears it before asking, so a null afterwards
     * means no answer came.
     */
    private var WSGroupUploadStatus: String? = null

    /**
     * Marks an end-of-sequence task with no local path. Such a task skips the file checks and the
     * upload and only finalizes the group.
     */
    private var isDummySuccessTask: Boolean = false
    val UPDATE_PERIOD_MILLIS = 300 //300ms

    /**
     * Prefixes each line with this runnable's toString and the task uid so concurrent tasks can be
     * told apart in the log.
     */
    private fun LogInfo(message: String){
        var prefix = "$this - TaskId :" + mInstantUploadTask.uid + " - "
        Log.i("InstantPhotoRunnable",  prefix + message)
    }

    /**
     * Must run before the message is sent. A reply arriving before the wait starts then already
     * finds the right code armed and sets the flag, so the wait returns at once.
     */
    private fun armWebSocketWait(waitingStatusCode: Int) {
        synchronized(webSocketResultLock) {
            this.waitingStatusCode = waitingStatusCode
            getWebSocketResponse = false
        }
    }

    /**
     * Returns true only on timeout. That means no matching onStatus call arrived within 30 s, or
     * cancel woke the wait early, and in that case errorCode is set to 1030. The flag is cleared
     * before the request is sent so that a response left over from an earlier wait is not counted.
     */
    private fun waitWebSocketResponce(waitingStatusCode: Int): Boolean{
        var result = false

        try {
            LogInfo("waitWebSocketResponce --- Waiting :$waitingStatusCode")
            // The flag is checked and the wait entered under the same lock that onStatus needs for
            // notifyAll, so a reply cannot slip between the check and the wait. There is one wait
            // and no loop, so any wake-up with the flag still false counts as a timeout.
            synchronized(webSocketResultLock) {
                if (!getWebSocketResponse) {
                    (webSocketResultLock as Object).wait(30000)
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        if (!getWebSocketResponse) {
            errorCode = 1030
            result = true
        }
        return result
    }

    /**
     * Returns true only when both tokens end up non-empty. Each earlier exit sets errorCode,
     * except the unknown-status exit, which keeps the 1030 from its timed-out wait, and the last
     * one. The steps run in order: mark the task, load the group, check file, network, server and
     * session, reach the websocket, verify stored tokens, then acquire any missing token and
     * persist it.
     */
    override fun doPrepareTask(): Boolean {
        LogInfo("doPrepareTask")

        if (mContext == null) {
            errorCode = 1025
            return false
        }

        // The task is marked status 3 in memory and in the DB before any check can fail.
        mInstantUploadTask.status = 3
        mDb.updateStatus(mInstantUploadTask.uid.toLong(), mInstantUploadTask.status)

        //Get GroupTask from DB
        val groupTask =
            mDb.queryTask(
                actionGroupTask,
                InstantGroupTask.COMPLETE_STATUS,
                false,
                mInstantUploadTask.groupId,
                InstantGroupTask.DESC_ORDER
            )
        // A null result or any other task type ends the task with 1040.
        if (groupTask is InstantGroupTask) {
            mGroupTask = groupTask
        } else {
            LogInfo("Get GroupTask failed, task would be dropped!")
            errorCode = 1040
            return false
        }
        LogInfo("Get GroupTask :" + mGroupTask!!.groupId + " Status : " + groupTask.status)

        //Check whether my group task is deleted by error
        if (mDb.instantUpload().isGroupDeletedByError(mGroupTask!!.groupId)) {
            LogInfo("Group Task Mark deleted! this task would be dropped")
            errorCode = 1040
            return false
        } else
            LogInfo("Get GroupTask success continue process!")



        //wifi only
        val isWifiOnly = Utils.getSharedPreferenceBoolean(
            mContext, "qumagie_preferences", "wifi_only", false
        )
        // The group row gets 3, or 10 when the wifi_only preference is on and the network type is
        // 3. Only the DB row is updated here, not mGroupTask.status.
        var status: Int = 3
        val networkType = QCL_NetworkCheck.getConnectiveType()
        if (isWifiOnly && networkType == 3) {
            status = 10
        }
        LogInfo("[doPrepareTask] networkType= $networkType, isWifiOnly= $isWifiOnly, status= $status")
        mDb.updateStatus(mGroupTask!!.uid.toLong(), status)

        LogInfo("Check FilePath")
        // check source file
        if (mInstantUploadTask.localFilePath.isNullOrEmpty()) {
            if (mInstantUploadTask.isEndOfSequence) {
                isDummySuccessTask = true
            } else {
                errorCode = 1037
                return false
            }
        }

        if (!isDummySuccessTask && !uploadFile.exists()) {
            errorCode = 1037
            return false
        }

        LogInfo("Check remoteFilePath")
        // check target file
        if (mInstantUploadTask.remoteFilePath.isNullOrEmpty()) {
            errorCode = 1025
            return false
        }

        LogInfo("Check network")
        // check Network
        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            errorCode = 1027
            return false
        }

        LogInfo("wifi only")
        // check wifi only
        if (SystemConfig.isWiFiOnlyState(mContext, mInstantUploadTask.networkPolicy)) {
            errorCode = 1034
            return false
        }

        if (mServer == null) {
            errorCode = 1025
            return false
        }

        // The certificate flag is only ever set to true here: always when the task forces it,
        // otherwise only if the server already passed an SSL login.
        if (!mInstantUploadTask.forcePassSslCertificate) {
            if (mServer!!.isHasSSLLoginPass) {
                mServer!!.isSslCertificatePass = true
            }
        } else {
            mServer!!.isSslCertificatePass = true
        }

        // Unless the server is flagged with "1", the password comes from the local settings
        // database before the login.
        if (mServer!!.doRememberPassword != "1") {
            val serverSQLManager = ServerLocalSettingDatabase(mContext)
            val pwd =
                serverSQLManager.getPassword(mServer!!.uniqueID)
            serverSQLManager.close()
            mServer!!.setPassword(pwd)
        }

        LogInfo("before getSession")
        var session: QCL_Session? = null
        try {
            session = TransferHelper.getSession(
                mContext,
                mServer,
                false,
                mCommandResultController
            )
            mSession = session
        } catch (e: Exception) {
            errorCode = 1028
            return false
        }

        // When canceled, errorCode is left as it is. Otherwise controller error 3 maps to 1026, 41
        // to 1029, and anything else, including a null session or an empty sid, to 1028.
        if (session == null || session.sid.isEmpty() || mCommandResultController.errorCode != 0) {
            LogInfo("Get QCL_Session fail")
            if (!canceled) {
                errorCode =
                    if (mCommandResultController.errorCode == 3) {
                        1026
                    } else if (mCommandResultController.errorCode == 41) {
                        1029
                    } else {
                        1028
                    }
            }
            return false
        }

        LogInfo("Get QCL_Session end")

        setChanged()
        notifyObservers(
            TaskResult(
                5,
                mInstantUploadTask as TransferTask
            )
        )

        val psWebSocketManager = PSWebSocketManager.getInstance(mContext)
        val psWebSocket = psWebSocketManager.getSocket(mServer!!.uniqueID)
        // The listener is registered before connecting so that the connect reply, code 0, is not
        // missed.
        psWebSocketManager.instantUpload().addStatusListener(this)
        if (!psWebSocket.isConnected) {
            val wsURL = QSRequestConfig.formatWebSocketRequestStringFW5(
                mSession!!.serverHost,
                mSession!!.ssl == "https://",
                mSession!!.portInt
            )
            LogInfo("Websocket not connected yet, try connection :$wsURL")
            armWebSocketWait(0)
            psWebSocket.connect(wsURL)
            if (waitWebSocketResponce(0)) {
                return false
            }
        } else {
            LogInfo("Websocket connected, try get cache auth token")
        }

        //Retrieve auth and upload token that the previous task response, try verify it.
        var partIndex = 0
        // Tokens saved on the group by an earlier part are tried first so all parts of a group
        // share one server upload.
        var wsUploadInfo = mGroupTask!!.extractUploadInfo()

        if (wsUploadInfo != null && wsUploadInfo.hasWSInfo()) {
            partIndex = wsUploadInfo.partIndex
            LogInfo("Retrieve auth and upload token from DB, start verify state, part:" + partIndex)
            authToken = wsUploadInfo.authToken
            uploadToken = wsUploadInfo.uploadToken
            mInstantUploadTask.authToken = authToken
            mInstantUploadTask.uploadToken = uploadToken

            WSGroupUploadStatus = null
            armWebSocketWait(6)
            psWebSocket.sendMessage(
                psWebSocketManager.instantUpload().getUploadStatus(authToken, uploadToken)
            )
            // A timeout here is handled through WSGroupUploadStatus staying null, with errorCode
            // already set to 1030.
            waitWebSocketResponce(6)

            if (WSGroupUploadStatus == null) {
                LogInfo("Can't get group task upload status, Unknow error occur")
                return false
            }

            if (WSGroupUploadStatus == "uploading") {
                LogInfo("Verify Success, continue instant upload using same auth & upload token")
            } else {
                // A dummy task whose upload is no longer open keeps the old tokens and goes on, so
                // doEndTask can still finish the group.
                var endOfSequenceCheck = isDummySuccessTask

                if (endOfSequenceCheck) LogInfo("Dummy task get verified fail. Means the upload was success!, continue doing db update")
                else {
                    // For example, if the stored info says part 2 and the server answers
                    // "complete", the old group row is set to 1 and a new group is created with
                    // part index 3. Its tokens are cleared so new ones are fetched below, and
                    // observers get result type 6 with the new group.
                    if (WSGroupUploadStatus == "complete") mDb.updateStatus(
                        mGroupTask!!.uid.toLong(),
                        1
                    )
                    LogInfo("Verify fail Upload is closed by server, acquire new auth and upload token.")

                    LogInfo("Previous GroupTask is ended, create new GroupTask with partIndex :" + (partIndex + 1))
                    val task = InstantGroupTask.createGroupTask(mInstantUploadTask as TransferTask, partIndex + 1)
                    val pkid = mDb.insert(task)
                    mGroupTask = mDb.queryTask(pkid) as InstantGroupTask
                    setChanged()
                    notifyObservers(TaskResult(6, mGroupTask))

                    wsUploadInfo = mGroupTask!!.extractUploadInfo()
                    authToken = null
                    uploadToken = null
                }
            }
        }

        if (authToken.isNullOrEmpty()) {
            val api = PhotoStationAPI(mContext, mServer)
            // Fetched over HTTP and tied to mCancelController; this local value shadows the field,
            // which gets its token string.
            val authToken = api.getWebSocketToken(mCancelController)
            if (authToken == null) {
                LogInfo("Couldn't get Auth token from station!!")
                errorCode = 1
                return false
            }
            this.authToken = authToken.token
            LogInfo("get new Auth token")
            mInstantUploadTask.authToken = this.authToken
        }

        if (uploadToken.isNullOrEmpty()) {
            LogInfo("No upload Token start get new upload token")
            val fileName = mGroupTask!!.name
            LogInfo("fileName :$fileName")
            // Asks the station over the websocket to open a burst upload into the task's remote
            // path and album, named after the group. The reply comes back as code 2, and onStatus
            // stores it in uploadToken.
            val cmd = psWebSocketManager.instantUpload().startBurstUpload(
                authToken,
                mInstantUploadTask.remoteFilePath,
                fileName,
                mInstantUploadTask.albumId,
                10
            )
            LogInfo("cmd :$cmd")
            armWebSocketWait(2)
            psWebSocket.sendMessage(cmd)

            if (waitWebSocketResponce(2)) {
                return false
            }
        }

        LogInfo("Web socket get upload token")

        // The tokens are copied onto the task. They are saved onto the group only when it has
        // upload info without websocket data, such as a freshly created group, so later parts
        // reuse them at the verify step above.
        if (!uploadToken.isNullOrEmpty()) {
            mInstantUploadTask.authToken = authToken
            mInstantUploadTask.uploadToken = uploadToken

            if (wsUploadInfo != null && !wsUploadInfo.hasWSInfo()) {
                wsUploadInfo.authToken = authToken
                wsUploadInfo.uploadToken = uploadToken
                mDb.instantUpload().updateUploadInfo(wsUploadInfo)
            }

            setChanged()
            notifyObservers(TaskResult(4, mInstantUploadTask as TransferTask))
            return true
        }

        // Reached only when no upload token arrived without a timeout; errorCode is not set here.
        return false
    }

    /**
     * The dummy task succeeds without any network call. An exception from the upload maps to 1035,
     * while a false return keeps the errorCode that uploadFiletoServer set.
     */
    override fun doExecuteTask(): Boolean {
        LogInfo("doExecuteTask")
        if (isDummySuccessTask) {
            errorCode = 0
            return true
        }

        try {
            if (!uploadFiletoServer()) return false
            else {
                errorCode = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorCode = 1035
            return false
        } finally {
            setChanged()
            DebugLog.log("--------")
        }
        return true
    }

    /**
     * Does nothing but remove the listener unless errorCode is 0; the listener is removed on every
     * path out.
     */
    override fun doEndTask() {
        val psWebSocketManager = PSWebSocketManager.getInstance(mContext)
        var psWebSocket: PSWebSocket? = null
        if (mServer != null) {
            psWebSocket = psWebSocketManager.getSocket(mServer!!.uniqueID)
        }

        if (errorCode == 0) {
            // Widens the group's stored part range using the in-memory bounds. For example, with
            // min 2 and max 4, part 5 raises max to 5 and part 1 lowers min to 1.
            if (mGroupTask!!.childPartMin > mInstantUploadTask.partitionIndex) {
                mDb.instantUpload().updateMinChildPartIndex(
                    mGroupTask!!.uid, mInstantUploadTask.partitionIndex
                )
            }

            if (mGroupTask!!.childPartMax < mInstantUploadTask.partitionIndex) {
                mDb.instantUpload().updateMaxChildPartIndex(
                    mGroupTask!!.uid, mInstantUploadTask.partitionIndex
                )
            }

            // The last part closes the group: it is marked 1 in memory and in the DB, and if the
            // socket is connected the server upload is ended with code 3.
            if (mInstantUploadTask.isEndOfSequence) {
                mGroupTask!!.status = 1
                mDb.updateStatus(mGroupTask!!.uid.toLong(), mGroupTask!!.status)
                if (psWebSocket != null && psWebSocket.isConnected) {
                    armWebSocketWait(3)
                    psWebSocket.sendMessage(
                        psWebSocketManager.instantUpload().endUpload(authToken, uploadToken)
                    )
                    // On timeout this returns early, so the local file is not deleted.
                    if (waitWebSocketResponce(3)) {
                        psWebSocketManager.instantUpload().removeStatusListener(this)
                        return
                    }
                }
            }
            // The marker task has no local file to delete.
            if (isDummySuccessTask) {
                psWebSocketManager.instantUpload().removeStatusListener(this)
                return
            }
            // A failed delete is only printed; the upload still counts as done.
            try {
                FileUtils.forceDelete(File(mInstantUploadTask.localFilePath))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        psWebSocketManager.instantUpload().removeStatusListener(this)
    }

    override fun cancel(cancelReason: Int) {
        super.cancel(cancelReason)

        // Wakes a worker blocked in waitWebSocketResponce; with the flag still false, that wait
        // reports a timeout.
        synchronized(webSocketResultLock) {
            (webSocketResultLock as Object).notifyAll()
        }

        val runnable = Runnable {
            mHttpClient.connectionPool.evictAll()
        }

        // On the main thread the pool eviction is moved to a new thread; elsewhere it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper())
            Thread(runnable).start()
        else
            runnable.run()

        // Stops the session login started by TransferHelper.getSession.
        mCommandResultController.cancel()
    }

    /**
     * Returns true on HTTP 200 unless the first file status in the JSON is one of the listed
     * negative codes. A missing file gives 1037, an exception 1028, and a non-200 reply returns
     * false without setting errorCode here.
     */
    fun uploadFiletoServer(): Boolean {
        try {
            val uploadFile: File = uploadFile
            if (uploadFile.exists()) {
                mTransferedFileLengthInBytes = 0
                mTotalFileLengthInBytes = uploadFile.length()
                mAverageTransferSpeedInBytesPerSecond = 0f

                DebugLog.log("uploadFile.getPath(): " + uploadFile.path)
                DebugLog.log("mTotalFileLengthInBytes: $mTotalFileLengthInBytes")
                val urlProtocol: String = if (mSession!!.ssl == "https://") "https" else "http"
                // The sid and upload token go in the query string and are appended after
                // formatting the base URL with protocol, host, port and "stream.php".
                val token = String.format("&sid=%s&token=%s", mSession!!.sid, uploadToken)
                val quMagieAPIPath = QSRequestConfig.getQuMagieBaseUrl(mSession!!.nasAppVersion)
                var destUrl = String.format(
                    quMagieAPIPath,
                    urlProtocol, mSession!!.serverHost, mSession!!.portInt, "stream.php"
                ) + token

                // The token suffix is stripped so the sid and token are not logged.
                DebugLog.log("destUrl =" + destUrl.removeSuffix(token))

                if (QCL_FirmwareParserUtil.validNASFWversion(
                        "4.2.0",
                        mSession!!.firmwareVersion
                    )
                ) {
                    // The mtime is the file's modified time in whole seconds with an "@" prefix,
                    // URL-encoded. For example, 1234567 ms gives "@1234", sent as "%401234".
                    val mTime = URLEncoder.encode("@" + uploadFile.lastModified() / 1000, "utf-8")
                    destUrl = destUrl + "&mtime=" + mTime
                }
                val uploadFileEntity = UploadFileEntity(uploadFile, "multipart/form-data;boundary=*****", false)

                DebugLog.log("contentLength: " + uploadFileEntity.contentLength())

                val request: Request = Request.Builder()
                    .url(destUrl)
                    .post(uploadFileEntity)
                    .build()

                val response = mHttpClient.newCall(request).execute()

                if (response.code == 200) {
                    val inStream = response.body?.byteStream()
                    val sb = StringBuilder()
                    var ch = 0
                    var count = 1
                    // Reads one byte at a time and turns each byte straight into a char, so
                    // non-ASCII bytes are not decoded as UTF-8. Cancel stops the read early, and a
                    // null body makes the !! throw, which the outer catch turns into 1028.
                    while (!canceled && (inStream?.read().also { ch = it!! }) != -1) {
                        count++
                        if (count % 100 == 0) {
                            System.gc() // /// system gc ///
                        }
                        sb.append(ch.toChar())
                    }
                    val responseJSONString = sb.toString().trim()
                    DebugLog.log("response:$responseJSONString")
                    inStream?.close()
                    response.body?.close()

                    try {
                        val om = ObjectMapper()
                        // Unknown JSON fields are ignored and names match regardless of case.
                        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        om.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                        val responseMessage: PSCameraVideoUploadResponse? =
                            om.readValue(responseJSONString, PSCameraVideoUploadResponse::class.java)
                        if (responseMessage!!.files.isNotEmpty()) {
                            val result: PSCameraVideoUploadResponse.uploadResult? = responseMessage.files[0];
                            val logMsg =
                                String.format(
                                    "uploadResult, response: %d, file:%s",
                                    result!!.status,
                                    uploadFile.name
                                )
                            LogInfo(logMsg)
                            // Only -1 to -8 fail the upload; any other status counts as success.
                            when (result.status) {
                                -8 -> {
                                    errorCode = 1039
                                    return false
                                }

                                -7 -> {
                                    errorCode = 1036
                                    return false
                                }
                                -6,
                                -4, -3, -2, -1 -> {
                                    errorCode = 1032
                                    return false
                                }
                                -5 -> {
                                    errorCode = 1033
                                    return false
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A body that does not parse is only printed, and the method still returns
                        // true.
                        e.printStackTrace()
                    }
                    return true
                } else {
                    DebugLog.log("statusLine.getStatusCode(): " + response.code)
                    response.close()
                }
            } else {
                errorCode = 1037
            }
        } catch (e: Exception) {
            errorCode = 1028
            e.printStackTrace()
        }
        return false
    }

    /**
     * The filter passed to queryTask when loading the group.
     */
    private val actionGroupTask: IntArray = intArrayOf(1025)

    /**
     * Receives every instant-upload event from the shared manager, so events for other uploads are
     * filtered out. An event is dropped when both tokens are known and differ, or when its code is
     * not the one armed. For example, while waiting for 2, a code 6 event is ignored. While
     * acquiring a token, the own token is empty, so the token filter lets the reply through.
     */
    override fun onStatus(
        server: String?,
        statusCode: Int,
        response: WSInstantUpload.Response?,
        obj: Any?
    ) {
        if (mServer == null)
            return

        LogInfo("onStatus --- statusCode:$statusCode")

        if (response != null && !response.uploadToken.isNullOrEmpty() && !this.uploadToken.isNullOrEmpty() && response.uploadToken != this.uploadToken)
            return

        if (waitingStatusCode != statusCode) {
            return
        }

        when (statusCode) {
            0 ->
                LogInfo("CONNECT_SUCCESS")
            2 -> {
                // The payload of a code 2 reply is taken as the new upload token string.
                uploadToken = obj as String
                LogInfo("ACQUIRE_NEW_UPLOAD_TOKEN")
            }
            5 -> {
                LogInfo("ERROR_OCCURED")
                errorCode = 1030
            }
            3 ->
                LogInfo("END_UPLOAD_TOKEN")
            6 -> {
                WSGroupUploadStatus = obj as String
                LogInfo("UPLOAD_STATUS $WSGroupUploadStatus")
            }
            else ->
                LogInfo("UNCAUGHT !")
        }

        // The flag is set before notifying and waitingStatusCode goes back to -1 so a repeated
        // event is dropped.
        getWebSocketResponse = true
        waitingStatusCode = -1

        synchronized(webSocketResultLock) {
            (webSocketResultLock as Object).notifyAll()
        }
    }
}
