/*
 * Uploads one video segment of a grouped instant upload to a server over HTTP, and uses a
 * WebSocket channel to get, verify and close the auth and upload tokens shared by the group. The
 * TaskRunnable hooks split the work: doPrepareTask checks the task, its group row, the file, the
 * network, the server and the session, and then gets the tokens; doExecuteTask posts the file
 * through the inner multipart body; doEndTask records part indexes, ends the group on its last
 * segment and deletes the local file. Socket requests are paired with replies through
 * armWebSocketWait, waitWebSocketResponce and onStatus, which share webSocketResultLock,
 * waitingStatusCode and getWebSocketResponse. Observers get TaskResult notices at several of these
 * steps.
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
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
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
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import okio.BufferedSink

import org.apache.commons.io.FileUtils

/**
 * Implements WSInstantUpload.StatusListener so that onStatus receives socket events; doPrepareTask
 * adds the listener and every exit path of doEndTask removes it.
 */
@Deprecated("For instant upload, but not necessary anymore.")
class VideoInstantUploadTaskRunnableV2(context: Context?, task: TransferTask?) : TaskRunnable(context, task), WSInstantUpload.StatusListener {

    /**
     * The tokens are volatile because onStatus writes uploadToken on the socket's thread while the
     * task thread reads it.
     */
    @Volatile
    private var authToken: String? = null
    @Volatile
    private var uploadToken: String? = null
    /**
     * Holds the status code the armed wait expects, and -1 when no wait is armed; onStatus ignores
     * events whose code differs.
     */
    @Volatile
    private var waitingStatusCode = -1
    /**
     * Set by onStatus when the awaited event arrives; waitWebSocketResponce reads it to tell a
     * reply from a 30-second timeout.
     */
    @Volatile
    private var getWebSocketResponse = false
    /**
     * Group state from a status-6 reply; it is still null after the wait if no reply came.
     */
    @Volatile
    private var WSGroupUploadStatus: String? = null
    /**
     * True for an end-of-sequence task with no local path; such a task uploads nothing and only
     * closes the group.
     */
    private var isDummySuccessTask = false

    /**
     * The progress fields are reset in uploadFiletoServer and updated by UploadFileEntity.writeTo
     * as bytes are written.
     */
    @JvmField
    var mAverageTransferSpeedInBytesPerSecond = 0f
    var mTransferedFileLengthInBytes = 0L
    var mTotalFileLengthInBytes = 0L

    /**
     * Set in doPrepareTask; it is replaced by a newly inserted group row when the server reports
     * that the old group is no longer uploading.
     */
    var mGroupTask: InstantGroupTask? = null
    private val mInstantUploadTask: InstantUploadTask
    val mCommandResultController = QBW_CommandResultController()

    /**
     * Passed to getWebSocketToken when an auth token has to be fetched over HTTP.
     */
    val mCancelController: QtsHttpCancelController by lazy(VideoInstantUploadTaskRunnableV2MCancelControllerClosure2)
    /**
     * Monitor for the wait/notify handshake between the task thread, onStatus and cancel.
     */
    val webSocketResultLock: Any by lazy(VideoInstantUploadTaskRunnableV2WebSocketResultLockClosure2)
    /**
     * Dummy tasks have an empty path, and doPrepareTask's short-circuit keeps them from reading
     * this value.
     */
    val uploadFile: File by lazy { File(mInstantUploadTask.localFilePath) }
    /**
     * Looked up once by serverID; a null result makes doPrepareTask fail with 1025.
     */
    val mServer: QCL_Server? by lazy { TransferHelper.getServerByID(mContext, mInstantUploadTask.serverID) }
    /**
     * Signed client keyed by the server's uniqueID; cancel evicts its connection pool.
     */
    private val mHttpClient: OkHttpClient by lazy {
        GlideOkHttpClient.getSignedOkHttpClient(mContext, mServer?.uniqueID)
    }

    private val mDb: FileTransferDB
    /**
     * Filter passed with the group id to queryTask when looking up the group row.
     */
    private val actionGroupTask = intArrayOf(1024)
    private val groupStatus = intArrayOf(1, 26, 22)
    var mSession: QCL_Session? = null

    /**
     * Prefixes every message with this object's string form and the task uid, so lines from
     * concurrent tasks can be told apart.
     */
    private fun LogInfo(message: String) {
        var strPrefix = "$this"
        strPrefix += " - TaskId :" + mInstantUploadTask.uid + " - "
        Log.i("InstantUploadTask", strPrefix + message)
        return
    }

    /**
     * Returns false with errorCode set when a check fails; on true, mSession, authToken and
     * uploadToken are ready for uploadFiletoServer.
     */
    override fun doPrepareTask(): Boolean {
        LogInfo("doPrepareTask")
        if (mContext == null) {
            errorCode = 1025
            return false
        }

        // Status 3 is written for the task before any check, so a failed prepare still leaves it
        // in the database.
        mInstantUploadTask.status = 3
        mDb.updateStatus(mInstantUploadTask.uid.toLong(), mInstantUploadTask.status)

        // Takes the group row for this groupId in descending order; anything that is not an
        // InstantGroupTask drops the task with 1040.
        var task = mDb.queryTask(actionGroupTask, InstantGroupTask.COMPLETE_STATUS, false, mInstantUploadTask.groupId, InstantGroupTask.DESC_ORDER)
        if (task == null || task !is InstantGroupTask) {
            LogInfo("Get GroupTask failed, task would be dropped!")
            errorCode = 1040
            return false
        }
        mGroupTask = task
        LogInfo("Get GroupTask :" + mGroupTask!!.groupId + " Status : " + mGroupTask!!.status)
        if (mDb.instantUpload().isGroupDeletedByError(mGroupTask!!.groupId)) {
            LogInfo("Group Task Mark deleted! this task would be dropped")
            errorCode = 1040
            return false
        }
        LogInfo("Get GroupTask success continue process!")
        // The group gets status 3 only after it passes the deleted-by-error check.
        mDb.updateStatus(mGroupTask!!.uid.toLong(), 3)

        LogInfo("Check FilePath")
        // An empty path is accepted only for the end-of-sequence segment, which then becomes a
        // dummy task; any other segment fails with 1037.
        if (mInstantUploadTask.localFilePath == null || mInstantUploadTask.localFilePath!!.isEmpty()) {
            if (mInstantUploadTask.isEndOfSequence()) {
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
        if (mInstantUploadTask.remoteFilePath.isNullOrEmpty()) {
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
        // A forced flag always marks the certificate as passed; otherwise it is marked only when
        // the server already has an SSL login pass.
        if (!mInstantUploadTask.forcePassSslCertificate) {
            if (mServer!!.isHasSSLLoginPass()) {
                mServer!!.setSslCertificatePass(true)
            }
        } else {
            mServer!!.setSslCertificatePass(true)
        }

        // When the password is not remembered, it is read from the local settings database, which
        // is closed before the session is requested.
        if (mServer!!.doRememberPassword != "1") {
            val db = ServerLocalSettingDatabase(mContext)
            val password = db.getPassword(mServer!!.uniqueID)
            db.close()
            mServer!!.setPassword(password)
        }
        LogInfo("before getSession")
        try {
            mSession = TransferHelper.getSession(mContext, mServer, false, mCommandResultController)
        } catch (e: Exception) {
            errorCode = 1028
            return false
        }
        // The session fails on null, an empty sid or a controller error; for example, controller
        // error 41 gives 1029. A canceled task keeps its errorCode.
        if (mSession == null || mSession!!.sid.isEmpty() || mCommandResultController.errorCode != 0) {
            LogInfo("Get QCL_Session fail")
            if (!canceled) {
                errorCode =
                    when (mCommandResultController.errorCode) {
                        3 -> {
                            1026
                        }
                        41 -> {
                            1029
                        }
                        else -> {
                            1028
                        }
                    }
            }
            return false
        }

        LogInfo("Get QCL_Session end")
        setChanged()
        notifyObservers(TaskResult(5, mInstantUploadTask))


        // The listener is registered before connecting so that the status-0 connect event reaches
        // onStatus.
        val wsManager = PSWebSocketManager.getInstance(mContext)
        val webSocket = wsManager.getSocket(mServer!!.uniqueID)
        wsManager.instantUpload().addStatusListener(this)
        if (!webSocket.isConnected) {
            val wsURL = QSRequestConfig.formatWebSocketRequestStringFW5(mSession!!.serverHost, mSession!!.getSSL() == "https://", mSession!!.portInt)
            LogInfo("Websocket not connected yet, try connection :$wsURL")
            // Arming before connect means a reply that lands before the wait starts is already
            // flagged, so the wait returns at once.
            armWebSocketWait(0)
            webSocket.connect(wsURL)
            if(waitWebSocketResponce(0)) return false
        } else {
            LogInfo("Websocket connected, try get cache auth token")
        }

        var uploadInfo = mGroupTask!!.extractUploadInfo()

        // Stored tokens are checked with a status request (code 6); a timeout leaves
        // WSGroupUploadStatus null and the method returns false.
        if (uploadInfo != null && uploadInfo.hasWSInfo()) {
            LogInfo("Retrieve auth and upload token from DB, start verify state: part:${uploadInfo.partIndex}")
            this.authToken = uploadInfo.authToken
            this.uploadToken = uploadInfo.uploadToken

            //Update instance
            mInstantUploadTask.authToken = uploadInfo.authToken
            mInstantUploadTask.uploadToken = uploadInfo.uploadToken

            WSGroupUploadStatus = null
            armWebSocketWait(6)
            webSocket.sendMessage(wsManager.instantUpload().getUploadStatus(authToken, uploadToken))
            waitWebSocketResponce(6)

            //check uploadResultStatus
            if(WSGroupUploadStatus==null){
                LogInfo("Can't get group task upload status, Unknow error occur")
                return false
            }else if(WSGroupUploadStatus=="uploading"){
                LogInfo("Verify Success, continue instant upload using same auth & upload token")
            }else if(isDummySuccessTask ){
                LogInfo("Dummy task get verified fail. Means the upload was success!, continue doing db update")
            }else{
                // Mark the group as complete manually
                if(WSGroupUploadStatus=="complete") mDb.updateStatus(mGroupTask!!.uid.toLong(), 1)

                LogInfo("Verify fail Upload is closed by server, acquire new auth and upload token." )
                LogInfo("Previous GroupTask is ended, create new GroupTask with partIndex :" + uploadInfo.partIndex + 1)
                val groupTask = InstantGroupTask.createGroupTask(mInstantUploadTask, uploadInfo.partIndex + 1)
                val newGroupTaskID = mDb.insert(groupTask)
                mGroupTask = mDb.queryTask(newGroupTaskID) as InstantGroupTask?
                setChanged()
                notifyObservers(TaskResult(6, mGroupTask))

                uploadInfo = mGroupTask!!.extractUploadInfo()
                authToken = null
                uploadToken = null
            }
        }

        // The auth token comes over HTTP; a null response fails with errorCode 1.
        if (authToken.isNullOrEmpty() ) {
            val response = PhotoStationAPI(mContext, mServer).getWebSocketToken(mCancelController)
            if (response == null) {
                LogInfo("Couldn't get Auth token from station!!")
                errorCode = 1
                return false
            } else {
                this.authToken = response.getToken()
                LogInfo("get new Auth token")
                mInstantUploadTask.authToken = authToken
            }
        }

        // get new Upload token.
        if (uploadToken.isNullOrEmpty()) {
            LogInfo("No upload Token start get new upload token")
            val fileName = mGroupTask!!.name;
            LogInfo("fileName :$fileName")
            val cmd = wsManager.instantUpload().startVideoUpload(authToken, mTask.remoteFilePath, fileName, mTask.albumId)
            LogInfo("cmd :$cmd")
            armWebSocketWait(2)
            webSocket.sendMessage(cmd)
            if(waitWebSocketResponce(2)) return false
        }

        LogInfo("Web socket get upload token")
        if (uploadToken.isNullOrEmpty()) return false

        mInstantUploadTask.authToken = authToken
        mInstantUploadTask.uploadToken = uploadToken

        // The tokens are written back only to upload info that had none, so later segments of the
        // group can reuse them through the verify path.
        if(uploadInfo!=null && !uploadInfo.hasWSInfo()){
            uploadInfo.authToken = authToken
            uploadInfo.uploadToken = uploadToken
            mDb.instantUpload().updateUploadInfo(uploadInfo)
        }

        setChanged()
        notifyObservers(TaskResult(4, mInstantUploadTask))
        return true
    }

    /**
     * Returns true on failure, meaning no matching reply came in time; errorCode is then 1030.
     * Callers read true as "abort". The status code to wait for is stored by armWebSocketWait
     * before the request is sent so onStatus can ignore unrelated events.
     */
    private fun waitWebSocketResponce(waitingStatusCode:Int):Boolean {
        try {
            LogInfo("waitWebSocketResponce --- Waiting :$waitingStatusCode")
            // The flag is checked under the lock so that a reply already signalled since arming
            // skips the wait; an interrupt falls through to the same check.
            synchronized(webSocketResultLock) {
                if (!getWebSocketResponse) {
                    (webSocketResultLock as java.lang.Object).wait(30000)
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if(!getWebSocketResponse){
            errorCode = 1030
            return true
        }
        return false
    }

    /**
     * Must run before the request is sent: it clears the previous reply flag and sets the code
     * onStatus will accept.
     */
    private fun armWebSocketWait(statusCode: Int) {
        synchronized(webSocketResultLock) {
            getWebSocketResponse = false
            waitingStatusCode = statusCode
        }
    }

    /**
     * A dummy task succeeds without any upload; an exception while uploading sets 1035, and
     * uploadFiletoServer sets errorCode itself on a plain false.
     */
    override fun doExecuteTask(): Boolean {
        LogInfo("doExecuteTask")
        if (isDummySuccessTask) {
            errorCode = 0
            return true
        }
        try {
            val isSuccess = uploadFiletoServer()
            if (!isSuccess) {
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
     * A canceled task only gets errorCode 2 and drops the listener; on success the group's part
     * range is widened, and for example min 5 with partition 3 gives min 3.
     */
    override fun doEndTask() {
        if (canceled) {
            errorCode = 2
            PSWebSocketManager.getInstance(mContext).instantUpload().removeStatusListener(this)
            return
        }

        val wsManager = PSWebSocketManager.getInstance(mContext)
        // Stays null when there is no server, which skips the end-upload message below.
        val webSocket = if(mServer != null) wsManager.getSocket(mServer!!.uniqueID) else null

        if(errorCode == 0) {
            if (mGroupTask!!.childPartMin > mInstantUploadTask.partitionIndex) {
                mDb.instantUpload().updateMinChildPartIndex(mGroupTask!!.uid, mInstantUploadTask.partitionIndex)
            }
            if (mGroupTask!!.childPartMax < mInstantUploadTask.partitionIndex) {
                mDb.instantUpload().updateMaxChildPartIndex(mGroupTask!!.uid, mInstantUploadTask.partitionIndex)
            }

            // The last segment marks the group 26 and sends endUpload; a timeout returns early, so
            // that segment's local file is not deleted.
            if(mInstantUploadTask.isEndOfSequence()) {
                mGroupTask!!.status = 26
                mDb.updateStatus(mGroupTask!!.uid.toLong(), mGroupTask!!.status)

                if (webSocket != null && webSocket.isConnected) {
                    armWebSocketWait(3)
                    webSocket.sendMessage(wsManager.instantUpload().endUpload(authToken, uploadToken))
                    // On a timeout the local file is kept.
                    if(waitWebSocketResponce(3)) { wsManager.instantUpload().removeStatusListener(this); return }
                }

            }
            // Dummy tasks have no local file to delete.
            if(isDummySuccessTask) { wsManager.instantUpload().removeStatusListener(this); return }
            try {
                FileUtils.forceDelete(File(mInstantUploadTask.localFilePath))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached on a failed task too, so the listener is dropped.
        wsManager.instantUpload().removeStatusListener(this)
    }

    /**
     * Runs on the socket's thread. An event carrying another non-empty upload token, or a code
     * other than the armed one, is dropped; for example, while waiting for 2, a code-6 event
     * leaves the wait running.
     */
    override fun onStatus(server: String?, statusCode: Int, response: WSInstantUpload.Response?, data: Any?) {
        if(mServer==null) return

        if(response!=null){
            val responseUploadToken = response.uploadToken
            if (responseUploadToken != null && responseUploadToken.isNotEmpty() && uploadToken!=null && uploadToken!!.length>0 && responseUploadToken!=uploadToken!!) {
                return
            }
        }
        if(waitingStatusCode != statusCode){
            return
        }

        when (statusCode) {
            0 -> {
                LogInfo("CONNECT_SUCCESS")
            }
            2 -> {
                // For code 2 the payload is the new upload token, cast to String.
                uploadToken = data as String
                LogInfo("ACQUIRE_NEW_UPLOAD_TOKEN")
            }
            3 -> {
                LogInfo("END_UPLOAD_TOKEN")
            }
            5 -> {
                LogInfo("ERROR_OCCURED")
                errorCode = 1030
            }
            6 -> {
                WSGroupUploadStatus = data as String
                LogInfo("UPLOAD_STATUS $WSGroupUploadStatus")
            }
            else -> {
                LogInfo("UNCAUGHT !")
            }
        }

        // The flag is set before the notify so that the woken waiter sees a reply, and resetting
        // the code to -1 drops any repeats.
        getWebSocketResponse = true
        waitingStatusCode = -1
        synchronized(webSocketResultLock) {
            (webSocketResultLock as java.lang.Object).notifyAll()
        }
    }

    /**
     * Builds the stream.php URL from the session and the upload token, posts the file and maps the
     * first entry of the JSON reply to a result; a non-200 reply returns false without a new
     * errorCode.
     */
    private fun uploadFiletoServer(): Boolean {
        try {

            if (uploadFile.exists()) {
                mTransferedFileLengthInBytes = 0
                mTotalFileLengthInBytes = uploadFile.length()
                mAverageTransferSpeedInBytesPerSecond = 0.0f
                DebugLog.log("uploadFile.getPath(): " + uploadFile.path)
                DebugLog.log("mTotalFileLengthInBytes: " + mTotalFileLengthInBytes)
                val protocol = if (mSession!!.getSSL() == "https://") "https" else "http"
                val token = "&sid=%s&token=%s".format(mSession!!.sid, uploadToken)
                var destUrl = QSRequestConfig.getQuMagieBaseUrl(mSession!!.getNASAppVersion()).format(protocol,
                        mSession!!.serverHost,
                        mSession!!.portInt,
                        "stream.php")
                DebugLog.log("destUrl =" + destUrl)
                destUrl += token
                val validversion = "4.2.0"
                val fwversion = mSession!!.firmwareVersion

                val isFwValid = QCL_FirmwareParserUtil.validNASFWversion(validversion, fwversion)
                // On firmware that passes validNASFWversion against 4.2.0, the mtime is sent in
                // seconds with an @ prefix; for example, 5000 ms gives "&mtime=%405".
                if (isFwValid) {
                    val lastModified = java.lang.Long.toString(uploadFile.lastModified() / 1000)
                    destUrl = destUrl + "&mtime=" + URLEncoder.encode("@$lastModified", "utf-8")
                }
                var extension = ""
                val fileName = uploadFile.name
                val dot = fileName.lastIndexOf('.')
                // The extension is taken only when the dot is neither the first nor the last
                // character: "clip.MP4" gives "mp4", while ".mp4" and "clip." give "".
                if (dot > 0 && dot < fileName.length - 1) {
                    extension = fileName.substring(dot + 1).lowercase(Locale.getDefault())
                }
                // isPhoto false puts a video Content-Type in the part header.
                val entity = UploadFileEntity(uploadFile, "multipart/form-data;boundary=*****", false)
                DebugLog.log("contentLength: " + entity.contentLength())

                val request = Request.Builder()
                        .url(destUrl)
                        .post(entity)
                        .addHeader("Content-Type", "video/$extension")
                        .addHeader("Content-Disposition", "form-data;name=\"files[]\";filename=\"$fileName\"")
                        .build()
                val response = mHttpClient.newCall(request).execute()

                response.use {
                // The body is read one byte at a time until -1 or cancel, and each byte becomes
                // one char of the response string.
                if (response.code == 200) {
                    var inputStream: InputStream? = null
                    val body = response.body
                    inputStream = body?.byteStream()
                    val sb = StringBuilder()

                    var uiCounter = 1
                    while (true) {
                        var `in`: Int? = null
                        if (!canceled) {
                            if (inputStream != null) {
                                `in` = inputStream.read()
                            }
                            if (`in`!!.toInt() != -1) {
                                uiCounter++
                                if (uiCounter % 100 == 0) {
                                    System.gc()
                                }
                                sb.append(`in`.toChar())
                                continue
                            }
                        }
                        break
                    }

                    val responseString = sb.toString().trim()
                    DebugLog.log("response:$responseString")
                    inputStream?.close()
                    response.body?.close()
                    // Unknown JSON fields are ignored. Item status -5 maps to 1033 and -7 to 1036;
                    // status 1, any unlisted status, an empty file list and a parse failure all
                    // count as success.
                    try {
                        val mapper = ObjectMapper()
                        // Ignore unknown properties and match property names case-insensitively.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                        val uploadResponse = mapper.readValue(responseString, PSCameraVideoUploadResponse::class.java)
                        if (uploadResponse.getFiles().size > 0) {
                            val uploadResult = uploadResponse.getFiles().get(0)
                            LogInfo(String.format("uploadResult, response: %d, file:%s", uploadResult.status, uploadFile.name))
                            when (uploadResult.status) {
                                -1, -2, -3, -4, -6 -> {
                                    errorCode = 1032
                                    return false
                                }
                                -5 -> {
                                    errorCode = 1033
                                    return false
                                }
                                -7 -> {
                                    errorCode = 1036
                                    return false
                                }
                                -8 -> {
                                    errorCode = 1039
                                    return false
                                }
                                1 -> {
                                    return true
                                }
                            }
                        }
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                } else {
                    DebugLog.log("statusLine.getStatusCode(): " + response.code)
                }
                }
            } else {
                // A file that has disappeared since prepare fails with 1037; other exceptions map
                // to 1028.
                errorCode = 1037
            }
        } catch (e: Exception) {
            errorCode = 1028
            e.printStackTrace()
        }
        return false
    }

    /**
     * notifyAll wakes a pending socket wait, which then times out as 1030 because no reply was
     * flagged. Pool eviction runs on a new thread when called from the main looper and inline
     * otherwise.
     */
    override fun cancel(cancelReason: Int) {
        super.cancel(cancelReason)
        synchronized(webSocketResultLock) {
            (webSocketResultLock as java.lang.Object).notifyAll()
        }
        val runnable = Runnable { mHttpClient.connectionPool.evictAll() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread(runnable).start()
        } else {
            runnable.run()
        }
        mCommandResultController.cancel()
    }

    /**
     * Hand-built multipart body: the part header, the raw file bytes and a closing tailer, all
     * using the "*****" boundary that the caller's contentType string declares.
     */
    inner class UploadFileEntity(var file: File, var contentType: String, var isPhoto: Boolean) : RequestBody() {
        private val mRequestHeader: String
        private val mRequestTailer: String
        private val mFile: File by lazy(VideoInstantUploadTaskRunnableV2UploadFileEntityMFileClosure2(this))

        /**
         * The header is built once here; for "a.mp4" with isPhoto false it ends in "Content-Type:
         * video/mp4" followed by a blank line.
         */
        init {

            var extension = ""
            val fileName = mFile.name
            val dot = fileName.lastIndexOf('.')
            if (dot > 0 && dot < fileName.length - 1) {
                extension = fileName.substring(dot + 1).lowercase(Locale.getDefault())
            }
            mRequestHeader = "--*****\r\nContent-Disposition: form-data;name=\"files[]\";filename=\"$fileName\"\r\n" + (if (!isPhoto) "Content-Type: video/" else "Content-Type: image/") + extension + "\r\n\r\n"
            mRequestTailer = "\r\n--*****--\r\n"
        }

        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        /**
         * Header bytes plus file length plus tailer length; the tailer is ASCII, so its char count
         * equals its byte count. -1 tells OkHttp the length is unknown.
         */
        override fun contentLength(): Long {
            return try {
                mRequestHeader.toByteArray(StandardCharsets.UTF_8).size.toLong() + mFile.length() + mRequestTailer.length
            } catch (e: Exception) {
                DebugLog.log(e)
                -1
            }
        }

        /**
         * Streams the file in 4096-byte chunks until EOF, cancel, or until the counter reaches the
         * total recorded before the request; the tailer is written even after a cancel.
         */
        override fun writeTo(outStream: BufferedSink) {
            var fileIn: InputStream? = null
            try {
                val `in`: InputStream = FileInputStream(mFile)
                fileIn = `in`
                val startSecondNanos = SystemClock.uptimeMillis()
                val cache = ByteArray(4096)
                var off: Int
                var uiCounter = 1
                outStream.write(mRequestHeader.toByteArray(StandardCharsets.UTF_8))
                while (!canceled) {
                    if (`in`.read(cache).also { off = it } == -1 || mTransferedFileLengthInBytes >= mTotalFileLengthInBytes) {
                        break
                    }
                    uiCounter++
                    if (uiCounter % 100 == 0) {
                        System.gc()
                    }
                    outStream.write(cache, 0, off)
                    mTransferedFileLengthInBytes += off.toLong()
                    // Elapsed time is floored at one second, so 8192 bytes after 0.4 s gives 8192
                    // B/s, and 40960 bytes after 4 s gives 10240.
                    var diffTimeInSecond = (SystemClock.uptimeMillis() - startSecondNanos) * 1.0f / 1000
                    if (diffTimeInSecond < 1) {
                        diffTimeInSecond = 1.0f
                    }
                    mAverageTransferSpeedInBytesPerSecond = mTransferedFileLengthInBytes / diffTimeInSecond
                    // Progress notices go to observers only while the group row has status 5.
                    if (mGroupTask != null && mGroupTask!!.status == 5) {
                        val taskResult = TaskResult(3, mGroupTask)
                        setChanged()
                        notifyObservers(taskResult)
                    }
                }
                outStream.write(mRequestTailer.toByteArray())
                outStream.emit()
                outStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            } finally {
                fileIn?.close()
                outStream.close()
            }
        }
    }

    /**
     * The cast fails for a null task or any type other than InstantUploadTask, so construction
     * throws for them.
     */
    init {
        mInstantUploadTask = task as InstantUploadTask
        mDb = FileTransferDB.getInstance(context)
    }
}
