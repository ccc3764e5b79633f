/*
 * Uploads one piece of a timelapse video to a server as part of a grouped instant upload, with the
 * websocket used to get, check and end upload tokens and HTTP used to carry the file bytes.
 * doPrepareTask loads the group task from the database, checks the file, network and server, opens
 * a session, connects the websocket if needed and then reuses or acquires the auth and upload
 * tokens. doExecuteTask posts the file with a hand-built multipart body, and doEndTask widens the
 * group's part index range, ends the upload on the last piece and deletes the local file.
 * Websocket replies come in through onStatus while the calling thread blocks on
 * webSocketResultLock, so expectWebSocketResponse must run before each message is sent and
 * waitWebSocketResponce after it. Progress, speed and task results reach observers through
 * setChanged and notifyObservers.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import okhttp3.MediaType.Companion.toMediaTypeOrNull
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

import kotlin.text.Charsets

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import okio.BufferedSink

import org.apache.commons.io.FileUtils

/**
 * Registers itself as a websocket status listener in doPrepareTask and removes itself on every
 * path out of doEndTask, so replies are only routed here while a task is running.
 */
@Deprecated("For instant upload, but not necessary anymore.")
class TimelapseInstantUploadTaskRunnable(context: Context?, task: TransferTask?) :
    TaskRunnable(context, task), WSInstantUpload.StatusListener {
    /**
     * Built lazily, so nothing is constructed for a dummy end-of-sequence task with an empty path;
     * doPrepareTask reads it only after the path has been checked for non-dummy tasks.
     */
    val uploadFile: File by lazy { File(mInstantUploadTask.localFilePath) }
    /**
     * Looked up on first use by the task's server ID and may be null; doPrepareTask then fails
     * with 1025, and onStatus ignores every reply.
     */
    val mServer: QCL_Server? by lazy { TransferHelper.getServerByID(mContext, mInstantUploadTask.serverID) }
    /**
     * Set only by a successful doPrepareTask; uploadFiletoServer dereferences it with !!, so
     * execution depends on prepare having succeeded.
     */
    var mSession: QCL_Session? = null
    val mCommandResultController = QBW_CommandResultController()
    val mCancelController: QtsHttpCancelController by lazy(TimelapseInstantUploadTaskRunnableMCancelControllerClosure2)
    /**
     * Progress counters: reset at the start of each upload, advanced in UploadFileEntity.writeTo
     * and also used there as the stop bound.
     */
    var mTotalFileLengthInBytes: Long = 0
    var mTransferedFileLengthInBytes: Long = 0
    @JvmField
    var mAverageTransferSpeedInBytesPerSecond = 0f
    /**
     * The cast throws at construction if the task passed in is not an InstantUploadTask.
     */
    private val mInstantUploadTask: InstantUploadTask = task as InstantUploadTask
    /**
     * The group this piece belongs to; doPrepareTask can replace it with a newly inserted
     * partition when the server has closed the old one.
     */
    var mGroupTask: InstantGroupTask? = null
    private var mDb: FileTransferDB = FileTransferDB.getInstance(context)
    /**
     * Filled by onStatus for status code 6 and cleared just before each status request, so null
     * afterwards means no status arrived.
     */
    private var WSGroupUploadStatus: String? = null

    /**
     * Volatile because onStatus writes it on the listener's thread while doPrepareTask reads it on
     * the task thread.
     */
    @Volatile
    private var uploadToken: String? = null
    val webSocketResultLock: Any by lazy(TimelapseInstantUploadTaskRunnableWebSocketResultLockClosure2)

    @Volatile
    private var authToken: String? = null
    /**
     * -1 means no reply is awaited; onStatus drops any reply whose code differs from this value.
     */
    private var waitingStatusCode = -1
    private var getWebSocketResponse = false
    /**
     * Built lazily for this server's uniqueID; cancel evicts its connection pool to break an
     * upload that is in progress.
     */
    private val mHttpClient: OkHttpClient by lazy { GlideOkHttpClient.getSignedOkHttpClient(mContext, mServer?.uniqueID) }
    private val actionGroupTask = intArrayOf(1026)
    private val groupStatus = intArrayOf(
        1,
        26,
        22
    )
    private val groupOrder = String.format("%s DESC", "create_time")
    /**
     * Prefixes each message with the task uid so that log lines from parallel tasks can be told
     * apart.
     */
    private fun LogInfo(message: String) {
        Log.i(
            "TimelapsePhotoRunnable",
            ((if (mInstantUploadTask != null) "$this - TaskId :${mInstantUploadTask.uid} - " else "") + message)
        )
    }

    /**
     * Returns true only when a group task, session and both tokens are ready; each failure path
     * sets errorCode and returns false, except a few websocket paths that return without setting
     * it.
     */
    override fun doPrepareTask(): Boolean {
        LogInfo("doPrepareTask")
        if (mContext == null) {
            errorCode = 1025
            return false
        }
        // The piece's own status is written before the group lookup, so it is recorded even when
        // the task is dropped below.
        mInstantUploadTask.status = 3
        mDb.updateStatus(mInstantUploadTask.uid.toLong(), mInstantUploadTask.status)
        // Looks up the group by groupId with the action filter; if the result is not an
        // InstantGroupTask, control falls through to the 1040 drop at the end.
        val task = mDb.queryTask(actionGroupTask, InstantGroupTask.COMPLETE_STATUS, false, mInstantUploadTask.groupId, InstantGroupTask.DESC_ORDER)
        if (task is InstantGroupTask) {
            mGroupTask = task
            LogInfo("Get GroupTask :" + mGroupTask!!.groupId + " Status : " + task.status)
            val iu = mDb.instantUpload()
            if (iu.isGroupDeletedByError(mGroupTask!!.groupId)) {
                LogInfo("Group Task Mark deleted! this task would be dropped")
                errorCode = 1040
                return false
            }
            LogInfo("Get GroupTask success continue process!")
            val wifiOnly = Utils.getSharedPreferenceBoolean(mContext, "qumagie_preferences", "wifi_only", false)
            val type = QCL_NetworkCheck.getConnectiveType()
            // Worked cases: wifiOnly false gives 3 for any type; wifiOnly true with type 2 gives
            // 3; wifiOnly true with type 3 gives 10. The result becomes the group's status.
            val status = if ((wifiOnly && type == 2) || !wifiOnly || type != 3) 3 else 10
            LogInfo("[doPrepareTask] networkType= $type, isWifiOnly= $wifiOnly, status= $status")
            mDb.updateStatus(mGroupTask!!.uid.toLong(), status)
            LogInfo("Check FilePath")
            // An empty path is accepted only for the end-of-sequence piece, which becomes a dummy
            // task that uploads nothing but still lets doEndTask close the group.
            if (mInstantUploadTask.localFilePath == null || mInstantUploadTask.localFilePath.isEmpty()) {
                if (!mInstantUploadTask.isEndOfSequence) {
                    errorCode = 1037
                    return false
                }
                isDummySuccessTask = true
            }
            if (!isDummySuccessTask && !uploadFile.exists()) {
                errorCode = 1037
                return false
            }
            LogInfo("Check remoteFilePath")
            if (mInstantUploadTask.remoteFilePath == null || mInstantUploadTask.remoteFilePath.isEmpty()) {
                errorCode = 1025
                return false
            }
            LogInfo("Check network")
            if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
                errorCode = 1027
                return false
            }
            LogInfo("wifi only")
            if (SystemConfig.isWiFiOnlyState(mContext, mInstantUploadTask.networkPolicy)) {
                errorCode = 1034
                return false
            }
            if (mServer == null) {
                errorCode = 1025
                return false
            }
            // A forced pass always sets the SSL pass flag; otherwise it is set only when the
            // server already has an SSL login pass recorded.
            if (!mInstantUploadTask.forcePassSslCertificate) {
                if (mServer!!.isHasSSLLoginPass) {
                    mServer!!.setSslCertificatePass(true)
                }
            } else {
                mServer!!.setSslCertificatePass(true)
            }
            // When the password is not remembered on the server object, it is loaded from the
            // local settings database before the session request, which needs it.
            if (mServer!!.doRememberPassword != "1") {
                val db = ServerLocalSettingDatabase(mContext)
                val pw = db.getPassword(mServer!!.uniqueID)
                db.close()
                mServer!!.setPassword(pw)
            }
            LogInfo("before getSession")
            try {
                mSession = TransferHelper.getSession(mContext, mServer, false, mCommandResultController)
            } catch (e: Exception) {
                errorCode = 1028
                return false
            }
            // Maps the controller's code as follows: 3 gives 1026, 41 gives 1029, anything else
            // gives 1028. When the task was canceled, it returns without touching errorCode.
            if (mSession == null || mSession!!.sid.isEmpty() || mCommandResultController.errorCode != 0) {
                LogInfo("Get QCL_Session fail")
                if (canceled) {
                    return false
                }
                errorCode = if (mCommandResultController.errorCode == 3) {
                    1026
                } else if (mCommandResultController.errorCode == 41) {
                    1029
                } else 1028
                return false
            }
            LogInfo("Get QCL_Session end")
            setChanged()
            notifyObservers(TaskResult(5, mInstantUploadTask as TransferTask))
            // The listener is added before any message is sent so that no reply can arrive while
            // nothing is registered to receive it.
            val manager = PSWebSocketManager.getInstance(mContext)
            val socket = manager.getSocket(mServer!!.uniqueID)
            manager.instantUpload().addStatusListener(this)
            if (!socket.isConnected) {
                LogInfo("Websocket not connected yet, try connection")
                val requestString = QSRequestConfig.formatWebSocketRequestStringFW5(mSession!!.serverHost, mSession!!.getSSL() == "https://", mSession!!.portInt)
                // The expected code is set before connect, so even a reply that arrives before the
                // wait starts is seen by waitWebSocketResponce.
                expectWebSocketResponse(0)
                socket.connect(requestString)
                if (waitWebSocketResponce(0)) {
                    return false
                }
            } else {
                LogInfo("Websocket connected, try get cache auth token")
            }
            // Tokens saved on the group from an earlier piece are checked with an upload-status
            // request (code 6) before reuse rather than trusted as they are.
            var uploadInfo = mGroupTask!!.extractUploadInfo()
            if (uploadInfo != null && uploadInfo.hasWSInfo()) {
                LogInfo(
                    "Retrieve auth and upload token from DB, start verify state, part:" + uploadInfo.partIndex
                )
                authToken = uploadInfo.authToken
                uploadToken = uploadInfo.uploadToken
                mInstantUploadTask.authToken = uploadInfo.authToken
                mInstantUploadTask.uploadToken = uploadInfo.uploadToken
                WSGroupUploadStatus = null
                expectWebSocketResponse(6)
                socket.sendMessage(manager.instantUpload().getUploadStatus(authToken, uploadToken))
                waitWebSocketResponce(6)
                if (WSGroupUploadStatus == null) {
                    LogInfo("Can't get group task upload status, Unknow error occur")
                    return false
                }
                // "uploading" keeps the same tokens. Any other status means the server has closed
                // the group: a dummy task treats that as the upload having already finished, and a
                // real piece starts a new partition.
                if (WSGroupUploadStatus == "uploading") {
                    LogInfo("Verify Success, continue instant upload using same auth & upload token")
                } else {
                    if (isDummySuccessTask) {
                        LogInfo("Dummy task get verified fail. Means the upload was success!, continue doing db update")
                    } else {
                        //verify fail, reset auth, upload token and complete old partition
                        if (WSGroupUploadStatus == "complete") {
                            //server status already done, manually mark the group as upload complete
                            mDb.updateStatus(mGroupTask!!.uid.toLong(), 1)
                        }
                        LogInfo("Verify fail Upload is closed by server, acquire new auth and upload token.")
                        //Previous Group is ended, create new GroupTask
                        LogInfo("Previous GroupTask is ended, create new GroupTask with partIndex :" + (uploadInfo.partIndex + 1))
                        // The new group takes the next part number, for example partIndex 2
                        // becomes 3, and the tokens are cleared so that the steps below acquire
                        // fresh ones for it.
                        val newGroup = InstantGroupTask.createGroupTask(mInstantUploadTask as TransferTask?, uploadInfo.partIndex + 1)
                        val newGroupUid = mDb.insert(newGroup)
                        mGroupTask = mDb.queryTask(newGroupUid) as InstantGroupTask?
                        setChanged()
                        notifyObservers(TaskResult(6, mGroupTask))
                        authToken = null
                        uploadToken = null
                        uploadInfo = mGroupTask!!.extractUploadInfo()
                    }
                }
            }
            // With no usable auth token, one is fetched through the station HTTP API; a null
            // result sets errorCode 1.
            if (authToken == null || authToken.isNullOrEmpty()) {
                val basic = PhotoStationAPI(mContext, mServer)
                val token = basic.getWebSocketToken(mCancelController)
                if (token == null) {
                    LogInfo("Couldn't get Auth token from station!!")
                    errorCode = 1
                    return false
                }
                authToken = token.token
                LogInfo("get new Auth token")
                //update cache table
                mInstantUploadTask.authToken = authToken
                //no need to update data in DB right now, will update after get upload token
            }
            // Requests a new upload token over the websocket; onStatus stores it into uploadToken
            // when the code 2 reply arrives.
            if (uploadToken == null || uploadToken.isNullOrEmpty()) {
                LogInfo("No upload Token start get new upload token")
                val fileName = mGroupTask!!.name
                LogInfo("fileName :$fileName")
                val cmd = manager.instantUpload().startTimelapseUpload(
                    authToken,
                    mInstantUploadTask.remoteFilePath,
                    fileName,
                    mInstantUploadTask.albumId,
                    mInstantUploadTask.interval,
                    mInstantUploadTask.duration,
                    mInstantUploadTask.resolution,
                    mInstantUploadTask.videoSpeed,
                    mInstantUploadTask.isShowHiddenResource
                )
                LogInfo("cmd :$cmd")
                expectWebSocketResponse(2)
                socket.sendMessage(cmd)
                if (waitWebSocketResponce(2)) {
                    return false
                }
            }
            LogInfo("Web socket get upload token")
            // Also catches a code 2 reply that carried no token; it returns false without changing
            // errorCode.
            if (uploadToken == null || uploadToken.isNullOrEmpty()) {
                return false
            }
            //update cache table
            mInstantUploadTask.authToken = authToken
            mInstantUploadTask.uploadToken = uploadToken

            //update db
            if (uploadInfo != null && !uploadInfo.hasWSInfo()) {
                uploadInfo.authToken = authToken
                uploadInfo.uploadToken = uploadToken
                mDb.instantUpload().updateUploadInfo(uploadInfo)
            }
            setChanged()
            notifyObservers(TaskResult(4, mInstantUploadTask as TransferTask))
            return true
        }
        LogInfo("Get GroupTask failed, task would be dropped!")
        errorCode = 1040
        return false
    }

    /**
     * Must be called before sending the message whose reply is awaited; it resets the received
     * flag under the lock so that an older reply cannot satisfy the new wait.
     */
    private fun expectWebSocketResponse(statusCode: Int) {
        synchronized(webSocketResultLock) {
            waitingStatusCode = statusCode
            getWebSocketResponse = false
        }
    }

    /**
     * Returns true on failure: no reply within 30000 ms, an interrupt, or a wake-up from cancel
     * without a reply all set errorCode 1030. The received flag is checked under the lock first,
     * so a reply that came before the wait skips the wait.
     */
    private fun waitWebSocketResponce(waitingStatusCode: Int): Boolean {
        try {
            LogInfo("waitWebSocketResponce --- Waiting :$waitingStatusCode")
            synchronized(webSocketResultLock) {
                if (!getWebSocketResponse) (webSocketResultLock as java.lang.Object).wait(30000L)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (!getWebSocketResponse) {
            errorCode = 1030
            return true
        }
        return false
    }

    /**
     * Runs when the websocket reports a status and wakes the waiter only for the reply it is
     * expecting.
     */
    override fun onStatus(server: String?, statusCode: Int, response: WSInstantUpload.Response?, obj: Any?) {
        if (mServer == null) {
            return
        }
        // A reply that carries a non-empty upload token different from this task's own is dropped,
        // so replies for other uploads on the shared socket are ignored.
        if (response != null && response.uploadToken != null && !response.uploadToken.isNullOrEmpty() && uploadToken != null && uploadToken?.isNotEmpty() == true && response.uploadToken != uploadToken) {
            return  //different upload token response
        }
        if (waitingStatusCode != statusCode) {
            return
        }
        when (statusCode) {
            0 -> LogInfo("CONNECT_SUCCESS")
            2 -> {
                uploadToken = obj as String
                LogInfo("ACQUIRE_NEW_UPLOAD_TOKEN")
            }

            3 -> LogInfo("END_UPLOAD_TOKEN")
            6 -> {
                WSGroupUploadStatus = obj as String
                LogInfo("UPLOAD_STATUS $WSGroupUploadStatus")
            }

            // An error reply records 1030 but still wakes the waiter like any other reply.
            5 -> {
                LogInfo("ERROR_OCCURED")
                errorCode = 1030
            }

            else -> LogInfo("UNCAUGHT !")
        }
        // The flag is set before notifyAll, and the expected code returns to -1 so that a repeat
        // of the same reply is ignored.
        getWebSocketResponse = true
        waitingStatusCode = -1
        synchronized(webSocketResultLock) { (webSocketResultLock as java.lang.Object).notifyAll() }
    }

    /**
     * Set in doPrepareTask for an end-of-sequence piece that has no file; it skips the upload and
     * the file deletion.
     */
    private var isDummySuccessTask = false
    /**
     * A dummy task succeeds at once with errorCode 0. Any exception from the upload becomes 1035,
     * and observers are marked changed on every path.
     */
    override fun doExecuteTask(): Boolean {
        LogInfo("doExecuteTask")
        if (isDummySuccessTask) {
            errorCode = 0
            return true
        }
        try {
            if (!uploadFiletoServer()) {
                return false
            }
            errorCode = 0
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
     * Returns true on HTTP 200 unless the first file result has a status from -8 to -1; an
     * unparsable body, an empty file list or any other status also counts as success.
     */
    private fun uploadFiletoServer(): Boolean {
        try {
            if (uploadFile.exists()) {
                mTransferedFileLengthInBytes = 0
                mTotalFileLengthInBytes = uploadFile.length()
                mAverageTransferSpeedInBytesPerSecond = 0f
                DebugLog.log("uploadFile.getPath(): " + uploadFile.path)
                DebugLog.log("mTotalFileLengthInBytes: $mTotalFileLengthInBytes")
                // The base URL template is filled with scheme, host, port and "stream.php", and
                // then the sid and upload token are appended as query parameters.
                val scheme = if (mSession!!.getSSL() == "https://") "https" else "http"
                val postFix = String.format("&sid=%s&token=%s", mSession!!.sid, uploadToken)
                val baseUrl = QSRequestConfig.getQuMagieBaseUrl(mSession!!.getNASAppVersion())
                val destUrl = String.format(baseUrl, scheme, mSession!!.serverHost, mSession!!.portInt, "stream.php")
                var suffixUrl = destUrl + postFix
                DebugLog.log("destUrl =$destUrl")
                // Newer firmware accepts the file's modification time as an extra parameter
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", mSession!!.firmwareVersion)) {
                    uploadFile.lastModified()
                    // mtime is in whole seconds with an '@' prefix, URL-encoded: a lastModified of
                    // 5000 ms becomes "%405".
                    suffixUrl += "&mtime=" + URLEncoder.encode("@" + uploadFile.lastModified() / 1000, "utf-8")
                }

                // Examples: "clip.MP4" gives "mp4", while ".hidden" (dot at index 0) and "clip."
                // (dot at the end) both give "".
                var fileSuffix = ""
                val fileName: String = uploadFile.name
                val lastDotIndex = fileName.lastIndexOf('.')
                if (lastDotIndex > 0 && lastDotIndex < fileName.length - 1) {
                    fileSuffix = fileName.substring(lastDotIndex + 1).lowercase(Locale.getDefault())
                }
                // isPhoto is false, so the part header inside the body declares video/ plus the
                // file suffix.
                val entity = UploadFileEntity(uploadFile, "multipart/form-data;boundary=*****", false)
                DebugLog.log("contentLength: " + entity.contentLength())
                val request: Request = Request.Builder()
                    .url(suffixUrl)
                    .post(entity)
                    .addHeader("Content-Type", "video/$fileSuffix")
                    .addHeader("Content-Disposition", "form-data;name=\"files[]\";filename=\"$fileName\"")
                    .build()
                val response = mHttpClient.newCall(request).execute()
                if (response.code == 200) { //response OK
                    val `in` = response.body?.byteStream()
                    val sb = StringBuilder()
                    var totalRead = 1
                    // Reads the reply one byte at a time, turning each byte into a char, and stops
                    // early when the task is canceled.
                    while (!canceled) {
                        val ch = `in`!!.read()
                        if (ch == -1) break else {
                            totalRead++
                            if (totalRead % 100 == 0) {
                                System.gc()
                            }
                            sb.append(ch.toChar())
                        }
                    }
                    val responseString = sb.toString().trim()
                    DebugLog.log("response:$responseString")
                    `in`?.close()
                    response.body?.close()
                    try {
                        val mapper = ObjectMapper()
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                        val responseJSON = mapper.readValue(responseString, PSCameraVideoUploadResponse::class.java)
                        // Only the first file result is examined.
                        if (responseJSON.files.size > 0) {
                            val result = responseJSON.files[0] as PSCameraVideoUploadResponse.uploadResult
                            LogInfo(String.format("uploadResult, response: %d, file:%s", result.status, uploadFile.name))
                            when (result.status) {
                                -8 -> {
                                    errorCode = 1039
                                    return false
                                }

                                -7 -> {
                                    errorCode = 1036
                                    return false
                                }

                                -5 -> {
                                    errorCode = 1033
                                    return false
                                }

                                -6, -4, -3, -2, -1 -> {
                                    errorCode = 1032
                                    return false
                                }

                                0 -> return true
                                1 -> return true
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                } else {
                    DebugLog.log("statusLine.getStatusCode(): " + response.code)
                    response.close()
                }
            } else {
                // The file vanished between prepare and execute.
                errorCode = 1037
            }
        } catch (e: Exception) {
            errorCode = 1028
            e.printStackTrace()
        }
        return false
    }

    /**
     * Runs after execution: on errorCode 0 it widens the group's recorded child part range, ends
     * the upload for the last piece and deletes the uploaded file.
     */
    override fun doEndTask() {
        var socket: PSWebSocket? = null
        val manager = PSWebSocketManager.getInstance(mContext)
        if (mServer != null) {
            socket = manager.getSocket(mServer!!.uniqueID)
        }
        if (errorCode == 0) {
            // Example: a group range of 4 to 6 with piece index 3 sets the minimum to 3 and leaves
            // the maximum at 6; index 7 would instead raise the maximum.
            if (mGroupTask!!.childPartMin > mInstantUploadTask.partitionIndex) {
                //KEEP setting minindex
                LogInfo("Group Part childMin update:" + mInstantUploadTask.partitionIndex)
                val iu = mDb.instantUpload()
                iu.updateMinChildPartIndex(mGroupTask!!.uid, mInstantUploadTask.partitionIndex)
            }
            if (mGroupTask!!.childPartMax < mInstantUploadTask.partitionIndex) {
                //KEEP setting maxindex
                LogInfo("Group Part childMax update:" + mInstantUploadTask.partitionIndex)
                val iu = mDb.instantUpload()
                iu.updateMaxChildPartIndex(mGroupTask!!.uid, mInstantUploadTask.partitionIndex)
            }
            if (mInstantUploadTask.isEndOfSequence) {
                // Status 26 is written to the group before endUpload is sent, so the database
                // shows it even if the code 3 reply times out.
                mGroupTask!!.setStatus(26)
                mDb.updateStatus(mGroupTask!!.uid.toLong(), mGroupTask!!.status)
                if (socket != null && socket.isConnected) {
                    expectWebSocketResponse(3)
                    socket.sendMessage(manager.instantUpload().endUpload(authToken, uploadToken))
                    // On a timeout the listener is removed and the method returns without deleting
                    // the local file.
                    if (waitWebSocketResponce(3)) {
                        manager.instantUpload().removeStatusListener(this)
                        return
                    }
                }
            }
            if (isDummySuccessTask) { // no need remove non-exist file
                manager.instantUpload().removeStatusListener(this)
                return
            }
            try {
                // An IOException here is only printed; the task's outcome is not changed.
                FileUtils.forceDelete(File(mInstantUploadTask.localFilePath))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        //dont close socket, keep it opend
        manager.instantUpload().removeStatusListener(this)
    }

    /**
     * Wakes any thread blocked in waitWebSocketResponce so that it rechecks the flag at once
     * instead of waiting out the 30 s.
     */
    override fun cancel(cancelReason: Int) {
        super.cancel(cancelReason)
        synchronized(webSocketResultLock) { (webSocketResultLock as java.lang.Object).notifyAll() }
        // Eviction is moved to a new thread when cancel is called on the main looper, so the main
        // thread does not do the pool's connection shutdown.
        val mainThreadRun = Runnable { mHttpClient.connectionPool.evictAll() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread(mainThreadRun).start()
        } else {
            mainThreadRun.run()
        }
        mCommandResultController.cancel()
    }

    /**
     * Writes the multipart framing by hand around the file bytes: a header with the "*****"
     * boundary and part headers, then the raw file, then the closing boundary.
     */
    inner class UploadFileEntity(var file: File, var contentType: String, var isPhoto: Boolean) : RequestBody() {
        private val mFile: File by lazy(TimelapseInstantUploadTaskRunnableUploadFileEntityMFileClosure2(this))
        private var mRequestHeader: String
        private var mRequestTailer: String
        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        /**
         * For "a.mp4" at 1000 bytes: 100 header bytes plus 1000 plus 13 tailer chars gives 1113.
         * The tailer is ASCII, so its char count equals its byte count. Returns -1 if reading the
         * sizes throws.
         */
        override fun contentLength(): Long {
            return try {
                val requestHeaderData = mRequestHeader.toByteArray(StandardCharsets.UTF_8)
                val requestTailerLength = mRequestTailer.length
                requestHeaderData.size.toLong() + mFile.length() + requestTailerLength
            } catch (e: Exception) {
                DebugLog.log(e)
                -1
            }
        }

        @Throws(IOException::class)
        override fun writeTo(outStream: BufferedSink) {
            var `is`: InputStream? = null
            try {
                `is` = FileInputStream(mFile)
                val startTime = SystemClock.uptimeMillis()
                var l = 0
                val b = ByteArray(4096)
                var totalRead = 1
                val requestHeaderData = mRequestHeader.toByteArray(StandardCharsets.UTF_8)
                outStream.write(requestHeaderData)
                while (!canceled && `is`.read(b).also({ l = it }) != -1 && mTransferedFileLengthInBytes < mTotalFileLengthInBytes) {
                    totalRead++
                    if (totalRead % 100 == 0) {
                        System.gc()
                    }
                    outStream.write(b, 0, l)
                    mTransferedFileLengthInBytes = mTransferedFileLengthInBytes + l
                    // Elapsed time is floored to 1 s: 2,000,000 bytes after 0.4 s gives 2,000,000
                    // B/s, and the same bytes after 4 s give 500,000 B/s.
                    var costTime = (SystemClock.uptimeMillis() - startTime) / 1000.0f
                    if (costTime < 1) costTime = 1.0f
                    mAverageTransferSpeedInBytesPerSecond = mTransferedFileLengthInBytes / costTime
                    // Progress results (code 3) go to observers only while the group's status is
                    // 5.
                    if (mGroupTask != null && mGroupTask!!.status == 5) {
                        val result = TaskResult(3, mGroupTask as TransferTask)
                        setChanged()
                        notifyObservers(result)
                    }
                }
                val requestTailerData = mRequestTailer.toByteArray(Charsets.UTF_8)
                outStream.write(requestTailerData)
                outStream.emit()
                outStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                `is`?.close()
                outStream.close()
            }
        }

        /**
         * Runs after the property initializers and builds the header and tailer that contentLength
         * and writeTo both rely on, so the two stay consistent.
         */
        init {
            val fileName = mFile.name
            var fileSuffix = ""
            val lastDotIndex = fileName.lastIndexOf('.')
            if (lastDotIndex > 0 && lastDotIndex < fileName.length - 1) {
                fileSuffix = fileName.substring(lastDotIndex + 1).lowercase(Locale.getDefault())
            }
            mRequestHeader = "--*****\r\nContent-Disposition: form-data;name=\"files[]\";filename=\"$fileName\"\r\n"
            mRequestHeader += if (!isPhoto) "Content-Type: video/" else "Content-Type: image/"
            mRequestHeader += "$fileSuffix\r\n\r\n"
            mRequestTailer = "\r\n--*****--\r\n"
        }
    }

}
