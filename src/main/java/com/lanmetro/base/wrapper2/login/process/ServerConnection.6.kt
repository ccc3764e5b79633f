package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.net.InetAddresses
import android.os.Build
import android.util.Patterns
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.udpsearch.UdpSearchModel
import com.lanmetro.base.wrapper2.login.udpsearch.UdpSearchModelImp
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_LoginUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow

class ServerConnection(internal val ctx: Context, private val uid: String, serverTable: QBW_ServerController, mngr: QBW_SessionManager) {

    val scope = CoroutineScope(Dispatchers.IO + CoroutineName("ServerConnection of $uid"))

    private var mainDeferred: Deferred<SessionModel.SessionResult>? = null
    internal var postDeferred: Deferred<*>? =  null

    private val serverTable: QBW_ServerController
    internal val mngr: QBW_SessionManager
    private val _loginState = MutableStateFlow<LoginState>(LoginState.LoggedOut(uid))
    private val _sessionState = MutableStateFlow<SessionState>(SessionState.NoSid)
    @Volatile
    private var loginSuccessJob: Job? = null

    private val mainStationTypeSet = mutableSetOf<Int>()
    internal val postStationTypeSet = mutableSetOf<Int>()
    internal val postProcessingQueue = ConcurrentLinkedQueue<Int>()
    internal val deferredMap = mutableMapOf<Int, CompletableDeferred<SessionModel.SessionResult>>()

    @Volatile private var runningCmdCtrl: QBW_CommandResultController? = null
    @Volatile internal var postRunningCmdCtrl: QBW_CommandResultController? = null
    internal val stateAccessLock = ReentrantLock()
    /**
     * Written under stateAccessLock in cancelRunning but without it in reset.
     */
    internal var currentState = State.None
    private var cachePassword: String? = null
    private var cacheQtoken: String? = null
    private var cacheProbeInfo: QBW_ProbeUserInfo? = null
    private var cachedPwlessIpInfo: QCL_IPInfoItem? = null

    init {
        this.serverTable = serverTable
        this.mngr = mngr
    }

    private fun getVlinkController(server: QCL_Server, cmdResultCtrl: QBW_CommandResultController): VlinkController1_1? {
        val cuid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)
        // With no device name, or a vlinkId already set, no cloud lookup is made and the
        // controller already held by cmdResultCtrl is returned, which may be null.
        if (cuid.isEmpty() || server.vlinkId.isNotEmpty()) return cmdResultCtrl.vlinkController

        val configuration = QBW_VlinkInfoConfiguration.Builder()
            .setServer(server)
            .setLoginStatusListener(null)
            .setContext(ctx)
            .build()
        val vlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(configuration, cmdResultCtrl, true)
        // Writes lookup results back into the server object, so later calls see a non-empty
        // vlinkId and skip the lookup.
        server.deviceId = vlinkController.searchDeviceId
        vlinkController.cloudDeviceConnectionInfo?.let {
            server.vlinkId = it.vlinkId
        }
        return vlinkController
    }

    enum class State {
        None,

        AcquireSystemCredential,

        AcquireStationCredential,

        PostAcquireStationCredential,
    }

    private suspend fun waitUdpResult(cuid: String): QCL_Server {
        // The UDP search is started before the collecting job and the UdpSearching state are
        // published, so the callback handed out in that state can resume the same continuation.
        return suspendCancellableCoroutine { continuation ->
            val udpSearchModel: UdpSearchModel = UdpSearchModelImp(ctx)
            udpSearchModel.start()

            scope.launch(block = ServerConnectionWaitUdpResultCollectJobClosure2x1(udpSearchModel, continuation, cuid))
            notifySessionState(
                SessionState.UdpSearching(cuid, ServerConnectionWaitUdpResultCbClosure2x1(continuation))
            )
        }
    }

    private suspend fun handleForceKeepLogin(message: String? = null, messageRes: Int = 0): Boolean {
        return suspendForUserDialog { continuation ->
            notifySessionState(
                SessionState.ForceKeepLogin(
                    ServerConnectionHandleForceKeepLoginCbClosure2x1(continuation),
                    message,
                    messageRes
                )
            )
        }
    }

    private suspend fun handleConnectionFailUserFeedback(message: String? = null, messageRes: Int = 0): String {
        return suspendForUserDialog { continuation ->
            notifySessionState(
                SessionState.ReportConnectionFail(ServerConnectionHandleConnectionFailUserFeedbackCbClosure2x1(continuation))
            )
        }
    }

    fun release() {
        // Cancelling first stops running controllers and deferreds, then reset clears the session
        // state back to NoSid.
        cancelRunning()
        reset()
    }

    fun logout() {
        cancelRunning()
        cancelSuccessJob()

        // Cached credentials are cleared before release starts, so a relogin cannot reuse them
        // while the release is still running.
        cachePassword = null
        cacheQtoken = null

        // Sessions are released only when not already logged out; the LoggedOut state is set on
        // completion, so it is reached even if the release throws or the job is cancelled.
        if (_loginState.value !is LoginState.LoggedOut) {
            val server = serverTable.getServer(uid)

            scope.launch(Dispatchers.IO) {
                try {
                    mngr.releaseAllSessions(server,  QBW_CommandResultController())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.invokeOnCompletion {
                _loginState.value = LoginState.LoggedOut(uid)
            }
        }
    }

    fun reset(resetSessionState: Boolean = true) {
        runningCmdCtrl = null
        postRunningCmdCtrl = null
        if (resetSessionState) _sessionState.value = SessionState.NoSid
        mainDeferred = null
        postDeferred = null

        // Already-completed deferreds are left alone and only pending ones are cancelled before
        // the map is dropped.
        deferredMap.values.forEach { if (!it.isCompleted) it.cancel() }
        deferredMap.clear()
        postProcessingQueue.clear()
        mainStationTypeSet.clear()
        postStationTypeSet.clear()

        currentState = State.None
        cacheProbeInfo = null
        cachedPwlessIpInfo = null
    }

    fun cancelRunning() {
        log("cancelRunning")

        // Everything is cleared under stateAccessLock so other holders of the lock never see a
        // half-cancelled state; reset does the same clearing without the lock.
        stateAccessLock.withLock {
            runningCmdCtrl?.cancel()
            runningCmdCtrl = null

            postRunningCmdCtrl?.cancel()
            postRunningCmdCtrl = null

            postProcessingQueue.clear()
            mainStationTypeSet.clear()
            postStationTypeSet.clear()

            mainDeferred?.cancel()
            mainDeferred = null
            postDeferred?.cancel()
            postDeferred = null

            deferredMap.forEach {
                it.value.cancel()
            }
            deferredMap.clear()

            currentState = State.None
            cacheProbeInfo = null
            cachedPwlessIpInfo = null
        }

        log("finish cancelRunning")
    }

    @Deprecated("not used")
    fun setSuccessJob(job: Job) {
        loginSuccessJob = job
    }

    fun cancelSuccessJob() {
        loginSuccessJob?.cancel()
        loginSuccessJob = null
    }

    private fun createIpInfo(loginMethod: Int, connectIP: String, server: QCL_Server): QCL_IPInfoItem? {
        val hostName = QCL_QNAPCommonResource.getFullHostName(server)
        // Only methods 0, 1, 2, 4 and 7 are handled; any other value yields null.
        when (loginMethod) {
            0 -> {
                return LoginHelper.getConnectInfo(server)
            }
            1 -> {
                // An empty connectIP falls back to the first stored local IP; first() throws when
                // the map is empty.
                return getIpInfo(server, hostName,
                    (if (connectIP.isEmpty()) server.localIP.values.first() else connectIP)!!, true)
            }
            2 -> {
                return getIpInfo(server, hostName,
                    (if (connectIP.isEmpty()) server.externalIP else connectIP)!!, false)
            }
            4 -> {
                return QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, 3, true, false)
            }
            7 -> {
                // An empty connectIP falls back to the first DDNS entry; first() throws on an
                // empty list.
                return getIpInfo(server, hostName,
                    (if (connectIP.isEmpty()) server.ddnsList.first() else connectIP)!!, false)
            }
        }
        return null
    }

    private fun getIpInfo(
        server: QCL_Server,
        hostName: String,
        ip: String,
        isLanConnect: Boolean
    ): QCL_IPInfoItem {
        // With auto port off, the port comes from QCL_LoginUtil, and the !! makes a null result
        // throw; with auto port on, the server's own port is used as is.
        return if (!server.isUseAutoPort) {
            QCL_LoginUtil.getConnetItem(
                server, hostName, ip, true,
                1, isLanConnect
            )!!
        } else {
            QCL_IPInfoItem(
                ip,
                server.port,
                -1,
                1,
                1,
                true,
                false
            )
        }
    }

    private fun createIpInfoByHost(server: QCL_Server): QCL_IPInfoItem {
        val ip = server.host!!
        val ipLength = ip.length
        val connectionType: Int

        // Known addresses are matched first, so a host equal to the stored external IP is typed 2
        // even though it is also numeric and would otherwise fall to type 1.
        if (server.localIP.values.contains(ip)) {
            connectionType = 1
        } else if (server.externalIP == ip) {
            connectionType = 2
        } else if (server.ddnsList.contains(ip)) {
            connectionType = 7
        } else if (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) InetAddresses.isNumericAddress(ip)
            else Patterns.IP_ADDRESS.matcher(ip).matches()) {
            connectionType = 1
        } else if (Patterns.DOMAIN_NAME.matcher(ip).matches()) {
            connectionType = 7
        } else {
            connectionType = 4
        }
        val network = if (connectionType == 1) 1 else 2
        val port: String = if (!server.isUseAutoPort) { //user input mode
            // Whichever network is chosen, user-input mode always takes the internal port here, so
            // an external or DDNS host is paired with the internal port too.
            if (network == 1) server.userInputInternalPort else server.userInputInternalPort
        } else {
            server.port
        }
        // Connection type 4 ignores host and port entirely and yields the same fixed cloud-link
        // retry item that createIpInfo builds for login method 4.
        if (connectionType == 4) {
            return QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, 3, true, false)
        }

        return QCL_IPInfoItem(
            ip, port, -1,
            connectionType, network,
            true, server.isUseAutoPort == false
        )
    }

    private fun suggestLoginQid(
        server: QCL_Server,
        cmdCtrl: QBW_CommandResultController, // maybe use vlinkController param directly
    ): Boolean {
        val vLinkCtrl = getVlinkController(server, cmdCtrl)
        val cuid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)

        return if (cuid.isNotEmpty()) {
            // Suggests a QID login only when a device name exists but the cloud info is missing or
            // has no port and no vlinkId; any one usable port or a vlinkId makes this false.
            if (vLinkCtrl?.cloudDeviceConnectionInfo?.run {
                    internalPort != -1 ||
                        internalSslPort != -1 ||
                        externalPort != -1 ||
                        externalSslPort != -1 ||
                        vlinkId.isNotEmpty()
                } != true) true else false
        } else false
    }

    private suspend fun handleMigrationError(hostName: String, stationType: Int = -1): Boolean {
        return suspendForUserDialog { continuation ->
            val cancelCallback = ServerConnectionHandleMigrationErrorCbClosure2x1(continuation)
            val message = QBU_AndroidResourceString.createBuilder().apply {
                append(
                    ctx,
                    R.string.migration_detected_description,
                    R.string.app_name,
                    hostName
                )
                append("\n\n")
                if (stationType != -1) {
                    TODO("Implement your own station type hint")
                }
                append(
                    ctx,
                    R.string.qfile_migration_hint,
                    R.string.app_name
                )
            }.build()
            notifySessionState(
                SessionState.DetectMigration(message, cancelCallback)
            )
        }
    }

    companion object {
        fun setLoginPerfListener(listener: LoginPerfListener?) {
            loginPerfListener = listener
        }

        /**
         * Volatile so a listener set from one thread is seen by login work on IO threads.
         */
        @Volatile
        private var loginPerfListener: LoginPerfListener? = null
    }
}
