/*
 * Runs the login for one server and reports each step to the UI. acquireSession works on the IO
 * dispatcher in a retry loop: it starts the blocking session-manager call as a separate job, waits
 * for it, and in UI mode hands any error code to handleError, which shows a dialog through
 * sessionState, suspends until a callback resumes it, and says whether to try again and how. After
 * a system session is obtained, the loop fetches a station session for each requested type and
 * completes the matching CompletableDeferred in deferredMap. getTargetDeferred hands those
 * deferreds to callers depending on currentState, both under stateAccessLock. cancelRunning, reset
 * and logout tear down the controllers, deferreds and cached credentials that these paths share.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.net.InetAddresses
import android.os.Build
import android.util.Patterns
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProgressUpdateInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.udpsearch.UdpSearchModel
import com.lanmetro.base.wrapper2.login.udpsearch.UdpSearchModelImp
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_LoginUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.getInternalFilesDir
import com.lanmetro.dcs.DCS_Helper
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.LogReporter
import com.zendavel.tutkcontroller.VlinkController1_1
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Vlink error code that is compared with cmdCtrl.vlinkErrorCode next to the literal 1013001.
 * switchConnectMethodWithoutLogin reports it instead of the general error code for a type-4
 * address, and handleConnectFail treats it as a reason to ask for a fresh QID token when the
 * server has a qid.
 */
const val VLINK_NO_CONNECTED_ERROR = 9000001
/**
 * Compared in switchConnectMethodWithoutLogin and checkQIDPermissionForQAP only. handleConnectFail
 * does not test it, so this code alone does not lead to the QID token dialog.
 */
const val VLINK_INITIAL_ERROR = 9000002

/**
 * One instance serves one uid. The constructor scope is the one used for the inner login job, the
 * UDP collector, logout and the success job. A job started there is not a child of the coroutine
 * running acquireSession, so cancelling that coroutine does not cancel those jobs.
 */
class ServerConnection(
    internal val ctx: Context,
    val uid: String,
    initialState: LoginState,
    private val authController: QBW_AuthenticationAPI,
    internal val mngr: QBW_SessionManager,
    val scope: CoroutineScope
) {
    companion object {
        /**
         * Same value as the default key -1 that getCredentialDeferred uses for the system
         * credential in deferredMap.
         */
        const val SYSTEM_TYPE = -1
        const val LOGIN_STATE_CHANGE_DELAY = 300
        /**
         * Same text as the key that acquireSession passes to setExtraInfo when it attaches the
         * per-station controller map to the system session.
         */
        const val LOGIN_API_CMD_RESULT_CONTROLLER = "login_api_cmd_result_controller"

        // LoginAPI 失敗的處理
        const val LOGIN_FAIL_RETRY_WITH_CLOUD_LINK = 0
        const val LOGIN_FAIL_UDPEARCH = 1
        const val LOGIN_FAIL_REPORT = 2
        const val LOGIN_FAIL_RETRY = 3

        // Performance monitoring for login flow
        @Volatile
        private var loginPerfListener: LoginPerfListener? = null

        /**
         * The listener lives in the companion, so it is shared by every ServerConnection in the
         * process, and it is volatile so it can be set from any thread. Passing null turns
         * monitoring off. Exceptions thrown by the listener are caught by runCatching in the
         * notify helpers and never reach the login flow.
         */
        fun setLoginPerfListener(listener: LoginPerfListener?) {
            loginPerfListener = listener
        }
    }

    /**
     * Gets one begin and one end call for each outer login started through
     * launchAcquireSessionJob. The end call carries a null result when the job failed or was
     * cancelled, and the total time spent waiting on dialogs, so a caller can subtract that time
     * from endTimeMs - beginTimeMs.
     */
    interface LoginPerfListener {
        fun onLoginBegin(server: QCL_Server, beginTimeMs: Long)
        fun onLoginEnd(server: QCL_Server, result: SessionModel.SessionResult?, cancelled: Boolean, beginTimeMs: Long, endTimeMs: Long, userDialogWaitMs: Long)
    }

    /**
     * Phase of the current acquisition, read by isRunning and getTargetDeferred. Reads and writes
     * are done under stateAccessLock, except in reset. launchAcquireSessionJob moves it to
     * AcquireSystemCredential, and cancelRunning and reset move it back to None.
     */
    internal enum class State {
        None,
        AcquireSystemCredential,
        AcquireStationCredential,
        PostAcquireStationCredential
    }

    /**
     * Assigned the system session after each successful login, before station sessions are
     * fetched.
     */
    private var systemSession: QCL_Session? = null

    /**
     * Sid of the last successful login, or null after a failed one.
     * switchConnectMethodWithoutLogin refuses to run when this is null or empty, and otherwise
     * passes it to changeConnectIp so the address can change without logging in again.
     */
    private var cachedValidSysSid: String? = null
    // Cached login credentials
    private var cacheQtoken: String? = null
    /**
     * When the server does not remember its password, a successful login moves the password and
     * qtoken into these two caches and blanks them on the server before it is saved. The next
     * acquireSession restores them if the server's password is empty, the call is not a relogin
     * and not in UI error mode. logout sets both to null.
     */
    private var cachePassword: String? = null
    /**
     * Probe info from a passwordless attempt, kept across retries so that handleError can still
     * offer the security login page when the controller of a later attempt has none. reset and
     * cancelRunning clear it.
     */
    private var cacheProbeInfo: QBW_ProbeUserInfo? = null
    /**
     * Address of the last passwordless attempt, stored next to cacheProbeInfo and used by
     * handleError when cmdCtrl.lastConnectItem is null.
     */
    private var cachedPwlessIpInfo: QCL_IPInfoItem? = null

    /**
     * Read and cleared by triggerSuccessJob, so one value feeds at most one success callback.
     */
    internal var successInfo: SessionModel.OnSuccessInfo? = null

    /**
     * Deferred returned by launchAcquireSessionJob. getTargetDeferred hands it out when a request
     * needs no separate station deferred, and cancelRunning cancels it.
     */
    private var mainDeferred: Deferred<SessionModel.SessionResult?>? = null // actual login job
    /**
     * Cancelled when acquireSession finds no network and by cancelRunning. reset only drops the
     * reference.
     */
    internal var postDeferred: kotlinx.coroutines.Deferred<*>? = null // post-processing job
    /**
     * Controller of post-processing work. cancelRunning cancels and clears it, while reset only
     * clears it.
     */
    @Volatile
    internal var postRunningCmdCtrl: QBW_CommandResultController? = null // running post-processing CMD controller
    /**
     * Controller of the acquireSession or switchConnectMethodWithoutLogin call in progress. It is
     * volatile so cancelRunning on another thread sees it and can cancel the blocking login. The
     * failure path of acquireSession reads its error code and uses 80 when it is already null.
     */
    @Volatile
    private var runningCmdCtrl: QBW_CommandResultController? = null

    /**
     * The public loginState. In acquireSession, login checks go through a local updateLoginState
     * that does not change it.
     */
    private val _loginState = MutableStateFlow(initialState)
    /**
     * UI-facing step of the flow, from progress to dialogs to HasValidSid. A StateFlow keeps only
     * its latest value and skips a value equal to the current one, so a slow collector can miss a
     * state that is replaced quickly.
     */
    private val _sessionState = MutableStateFlow<SessionState>(SessionState.None)
    val loginState: StateFlow<LoginState> = _loginState
    val sessionState: StateFlow<SessionState> = _sessionState

    /**
     * Stores server records. acquireSession inserts or updates the logged-in server here, and
     * logout reads the server by uid from it.
     */
    private val serverTable = QBW_ServerController(ctx)
    /**
     * Always true, so every log call below is written through DebugLog with the uid prefix.
     */
    val showLog = true

    /**
     * Connection type text set by loginStatusListener while an attempt runs. acquireSession clears
     * it before each attempt and after a connection switch. Processing states carry the flow
     * itself, and HasValidSid carries a copy of its value.
     */
    val loginStatusFlow = MutableStateFlow<String>("")

    // Total user-interaction dialog wait time for current login flow
    private val userDialogWaitMs = AtomicLong(0L)

    private val sessionJobMutex = Mutex()

    /**
     * Sets the published login state directly. The success path of a call without doLogin reaches
     * this version through this@ServerConnection, so it publishes LoggedIn even during a login
     * check.
     */
    fun updateLoginState(newState: LoginState) {
        _loginState.value = newState
    }

    /**
     * Every dialog and progress screen of the flow passes through here, and each change is logged.
     */
    internal fun notifySessionState(state: SessionState) {
        log("notifyState ${state} !")
        _sessionState.value = state
    }

    /**
     * Registered with the session manager only for the span of one attempt, between the job launch
     * and the point where the result has been read. Only notifyConnectionTypeChange acts: it
     * mirrors the type into loginStatusFlow, with null becoming an empty string.
     */
    private val loginStatusListener = object : QBW_LoginStatusListener {
        override fun notifyConnectionTypeChange(connectionType: String?) {
            loginStatusFlow.value = connectionType ?: ""
        }

        override fun loginFinished(event: Int, newSession: QCL_Session?, commandResultController: QBW_CommandResultController?) {
        }

        override fun notifyBatteryInfo(battery: String?, charging: String?) {
        }

        override fun notifyOnNasLoginEnd(server: QCL_Server?, connectAddr: QCL_IPInfoItem?) {
        }

        override fun notifyOnNasLoginStart(server: QCL_Server?, connectAddr: QCL_IPInfoItem?) {
        }

        override fun notifyTwoStepVerification(isShow: Boolean) {
        }

        override fun sendInformation(message: String?) {
        }

        override fun updateServerAsForceSSL(server: QCL_Server?) {
        }
    }

    /**
     * Given to enableStation and installStation. Each progress report becomes an
     * EnableInstallProcess session state with the same title, message and status.
     */
    private val progressUpdateCallback = object : QBW_ProgressUpdateCallback {
        override fun onProgress(info: QBW_ProgressUpdateInfo) {
            notifySessionState(SessionState.EnableInstallProcess(info.title, info.message, info.status))
        }
    }

    /**
     * Job started by triggerSuccessJob. cancelSuccessJob cancels it at the start of every doLogin
     * attempt and on logout, so a success callback from an earlier login does not keep running
     * into a new one.
     */
    @Volatile
    private var loginSuccessJob: kotlinx.coroutines.Job? = null
    /**
     * Looked up from the package name on first use and formatted into the station messages and the
     * install progress texts.
     */
    private val stationName by lazy { QCL_HelperUtil.getStationNameByPackageName(ctx) }
    /**
     * Guards currentState, the station sets, the deferred map and the job references in
     * launchAcquireSessionJob, getTargetDeferred and cancelRunning. It is reentrant, so isRunning
     * can be read while the lock is already held.
     */
    internal val stateAccessLock: ReentrantLock = ReentrantLock()
    internal var currentState: State = State.None

    private var stationSessions: Map<Int, QCL_Session> = mutableMapOf()
    /**
     * Station types requested in the login option of the running acquireSession. After the system
     * login succeeds, each one gets its own station session. getTargetDeferred compares requests
     * against this set to choose which deferred to return.
     */
    private val mainStationTypeSet: MutableSet<Int> = mutableSetOf()
    /**
     * Station types asked for through getTargetDeferred during acquisition that are not in
     * mainStationTypeSet. cancelRunning and reset clear it.
     */
    internal val postStationTypeSet: MutableSet<Int> = mutableSetOf()
    /**
     * Station types requested in the PostAcquireStationCredential phase, in arrival order and
     * without duplicates. cancelRunning and reset clear it.
     */
    internal var postProcessingQueue: java.util.concurrent.ConcurrentLinkedQueue<Int> = java.util.concurrent.ConcurrentLinkedQueue()
    /**
     * Results for waiters, keyed by station type, with -1 for the system credential. Entries are
     * created on first request by getCredentialDeferred and completed by acquireSession.
     * cancelRunning cancels them all, and reset cancels only those not yet completed.
     */
    internal val deferredMap: MutableMap<Int, CompletableDeferred<SessionModel.SessionResult?>> = mutableMapOf()
    private val defferAccessLock: ReentrantLock = ReentrantLock()

    /**
     * True from the moment launchAcquireSessionJob sets AcquireSystemCredential until
     * cancelRunning or reset sets None.
     */
    val isRunning: Boolean
        get() = stateAccessLock.withLock { currentState != State.None }

    /**
     * Starts a login in the given scope and returns its deferred result. It holds stateAccessLock
     * while it switches the phase, resets the dialog-wait counter and stores the job as
     * mainDeferred, so a getTargetDeferred call made at the same time sees either the old job or
     * the new one.
     */
    fun launchAcquireSessionJob(
        scope: CoroutineScope,
        server: QCL_Server,
        suspendForError: Boolean = false,
        doLogin: Boolean = false,
        loginOption: SessionModel.LoginOption? = null,
        loginInfo: SessionModel.LoginInfo? = null
    ): Deferred<SessionModel.SessionResult?> {
        stateAccessLock.withLock {
            currentState = State.AcquireSystemCredential
            userDialogWaitMs.set(0L)
            // A call with no switchCurrentConnectionTo is an outer login. Only outer logins are
            // reported to the performance listener.
            val isOuterLogin = loginInfo?.switchCurrentConnectionTo == null
            val loginBeginTimeMs = System.currentTimeMillis()
            if (isOuterLogin) {
                notifyLoginPerfBegin(server, loginBeginTimeMs)
            }
            // The closure receives the same arguments plus this instance and the scope. The
            // deferred's result is whatever the closure returns.
            val deferred = scope.async(
                block = ServerConnectionLaunchAcquireSessionJobClosure1x1(server, this, loginInfo, suspendForError, doLogin, loginOption, scope)
            )
            mainDeferred = deferred
            // Emit perf end once the acquire job completes (success, failure, or cancellation).
            // Only outer logins emit; nested switch acquires (switchCurrentConnectionTo != null)
            // are invisible to performance monitoring.
            if (isOuterLogin) {
                // The handler runs once the job ends in any way. getCompleted is only called when
                // cause is null, because it throws on a failed job. A CancellationException is
                // reported as cancelled, while any other failure is reported with a null result
                // and cancelled false. The wait time is read at the end, after every dialog of the
                // flow has added to it.
                deferred.invokeOnCompletion { cause ->
                    notifyLoginPerfEnd(
                        server = server,
                        result = if (cause == null) deferred.getCompleted() else null,
                        cancelled = cause is CancellationException,
                        beginTimeMs = loginBeginTimeMs,
                        endTimeMs = System.currentTimeMillis(),
                        userDialogWaitMs = userDialogWaitMs.get()
                    )
                }
            }
            return deferred
        }
    }

    private fun notifyLoginPerfBegin(server: QCL_Server, beginTimeMs: Long) {
        // runCatching discards any exception from the listener, so monitoring cannot break or
        // abort a login.
        loginPerfListener?.runCatching { onLoginBegin(server, beginTimeMs) }
    }

    private fun notifyLoginPerfEnd(
        server: QCL_Server,
        result: SessionModel.SessionResult?,
        cancelled: Boolean,
        beginTimeMs: Long,
        endTimeMs: Long,
        userDialogWaitMs: Long
    ) {
        // Same guard as notifyLoginPerfBegin. A listener that throws at the end of a login leaves
        // the job's result unchanged.
        loginPerfListener?.runCatching { onLoginEnd(server, result, cancelled, beginTimeMs, endTimeMs, userDialogWaitMs) }
    }


    // acquire Session
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun acquireSession(
        server: QCL_Server,
        suspendForError: Boolean,
        doLogin: Boolean, //Whether to log in first
        loginOption: SessionModel.LoginOption?,
        loginInfo: SessionModel.LoginInfo?
    ): SessionModel.SessionResult? = withContext(Dispatchers.IO) {

        // Flow of one call: restore cached secrets, then loop over attempts. Each attempt
        // publishes Processing, runs the blocking login as acquireJob, waits for it, handles a
        // connection switch, and in UI mode asks handleError what to do next. After the loop, a
        // success fetches station sessions and saves the server; a failure completes every waiter
        // with the error code. Each return clears runningCmdCtrl, except the no-network and report
        // exits.
        log("new acquireSession!!")
        // Each call starts with an empty list of tried addresses. Retries inside the loop clear it
        // only when the user changes the connection.
        server.alreadytryList.clear()
        // One controller serves every attempt of this call. The loop resets its cancel and
        // return-now flags at the top of each pass, and runningCmdCtrl exposes it to
        // cancelRunning.
        val cmdCtrl = QBW_CommandResultController(suspendForError, server)
        runningCmdCtrl = cmdCtrl
        // These atomics are handed to closure objects that run on the acquire job's thread or in
        // UI callbacks. The loop reads them after each attempt, so the values the closures write
        // are visible across threads.
        val ipInfo = AtomicReference<QCL_IPInfoItem?>(null)
        val inInputPassword = AtomicReference<Boolean?>(false)
        val inPwdlessInputPwd = AtomicReference<Boolean?>(false)
        val cancelInPwdInput = AtomicReference<Boolean?>(false)
        val isNewServer = server.isNewServer
        val doLoginCheck = loginInfo?.doLoginCheck ?: false
        val reLogin = loginOption?.reLogin ?: false
        val selectConnectionDuringLogin = AtomicReference<Boolean?>(false)
        val acquireJob = AtomicReference<Deferred<QCL_Session?>?>(null)
        val pendingLoginData = AtomicReference<Thread?>(null)
        val waitingCont = AtomicReference<CancellableContinuation<QCL_Session?>?>(null)
        val logReporterState = AtomicReference<Boolean?>(null)
        var userFeedback: String? = ""
        val confirmMigration = AtomicReference<Boolean?>(false)
        // Login state before this call. It is restored when the user dismisses the connection
        // selection, so an abandoned switch does not leave LoggingIn published.
        val preLoginState = loginState.value
        log("preNewLoginState: $preLoginState")
        // The UI gets this callback with each Processing state to change the connection during a
        // login. It shares acquireJob and selectConnectionDuringLogin with the loop, and the loop
        // checks the flag after the job ends.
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

        // Restores cached secrets for a server that does not remember its password. For example,
        // after a login that moved "pw" into cachePassword and blanked the server, the next call
        // with an empty password and suspendForError false puts "pw" back. A relogin, or a call in
        // UI error mode, leaves the password empty so the user is asked for it.
        if (!server.isRememberPassword() && !reLogin) {
            if (server.password.isEmpty() && !suspendForError) {
                if (cachePassword != null) {
                    server.password = cachePassword
                }
                if (cacheQtoken != null) {
                    server.qtoken = cacheQtoken
                }
            }
        }
        // A forced address is built only in UI error mode. For example, loginMethod 1 with an
        // empty loginAddress uses the server's first local IP. In background mode ipInfo stays
        // null and the session manager tries its own order.
        val loginMethod = loginOption?.loginMethod ?: 0
        val loginAddress = loginOption?.loginAddress ?: ""
        ipInfo.set(if (suspendForError) createIpInfo(loginMethod, loginAddress, server) else null)
        // An empty name falls back to the host, and this value is used in every Processing state
        // and in handleError.
        val serverName: String? = server.name!!.takeIf { it.isNotEmpty() } ?: server.host
        if (reLogin) {
            server.cleanLoginRelatedList()
        }
        // The set is refilled on every call. A null or empty stationTypeList leaves it empty, and
        // then no station sessions are fetched after the login.
        mainStationTypeSet.clear()
        loginOption?.stationTypeList?.takeIf { it.isNotEmpty() }?.let { mainStationTypeSet.addAll(it) }

        var forceKeepLogin = false
        var prepareUserFeedbackLog = false
        var loginSuccess = false
        var doRetry: Boolean
        do {
            val startTime = System.currentTimeMillis()
            doRetry = false
            // The pass after a REPORT choice collects logs. It shows ReportingConnectionFail with
            // the change callback instead of the usual Processing state.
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
            // Clears the cancel flag and the return-now flag left by the previous attempt, so a
            // cancelled page does not stop the retry before it starts.
            cmdCtrl.resetCancel()
            cmdCtrl.setReturnNow(false)
            // A real login cancels any success job still running from an earlier login and
            // publishes LoggingIn. During a login check, the local updateLoginState skips the
            // publish.
            if (doLogin) {
                cancelSuccessJob()
                updateLoginState(LoginState.LoggingIn(uid))
            }
            // Without a network the call ends at once. Every pending deferred is completed with
            // null so callers waiting through getTargetDeferred do not hang, and postDeferred is
            // cancelled. In UI mode the no-network dialog is shown and the call waits for it to
            // close before returning.
            if (!QCL_NetworkCheck.networkIsAvailable(ctx)) {
                notifySessionState(SessionState.NoNetwork)
                if (suspendForError) {
                    showErrorMessageByCase(messageResId = R.string.noNetwork)
                }
                updateLoginState(LoginState.LoginFail(uid))
                for (deferred in stateAccessLock.withLock { deferredMap.values.toList() }) {
                    if (!deferred.isCompleted) {
                        deferred.complete(null)
                    }
                }
                postDeferred?.cancel()
                return@withContext null
            }
            updateVlinkCloudInfoBeforeLogin(server)

            // The connection type is cleared before the listener is attached, so the UI only sees
            // types reported during this attempt.
            loginStatusFlow.value = ""
            mngr.setLoginStatusListener(loginStatusListener)
            cancelInPwdInput.set(false)
            // The blocking login runs in the class scope on the IO dispatcher, not as a child of
            // this coroutine. It is stored in acquireJob so the change-connection callback can
            // reach and cancel the running attempt.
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
            // If the job is still running, this coroutine suspends, and the completion closure
            // resumes the continuation held in waitingCont. If the job already finished, its
            // result is read directly. Cancelling this coroutine ends the wait but does not by
            // itself cancel acquireJob.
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
            // The continuation and the forced address apply to one attempt only. The next attempt
            // uses automatic address choice unless handleError or the selection dialog sets ipInfo
            // again.
            waitingCont.set(null)
            ipInfo.set(null)
            log("acquireSessionContinue success! session : $qcl_session")
            // The user asked for another connection while logging in. Triple is (method, address,
            // remember). A negative method becomes 0. With remember false, the choice is used for
            // the next attempt only and the saved priority is cleared. With remember true, it is
            // saved as the server's first priority and ipInfo stays null. Either way, the tried
            // list is cleared, the server is saved and the loop retries. For example, (-1, "",
            // true) saves priority 0 with an empty address.
            if (selectConnectionDuringLogin.get() == true) {
                loginStatusFlow.value = ""
                log("selectConnectionDuringLogin!")
                selectConnectionDuringLogin.set(false)
                val selected = handleUserSelectConnectionMethod(server)
                if (selected != null) {
                    if (!selected.third) {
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
                // Dismissing the selection restores the state from before the call and cancels
                // this coroutine's scope, so the isActive check below returns null.
                notifySessionState(SessionState.None)
                if (doLogin) {
                    updateLoginState(preLoginState)
                }
                cancel()
            }

            // Leaving the password or passwordless page is reported as LOGIN_SECURITY_NEED_UI_INPUT. The
            // tried-address list is cleared so a later attempt starts over.
            if (cancelInPwdInput.get() == true) {
                log("cancelInPwdInputOrPwdLessPage")
                cmdCtrl.setErrorCode(QCL_LoginResult.LOGIN_SECURITY_NEED_UI_INPUT)
                server.cleanAlreadyConnectList()
            }
            // The listener is detached once the attempt is over, so later connection-type changes
            // do not overwrite loginStatusFlow.
            mngr.setLoginStatusListener(null)
            log("Session is null:" + (qcl_session == null))
            // A non-empty sid is logged as "***". An empty sid is logged as it is, which is the
            // case that marks a failed login.
            log("Session sid:" + qcl_session?.sid?.let { sid -> if (sid.isEmpty()) sid else "***" })
            log("ErrorCode:" + cmdCtrl.errorCode)
            log("suspend for Error: $suspendForError !")
            cmdCtrl.errorCode
            // A cancelled call or a cancelled attempt ends with null. handleError is not called,
            // and no login state is published.
            if (!isActive || acquireJob.get()!!.isCancelled) {
                log("acquireSession got cancelled !!")
                runningCmdCtrl = null
                return@withContext null
            }
            // Analytics are recorded once per normal attempt. The extra pass that only collects
            // logs is left out.
            if (!prepareUserFeedbackLog) {
                addCgiAnalytics(server, qcl_session, startTime, cmdCtrl, suspendForError)
            }
            if (suspendForError) {
                // On the log-collection pass, a second failure sends the report. The state carries
                // a cancel closure, and the report goes out only if appUUID and the Log folder
                // exist. Then the reporter setting is restored, and the final state tells the UI
                // whether the report was sent before the call returns null. If the pass succeeds
                // instead, the captured logs are deleted and the flow goes on as a normal success.
                if (prepareUserFeedbackLog) {
                    if (cmdCtrl.errorCode != QCL_LoginResult.LOGIN_SUCCESS) {
                        log("Prepare login log finished!, start to send log data")
                        notifySessionState(
                            SessionState.ReportingConnectionFail(
                                ServerConnectionAcquireSessionClosure2x7(logReporterState, this@ServerConnection, this),
                                false,
                                true
                            )
                        )
                        var reportSent = false
                        val appUUID = loginOption?.appUUID
                        if (appUUID != null) {
                            val logDir = ctx.getInternalFilesDir("Log")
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
                        // The two short delays space out the report states before returning, so a
                        // collector of the StateFlow has time to see each one.
                        delay(33)
                        notifySessionState(SessionState.ReportingConnectionFail(null, false, false, reportSent))
                        delay(100)
                        return@withContext null
                    }
                    resetLogReporterState()
                    ctx.getInternalFilesDir("Log")?.deleteRecursively()
                }
                // Only UI mode reaches handleError. Its result sets the next attempt: whether to
                // retry, the two-step type, a forced address, which input page was open, a log
                // capture and the migration flag.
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
                // A null newIpInfo keeps the null set after the attempt, so the next attempt
                // chooses its own address.
                if (result.newIpInfo != null) {
                    ipInfo.set(result.newIpInfo)
                }
                inInputPassword.set(result.inInputPassword)
                inPwdlessInputPwd.set(result.inPwdlessInputPwd)
                prepareUserFeedbackLog = result.prepareUserFeedbackLog
                userFeedback = result.userFeedback
                confirmMigration.set(result.confirmMigration)
                // While the passwordless page is in use, the probe info and address are cached for
                // later attempts. A page that returned no session leads to another attempt as long
                // as probe info exists. handleError then shows the page again with firstTime
                // false.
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
                // A session returned by the security login page replaces the empty one from the
                // attempt.
                if (result.resultSession != null) {
                    qcl_session = result.resultSession
                }
                loginSuccess = result.successLogin
                log("Login Success: $loginSuccess, previous cuid ${loginInfo?.previousCuid}, current server cuid ${server.cuid}")
                if (loginSuccess) {
                    // The server's cuid must match the one from the previous login, unless this is
                    // only a login check. A mismatch becomes LOGIN_SUCCESS_BUT_CUID_NOT_THE_SAME, and the sid is blanked so
                    // the success branch below is skipped.
                    if (loginInfo != null && loginInfo.previousCuid?.isNotEmpty() == true) {
                        if (server.cuid.isNotEmpty() &&
                            server.cuid != loginInfo.previousCuid &&
                            !loginInfo.doLoginCheck
                        ) {
                            cmdCtrl.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS_BUT_CUID_NOT_THE_SAME)
                            qcl_session?.sid = ""
                            loginSuccess = false
                        }
                    }
                }
                if (loginSuccess) {
                    // When keeping the login is required but the password is not remembered, the
                    // user must agree. A refusal becomes LOGIN_FAIL_REMEMBER_PASSWORD_OFF and blanks the sid.
                    if (loginOption != null && loginOption.forceKeepMeLogin && !server.isRememberPassword()) {
                        if (handleForceKeepLogin(
                                loginOption.forceKeepMeLoginString,
                                loginOption.forceKeepMeLoginStringRes
                            )
                        ) {
                            forceKeepLogin = true
                        } else {
                            cmdCtrl.setErrorCode(QCL_LoginResult.LOGIN_FAIL_REMEMBER_PASSWORD_OFF)
                            qcl_session?.sid = ""
                            loginSuccess = false
                        }
                    }
                }
                // Starts log capture for the report pass. The current reporter setting is saved,
                // logging is switched off while the Log folder is deleted, then switched on, so
                // the retry that follows writes a fresh log. resetLogReporterState puts the saved
                // setting back later.
                if (prepareUserFeedbackLog) {
                    logReporterState.set(LogReporter.isLogReorterEnabled(ctx))
                    LogReporter.setLogReorter(ctx, false)
                    ctx.getInternalFilesDir("Log")?.deleteRecursively()
                    LogReporter.setLogReorter(ctx, true)
                }
            } else {
                // Background mode never sets doRetry, so the loop runs exactly once here. For
                // example, a wrong-password code on a server that remembers its password becomes
                // AuthenticationFail, and the same code without a remembered password becomes
                // ErrorNotRememberPassword.
                val errorCode = cmdCtrl.errorCode
                // Background calls do no dialogs or retries. The error code is mapped to a single
                // session state.
                val state: SessionState? = when (errorCode) {
                    QCL_LoginResult.LOGIN_SUCCESS -> {
                        loginSuccess = true
                        null
                    }
                    QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD -> if (server.isRememberPassword()) {
                        SessionState.AuthenticationFail
                    } else {
                        SessionState.ErrorNotRememberPassword
                    }
                    QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION -> SessionState.SSLCertificateError()
                    QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION -> SessionState.Auth2StepError()
                    QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR -> SessionState.SSLRedirect()
                    in QCL_LoginResult.LOGIN_QNAP_ID_AUTH_ERR_FAIL..QCL_LoginResult.LOGIN_QNAP_ID_ERROR_NO_REMOTE_SERVICE -> SessionState.LoginByQnapIdError(errorCode)
                    else -> SessionState.UnknownError()
                }
                if (state != null) {
                    notifySessionState(state)
                }
            }
            log("Loop End! doRetry = $doRetry")
        } while (doRetry)

        // Success needs both the flag and a non-empty sid. The cuid and keep-login checks blank
        // the sid, so they also end up on the failure path below.
        if (loginSuccess && qcl_session?.sid?.isNotEmpty() == true) {
            systemSession = qcl_session
            // Each valid station session replaces loginServer, so later stations and the saved
            // server use the record from the latest station login.
            var loginServer: QCL_Server = qcl_session!!.server
            val errorCodeMap = LinkedHashMap<Int, Int>()
            val cmdResultCtrlMap = LinkedHashMap<Int, QBW_CommandResultController>()
            val sessionMap = LinkedHashMap<Int, QCL_Session>()
            if (mainStationTypeSet.isNotEmpty()) {
                // The system deferred, key -1, is completed before any station is fetched, so
                // callers that only need the system credential do not wait for the stations.
                getCredentialDeferred(-1).complete(SessionModel.SessionResult(qcl_session, QCL_LoginResult.LOGIN_SUCCESS))
                // For each requested type, the blocking station login runs in runInterruptible, so
                // cancellation interrupts it. Only a deferred that already exists and is not
                // complete gets a result. For example, type 3 gives SessionResult(system session,
                // 0, {3 to its session}, {3 to its error code}).
                for (stationType in mainStationTypeSet) {
                    val stationCtrl = QBW_CommandResultController(suspendForError, loginServer)
                    notifySessionState(SessionState.Processing(serverName!!, loginStatusFlow))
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

            // isNewServer was read at the start of the call, before setIsNewServer(false) here, so
            // the save below still inserts a server that was new when the call began.
            val savedServer = loginServer
            if (doLogin) {
                savedServer.setIsNewServer(false)
                if (!doLoginCheck) {
                    savedServer.setLoggedOut(false)
                }
            }
            if (forceKeepLogin) {
                savedServer.setRememberPassword(true)
            }
            // The password and qtoken are moved to the caches and blanked before saving, so the
            // stored record and the session's server hold neither. For example, password "pw"
            // becomes cachePassword = "pw" and server.password = "".
            if (!savedServer.isRememberPassword()) {
                cachePassword = savedServer.password
                cacheQtoken = savedServer.qtoken
                savedServer.setPWUIShown(false)
                savedServer.password = ""
                savedServer.qtoken = ""
            }
            qcl_session!!.server = savedServer
            DebugLog.logLoginTimeStart("Save Server")
            // The lookup and the save run in runInterruptible, so cancellation can interrupt them.
            // The finally block ends the timing mark even then. A server without a qid is matched
            // against known cloud devices only when it has a device name and the cloud list is not
            // empty. A login check does not write the table.
            try {
                runInterruptible {
                    if (server.qid.isEmpty()) {
                        if (QCL_QNAPCommonResource.getDeviceNameFromServer(server).isNotEmpty()) {
                            val qidController = QBW_QidController(ctx)
                            if (qidController.cloudDeviceListCount != 0) {
                                qidController.updateSimilarCloudDeviceToServer(server)
                            }
                        }
                    }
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
            // Cancellation is checked after every blocking or suspending step, so a cancelled call
            // returns null without publishing LoggedIn.
            if (!isActive) {
                runningCmdCtrl = null
                return@withContext null
            }
            // Each station controller is attached to the system session under this key, so later
            // readers of the session can see every station's result.
            qcl_session!!.setExtraInfo("login_api_cmd_result_controller", cmdResultCtrlMap)
            // A real login first publishes HasValidSid with true and waits one second, then
            // publishes it with false. The UI sees two separate states.
            if (doLogin) {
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
            // A real login publishes through the local updateLoginState, which a login check
            // skips. Without doLogin, the class method publishes LoggedIn with isNewServer false
            // in every case.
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
                this@ServerConnection.updateLoginState(
                    LoginState.LoggedIn(
                        server.uniqueID,
                        qcl_session!!.serverHost,
                        isNewServer = false
                    )
                )
            }
            DebugLog.logLoginTimeInfo("Login State LoggedIn")
            // The sid is kept so switchConnectMethodWithoutLogin can change the address later
            // without logging in again.
            cachedValidSysSid = qcl_session!!.sid
            runningCmdCtrl = null
            return@withContext SessionModel.SessionResult(qcl_session, QCL_LoginResult.LOGIN_SUCCESS, sessionMap, errorCodeMap)
        }

        // Failure path. The cached sid is dropped, which turns switchConnectMethodWithoutLogin
        // into a no-op. Waiters for the system and the main stations get the same failure result,
        // with code 80 when runningCmdCtrl is already null. Post-processing waiters are not
        // completed here.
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
        // The session may be null, or carry a blanked sid, and the error code tells the caller why
        // the login failed.
        return@withContext SessionModel.SessionResult(qcl_session, cmdCtrl.errorCode)
    }

    /**
     * change connect type without login
     */
    
    internal suspend fun switchConnectMethodWithoutLogin(server: QCL_Server, ipInfo: QCL_IPInfoItem): SessionModel.SessionResult? = withContext(Dispatchers.IO) {
        // The login state from before the call is kept so it can be restored if the change fails.
        // An empty cached sid means no valid login, and the call returns null at once.
        val nowLoginState = _loginState.value
        if (cachedValidSysSid.isNullOrEmpty()) {
            // already logout
           return@withContext null
        }
        server.alreadytryList.clear()
        // A controller in UI mode. It is published as runningCmdCtrl so cancelRunning can stop the
        // change.
        val cmdControl = QBW_CommandResultController(true, server)
        runningCmdCtrl = cmdControl
        val isCancelled = AtomicReference<Boolean?>(false)

        // The callback and the code after the change share isCancelled. When it reads true, the
        // result is discarded.
        val changeConnectCb = ServerConnectionSwitchConnectMethodWithoutLoginChangeConnectCbClosure2x1(isCancelled, this@ServerConnection, this, cmdControl)

        var serverName: String? = server.name!!.takeIf { it.isNotEmpty() }
        if (serverName == null) {
            serverName = server.getHost()
        }
        // Connect mode 0 tells the Processing state to offer the fallback connection method.
        val fallbackConnectMethod = server.connectMode == 0
        notifySessionState(SessionState.Processing(serverName!!, loginStatusFlow, changeConnectCb, fallbackConnectMethod))
        val sid = cachedValidSysSid
        val cmdExTime = System.currentTimeMillis()
        // Blocking call, run on the IO dispatcher that this withContext selects.
        val session = mngr.changeConnectIp(server, sid, ipInfo, cmdControl)
        // For a type-4 address, the vlink error code replaces the general one when it is 1013001
        // or one of the two constants above. For example, vlinkErrorCode VLINK_INITIAL_ERROR is
        // returned as it is, while any other vlink code returns cmdControl.errorCode.
        val errorCode = when (ipInfo.connectIPType) {
            4 -> {
                when (cmdControl.vlinkErrorCode) {
                    1013001, VLINK_NO_CONNECTED_ERROR, VLINK_INITIAL_ERROR -> {
                        cmdControl.vlinkErrorCode
                    }

                    else -> {
                        cmdControl.errorCode
                    }
                }
            }

            else -> {
                cmdControl.errorCode
            }
        }
        if (isCancelled.get() == true) {
            // if user cancelled, return null
            runningCmdCtrl = null
            return@withContext null
        }

        // A valid session publishes HasValidSid with empty status text and LoggedIn with the new
        // host. Otherwise the saved login state is put back, so a failed change does not change
        // the published login.
        if (session?.isValid == true) {
            notifySessionState(SessionState.HasValidSid(server.uniqueID, false, ""))
            updateLoginState(LoginState.LoggedIn(server.uniqueID, session.serverHost, false, true, false, false))
        } else {
            updateLoginState(nowLoginState)
        }
        runningCmdCtrl = null
        return@withContext SessionModel.SessionResult(session, errorCode)
    }

    private suspend fun updateVlinkCloudInfoBeforeLogin(server: QCL_Server) {
        // The closure runs on the IO dispatcher, and each login attempt waits for it to finish
        // before starting.
        withContext(Dispatchers.IO, ServerConnectionUpdateVlinkCloudInfoBeforeLoginClosure2(server, this))
    }

    internal fun log(msg: String) {
        if (showLog) {
            DebugLog.log("Login_Server:$uid: $msg")
        }
    }

    /**
     * Picks the text for an email result: 0 gives failed_to_email_the_security_code, 1 gives
     * a_security_code_has_been_emailed_to_you, and any other value gives the email-disabled text.
     */
    private fun getTwoStepSendByEmailMessage(sendResult: Int): String = ctx.resources.getString(
        when (sendResult) {
            0 -> R.string.failed_to_email_the_security_code
            1 -> R.string.a_security_code_has_been_emailed_to_you
            else -> R.string.the_email_notification_service_is_currently_disabled
        }
    )

    @Suppress("SameParameterValue")
    internal fun acquireSessionFromSessionManager(
        server: QCL_Server,
        verifyType: VerifyType?,
        ipInfo: QCL_IPInfoItem?,
        reLogin: Boolean,
        forceVerify: Boolean,
        ignoreCuidCheck: Boolean,
        cmdResultCtrl: QBW_CommandResultController,
    ): QCL_Session {
        val newSession: QCL_Session?
        when (verifyType) {
            is VerifyType.ByAnswer -> {
                cmdResultCtrl.isCallByUi = true
                cmdResultCtrl.errorCode = 2
                cmdResultCtrl.securityAnswer = verifyType.answer
                newSession = mngr.acquireSessionTwoStepVerification(server, cmdResultCtrl, 0)
                // If the code is still 2 after answering, it is replaced by LOGIN_NEED_TWO_STEP_VERIFICATION, so a security
                // answer gets its own error code; the code path does not do this.
                if (cmdResultCtrl.errorCode == 2) {
                    cmdResultCtrl.errorCode = QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION
                }
                return newSession!!
            }

            is VerifyType.ByCode -> {
                cmdResultCtrl.isCallByUi = true
                cmdResultCtrl.errorCode = 2
                cmdResultCtrl.securityCode = verifyType.code
                newSession = mngr.acquireSessionTwoStepVerification(server, cmdResultCtrl, 1)
                return newSession!!
            }

            else -> {
                newSession = when (ipInfo) {
                    null -> {
                        mngr.acquireSession(
                            server, // server, input
                            false, // try all way to login
                            false, // not guest account
                            cmdResultCtrl, // use this controller
                            null,
                            forceVerify,
                            !reLogin,
                        )
                    }
                    else -> {
                        log("try login with specify ipInfo: ${ipInfo.connectIPType} : ${ipInfo.address}, port: ${ipInfo.port}")
                        // A forced address falls back to trying all ways only when the session
                        // came back with an empty sid and error code 2, the call was not
                        // cancelled, connect mode is not 1, and the cuid check is not ignored. For
                        // example, mode 0 with an empty sid and code 2 makes a second, try-all
                        // call. A null session is returned as it is.
                        mngr.acquireSession(server, ipInfo, cmdResultCtrl, !reLogin, ignoreCuidCheck).let {
                            log("Session is null:${it == null}")
                            log("Session sid:${it?.sid?.let { sid -> if (sid.isEmpty()) sid else "***" }}")
                            log("ErrorCode:${cmdResultCtrl.errorCode}")
                            if (it?.sid?.isEmpty() == true && cmdResultCtrl.errorCode == 2 &&
                                !cmdResultCtrl.isCancelled && server.connectMode != 1 && !ignoreCuidCheck) {
                                log("login specify method fail!, try all")
                                mngr.acquireSession(
                                    server, // server, input
                                    true, // try all way to login
                                    false, // not guest account
                                    cmdResultCtrl, // use this controller
                                    null,
                                    false,
                                    !reLogin,
                                )
                            } else {
                                it
                            }
                        }
                    }

                }
            }
        }
        return newSession!!

    }



    // Suspends until the user answers the dialog and records how long the wait took.
    private suspend fun <T> suspendForUserDialog(
        mark: String = "User Dialog",
        getOutcome: () -> String? = ServerConnectionSuspendForUserDialogClosure2,
        block: (CancellableContinuation<T>) -> Unit
    ): T {
        // The finally block runs after a resume and after a cancellation, so userDialogWaitMs
        // counts every wait. getOutcome is read only after the callback has resumed, so a callback
        // that sets an outcome before resuming has it logged.
        val started = System.currentTimeMillis()
        DebugLog.logLoginTimeStart(mark)
        try {
            return suspendCancellableCoroutine(block)
        } finally {
            userDialogWaitMs.addAndGet(System.currentTimeMillis() - started)
            DebugLog.logLoginTimeEnd(mark, getOutcome() ?: "")
        }
    }

    /**
     * True means the user accepted the certificate. handleError then marks the server as passed
     * and retries.
     */
    private suspend fun handleSslCertificationError(): Boolean {
        return suspendForUserDialog { continuation ->
            val ch = ServerConnectionHandleSslCertificationErrorCbClosure2x1(continuation)
            notifySessionState(SessionState.SSLCertificateError(ch))
        }
    }

    /**
     * True means the user agreed to the redirect. handleError then turns SSL on and retries.
     */
    private suspend fun handleSslRedirect(): Boolean {
        return suspendForUserDialog { continuation ->
            val ch = ServerConnectionHandleSslRedirectCbClosure2x1(continuation)
            notifySessionState(SessionState.SSLRedirect(ch))
        }
    }

    /**
     * The outcome starts as "cancelled" and the page callback may overwrite it. True makes
     * handleError retry with inInputPassword set, so a second wrong password brings the page back.
     */
    private suspend fun showInputPasswordPage(
        server: QCL_Server,
        firstTime: Boolean,
        loginOption: SessionModel.LoginOption
    ): Boolean {
        val inputPasswordOutcome = AtomicReference<String?>("cancelled")
        return suspendForUserDialog(mark = "Input Password", getOutcome = { inputPasswordOutcome.get() }) { continuation ->
            val ch = ServerConnectionShowInputPasswordPageCbClosure3x1(continuation, inputPasswordOutcome)
            val state = SessionState.InputPassword(ch, server, loginOption, firstTime)
            notifySessionState(state)
        }
    }

    /**
     * Returns the session produced by the page, or null when it gave none. handleError uses the
     * session as the login result.
     */
    private suspend fun showSecurityLoginPage(
        server: QCL_Server,
        firstTime: Boolean,
        securityLoginPrepare: QBW_SecurityLoginPrepare,
        securityLoginItem: QCL_IPInfoItem,
        commandResultController: QBW_CommandResultController,
        showProgressOnSuccess: Boolean = false
    ): QCL_Session? {
        val securityLoginOutcome = AtomicReference<String?>("cancelled")
        return suspendForUserDialog(mark = "Security Verify", getOutcome = { securityLoginOutcome.get() }) { continuation ->
            val ch = ServerConnectionShowSecurityLoginPageCbClosure3x1(continuation, securityLoginOutcome)
            val state = SessionState.SecurityLogin(
                ch,
                server,
                securityLoginPrepare,
                firstTime,
                securityLoginItem,
                commandResultController,
                showProgressOnSuccess
            )
            notifySessionState(state)
        }
    }

    /**
     * The dialog's answer is returned but every caller ignores it. The suspension only holds the
     * flow until the dialog is closed.
     */
    private suspend fun showErrorMessageByCase(titleResId: Int = R.string.connection_failed, title: String = "", messageResId: Int = 0, message: String = ""): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowErrorMessageByCaseCbClosure2x1(continuation, this)
            val state = SessionState.UnknownError(ch, null, title, titleResId, message, messageResId)
            notifySessionState(state)
        }
    }

    private suspend fun showQidLoginErrorMessage(errorCode: Int, titleResId: Int = R.string.unable_to_login, messageResId: Int): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowQidLoginErrorMessageCbClosure2x1(continuation, this)
            val state = SessionState.LoginByQnapIdError(errorCode, titleResId, messageResId, ch)
            notifySessionState(state)
        }
    }

    private suspend fun showRegionMismatchErrorMessage(): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowRegionMismatchErrorMessageCbClosure2x1(continuation, this)
            val state = SessionState.LoginRegionMismatchError(ch)
            notifySessionState(state)
        }
    }

    /**
     * True means the user confirmed. The enable or install step runs only after this.
     */
    private suspend fun showEnableInstallConfirmDialog(summary: String = ""): Boolean {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowEnableInstallConfirmDialogCbClosure2x1(continuation, this)
            val state = SessionState.EnableInstallConfirm(ch, summary)
            notifySessionState(state)
        }
    }

    /**
     * Returns the chosen volume. handleError reads an empty result as no choice and does not
     * install.
     */
    private suspend fun showInstallSelectVolumeDialog(title: String, validVolumeList: List<QCL_VolumeInfo>): String {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowInstallSelectVolumeDialogCbClosure2x1(continuation, this)
            val state = SessionState.InstallSelectVolume(ch, title, validVolumeList)
            notifySessionState(state)
        }
    }

    /**
     * Polls the install status. -1 means fetch it first. The loop runs while the status is 0, 1,
     * 2, 3 or 5. Status 5 stops it with true, a cancelled controller stops it with false, and any
     * other status ends it with false. For example, -1 fetched as 1, then 1, then 5 gives two
     * progress updates and four seconds of delay, and returns true.
     */
    private suspend fun queryInstallStatus(qpkgStatus: Int, cmdResultCtrl: QBW_CommandResultController): Boolean {
        var status = qpkgStatus
        var installed = false
        if (status == -1) {
            status = authController.getStationInstallStatus(cmdResultCtrl)
        }
        while (isQpkgInstalling(status)) {
            DebugLog.log("queryInstallStatus() current status: $status")
            if (status == 5 || cmdResultCtrl.isCancelled) {
                installed = status == 5
                break
            }

            try {
                val installOfQts = String.format(ctx.resources.getString(R.string.str_installing), stationName)
                val installOfSys = String.format(ctx.resources.getString(R.string.installing_station), stationName)
                val installStatus = LoginHelper.getQPKGInstallingStatus(ctx, cmdResultCtrl)
                notifySessionState(SessionState.EnableInstallProcess(installOfQts, installOfSys, installStatus))
                delay(2000)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DebugLog.log(e)
            }
            status = authController.getStationInstallStatus(cmdResultCtrl)
        }
        return installed
    }

    private fun installStation(volumeNum: String, cmdResultCtrl: QBW_CommandResultController): Boolean {
        return authController.installStation(null, volumeNum, cmdResultCtrl, progressUpdateCallback)
    }

    /**
     * null, UserInput or BackToUpLevel. askSecurityAnswer handles each case.
     */
    private suspend fun handleTwoStepByUserAnswer(securityQuestion: String): VerifyByAnswerAction? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionHandleTwoStepByUserAnswerCbClosure2x1(continuation)
            val state = SessionState.Auth2StepSecurityAnswer(ch, securityQuestion)
            notifySessionState(state)
        }
    }


    /**
     * Reads the try count and limit as integers. If the count cannot be parsed, it stays 0. If
     * either cannot be parsed, the limit is 99. With no message, the continuation is resumed with
     * false at once and no dialog is shown.
     */
    private suspend fun handleTwoStepOverErrorCountByAnswer(afterTwoStepLogin: Boolean, resultCtrl: QBW_CommandResultController) : Boolean{
        return suspendForUserDialog { continuation ->

            var tryCount = 0
            val tryLimit = try {
                val emergencyTryCount = resultCtrl.emergencyTryCount
                tryCount = Integer.parseInt(emergencyTryCount)
                val emergencyTryLimit = resultCtrl.emergencyTryLimit
                Integer.parseInt(emergencyTryLimit)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // unparsable limit falls back to a high value
                99
            }
            log("try count:$tryCount")
            log("try limit:$tryLimit")

            // For example, count 3 with limit 3 shows the maximum-reached message. Count 1 after a
            // two-step login shows incorrect_answer.
            val message = if (tryCount >= tryLimit) {
                ctx.resources.getString(R.string.have_reached_maximum)
            } else if (afterTwoStepLogin) {
                ctx.resources.getString(R.string.incorrect_answer)
            } else {
                ""
            }

            if (message.isNotEmpty()) {
                val callback = ServerConnectionHandleTwoStepOverErrorCountByAnswerCbMessageClosure2x1(continuation)
                notifySessionState(SessionState.Auth2StepLoginResultError(callback, message))
            } else {
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Informs the user that the code was wrong. handleTwoStep ignores the result and then shows
     * the two-step dialog again.
     */
    private suspend fun handleTwoStepFailByCode() = suspendForUserDialog<Boolean> { continuation ->
        val callback = ServerConnectionHandleTwoStepFailByCodeCbMessageClosure2x1(continuation)
        val message = ctx.resources.getString(R.string.incorrect_security_code_please_try_again)
        notifySessionState(SessionState.Auth2StepLoginResultError(callback, message))
    }

    private suspend fun handleTwoStepByEmail() = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.Auth2StepByEmail(ServerConnectionHandleTwoStepByEmailCbByEmailClosure2x1(continuation)))
    }

    private suspend fun handleTwoStepEmailSendResult(result : Int) = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.Auth2StepEmailSendResult(result, ServerConnectionHandleTwoStepEmailSendResultCbByEmailClosure2x1(continuation)))
    }

    /**
     * The lost-phone flag is set when lostPhone is 1 or 2. The dialog resumes with a code or with
     * a request for another way.
     */
    private suspend fun handleTwoStepError(server: QCL_Server, cmdResultCtrl : QBW_CommandResultController) = suspendForUserDialog<VerifyAction> { continuation ->
        val callback = ServerConnectionHandleTwoStepErrorCbTwoStepClosure2x1(continuation)
        val rememberPassword = server.isRememberPassword()
        val lostPhone = cmdResultCtrl.lostPhone == 1 || cmdResultCtrl.lostPhone == 2
        notifySessionState(SessionState.Auth2StepError(callback, rememberPassword, lostPhone))
    }

    private suspend fun handleQidLoginError(serverId : String) = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.NeedLoginQid(ServerConnectionHandleQidLoginErrorCbClosure2x1(continuation), serverId))
    }

    private suspend fun handleQidTokenExpiredError(qid : String, behavior : String, bioAuthFailed : Boolean = false): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidTokenExpired(qid, behavior, bioAuthFailed, ServerConnectionHandleQidTokenExpiredErrorCbClosure2x1(continuation)))
    }

    private suspend fun handleBiometricRefreshToken(qid: String): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidNeedBiometricAuthentication(qid, ServerConnectionHandleBiometricRefreshTokenCbClosure2x1(continuation)))
    }

    private suspend fun handleDeviceLossBiometricCapability(qid: String,currentServer: QCL_Server): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidDeviceLoseBiometricCapability(qid, currentServer,ServerConnectionHandleDeviceLossBiometricCapabilityCbClosure2x1(continuation)))
    }

    /**
     * Resumes with null when dismissed, or with (method, address, remember). acquireSession
     * applies the choice and retries.
     */
    private suspend fun handleUserSelectConnectionMethod(server: QCL_Server) = suspendForUserDialog<Triple<Int, String, Boolean>?> { continuation ->
        val callback = ServerConnectionHandleUserSelectConnectionMethodCbClosure2x1(continuation)
        val selectMethods = server.getConnectMethodsWithSelectInfo()
        notifySessionState(SessionState.SelectConnectionMethod(selectMethods, callback))
    }

    /**
     * Resumes with one of the callback's VALUE_ constants, which handleConnectFail maps to an
     * action. noPortAssign is true when any cloud port differs from -1, so useVportFromLND holds
     * when all four ports are -1 or there is no info. The QID sign-in option needs that, a device
     * name, and an empty server qid.
     */
    private suspend fun handleLoginFail(
            server: QCL_Server,
            vlinkcontroller: VlinkController1_1?,
            showEditServerOption: Boolean) = suspendForUserDialog<Int> { continuation ->
        val callback = ServerConnectionHandleLoginFailCbClosure2x1(continuation)
        val tutkInfo: CloudDeviceConnectionInfo? = vlinkcontroller?.cloudDeviceConnectionInfo
        val noPortAssign = tutkInfo != null && (tutkInfo.internalPort != -1 || tutkInfo.internalSslPort != -1
                || tutkInfo.externalPort != -1 || tutkInfo.externalSslPort != -1)
        val useVportFromLND = !noPortAssign
        val qid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)
        val showSSOLogin = qid.isNotEmpty() && server.qid.isEmpty() && useVportFromLND

        val loginFailReasons = ArrayList<SessionModel.FailReason>()
        val loginFailSolutions = ArrayList<SessionModel.Solution>()

        // Mode 1: a device-name host gets cloud-link reasons. A host in the local IP list, or on a
        // LAN, gets a different-network reason. Any other host gets port-forwarding and DDNS
        // reasons. Wrong IP or port is added last in every case. Mode 0 lists the cloud-link
        // reason only when the device name and port rule allow it. Edit options appear only for
        // servers that are not new, and local search only when a cuid is set.
        when (server.connectMode) {
            1 -> {
                if (QCL_QNAPCommonResource.checkIsDeviceName(server.host)) {
                    loginFailReasons.add(
                            SessionModel.FailReason(
                                    SessionModel.FailReason.Reason.WRONG_MYQNAP_CLOUD_SETTING,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_myqnapcloud_link_issues)
                            )
                    )

                    if(showSSOLogin) {
                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.SignInQid,
                                        QBU_AndroidResourceString.create(R.string.connect_via_myqnapcloud_link)
                                )
                        )
                    }

                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.Retry,
                                    QBU_AndroidResourceString.create(R.string.verify_myqnapcloud_link_app_and_its_configuration_on_qnap_device)
                            )
                    )

                    if (!server.isNewServer) {
                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.EditConfig,
                                        QBU_AndroidResourceString.create(R.string.configure_myqnapcloud_name_and_port)
                                )
                        )
                    }

                } else {
                    val ipAndDdnsList = server.localIP
                    if ((ipAndDdnsList != null && ipAndDdnsList.values.contains(server.host)) ||
                            QCL_QNAPCommonResource.checkIsLanIP(server.host)) {
                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.DEVICES_NOT_UNDER_SAME_NETWORK,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_devices_on_different_local_networks)
                                )
                        )

                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.Retry,
                                        QBU_AndroidResourceString.create(R.string.verify_devices_on_same_network)
                                )
                        )

                        if(server.cuid.isNotEmpty()) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.SearchLocalNetwork,
                                            QBU_AndroidResourceString.create(R.string.udp_search_server)))
                        }

                        if (!server.isNewServer) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.EditConfig,
                                            QBU_AndroidResourceString.create(R.string.configure_ip_and_port)))
                        }
                    } else {
                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.WRONG_PORT_FORWAR_SETTING,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_port_forwarding_on_your_network_not_well_configured)
                                )
                        )

                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.WRONG_DDNS_SETTING,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_ddns_not_well_configured)
                                )
                        )

                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.Retry,
                                        QBU_AndroidResourceString.create(R.string.verify_ddns_and_port_forwarding_settings)
                                )
                        )

                        if (!server.isNewServer) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.EditConfig,
                                            QBU_AndroidResourceString.create(R.string.configure_ip_and_port)
                                    )
                            )
                        }
                    }
                }

                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_IP_OR_PORT,
                                QBU_AndroidResourceString.createBuilder()
                                        .append(ctx, R.string.fail_reason_wrong_ip_or_port_used, R.string.app_name)
                                        .build()
                        )
                )
            }
            0 -> {
                if(showSSOLogin) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.SignInQid,
                                    QBU_AndroidResourceString.create(R.string.connect_via_myqnapcloud_link)
                            )
                    )
                }

                if (qid.isNotEmpty() && useVportFromLND) {
                    loginFailReasons.add(
                            SessionModel.FailReason(
                                    SessionModel.FailReason.Reason.WRONG_MYQNAP_CLOUD_SETTING,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_myqnapcloud_link_issues)
                            )
                    )

                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.Retry,
                                    QBU_AndroidResourceString.create(R.string.verify_myqnapcloud_link_app_and_its_configuration_on_qnap_device)
                            )
                    )
                }

                if (!server.isNewServer) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.EditConfig,
                                    QBU_AndroidResourceString.create(R.string.edit_this_connect)
                            )
                    )
                }

                if(server.cuid.isNotEmpty()) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.SearchLocalNetwork,
                                    QBU_AndroidResourceString.create(R.string.udp_search_server)))
                }

                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_NAS_CONFIG,
                                QBU_AndroidResourceString.create(R.string.fail_reason_incorrect_qnap_device_settings)
                        )
                )
                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_DEVICE_CONFIG,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_incorrect_connection_settings_on_mobile_device)
                        )
                )
            }
            // other connect modes report no reasons or solutions
            else -> {}
        }

        // The state gets a copy of the server, so changes the UI makes to it do not reach the
        // server used by the loop.
        notifySessionState(SessionState.LoginError(QCL_Server(server), loginFailReasons, loginFailSolutions, callback))
    }

    private suspend fun handleAuthAccountOrPasswordError(showEditServerOption: Boolean, serverId: String): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.AuthFailAccountOrPasswordError(ServerConnectionHandleAuthAccountOrPasswordErrorCbAuthenticationFailClosure2x1(continuation), showEditServerOption, serverId))
    }

    /**
     * Returns the controller's current vlink controller when the server has no device name or
     * already has a vlinkId. Otherwise it fetches the info and writes deviceId and vlinkId into
     * the server. handleConnectFail calls this twice, and once vlinkId is filled the second call
     * takes the early return.
     */
    private fun getVlinkController(server: QCL_Server, cmdResultCtrl: QBW_CommandResultController): VlinkController1_1? {
        val cuid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)
        if (cuid.isEmpty() || server.vlinkId.isNotEmpty()) return cmdResultCtrl.vlinkController

        val configuration = QBW_VlinkInfoConfiguration.Builder()
            .setServer(server)
            .setLoginStatusListener(null)
            .setContext(ctx)
            .build()
        val vlinkController = QBW_CloudLinkInfoManager.getInstance().getVlinkInfo(configuration, cmdResultCtrl, true)
        server.deviceId = vlinkController.searchDeviceId
        vlinkController.cloudDeviceConnectionInfo?.let {
            server.vlinkId = it.vlinkId
        }
        return vlinkController
    }

    /**
     * Starts a local UDP search and a collector in the class scope, then shows UdpSearching.
     * Either the collector or the UI callback may resume with a server or null. This wait does not
     * go through suspendForUserDialog, so it is not added to userDialogWaitMs.
     */
    private suspend fun waitUdpResult(cuid: String): QCL_Server? {
        return suspendCancellableCoroutine { continuation ->
            val udpSearchModel: UdpSearchModel = UdpSearchModelImp(ctx)
            udpSearchModel.start()

            scope.launch(block = ServerConnectionWaitUdpResultCollectJobClosure2x1(udpSearchModel, continuation, cuid))
            notifySessionState(
                SessionState.UdpSearching(cuid, ServerConnectionWaitUdpResultCbClosure2x1(continuation))
            )
        }
    }

    /**
     * True means the user agreed to keep the login. acquireSession then sets remember-password on
     * the saved server, and a refusal fails the login.
     */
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

    /**
     * Returns the text the user typed. It travels with the REPORT result into the report that is
     * sent.
     */
    private suspend fun handleConnectionFailUserFeedback(message: String? = null, messageRes: Int = 0): String {
        return suspendForUserDialog { continuation ->
            notifySessionState(
                SessionState.ReportConnectionFail(ServerConnectionHandleConnectionFailUserFeedbackCbClosure2x1(continuation))
            )
        }
    }

    /**
     * Cancels everything running, then resets with the default, so sessionState becomes NoSid.
     */
    fun release() {
        cancelRunning()
        reset()
    }

    /**
     * Cancels any login and success job and drops the cached secrets. If not already LoggedOut,
     * the sessions are released on IO. LoggedOut is set in the completion handler, so it is
     * published whether the release succeeds, throws (the error is caught) or is cancelled.
     */
    fun logout() {
        cancelRunning()
        cancelSuccessJob()

        cachePassword = null
        cacheQtoken = null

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

    /**
     * Clears references and caches without taking stateAccessLock or cancelling controllers and
     * jobs. Only deferreds that are not yet complete are cancelled. Pass false to keep the current
     * session state.
     */
    fun reset(resetSessionState: Boolean = true) {
        runningCmdCtrl = null
        postRunningCmdCtrl = null
        if (resetSessionState) _sessionState.value = SessionState.NoSid
        mainDeferred = null
        postDeferred = null

        deferredMap.values.forEach { if (!it.isCompleted) it.cancel() }
        deferredMap.clear()
        postProcessingQueue.clear()
        mainStationTypeSet.clear()
        postStationTypeSet.clear()

        currentState = State.None
        cacheProbeInfo = null
        cachedPwlessIpInfo = null
    }

    /**
     * Under the lock, both controllers are cancelled first so blocking logins can stop, then the
     * jobs. Every deferred is cancelled, so waiters get a CancellationException, and the phase
     * returns to None. Login state and session state are left unchanged.
     */
    fun cancelRunning() {
        log("cancelRunning")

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

    /**
     * Cancels the running success callback and drops it. Calling it with no job does nothing.
     */
    fun cancelSuccessJob() {
        loginSuccessJob?.cancel()
        loginSuccessJob = null
    }

    /**
     * Builds a forced address. Method 0 uses the default connect info, 1 a local IP, 2 the
     * external IP, 7 a DDNS name, and 4 the fixed cloud-link retry item. Any other method gives
     * null. An empty connectIP takes the first entry, and first() throws when the local IP map or
     * the DDNS list is empty.
     */
    private fun createIpInfo(loginMethod: Int, connectIP: String, server: QCL_Server): QCL_IPInfoItem? {
        val hostName = QCL_QNAPCommonResource.getFullHostName(server)
        when (loginMethod) {
            0 -> {
                return LoginHelper.getConnectInfo(server)
            }
            1 -> {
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
                return getIpInfo(server, hostName,
                    (if (connectIP.isEmpty()) server.ddnsList.first() else connectIP)!!, false)
            }
        }
        return null
    }

    /**
     * With manual ports the item is built by the login utility and asserted non-null. With auto
     * ports it uses the server port and the fixed flags shown.
     */
    private fun getIpInfo(
        server: QCL_Server,
        hostName: String,
        ip: String,
        isLanConnect: Boolean
    ): QCL_IPInfoItem {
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

    /**
     * Classifies the host in this order: local IP list → 1, external IP → 2, DDNS list → 7,
     * numeric address → 1, domain name → 7, anything else → 4, which returns the cloud-link retry
     * item. Network is 1 only for type 1. For example, a host found in the DDNS list gives type 7,
     * network 2.
     */
    private fun createIpInfoByHost(server: QCL_Server): QCL_IPInfoItem {
        val ip = server.host!!
        val ipLength = ip.length
        val connectionType: Int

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
        // Manual port mode uses userInputInternalPort; auto port mode uses server.port.
        val port: String = if (!server.isUseAutoPort) { //user input mode
            if (network == 1) server.userInputInternalPort else server.userInputInternalPort
        } else {
            server.port
        }
        if (connectionType == 4) {
            return QCL_IPInfoItem("my_qnap_cloud_link_retry", "", -1, 4, 3, true, false)
        }

        return QCL_IPInfoItem(
            ip, port, -1,
            connectionType, network,
            true, server.isUseAutoPort == false
        )
    }

    /**
     * True when the server has a device name but the vlink info is missing, or has all four ports
     * at -1 and an empty vlinkId. handleConnectFail then offers QID sign-in before the fail page.
     */
    private fun suggestLoginQid(
        server: QCL_Server,
        cmdCtrl: QBW_CommandResultController, // maybe use vlinkController param directly
    ): Boolean {
        val vLinkCtrl = getVlinkController(server, cmdCtrl)
        val cuid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)

        return if (cuid.isNotEmpty()) {
            if (vLinkCtrl?.cloudDeviceConnectionInfo?.run {
                    internalPort != -1 ||
                        internalSslPort != -1 ||
                        externalPort != -1 ||
                        externalSslPort != -1 ||
                        vlinkId.isNotEmpty()
                } != true) true else false
        } else false
    }

    /**
     * The message joins the detection text, a blank line and the hint. The cancel callback resumes
     * the continuation with the dialog's Boolean.
     */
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


    /**
     * Chooses the deferred a caller should wait on. In the acquire phases a request covered by
     * mainStationTypeSet gets mainDeferred, or the system deferred when the request is empty and
     * stations are pending. In the post phase the first requested type is queued once. A request
     * for more than one type is handled for its first type only.
     */
    fun getTargetDeferred(stationTypeList: List<Int>): Deferred<SessionModel.SessionResult?>? {
        stateAccessLock.withLock {
            return when (currentState) {
                State.None -> {
                    null
                }

                // For example, with main set {1, 2}, a request [2] gets mainDeferred, [] gets key
                // -1, and [3] adds 3 to postStationTypeSet and gets deferred 3. [3, 4] handles
                // only 3.
                State.AcquireSystemCredential, State.AcquireStationCredential -> {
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
        // Status 5 is in the set, so queryInstallStatus enters its loop and stops there with
        // installed true. -1 and every value not listed end the loop.
        return status == 1
                || status == 3
                || status == 0
                || status == 2
                || status == 5
    }

    private fun getCredentialDeferred(stationType: Int = -1): CompletableDeferred<SessionModel.SessionResult?> {
        // getOrPut creates the entry on first use, so the waiter and the completing side share one
        // object whichever comes first.
        return deferredMap.getOrPut(stationType) { CompletableDeferred() }
    }

    /**
     * Handles the error code of one failed login attempt: shows the matching dialog through the
     * session state, waits for the user, and tells acquireSession whether to log in again and with
     * what (a two-step code or answer, another address, log capture for a report).
     */
    private suspend fun handleError(
        server: QCL_Server,
        serverName: String,
        twoStepVerifyType: VerifyType?,
        changeConnectCb: SessionState.ChangeConnection,
        cmdCtrl: QBW_CommandResultController,
        inInputPassword: Boolean,
        inPwdlessInputPwd: Boolean,
        loginInfo: SessionModel.LoginInfo?,
        loginOption: SessionModel.LoginOption?
    ): HandleErrorResult {
        val errorCode = cmdCtrl.errorCode
        log("handleError: $errorCode on $serverName, twoStep: ${twoStepVerifyType != null}, account change: ${loginInfo?.isAccountChange}")
        // Fills the station name into a string resource for the station dialogs.
        val stationMessage = { resId: Int -> String.format(ctx.getString(resId), stationName) }
        return when (errorCode) {
            QCL_LoginResult.LOGIN_SUCCESS -> HandleErrorResult(successLogin = true)
            // The user left the password or passwordless page.
            QCL_LoginResult.LOGIN_SECURITY_NEED_UI_INPUT -> HandleErrorResult()
            // Credential errors try, in order: the passwordless page when probe info allows it and
            // an address is known; the password page when there is no password or the typed one
            // just failed; otherwise the account error dialog with no retry. For example, an empty
            // password and no probe info shows the password page with firstTime true.
            QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD, QCL_LoginResult.LOGIN_USER_NOT_EXIST -> {
                val probeInfo = cmdCtrl.probeUserInfo ?: cacheProbeInfo
                val ipInfo = cmdCtrl.lastConnectItem ?: cachedPwlessIpInfo
                if (probeInfo != null && probeInfo.isPasswordlessEnable && ipInfo != null) {
                    val session = showSecurityLoginPage(server, !inPwdlessInputPwd, QBW_SecurityLoginPrepare(probeInfo), ipInfo, cmdCtrl)
                    HandleErrorResult(successLogin = session != null, resultSession = session, inPwdlessInputPwd = session == null, newIpInfo = ipInfo)
                } else if (server.password.isEmpty() || inInputPassword) {
                    // No password to try, or the one typed in was wrong: ask for it again.
                    if (showInputPasswordPage(server, !inInputPassword, loginOption ?: SessionModel.LoginOption())) {
                        HandleErrorResult(retryLogin = true, inInputPassword = true)
                    } else {
                        HandleErrorResult()
                    }
                } else {
                    handleAuthAccountOrPasswordError(!server.isNewServer, server.uniqueID)
                    HandleErrorResult()
                }
            }
            // A certificate that was already accepted is not asked about again. The error is
            // handled as a connection failure instead.
            QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION -> if (server.isSslCertificatePass) {
                handleConnectFail(server, cmdCtrl)
            } else if (handleSslCertificationError()) {
                server.setSslCertificatePass(true)
                HandleErrorResult(retryLogin = true)
            } else {
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_FORCE_HTTPS_REDIRECT, QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR -> if (handleSslRedirect()) {
                server.setSSL("1")
                // The tried list is cleared so the retry can reach addresses that failed before
                // switching to SSL.
                server.cleanAlreadyConnectList()
                HandleErrorResult(retryLogin = true)
            } else {
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION, QCL_LoginResult.LOGIN_CONFIRM_NEED_TWO_STEP_VERIFICATION -> handleTwoStep(server, twoStepVerifyType, cmdCtrl)
            QCL_LoginResult.LOGIN_NAS_FW_ERROR, QCL_LoginResult.LOGIN_ES_NAS_FW_ERROR -> {
                showErrorMessageByCase(titleResId = R.string.unable_to_login, message = String.format(ctx.getString(R.string.only_support_nas_firmware_version_and_above), "4.0.0"))
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_ENABLE_ADMIN,
            QCL_LoginResult.LOGIN_STATION_NOT_ENABLE_ADMIN -> {
                // Because of &&, enableStation runs only after the user confirms, and the retry
                // happens only if enabling returns true.
                if (showEnableInstallConfirmDialog(stationMessage(R.string.station_not_enable_user_is_admin)) &&
                    authController.enableStation(null, cmdCtrl, progressUpdateCallback)) {
                    HandleErrorResult(retryLogin = true)
                } else {
                    HandleErrorResult()
                }
            }
            QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_INSTALL,
            QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_INSTALL,
            QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_INSTALL,
            QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_INSTALL,
            QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_INSTALL,
            QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_INSTALL,
            QCL_LoginResult.LOGIN_STATION_NOT_INSTALL -> {
                if (showEnableInstallConfirmDialog(stationMessage(R.string.station_not_install_user_is_admin))) {
                    // For example, when volumes are selectable and the user picks none, installed
                    // is false and nothing is installed. With no selection step the volume is "",
                    // and the install, then the wait for it, decide the retry.
                    val volume = if (authController.isInstallStationVolumeSelectable(cmdCtrl)) {
                        showInstallSelectVolumeDialog(ctx.getString(R.string.str_installing, stationName), cmdCtrl.volumeInfoArrayList)
                    } else {
                        ""
                    }
                    val installed = !authController.isInstallStationVolumeSelectable(cmdCtrl) || volume.isNotEmpty()
                    HandleErrorResult(retryLogin = installed && installStation(volume, cmdCtrl) && queryInstallStatus(-1, cmdCtrl))
                } else {
                    HandleErrorResult()
                }
            }
            // The station is being installed already: wait for it, then log in again.
            QCL_LoginResult.LOGIN_WAITING_STATION_ENABLE,
            QCL_LoginResult.LOGIN_VIDEO_STATION_INSTALLING,
            QCL_LoginResult.LOGIN_DOWNLOAD_STATION_INSTALLING,
            QCL_LoginResult.LOGIN_QMAIL_AGENT_INSTALLING,
            QCL_LoginResult.LOGIN_PHOTO_STATION_INSTALLING,
            QCL_LoginResult.LOGIN_MUSIC_STATION_INSTALLING,
            QCL_LoginResult.LOGIN_QSYNC_STATION_INSTALLING -> HandleErrorResult(retryLogin = queryInstallStatus(-1, cmdCtrl))
            QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_STATION_NOT_ENABLE_NO_ADMIN,
            QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_INSTALL_NO_ADMIN -> {
                showErrorMessageByCase(message = stationMessage(R.string.station_not_enable_user_is_not_admin))
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION,
            QCL_LoginResult.LOGIN_PHOTO_STATION_NO_PERMISSION,
            QCL_LoginResult.LOGIN_MUSIC_STATION_NO_PERMISSION,
            QCL_LoginResult.LOGIN_VIDEO_STATION_NO_PERMISSION,
            QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NO_PERMISSION,
            QCL_LoginResult.LOGIN_STATION_NO_PERMISSION -> {
                showErrorMessageByCase(message = stationMessage(R.string.user_no_permission))
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_QNAP_ID_ERROR_NO_BIND, QCL_LoginResult.LOGIN_QNAP_ID_ERROR_DISABLED -> {
                showQidLoginErrorMessage(errorCode, messageResId = R.string.qid_login_failed_not_configured)
                HandleErrorResult()
            }
            QCL_LoginResult.LOGIN_QNAP_ID_ERROR_NO_2SV -> {
                showQidLoginErrorMessage(errorCode, messageResId = R.string.qid_login_requires_2step_verification)
                HandleErrorResult()
            }
            // The token dialog names qidLoginUserId, falling back to qid when it is null. Its
            // answer decides the retry.
            QCL_LoginResult.LOGIN_QNAP_ID_INVALID_TOKEN -> HandleErrorResult(retryLogin = handleQidTokenExpiredError(server.qidLoginUserId ?: server.qid, ""))
            QCL_LoginResult.LOGIN_QNAP_ID_AUTH_ERR_FAIL, QCL_LoginResult.LOGIN_QNAP_ID_ERROR_NO_REMOTE_SERVICE -> {
                showQidLoginErrorMessage(errorCode, messageResId = R.string.qid_login_authentication_failed)
                HandleErrorResult()
            }
            else -> handleConnectFail(server, cmdCtrl)
        }
    }

    /**
     * The two-step verification: a security login page when the NAS prepared one, otherwise the
     * code dialog, with the security question as the other way.
     */
    private suspend fun handleTwoStep(server: QCL_Server, lastVerifyType: VerifyType?, cmdCtrl: QBW_CommandResultController): HandleErrorResult {
        // A security login page prepared by the NAS takes priority. Otherwise a failed code gets
        // an error message, and a failed answer may lead to another question. The two-step dialog
        // then offers a code or another way. A cancelled dialog is caught and turned into a result
        // without retry.
        val prepare = cmdCtrl.securityLoginPrepare
        val lastConnectItem = cmdCtrl.lastConnectItem
        if (prepare != null && lastConnectItem != null) {
            val session = showSecurityLoginPage(server, true, prepare, lastConnectItem, cmdCtrl)
            return HandleErrorResult(successLogin = session != null, resultSession = session)
        }
        when (lastVerifyType) {
            is VerifyType.ByCode -> handleTwoStepFailByCode()
            is VerifyType.ByAnswer -> if (handleTwoStepOverErrorCountByAnswer(true, cmdCtrl)) {
                return askSecurityAnswer(server, cmdCtrl)
            }
            null -> Unit
        }
        return try {
            when (val action = handleTwoStepError(server, cmdCtrl)) {
                is VerifyAction.ByCode -> HandleErrorResult(retryLogin = true, twoStepVerifyType = VerifyType.ByCode(action.code))
                VerifyAction.ByOtherWay -> askSecurityAnswer(server, cmdCtrl)
            }
        } catch (e: CancellationException) {
            HandleErrorResult()
        }
    }

    /**
     * The question is fetched on IO. Without one, the user confirms the email path, the code is
     * mailed, the send result is shown, and the flow goes back to the two-step dialog. With a
     * question, the answer leads to a retry; going back returns to the two-step dialog, and a
     * dismissal gives up.
     */
    private suspend fun askSecurityAnswer(server: QCL_Server, cmdCtrl: QBW_CommandResultController): HandleErrorResult {
        val question = withContext(Dispatchers.IO) { authController.getSecurityQuestion(server, cmdCtrl) }
        if (question.isNullOrEmpty()) {
            // No question set on the NAS: the code goes by email instead.
            if (!handleTwoStepByEmail()) return HandleErrorResult()
            val sent = withContext(Dispatchers.IO) { authController.sendSecurityCodeByMail(server, cmdCtrl) }
            handleTwoStepEmailSendResult(sent)
            return handleTwoStep(server, null, cmdCtrl)
        }
        return when (val answer = handleTwoStepByUserAnswer(question)) {
            is VerifyByAnswerAction.UserInput -> HandleErrorResult(retryLogin = true, twoStepVerifyType = VerifyType.ByAnswer(answer.answer))
            VerifyByAnswerAction.BackToUpLevel -> handleTwoStep(server, null, cmdCtrl)
            null -> HandleErrorResult()
        }
    }

    /**
     * The NAS could not be reached: QID sign-in when the cloud link needs it, else the login fail
     * page with its choices.
     */
    private suspend fun handleConnectFail(server: QCL_Server, cmdCtrl: QBW_CommandResultController): HandleErrorResult {
        // Vlink code VLINK_NO_CONNECTED_ERROR or 1013001 on a server with a qid asks for a fresh
        // QID token. A server without a qid that suggestLoginQid flags gets QID sign-in.
        // Everything else shows the fail page.
        val vlinkErrorCode = cmdCtrl.vlinkErrorCode
        if ((vlinkErrorCode == VLINK_NO_CONNECTED_ERROR || vlinkErrorCode == 1013001) && server.qid.isNotEmpty()) {
            return HandleErrorResult(retryLogin = handleQidTokenExpiredError(server.qid, ""))
        }
        if (server.qid.isEmpty() && suggestLoginQid(server, cmdCtrl)) {
            return HandleErrorResult(retryLogin = handleQidLoginError(server.uniqueID))
        }
        return when (handleLoginFail(server, getVlinkController(server, cmdCtrl), !server.isNewServer)) {
            // Plain retry forces the cloud-link retry item. A different connection clears the
            // tried list. UDP search replaces the host with the one found and builds the address
            // from it. Report collects feedback and retries with log capture. Any other value
            // gives up.
            ServerConnectionHandleLoginFailCbClosure2x1.VALUE_RETRY ->
                HandleErrorResult(retryLogin = true, newIpInfo = createIpInfo(4, "", server))
            ServerConnectionHandleLoginFailCbClosure2x1.VALUE_RETRY_DIFF_CONNECTION -> {
                server.cleanAlreadyConnectList()
                HandleErrorResult(retryLogin = true)
            }
            ServerConnectionHandleLoginFailCbClosure2x1.VALUE_UDP_SEARCH_LOGIN -> {
                val found = waitUdpResult(server.cuid) ?: return HandleErrorResult()
                server.host = found.host
                HandleErrorResult(retryLogin = true, newIpInfo = createIpInfoByHost(server))
            }
            ServerConnectionHandleLoginFailCbClosure2x1.VALUE_REPORT ->
                HandleErrorResult(retryLogin = true, prepareUserFeedbackLog = true, userFeedback = handleConnectionFailUserFeedback())
            else -> HandleErrorResult()
        }
    }

    /**
     * With the default values a result means stop without success and without retry. Each handler
     * sets only the fields that need to differ.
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
     * onSuccess runs in a new IO job only when successInfo is set and a callback is given, and
     * only if the result has a session. successInfo is cleared in every case, so it is used at
     * most once.
     */
    fun triggerSuccessJob(
        successResult: SessionModel.SessionResult,
        onSuccess: (suspend (QCL_Session, SessionModel.OnSuccessInfo) -> Any)? = null
    ) {
        val successInfo = this.successInfo
        if (successInfo != null && onSuccess != null) {
            loginSuccessJob = scope.launch(Dispatchers.IO) {
                successResult.session?.let {
                    onSuccess.invoke(it, successInfo)
                }
            }
        }

        this.successInfo = null
    }

    /**
     * True for the three vlink codes. Otherwise, for a server with a device name, true when there
     * is no cloud info, or all ports are -1 and vlinkId is empty. getVlinkController runs first
     * and may fill deviceId and vlinkId on the server.
     */
    private fun checkQIDPermissionForQAP(server: QCL_Server, commandResultController: QBW_CommandResultController): Boolean {
        val vlinkController = getVlinkController(
            server,
            commandResultController
        )
        return when {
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
        // LOGIN_SECURITY_NEED_UI_INPUT is never reported. Only full login runs are recorded.
        if (commandResultController.errorCode != QCL_LoginResult.LOGIN_SECURITY_NEED_UI_INPUT) {
            if (commandResultController.isFullLoginProcess) {
                // "UI" marks UI error mode and "Foreground" marks background mode. An empty error
                // string with a session records a success built from the session's host and
                // versions.
                val connectType =
                    if (isCallByUI) "UI" else "Foreground"
                var errStrId = QCL_PrivacyUtil.getLoginErrorResultString(commandResultController.errorCode)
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
                    // Failures are recorded from the controller's last address and cloud-link
                    // data. "Login Error" becomes "Need QID Login" when checkQIDPermissionForQAP
                    // holds.
                    var resultStr = "Failure"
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
