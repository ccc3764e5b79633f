package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProbeUserInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProgressUpdateInfo
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_HelperUtil
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

class ServerConnection(
    internal val ctx: Context,
    val uid: String,
    initialState: LoginState,
    private val authController: QBW_AuthenticationAPI,
    internal val mngr: QBW_SessionManager,
    val scope: CoroutineScope
) {
    companion object {
        const val SYSTEM_TYPE = -1
        const val LOGIN_STATE_CHANGE_DELAY = 300
        const val LOGIN_API_CMD_RESULT_CONTROLLER = "login_api_cmd_result_controller"

        // LoginAPI 失敗的處理
        const val LOGIN_FAIL_RETRY_WITH_CLOUD_LINK = 0
        /**
         * Selectors for how a failed login API call is handled.
         */
        const val LOGIN_FAIL_UDPEARCH = 1
        const val LOGIN_FAIL_REPORT = 2
        const val LOGIN_FAIL_RETRY = 3

        // Performance monitoring for login flow
        @Volatile
        private var loginPerfListener: LoginPerfListener? = null

        fun setLoginPerfListener(listener: LoginPerfListener?) {
            loginPerfListener = listener
        }
    }

    interface LoginPerfListener {
        fun onLoginBegin(server: QCL_Server, beginTimeMs: Long)
        fun onLoginEnd(server: QCL_Server, result: SessionModel.SessionResult?, cancelled: Boolean, beginTimeMs: Long, endTimeMs: Long, userDialogWaitMs: Long)
    }

    internal enum class State {
        None,
        AcquireSystemCredential,
        AcquireStationCredential,
        PostAcquireStationCredential
    }

    private lateinit var systemSession: QCL_Session

    private var cachedValidSysSid: String? = null
    // Cached login credentials
    private var cacheQtoken: String? = null
    private var cachePassword: String? = null
    private var cacheProbeInfo: QBW_ProbeUserInfo? = null
    private var cachedPwlessIpInfo: QCL_IPInfoItem? = null

    internal var successInfo: SessionModel.OnSuccessInfo? = null

    private var mainDeferred: Deferred<SessionModel.SessionResult>? = null // actual login job
    internal var postDeferred: kotlinx.coroutines.Deferred<*>? = null // post-processing job
    @Volatile
    internal var postRunningCmdCtrl: QBW_CommandResultController? = null // running post-processing CMD controller
    @Volatile
    private var runningCmdCtrl: QBW_CommandResultController? = null

    /**
     * StateFlow keeps only the latest value and skips an equal repeat, so setting the same state
     * twice notifies collectors once.
     */
    private val _loginState = MutableStateFlow(initialState)
    private val _sessionState = MutableStateFlow<SessionState>(SessionState.None)
    val loginState: StateFlow<LoginState> = _loginState
    val sessionState: StateFlow<SessionState> = _sessionState

    private val serverTable = QBW_ServerController(ctx)
    val showLog = true

    val loginStatusFlow = MutableStateFlow<String>("")

    // Total user-interaction dialog wait time for current login flow
    private val userDialogWaitMs = AtomicLong(0L)

    private val sessionJobMutex = Mutex()

    fun updateLoginState(state: LoginState) {
        _loginState.value = state
    }

    internal fun notifySessionState(state: SessionState) {
        log("notifyState ${state} !")
        _sessionState.value = state
    }

    private val loginStatusListener = object : QBW_LoginStatusListener {
        override fun notifyConnectionTypeChange(connectionType: String?) {
            // A null connection type is published as an empty string, since the flow holds
            // non-null strings.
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

    private val progressUpdateCallback = object : QBW_ProgressUpdateCallback {
        override fun onProgress(info: QBW_ProgressUpdateInfo) {
            // Each progress report becomes an EnableInstallProcess state; title, message and
            // status are passed on unchanged.
            notifySessionState(SessionState.EnableInstallProcess(info.title, info.message, info.status))
        }
    }

    @Volatile
    private var loginSuccessJob: kotlinx.coroutines.Job? = null
    private val stationName by lazy { QCL_HelperUtil.getStationNameByPackageName(ctx) }
    internal val stateAccessLock: ReentrantLock = ReentrantLock()
    internal var currentState: State = State.None

    /**
     * Replaced as a whole rather than mutated through this reference.
     */
    private var stationSessions: Map<Int, QCL_Session> = mutableMapOf()
    private var mainStationTypeSet: Set<Int> = mutableSetOf<Int>()
    internal var postStationTypeSet: Set<Int> = mutableSetOf()
    internal var postProcessingQueue: java.util.concurrent.ConcurrentLinkedQueue<Int> = java.util.concurrent.ConcurrentLinkedQueue()
    internal val deferredMap: MutableMap<Int, CompletableDeferred<SessionModel.SessionResult>> = mutableMapOf()
    private val defferAccessLock: ReentrantLock = ReentrantLock()

    /**
     * True from the first acquire until something resets currentState to None; the read holds
     * stateAccessLock to agree with writers.
     */
    fun isRunning(): Boolean {
        stateAccessLock.withLock {
            return when (currentState) {
                State.None -> false
                else -> true
            }
        }
    }

    fun launchAcquireSessionJob(
        scope: CoroutineScope,
        server: QCL_Server,
        suspendForError: Boolean = false,
        doLogin: Boolean = false,
        loginOption: SessionModel.LoginOption? = null,
        loginInfo: SessionModel.LoginInfo? = null
    ): Deferred<SessionModel.SessionResult> {
        // Setting currentState, starting the job and publishing mainDeferred happen under one
        // lock, so isRunning() never sees the new state without the job having been created.
        stateAccessLock.withLock {
            currentState = State.AcquireSystemCredential
            // The dialog wait total is reset per acquire, so the value reported at end covers only
            // this login flow. A nested acquire resets it too, which drops time counted so far by
            // an outer flow still running.
            userDialogWaitMs.set(0L)
            // A login with no switchCurrentConnectionTo is an outer login; only those emit perf
            // begin/end events, so nested switch acquires never reach the listener.
            val isOuterLogin = loginInfo?.switchCurrentConnectionTo == null
            val loginBeginTimeMs = System.currentTimeMillis()
            if (isOuterLogin) {
                notifyLoginPerfBegin(server, loginBeginTimeMs)
            }
            val deferred = scope.async(
                block = ServerConnectionLaunchAcquireSessionJobClosure1x1(server, this, loginInfo, suspendForError, doLogin, loginOption, scope)
            )
            // Only the latest job is kept; starting another acquire replaces this reference
            // without cancelling the earlier job.
            mainDeferred = deferred
            // Emit perf end once the acquire job completes (success, failure, or cancellation).
            // Only outer logins emit; nested switch acquires (switchCurrentConnectionTo != null)
            // are invisible to performance monitoring.
            if (isOuterLogin) {
                // The callback runs on whatever thread completes the job. getCompleted() is only
                // valid when cause is null, so failure and cancellation report a null result;
                // cancelled is true only for a CancellationException, so other failures report
                // false.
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
        // runCatching keeps a throwing listener from breaking the login flow; its exception is
        // discarded.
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
        // Reads the listener again at end time, so a listener swapped or cleared mid-login gets
        // the end event without the matching begin, or not at all.
        loginPerfListener?.runCatching { onLoginEnd(server, result, cancelled, beginTimeMs, endTimeMs, userDialogWaitMs) }
    }

}
