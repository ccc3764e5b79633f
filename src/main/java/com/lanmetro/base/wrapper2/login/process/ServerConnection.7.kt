package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import java.util.Properties
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

const val VLINK_NO_CONNECTED_ERROR = 9000001
const val VLINK_INITIAL_ERROR = 9000002
internal class ServerConnection(
    val id: Int,
    val server: QCL_Server,
    private val mainModel: SessionModel,
    val wordingProvider: WordingProvider,
    studioPortProperties: Properties,
    internal val ctx: Context
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Starts at once on the IO scope when the object is built. When onPrepared returns, the state
     * moves to AcquireSystemCredential, so getTargetDeferred returns null until then.
     */
    private var mainDeferred: Deferred<SessionModel.SessionResult> = scope.async {
        val ret = mainModel.onPrepared()
        currentState = State.AcquireSystemCredential
        ret
    }
    /**
     * Starts empty, and no code in this class fills it. With it empty, an empty request always
     * resolves to mainDeferred.
     */
    private var mainStationTypeSet: Set<Int> = mutableSetOf()
    internal var postStationTypeSet: MutableSet<Int> = mutableSetOf()
    internal var postProcessingQueue: ConcurrentLinkedQueue<Int> = ConcurrentLinkedQueue()
    internal val deferredMap: MutableMap<Int, CompletableDeferred<SessionModel.SessionResult>> = mutableMapOf()
    /**
     * Picks the deferred a caller should await for the given station types, under stateAccessLock
     * so the state and the sets are read together. Returns null only in State.None. When a list
     * holds several types, only the first one is handled.
     */
    fun getTargetDeferred(stationTypeList: List<Int>): Deferred<SessionModel.SessionResult>? {
        stateAccessLock.withLock {
            return when (currentState) {
                State.None -> {
                    null
                }

                State.AcquireSystemCredential, State.AcquireStationCredential -> {
                    // Types already covered by the main job are dropped. For example, a request
                    // for [2, 5] with mainStationTypeSet {2} leaves {5}, which is then served from
                    // its own deferred.
                    val waitingTypes = stationTypeList.subtract(mainStationTypeSet)
                    if (waitingTypes.isEmpty()) {
                        // pre state, system and empty station
                        if (stationTypeList.isEmpty() && mainStationTypeSet.isNotEmpty()) {
                            log("getSystem from deferredMap")
                            getCredentialDeferred()
                        } else {
                            // main deferred
                            log("getMainDeferred")
                            mainDeferred
                        }
                    } else {
                        // post set
                        if (waitingTypes.size == 1) {
                            val addType = waitingTypes.first()
                            // Records the extra type so it is handled after the main job, while
                            // the state is still before PostAcquireStationCredential.
                            postStationTypeSet.add(addType)
                            log("get Station:$addType  from deferredMap")
                            getCredentialDeferred(addType)
                        } else {
                            // more than one
                            log("More than one station type is not supported yet, only first station type in request list would be handled")
                            val addType = waitingTypes.first()
                            log("get Station(more than one, first:$addType)  from deferredMap")
                            postStationTypeSet.add(addType)
                            getCredentialDeferred(addType)
                        }
                    }
                }

                State.PostAcquireStationCredential -> {
                    if (stationTypeList.isNotEmpty()) {
                        // station job
                        if (stationTypeList.size == 1) {
                            val queueType = stationTypeList.first()
                            // Checks before adding so a type waiting in the queue is not queued
                            // twice. The same type still gets the same deferred from deferredMap.
                            if (!postProcessingQueue.contains(queueType)) {
                                postProcessingQueue.add(queueType)
                            }
                            log("get Station:$queueType from deferredMap in postState")
                            getCredentialDeferred(queueType)
                        } else {
                            // more than one
                            log("More than one station type is not supported yet, only first station type in request list would be handled")
                            val queueType = stationTypeList.first()
                            if (!postProcessingQueue.contains(queueType)) {
                                postProcessingQueue.add(queueType)
                            }
                            log("get Station(more than one, first:$queueType) from deferredMap in postState")
                            getCredentialDeferred(queueType)
                        }
                    } else {
                        if (mainStationTypeSet.isNotEmpty()) {
                            // system job
                            log("getSystem from deferredMap in postState")
                            getCredentialDeferred()
                        } else {
                            // none credential
                            log("getMainDeferred in postState")
                            mainDeferred
                        }
                    }
                }
            }
        }
    }

    // station status codes that count as a package install still in progress
    private fun isQpkgInstalling(status: Int): Boolean {
        return status == 1
                || status == 3
                || status == 0
                || status == 2
                || status == 5
    }

    /**
     * Key -1 stands for the system credential and keys of 0 or more for station types. getOrPut
     * makes every caller asking for the same key share one deferred, so a single completion wakes
     * them all. The map is a plain map, so callers keep to stateAccessLock.
     */
    private fun getCredentialDeferred(stationType: Int = -1): CompletableDeferred<SessionModel.SessionResult> {
        return deferredMap.getOrPut(stationType) { CompletableDeferred() }
    }

    companion object {
        @Volatile
        private var loginPerfListener: LoginPerfListener? = null

        fun setLoginPerfListener(listener: LoginPerfListener?) {
            loginPerfListener = listener
        }
    }

    enum class State {
        None,
        AcquireSystemCredential,
        AcquireStationCredential,
        PostAcquireStationCredential
    }

    interface LoginPerfListener {
        fun onLoginBegin(server: QCL_Server, beginTimeMs: Long)

        fun onLoginEnd(
            server: QCL_Server,
            result: SessionModel.SessionResult,
            cancelled: Boolean,
            beginTimeMs: Long,
            endTimeMs: Long,
            userDialogWaitMs: Long
        )
    }

    /**
     * Booleans that decide whether login ends or retries are fixed when the object is built. The
     * other fields stay var so later handling can fill them in.
     */
    private data class HandleErrorResult(
        val successLogin: Boolean = false,
        val retryLogin: Boolean = false,
        var newIpInfo: QCL_IPInfoItem? = null,
        var twoStepVerifyType: VerifyType? = null,
        var inInputPassword: Boolean = false,
        var resultSession: QCL_Session? = null,
        var inPwdlessInputPwd: Boolean = false,
        var prepareUserFeedbackLog: Boolean = false,
        var userFeedback: String = "",
        var confirmMigration: Boolean = false
    )

    /**
     * Written from the mainDeferred coroutine and read in getTargetDeferred. Callers should hold
     * stateAccessLock.
     */
    internal var currentState = State.None
    internal val stateAccessLock = ReentrantLock()

    @Volatile
    private var loginSuccessJob: Job? = null
    internal var successInfo: SessionModel.OnSuccessInfo? = null

    fun triggerSuccessJob(
        successResult: SessionModel.SessionResult,
        onSuccess: (suspend (QCL_Session, SessionModel.OnSuccessInfo) -> Any)? = null
    ) {
        // Copied to a local before it is cleared at the end, so the launched job still sees the
        // info after this.successInfo is set to null.
        val successInfo = this.successInfo
        if (successInfo != null && onSuccess != null) {
            loginSuccessJob = scope.launch(Dispatchers.IO) {
                (successResult as? SessionModel.SessionResult.Success)?.let {
                    onSuccess.invoke(it.qclSession, successInfo)
                }
            }
        }

        // Cleared in every case, so one piece of success info triggers at most one callback. A
        // later call does nothing until successInfo is set again.
        this.successInfo = null
    }

    private fun checkQIDPermissionForQAP(server: QCL_Server, commandResultController: QBW_CommandResultController): Boolean {
        val vlinkController = getVlinkController(
            server,
            commandResultController
        )
        // True means the failed login is put down to a missing QID permission.
        return when {
            // 1013001 and the two VLINK_* codes count on their own, without looking at the device
            // name.
            commandResultController.vlinkErrorCode == 1013001
                    || commandResultController.vlinkErrorCode == VLINK_NO_CONNECTED_ERROR
                    || commandResultController.vlinkErrorCode == VLINK_INITIAL_ERROR -> {
                true
            }

            QCL_QNAPCommonResource.getDeviceNameFromServer(server).isNotEmpty() -> {
                val cloudDeviceConnectionInfo = vlinkController?.cloudDeviceConnectionInfo
                if (cloudDeviceConnectionInfo == null) {
                    true
                } else {
                    // When every port is -1 and vlinkId is empty, no cloud connection details were
                    // found for the device.
                    with (cloudDeviceConnectionInfo) {
                        (internalPort == -1 && internalSslPort == -1 &&
                                externalPort == -1 && externalSslPort == -1 &&
                                vlinkId.isEmpty())
                    }
                }
            }
            else -> false
        }
    }
    private fun addCgiAnalytics(server: QCL_Server, session: QCL_Session?, timeStart: Long, commandResultController: QBW_CommandResultController, isCallByUI: Boolean) {
        // Error code 261 is never reported. Only full login runs are recorded.
        if (commandResultController.errorCode != 261) {
            if (commandResultController.isFullLoginProcess) {
                val connectType =
                    if (isCallByUI) "UI" else "Foreground"
                var errStrId = QCL_PrivacyUtil.getLoginErrorResultString(commandResultController.errorCode)
                // An empty error string plus a session counts as success. Host, cloud link and
                // firmware then come from the session. Otherwise they come from the controller's
                // last connection attempt and from the server record.
                if ((errStrId == "") && (null != session)) {
                    QCL_PrivacyUtil.addLoginProcessAnalytics(
                        ctx, timeStart,
                        System.currentTimeMillis(),
                        QCL_PrivacyUtil.getLogConnectType(
                            QCL_PrivacyUtil.getIPConnectType(session.serverHost),
                            session.myQNAPcloudLinkConnectType,
                            session.myQNAPcloudLinkVersion
                        ),
                        "Success",
                        errStrId,
                        server.uniqueID,
                        server.isUseAutoPort,
                        session.firmwareVersion,
                        server.displayModelName,
                        connectType,
                        server.isSSL,
                        session.nasAppVersion,
                        server.connectMode
                    )
                } else {
                    var resultStr = "Failure"
                    // A plain "Login Error" is changed to "Need QID Login" when
                    // checkQIDPermissionForQAP returns true.
                    if (errStrId == "Login Error") {
                        if (checkQIDPermissionForQAP(server, commandResultController)) {
                            errStrId = "Need QID Login"
                        }
                    }
                    QCL_PrivacyUtil.addLoginProcessAnalytics(
                        ctx, timeStart,
                        System.currentTimeMillis(),
                        QCL_PrivacyUtil.getLogConnectType(
                            QCL_PrivacyUtil.getIPConnectType(commandResultController.lastConnectionIP),
                            commandResultController.lastMyQNAPcloudLinkConnectType,
                            commandResultController.lastMyQNAPcloudLinkVersion
                        ),
                        resultStr,
                        errStrId,
                        server.uniqueID,
                        server.isUseAutoPort,
                        server.getFWversion(),
                        server.displayModelName,
                        connectType,
                        server.isSSL,
"",
                        server.connectMode
                    )
                }
            }
        }
    }
}
