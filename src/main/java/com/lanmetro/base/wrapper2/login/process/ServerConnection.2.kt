package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.QCL_StorageUtils
import com.lanmetro.dcs.DCS_Helper
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.LogReporter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

class ServerConnection private constructor(internal val ctx: Context) {

    private var cachePassword: String? = null
    private var cacheProbeInfo: QBW_ProbeUserInfo? = null
    private var cacheQtoken: String? = null
    private var cachedPwlessIpInfo: QCL_IPInfoItem? = null
    private var cachedValidSysSid: String? = null
    internal var postDeferred: Deferred<*>? = null
    @Volatile
    private var runningCmdCtrl: QBW_CommandResultController? = null
    private var systemSession: QCL_Session? = null
    internal val mngr: QBW_SessionManager
    val scope: CoroutineScope
    private val serverTable: QBW_ServerController
    private val _loginState: MutableStateFlow<LoginState>
    val loginStatusFlow: MutableStateFlow<String>
    private var mainStationTypeSet: MutableSet<Int> = mutableSetOf()
    internal val deferredMap = mutableMapOf<Int, CompletableDeferred<SessionModel.SessionResult?>>()
    private val loginStatusListener: QBW_LoginStatusListener

    // acquire Session
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun acquireSession(
        server: QCL_Server,
        suspendForError: Boolean,
        doLogin: Boolean, //Whether to log in first
        loginOption: SessionModel.LoginOption?,
        loginInfo: SessionModel.LoginInfo?
    ): SessionModel.SessionResult? = withContext(Dispatchers.IO) {

        log("new acquireSession!!")
        server.alreadytryList.clear()
        val cmdCtrl = QBW_CommandResultController(suspendForError, server)
        runningCmdCtrl = cmdCtrl
        val ipInfo = AtomicReference<QCL_IPInfoItem?>(null)
        val inInputPassword = AtomicReference<Boolean?>(false)
        val inPwdlessInputPwd = AtomicReference<Boolean?>(false)
        val cancelInPwdInput = AtomicReference<Boolean?>(false)
        val isNewServer = server.isNewServer
        val doLoginCheck = loginInfo?.doLoginCheck ?: false
        val reLogin = loginOption?.reLogin ?: false
        val selectConnectionDuringLogin = AtomicReference<Boolean?>(false)
        val acquireJob = AtomicReference<Deferred<QCL_Session?>?>(null)
        val pendingLoginData = AtomicReference<Any?>(null)
        val waitingCont = AtomicReference<CancellableContinuation<QCL_Session?>?>(null)
        val logReporterState = AtomicReference<Boolean?>(null)
        var userFeedback: String? = ""
        val confirmMigration = AtomicReference<Boolean?>(false)
        val preLoginState = loginState.value
        log("preNewLoginState: $preLoginState")
        val changeConnectCb = ServerConnectionAcquireSessionChangeConnectCbClosure2x1(
            this@ServerConnection,
            server,
            acquireJob,
            selectConnectionDuringLogin,
            cmdCtrl,
            this,
            inInputPassword,
            inPwdlessInputPwd,
            cancelInPwdInput,
            doLogin,
            preLoginState
        )
        var qcl_session: QCL_Session? = null
        val twoStepVerifyType = AtomicReference<VerifyType?>(null)

        // Login checks must not change the published login state
        fun updateLoginState(state: LoginState) {
            if (!doLoginCheck) {
                _loginState.value = state
            }
        }

        // Restores the log reporter setting saved before collecting login logs
        fun resetLogReporterState() {
            if (logReporterState.get() != null) {
                LogReporter.setLogReorter(ctx, logReporterState.get()!!)
                logReporterState.set(null)
            }
        }

        // Cached credentials are restored only for a background call (suspendForError false) on a
        // server that does not remember its password, when not re-logging in and the password is
        // empty. They are filled in on success at the end of this function.
        if (!server.isRememberPassword && !reLogin) {
            if (server.password.isEmpty() && !suspendForError) {
                if (cachePassword != null) {
                    server.password = cachePassword
                }
                if (cacheQtoken != null) {
                    server.qtoken = cacheQtoken
                }
            }
        }
        val loginMethod = loginOption?.loginMethod ?: 0
        val loginAddress = loginOption?.loginAddress ?: ""
        // A forced login address is built only for interactive calls. Background calls let the
        // server's own connection priority choose.
        ipInfo.set(if (suspendForError) createIpInfo(loginMethod, loginAddress, server) else null)
        // A blank server name falls back to the host, so the progress UI always has a label.
        val serverName: String? = server.name!!.takeIf { it.isNotEmpty() } ?: server.host
        if (reLogin) {
            server.cleanLoginRelatedList()
        }
        // Station types are reset on every call, so a previous call's list never leaks into this
        // one.
        mainStationTypeSet.clear()
        loginOption?.stationTypeList?.takeIf { it.isNotEmpty() }?.let { mainStationTypeSet.addAll(it) }

        var forceKeepLogin = false
        var prepareUserFeedbackLog = false
        var loginSuccess = false
        var doRetry: Boolean
        // Each pass is one login attempt. doRetry is set again by connection selection,
        // handleError or the passwordless retry rule.
        do {
            val startTime = System.currentTimeMillis()
            doRetry = false
            // A pass with prepareUserFeedbackLog set is a repeat attempt made only to capture logs
            // for a failure report, so it shows the reporting state instead of progress.
            if (prepareUserFeedbackLog) {
                notifySessionState(SessionState.ReportingConnectionFail(changeConnectCb, true, false))
            } else {
                notifySessionState(
                    SessionState.Processing(
                        serverName!!,
                        loginStatusFlow,
                        changeConnectCb,
                        server.connectMode == 0
                    )
                )
            }
            // Cancel and return-now flags are cleared each pass, so a cancel from the previous
            // attempt does not end this one at once.
            cmdCtrl.resetCancel()
            cmdCtrl.setReturnNow(false)
            if (doLogin) {
                cancelSuccessJob()
                updateLoginState(LoginState.LoggingIn(uid))
            }
            if (!QCL_NetworkCheck.networkIsAvailable(ctx)) {
                notifySessionState(SessionState.NoNetwork)
                if (suspendForError) {
                    showErrorMessageByCase(msgResId = R.string.noNetwork)
                }
                updateLoginState(LoginState.LoginFail(uid))
                // Every waiter on a station credential is released with null. Otherwise callers
                // awaiting these deferreds would hang when there is no network.
                for (deferred in deferredMap.values) {
                    if (!deferred.isCompleted) {
                        deferred.complete(null)
                    }
                }
                postDeferred?.cancel()
                return@withContext null
            }
            // Cloud link info is refreshed before each attempt, so a retry can reach an updated
            // address.
            updateVlinkCloudInfoBeforeLogin(server)

            // The status text is cleared before the listener is attached, so progress from the
            // previous attempt is not shown.
            loginStatusFlow.value = ""
            mngr.setLoginStatusListener(loginStatusListener)
            cancelInPwdInput.set(false)
            acquireJob.set(
                scope.async(
                    Dispatchers.IO,
                    block = ServerConnectionAcquireSessionClosure2x4(
                        pendingLoginData,
                        this@ServerConnection,
                        server,
                        twoStepVerifyType,
                        ipInfo,
                        reLogin,
                        loginOption,
                        confirmMigration,
                        cmdCtrl
                    )
                )
            )
            // If the async login is still running, this coroutine suspends. The continuation is
            // stored in waitingCont and resumed by the job's completion handler. An already
            // finished job is read directly so the handler is not needed.
            qcl_session = if (!acquireJob.get()!!.isCompleted) {
                suspendCancellableCoroutine { cont ->
                    log("Async acquireSession is not finished, suspend and wait result!")
                    waitingCont.set(cont)
                    acquireJob.get()!!.invokeOnCompletion(
                        ServerConnectionAcquireSessionClosure2x5x1(
                            this@ServerConnection,
                            acquireJob,
                            selectConnectionDuringLogin,
                            doLogin,
                            preLoginState,
                            waitingCont,
                            doLoginCheck
                        )
                    )
                }
            } else {
                log("acquireSession is done before suspend, get session directly!")
                acquireJob.get()!!.getCompleted()
            }
            // Both are cleared after each attempt. A forced address applies to one pass only
            // unless handleError or connection selection sets it again.
            waitingCont.set(null)
            ipInfo.set(null)
            log("acquireSessionContinue success! session : $qcl_session")
            // The user asked to change the connection while logging in. When the third flag of the
            // selection is false, the choice is used for the next pass only and any saved priority
            // is cleared. When it is true, the choice becomes the server's remembered first
            // priority and is persisted.
            if (selectConnectionDuringLogin.get() == true) {
                loginStatusFlow.value = ""
                log("selectConnectionDuringLogin!")
                selectConnectionDuringLogin.set(false)
                val selected = handleUserSelectConnectionMethod(server)
                if (selected != null) {
                    if (!selected.third) {
                        // A negative method index is treated as 0.
                        ipInfo.set(createIpInfo(selected.first.takeIf { it >= 0 } ?: 0, selected.second, server))
                        server.setLoginFirstPriority(0)
                        server.setLoginFirstPriorityAddress("")
                        server.setRememberLoginFirstPriority(false)
                    } else {
                        ipInfo.set(null)
                        server.setLoginFirstPriority(selected.first.takeIf { it >= 0 } ?: 0)
                        server.setLoginFirstPriorityAddress(selected.second)
                        server.setRememberLoginFirstPriority(true)
                    }
                    server.cleanAlreadyConnectList()
                    serverTable.updateServer(server.uniqueID, server)
                    cmdCtrl.reset()
                    doRetry = true
                    continue
                }
                // No connection was chosen, so the previous login state is restored. The scope is
                // cancelled, which makes the isActive check below return null.
                notifySessionState(SessionState.None)
                if (doLogin) {
                    updateLoginState(preLoginState)
                }
                cancel()
            }

            // Leaving the password or passwordless page is reported as error 261. The
            // tried-address list is cleared so a later attempt starts over.
            if (cancelInPwdInput.get() == true) {
                log("cancelInPwdInputOrPwdLessPage")
                cmdCtrl.setErrorCode(261)
                server.cleanAlreadyConnectList()
            }
            mngr.setLoginStatusListener(null)
            log("Session is null:" + (qcl_session == null))
            log("Session sid:" + qcl_session?.sid)
            log("ErrorCode:" + cmdCtrl.errorCode)
            log("suspend for Error: $suspendForError !")
            cmdCtrl.errorCode
            // Cancellation of either this coroutine or the login job ends the call with null and
            // releases runningCmdCtrl.
            if (!isActive || acquireJob.get()!!.isCancelled) {
                log("acquireSession got cancelled !!")
                runningCmdCtrl = null
                return@withContext null
            }
            // Analytics are recorded only for real attempts, not for the log-capture pass.
            if (!prepareUserFeedbackLog) {
                addCgiAnalytics(server, qcl_session, startTime, cmdCtrl, suspendForError)
            }
            if (suspendForError) {
                // On the log-capture pass, a repeated failure sends the report with the user's
                // feedback, restores the reporter setting and returns null. No report is sent
                // without an app UUID or a log directory.
                if (prepareUserFeedbackLog) {
                    if (cmdCtrl.errorCode != 0) {
                        log("Prepare login log finished!, start to send log data")
                        notifySessionState(
                            SessionState.ReportingConnectionFail(
                                ServerConnectionAcquireSessionClosure2x7(logReporterState, this@ServerConnection),
                                false,
                                true
                            )
                        )
                        var reportSent = false
                        val appUUID = loginOption?.appUUID
                        if (appUUID != null) {
                            val logDir = QCL_StorageUtils.getInternalFilesDir(ctx, "Log")
                            if (logDir != null) {
                                reportSent = DCS_Helper.sendConnectionErrorReport(
                                    ctx,
                                    ctx.getString(R.string.app_name),
                                    appUUID,
                                    userFeedback,
                                    logDir.absolutePath
                                )
                            }
                        }
                        resetLogReporterState()
                        delay(33)
                        notifySessionState(SessionState.ReportingConnectionFail(null, false, false, reportSent))
                        delay(100)
                        return@withContext null
                    }
                    // The log-capture pass succeeded, so the reporter setting is restored and the
                    // captured logs are dropped.
                    resetLogReporterState()
                    QCL_StorageUtils.getInternalFilesDir(ctx, "Log")?.delete()
                }
                val result = handleError(
                    server,
                    serverName!!,
                    twoStepVerifyType.get(),
                    changeConnectCb,
                    cmdCtrl,
                    inInputPassword.get() == true,
                    inPwdlessInputPwd.get() == true,
                    loginInfo,
                    loginOption
                )
                doRetry = result.retryLogin
                twoStepVerifyType.set(result.twoStepVerifyType)
                if (result.newIpInfo != null) {
                    ipInfo.set(result.newIpInfo)
                }
                inInputPassword.set(result.inInputPassword)
                inPwdlessInputPwd.set(result.inPwdlessInputPwd)
                prepareUserFeedbackLog = result.prepareUserFeedbackLog
                userFeedback = result.userFeedback
                confirmMigration.set(result.confirmMigration)
                // In passwordless password entry, the latest probe info is kept across calls. The
                // login is retried as long as probe info exists and login has not succeeded.
                if (inPwdlessInputPwd.get() == true) {
                    if (cmdCtrl.probeUserInfo != null) {
                        cacheProbeInfo = cmdCtrl.probeUserInfo
                    }
                    if (cacheProbeInfo != null && !result.successLogin) {
                        doRetry = true
                    }
                    if (result.newIpInfo != null) {
                        cachedPwlessIpInfo = result.newIpInfo
                    }
                }
                if (result.resultSession != null) {
                    qcl_session = result.resultSession
                }
                loginSuccess = result.successLogin
                log("Login Success: $loginSuccess, previous cuid ${loginInfo?.previousCuid}, current server cuid ${server.cuid}")
                if (loginSuccess) {
                    // The server's cuid must match the one from the previous login, unless this is
                    // only a login check. A mismatch becomes error 263, and the sid is blanked so
                    // the success branch below is skipped.
                    if (loginInfo != null && loginInfo.previousCuid?.isNotEmpty() == true) {
                        if (server.cuid.isNotEmpty() &&
                            server.cuid != loginInfo.previousCuid &&
                            !loginInfo.doLoginCheck
                        ) {
                            cmdCtrl.setErrorCode(263)
                            qcl_session?.sid = ""
                            loginSuccess = false
                        }
                    }
                }
                if (loginSuccess) {
                    // When keeping the login is required but the password is not remembered, the
                    // user must agree. A refusal becomes error 513 and blanks the sid.
                    if (loginOption != null && loginOption.forceKeepMeLogin && !server.isRememberPassword) {
                        if (handleForceKeepLogin(
                                loginOption.forceKeepMeLoginString,
                                loginOption.forceKeepMeLoginStringRes
                            )
                        ) {
                            forceKeepLogin = true
                        } else {
                            cmdCtrl.setErrorCode(513)
                            qcl_session?.sid = ""
                            loginSuccess = false
                        }
                    }
                }
                // Log capture for the next pass: the current reporter setting is saved for
                // resetLogReporterState, old logs are wiped, and reporting is enabled, so only the
                // retry's logs are sent.
                if (prepareUserFeedbackLog) {
                    logReporterState.set(LogReporter.isLogReorterEnabled(ctx))
                    LogReporter.setLogReorter(ctx, false)
                    QCL_StorageUtils.getInternalFilesDir(ctx, "Log")?.deleteRecursively()
                    LogReporter.setLogReorter(ctx, true)
                }
            } else {
                val errorCode = cmdCtrl.errorCode
                // Background calls do no dialogs or retries. The error code is mapped to a single
                // session state, and 0 means success.
                val state: SessionState? = when (errorCode) {
                    0 -> {
                        loginSuccess = true
                        null
                    }
                    3 -> if (server.isRememberPassword) {
                        SessionState.AuthenticationFail
                    } else {
                        SessionState.ErrorNotRememberPassword
                    }
                    41 -> SessionState.SSLCertificateError()
                    49 -> SessionState.Auth2StepError()
                    129 -> SessionState.SSLRedirect()
                    in 1024..1029 -> SessionState.LoginByQnapIdError(errorCode)
                    else -> SessionState.UnknownError()
                }
                if (state != null) {
                    notifySessionState(state)
                }
            }
            log("Loop End! doRetry = $doRetry")
        } while (doRetry)

        // Success needs both the flag and a non-empty sid. Blanking the sid above is what turns a
        // login into a failure.
        if (loginSuccess && qcl_session?.sid?.isNotEmpty() == true) {
            systemSession = qcl_session
            var loginServer: QCL_Server = qcl_session!!.server
            val errorCodeMap = LinkedHashMap<Int, Int>()
            val cmdResultCtrlMap = LinkedHashMap<Int, QBW_CommandResultController>()
            val sessionMap = LinkedHashMap<Int, QCL_Session>()
            if (mainStationTypeSet.isNotEmpty()) {
                // Key -1 carries the main system session for waiters that need only the base
                // credential.
                getCredentialDeferred(-1).complete(SessionModel.SessionResult(qcl_session, 0))
                for (stationType in mainStationTypeSet) {
                    val stationCtrl = QBW_CommandResultController(suspendForError, loginServer)
                    notifySessionState(SessionState.Processing(serverName!!, loginStatusFlow))
                    // Station sessions are acquired one by one. Each valid session's server is
                    // carried into the next acquisition and into the saved server. Each pending
                    // deferred for a station is completed as soon as its own result is ready.
                    runInterruptible {
                        val stationSession = mngr.acquireSession(
                            loginServer, false, false, stationCtrl, null, false, stationType
                        )
                        if (stationSession.isValid) {
                            loginServer = stationSession.server
                        }
                        val deferred = deferredMap[stationType]
                        if (deferred != null && !deferred.isCompleted) {
                            deferred.complete(
                                SessionModel.SessionResult(
                                    qcl_session,
                                    0,
                                    mapOf(stationType to stationSession),
                                    mapOf(stationType to stationCtrl.errorCode)
                                )
                            )
                        }
                        sessionMap[stationType] = stationSession
                    }
                    cmdResultCtrlMap[stationType] = stationCtrl
                    errorCodeMap[stationType] = stationCtrl.errorCode
                    isActive
                }
            }

            val savedServer = loginServer
            if (doLogin) {
                savedServer.setIsNewServer(false)
                if (!doLoginCheck) {
                    savedServer.setLoggedOut(false)
                }
            }
            if (forceKeepLogin) {
                savedServer.isRememberPassword = true
            }
            // Without remember-password, the credentials are held only in memory for the next
            // background call and are wiped from the stored server record.
            if (!savedServer.isRememberPassword) {
                cachePassword = savedServer.password
                cacheQtoken = savedServer.qtoken
                savedServer.setPWUIShown(false)
                savedServer.password = ""
                savedServer.qtoken = ""
            }
            qcl_session!!.server = savedServer
            DebugLog.logLoginTimeStart("Save Server")
            try {
                runInterruptible {
                    // QID-linked cloud info is copied onto a server without a QID, but only when
                    // it has a device name and the cloud device list is not empty.
                    if (server.qid.isEmpty()) {
                        if (QCL_QNAPCommonResource.getDeviceNameFromServer(server).isNotEmpty()) {
                            val qidController = QBW_QidController(ctx)
                            if (qidController.cloudDeviceListCount != 0) {
                                qidController.updateSimilarCloudDeviceToServer(server)
                            }
                        }
                    }
                    // A login check never writes the server table.
                    if (!doLoginCheck) {
                        if (isNewServer) {
                            serverTable.newServerWithUUID(savedServer, savedServer.uniqueID)
                        } else {
                            serverTable.updateServer(savedServer.uniqueID, savedServer)
                        }
                    }
                }
            } finally {
                DebugLog.logLoginTimeEnd("Save Server")
            }
            // Each cancellation point after saving returns null instead of a result, and always
            // clears runningCmdCtrl.
            if (!isActive) {
                runningCmdCtrl = null
                return@withContext null
            }
            qcl_session!!.setExtraInfo("login_api_cmd_result_controller", cmdResultCtrlMap)
            if (doLogin) {
                // Valid-sid is announced twice: first flagged true, then, after a one-second
                // pause, flagged false.
                notifySessionState(SessionState.HasValidSid(savedServer.uniqueID, true, loginStatusFlow.value))
                DebugLog.logLoginTimeStart("Wait UI Settle")
                delay(1000)
                DebugLog.logLoginTimeEnd("Wait UI Settle")
            }
            if (!isActive) {
                runningCmdCtrl = null
                return@withContext null
            }
            notifySessionState(SessionState.HasValidSid(savedServer.uniqueID, false, loginStatusFlow.value))
            yield()
            if (!isActive) {
                runningCmdCtrl = null
                return@withContext null
            }
            if (doLogin) {
                updateLoginState(
                    LoginState.LoggedIn(
                        server.uniqueID,
                        qcl_session!!.serverHost,
                        loginInfo?.isAccountChange ?: false,
                        false,
                        isNewServer = isNewServer
                    )
                )
            } else {
                // Background logins publish LoggedIn through the class-level update, which
                // bypasses the local doLoginCheck guard.
                this@ServerConnection.updateLoginState(
                    LoginState.LoggedIn(
                        server.uniqueID,
                        qcl_session!!.serverHost,
                        isBackgroundLogin = true,
                        isNewServer = false
                    )
                )
            }
            DebugLog.logLoginTimeInfo("Login State LoggedIn")
            cachedValidSysSid = qcl_session!!.sid
            runningCmdCtrl = null
            return@withContext SessionModel.SessionResult(qcl_session, 0, sessionMap, errorCodeMap)
        }

        // Failure path. Station waiters get the running controller's error code, or 80 if none is
        // set. The returned result uses this call's own error code.
        cachedValidSysSid = null
        if (mainStationTypeSet.isNotEmpty()) {
            getCredentialDeferred(-1).complete(
                SessionModel.SessionResult(qcl_session, runningCmdCtrl?.errorCode ?: 80)
            )
            log("getSession fail but we still have mainStationJob to do, send fail result to all pending job!")
            for (stationType in mainStationTypeSet) {
                val deferred = deferredMap[stationType]
                if (deferred != null) {
                    if (!deferred.isCompleted) {
                        deferred.complete(
                            SessionModel.SessionResult(qcl_session, runningCmdCtrl?.errorCode ?: 80)
                        )
                    }
                }
                isActive
            }
        }
        if (doLogin) {
            updateLoginState(LoginState.LoginFail(server.uniqueID))
        } else {
            updateLoginState(LoginState.LoginFail(server.uniqueID))
        }
        runningCmdCtrl = null
        return@withContext SessionModel.SessionResult(qcl_session, cmdCtrl.errorCode)
    }
}
