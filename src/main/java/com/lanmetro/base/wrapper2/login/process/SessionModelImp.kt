/*
 * Keeps one ServerConnection per server unique id and sends every login, session check and logout
 * through it, publishing the results as state flows and a LiveEvent. loginAsync,
 * obtainSessionAsync, checkSessionAsync and connectViaCloudLink all end in _obtainSession. Under a
 * lock, it reuses or cancels the connection's running job, starts a new acquire job in
 * sessionScope and, when that job completes, updates the main server id, preferences and
 * listeners. The main server id is restored from sessionPrf in initialize, and a collector job
 * copies that server's login state into _appMainLoginState. Connections are created on demand by
 * ensureConnectionExist under connectionLock and released by deleteConnection.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The context field keeps the application context, while serverTable and sessionPrf are built from
 * the context passed in.
 */
class SessionModelImp(ctx: Context) : SessionModel {

    override val context: Context = ctx.applicationContext
    /**
     * Each listener slot holds one callback: a register call replaces the previous one, and an
     * empty slot turns that notification into a no-op.
     */
    private var onServerChangeListener: ((String, String, String) -> Unit)? = null
    private var onServerLogoutListener: ((String) -> Unit)? = null
    private var onSuccessSuspend: (suspend (QCL_Session, SessionModel.OnSuccessInfo) -> Unit)? = null
    /**
     * Collects the main server's login state into _appMainLoginState; launchCollectAppMainLoginJob
     * replaces it and deleting the main server cancels it.
     */
    private var collectMainLoginStateJob: Job? = null
    /**
     * Copies the state of the connection currently logging in into _loginSessionState;
     * _obtainSession compares it by identity, so only the latest login may clear the shared state.
     */
    private var loginSessionStateJob: Job? = null

    // protect session coroutineScope
    override val sessionScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + SessionModelImpSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key))
    /**
     * Server records keyed by unique id; every lookup here passes through getServer and
     * refineServer before use.
     */
    internal val serverTable = QBW_ServerController(ctx)
    /**
     * An empty string means no main server. initialize sets it, as does a login that succeeds with
     * setMainServerOnLoginSuccess, and deleting the main server clears it.
     */
    internal val _appMainServerId = MutableStateFlow("")
    /**
     * Null until the main server collector emits, and reset to null when the main server is
     * deleted.
     */
    internal val _appMainLoginState = MutableStateFlow<LoginState?>(null)
    override val appMainServerId: StateFlow<String> = _appMainServerId
    /**
     * Restores the main server from preferences only if serverTable still has its record, and
     * clears the id otherwise. The main login state flow gets values only after this call or after
     * a main-server login, because only those paths start the collector.
     */
    fun initialize(){
        val mainServerId = sessionPrf.mainServerId
        serverTable.getServer(mainServerId)?.let {
            _appMainServerId.value = mainServerId
            // The connection must exist before the collector starts, since the collector returns
            // at once when getConnectionOrNull finds nothing.
            ensureConnectionExist(mainServerId)

            launchCollectAppMainLoginJob()
        } ?: {_appMainServerId.value = ""}()
    }
    override fun appMainServerLoginState():StateFlow<LoginState?> = _appMainLoginState

    private val sessionManager = QBW_SessionManager.acquireSingletonObject()

    /**
     * Reached from IO coroutines and completion handlers, so every read and write goes through
     * connectionLock.
     */
    private val uidConnectionMap = mutableMapOf<String, ServerConnection>()
    private val connectionLock = ReentrantLock()
    /**
     * Serialises _obtainSession, so checking, cancelling and replacing a connection's running job
     * happen as one step.
     */
    private val sessionDeferredLock = ReentrantLock()
    /**
     * Returns null when the id is unknown or refineServer gives null. Otherwise it creates the
     * connection if needed, using the refined record to choose the initial state.
     */
    override fun loginState(serverId: String): StateFlow<LoginState>?{
        return serverTable.getServer(serverId)?.let { serverGetWrap ->
            serverGetWrap.refineServer()?.let {
                // This return leaves loginState directly with the connection's flow.
                return ensureConnectionExist(serverId, it).loginState
            }
        }
    }

    /**
     * Null when no login is being tracked; otherwise it mirrors the tracked connection's state.
     */
    private val _loginSessionState = MutableStateFlow<SessionState?>(null)
    /**
     * Gets (serverId, _loginSessionState) when a login starts and null when the latest login ends.
     */
    private val _loginEvent = LiveEvent<Pair<String, Flow<SessionState?>>?>()
    override fun loginEvent(): LiveEvent<Pair<String, Flow<SessionState?>>?> {
        return _loginEvent
    }
    override fun currentLoginSessionState(): Flow<SessionState?> = _loginSessionState

    override fun loginAsync(
        server: QCL_Server?, userInput: LoginUserInput?, option: SessionModel.LoginOption?,
    ): Deferred<SessionModel.SessionResult?>? {
        // Works on a new QCL_Server built from the argument; the call returns null only when both
        // the server and the user input are missing.
        val serverConfig = server?.let{ QCL_Server(it) }
        if (userInput == null && serverConfig == null) return null

        // A non-empty uniqueID marks a stored server; any other case goes down the new-server
        // path, which assigns a fresh id.
        return if (serverConfig != null && serverConfig.uniqueID.isNotEmpty()) {
            loginOldServerAsync(serverConfig, userInput, option)
        } else {
            loginNewServerAsync(context, serverConfig, userInput, option)
        }
    }

    /**
     * Logs in again to a stored server by id without user input; returns null when the id is
     * unknown or refineServer gives null.
     */
    override fun loginAsync(
        serverId: String, option: SessionModel.LoginOption?,
    ): Deferred<SessionModel.SessionResult?>? {
        return serverTable.getServer(serverId)?.let { server ->
            server.refineServer()?.let { loginOldServerAsync(it, null, option) }
        }
    }

    /**
     * Builds the server from the given record with the user input merged in, or from the user
     * input alone, then gives it a fresh unique id. deleteServerConnectionOnFail is true, so a
     * failed first login does not leave behind a connection under that new id.
     */
    private fun loginNewServerAsync(
        ctx: Context, server: QCL_Server?, userInput: LoginUserInput?,
        option: SessionModel.LoginOption?,
    ): Deferred<SessionModel.SessionResult?>? {
        // loginInfo is null in both branches; only the server differs.
        val (serverForUse, loginInfo) = if (server != null) {
            QCL_Server(server).apply {
                userInput?.mergeUserInput(this)
            } to null
        } else {
            if (userInput == null) return null
            val tSvr = userInput.wrapServer(ctx)
            tSvr to null
        }

        // Set after both branches so each gets an id, since _obtainSession needs a non-null
        // uniqueID.
        serverForUse.uniqueID = QCL_HelperUtil.generateServerUUID()

        return _obtainSession(
                serverForUse,
                handleError = true,
                doLogin = true,
                deleteServerConnectionOnFail = true,
                option = option,
                info = loginInfo
        )
    }

    /**
     * Applies user input to the stored server in place. When the user name changed, LoginInfo
     * carries the previous cuid so the login can check the account against the same device.
     */
    private fun loginOldServerAsync(
        server: QCL_Server, userInput: LoginUserInput?,
        option: SessionModel.LoginOption?,
    ): Deferred<SessionModel.SessionResult?>? {
        // Read before applyUserInput, which can replace the account.
        val curCuid = server.cuid
        val bNeedToReLogin =
            if (userInput != null) applyUserInput(server, userInput).first
            else false

        // An account change logs in again, and the NAS must still be the one of the old account.
        val loginInfo = if (bNeedToReLogin) SessionModel.LoginInfo(bNeedToReLogin, previousCuid = curCuid) else null
        // The connection is kept on failure because this id belongs to a stored server.
        return _obtainSession(server, handleError = true, doLogin = true, deleteServerConnectionOnFail = false, option = option, info = loginInfo)
    }

    /**
     * Gets a session without forcing a login. An empty serverId falls back to the main server, and
     * a server flagged isLoggedOut yields null, so no session is started for it. Because doLogin
     * is false, a running job for the same station list is returned instead of starting a second
     * one.
     */
    override fun obtainSessionAsync(
        serverId: String, forceVerify: Boolean,
        stationTypeList: List<Int>?, caller: String,
    ): Deferred<SessionModel.SessionResult?>?{
        val targetServerId = if(serverId.isEmpty()) appMainServerId.value else serverId
        return if(targetServerId.isNotEmpty()) {
            serverTable.getServer(targetServerId)?.let { server ->
                server.refineServer()?.let {
                    if(!it.isLoggedOut) {
                        _obtainSession(
                                it,
                                handleError = false,
                                doLogin = false,
                                deleteServerConnectionOnFail = false,
                                option = SessionModel.LoginOption(stationTypeList = stationTypeList,
                                        forceVerify = forceVerify,
                                        caller = caller)
                        )
                    }else{
                        null // do nothing
                    }
                }
            }
        } else{
            null
        }
    }

    /**
     * Always returns a flow, creating a connection even for ids with no stored record; such a
     * connection starts as NotLogin.
     */
    override fun sessionState(serverId: String): StateFlow<SessionState> {
        return ensureConnectionExist(serverId).sessionState
    }

    /**
     * Logs in with user input applied to a copy of the server and hands the result to a second job
     * that applies the success options. server.cuid must be non-null here, or the !! throws
     * NullPointerException.
     */
    override fun checkSessionAsync(
        server: QCL_Server, userInputData: LoginUserInput?,
        stationTypeList: List<Int>?, suspendForUI: Boolean,
        updateLoginStateOnSuccess: Boolean,
        saveOrUpdateServerOnSuccess: Boolean, setAsMainServerOnSuccess: Boolean,
        isInEditConnectionPage: Boolean,
        handleRegionMismatchInApp: Boolean,
    ): kotlinx.coroutines.Deferred<SessionModel.CheckResult> {
        val serverForUse = QCL_Server(server)
        val curCuid = server.cuid
        val applyResult =
            if (userInputData != null) applyUserInput(
                serverForUse,
                userInputData
            ) else null
        // Without user input all three flags are false, so the login reuses the stored
        // credentials.
        val bNeedToReLogin = applyResult?.first ?: false
        val needUpdate = applyResult?.second ?: false
        val bNeedCreateNewSession = applyResult?.third ?: false

        val loginInfo =
                SessionModel.LoginInfo(bNeedToReLogin, true, curCuid!!)

        // Positional arguments: handleError follows suspendForUI, doLogin is true and the
        // connection is kept on failure. On the edit-connection page setMainServerOnLoginSuccess
        // is false, so a check there does not switch the main server.
        val sessionResDef = _obtainSession(serverForUse, suspendForUI, true,
                false,
                SessionModel.LoginOption(suspendForUI,
                        stationTypeList = stationTypeList,
                        setMainServerOnLoginSuccess = !isInEditConnectionPage,
                        handleRegionMismatchInApp = handleRegionMismatchInApp,
                ),
                info = loginInfo)

        // Post-processing runs as its own async job on sessionScope; it receives both the login
        // deferred and the caller's original server object.
        return sessionScope.async(Dispatchers.IO,
                block = SessionModelImpCheckSessionAsyncClosure(sessionResDef, updateLoginStateOnSuccess, this, server,
                        saveOrUpdateServerOnSuccess, setAsMainServerOnSuccess))
    }

    /**
     * Returns (session valid, error code). It gives (false, -1) for an unknown id, a connectMode
     * other than 1 or an empty device name, and null when the login deferred completes with null.
     */
    override fun connectViaCloudLink(serverId: String): kotlinx.coroutines.Deferred<Pair<Boolean, Int>?> {
        return sessionScope.async(Dispatchers.IO) {
            val server = serverTable.getServer(serverId) ?: return@async false to -1
            if(server.connectMode == 1) {
                val svrDeviceName = server.deviceName
                if(svrDeviceName.isNotEmpty()){
                    // Changes the fetched record; it is written back to serverTable only when the
                    // resulting session is valid.
                    server.host = server.deviceName
                    val loginInfo = SessionModel.LoginInfo(
                            switchCurrentConnectionTo = QCL_IPInfoItem("my_qnap_cloud_link", "", -1, 4, 3, true, false)
                    )

                    val resultDef = _obtainSession(server, handleError = true, doLogin = true,
                            deleteServerConnectionOnFail = false,
                            info = loginInfo)
                    // await suspends this IO coroutine until the login job finishes, so the
                    // returned deferred completes only after any server update.
                    resultDef.await()?.let { res ->
                        res.session?.let { sess ->
                            if(sess.isValid) {
                                serverTable.updateServer(server.uniqueID, server)
                            }
                        }
                        (res.session?.isValid ?: false) to res.errorCode
                    }
                }else{
                    false to -1
                }
            }else{
                false to -1
            }
        }
    }

    /**
     * Every session request goes through here. Under sessionDeferredLock it gets the connection
     * and then, for a login, cancels its running job; otherwise it returns the running deferred
     * for the same station list. It then starts a new acquire job and attaches a completion
     * handler for success or failure side effects. The lock is released once the deferred exists;
     * the handler runs later on whichever thread completes the job.
     */
    private fun _obtainSession(
        server: QCL_Server,
        handleError: Boolean,
        doLogin: Boolean = false,
        deleteServerConnectionOnFail: Boolean = false,
        option: SessionModel.LoginOption? = null,
        info: SessionModel.LoginInfo? = null,
    ): Deferred<SessionModel.SessionResult?> {
        sessionDeferredLock.lock()
        try {
            // A null uniqueID throws here; every caller sets it before calling.
            val serverId = server.uniqueID!!
            val sessionConnection = ensureConnectionExist(serverId)

            // An explicit login always replaces a job in progress.
            if (doLogin) {
                if (sessionConnection.isRunning) {
                    log(" Cancel previous session Job with serverId: ${sessionConnection.uid}")
                    sessionConnection.cancelRunning()
                }
            } else if (sessionConnection.isRunning) {
                log("session Job(${sessionConnection.uid}) is running!")

                // An empty list stands for the system session, which the logs label "System".
                val stationList = option?.stationTypeList ?: listOf()
                sessionConnection.getTargetDeferred(stationList)?.let {
                    // A cancelled deferred is never reused; the code falls through to cancel and
                    // restart.
                    if (!it.isCancelled) {
                        log ("Get running session deferred(${sessionConnection.uid})! on ${option?.stationTypeList?: "System"}" )
                        return it
                    }
                }
                log("Can get proper deferred job on (${sessionConnection.uid})." +
                        " Cancel previous to ensure new obtain session can keep going.")
                sessionConnection.cancelRunning()
            }

            if(doLogin) {
                sessionConnection.cancelSuccessJob()

                // Publishes Processing at once, so observers see the login start before the
                // connection emits; allowChangeConnection is true only when connectMode is 0.
                _loginSessionState.value = SessionState.Processing(allowChangeConnection = (server.connectMode == 0))
                // Only one login is mirrored at a time: a newer login takes _loginSessionState
                // over from an older one.
                loginSessionStateJob?.cancel()
                loginSessionStateJob = sessionConnection.sessionState.onEach {
                    _loginSessionState.value = it
                }.launchIn(sessionScope)
                // postValue is used because this method runs on any thread.
                _loginEvent.postValue(Pair(serverId, _loginSessionState))
            }

            // Snapshot of the mirroring job at launch; the completion handler compares against it
            // so a finished older login cannot clear state owned by a newer one.
            val ownStateJob = loginSessionStateJob
            val deferred = sessionConnection.launchAcquireSessionJob(sessionScope, server, handleError, doLogin, option, info)
            deferred.invokeOnCompletion {
                log("On Complete: serverId :$serverId, doLogin: $doLogin, ${sessionConnection}, type: ${option?.stationTypeList ?: "System"}, caller: ${option?.caller?:"not specify"}")
                log("On Complete: $it")
                // Success requires a normal finish (no cause, completed, not cancelled) with a
                // result whose session isValid is true; a completed result with a null session
                // counts as failure.
                val bIsSuccess = ((if (it == null && deferred.isCompleted && !deferred.isCancelled) deferred.getCompleted() else null)?.let { res ->
                    res.session?.isValid == true
                }?:false)
                log("is Success? $bIsSuccess")

                // change logSessionState
                if (bIsSuccess) {
                    // The !! cannot fail here, because bIsSuccess already required a completed,
                    // non-null result.
                    sessionConnection.triggerSuccessJob(deferred.getCompleted()!!, onSuccessSuspend)
                    if(doLogin && option!=null) {
                        if(option.setMainServerOnLoginSuccess) {
                            serverTable.getServer(serverId).refineServer().let {
                                _appMainServerId.value = it.uniqueID
                                launchCollectAppMainLoginJob()

                                val curSP = sessionPrf
                                val lastDefaultServerId = curSP.mainServerId
                                log ("oldServer $lastDefaultServerId, newServer: $serverId")
                                // True when the stored main id already equals serverId. The change
                                // listener fires only when they differ, e.g. previous id A and new
                                // id B calls listener(A, B, cuid).
                                val bIsChanged = (lastDefaultServerId == serverId)

                                // Written before the listener fires, so a listener that reads
                                // sessionPrf sees the new main id.
                                curSP.mainServerId = it.uniqueID
                                curSP.isMainServerLogout = false
                                if(!bIsChanged) {
                                    onServerChangeListener?.invoke(lastDefaultServerId, it.uniqueID, it.cuid)
                                }
                            }
                        }
                    }
                } else {
                    // On failure the main server's mirrored state is left alone; for another
                    // server the owning login emits None before the clearing below.
                    if (_appMainServerId.value != serverId) {
                        if(doLogin && loginSessionStateJob === ownStateJob) {
                            _loginSessionState.value = SessionState.None
                        }
                    }
                    // remove the connection of a failed attempt when requested
                    if(deleteServerConnectionOnFail){
                        log("delete serverConnection on fail!")
                        // runBlocking holds the completing thread until the closure for this
                        // server id finishes.
                        runBlocking(block = SessionModelImp_obtainSessionClosure1x2x2(this, serverId))
                    }
                }

                // Only the login that still owns loginSessionStateJob clears the shared state and
                // event. For example, if login A finishes after login B started, A's ownStateJob
                // differs and B's state stays untouched.
                if(doLogin && loginSessionStateJob === ownStateJob) {
                    // clear doLogin relative SessionState
                    _loginSessionState.value = null
                    _loginEvent.postValue(null)

                    // clean up coroutine
                    loginSessionStateJob?.cancel()
                    loginSessionStateJob = null
                }
            }
            return deferred
        } finally {
            sessionDeferredLock.unlock()
        }
    }

    /**
     * An empty serverId targets the main server, and nothing happens if both are empty. Without
     * deleteServer the connection is logged out but kept. For the main server the logged-out flag
     * is stored in preferences and in the record, so ensureConnectionExist starts it as LoggedOut
     * and obtainSessionAsync returns null for it.
     */
    override fun logout(serverId: String, deleteServer: Boolean) {
        val tUid = serverId.ifEmpty { _appMainServerId.value }
        if(tUid.isEmpty()) return
        val sessionConnection = ensureConnectionExist(tUid)
        // The running acquire job is cancelled first in both branches.
        sessionConnection.cancelRunning()
        if (!deleteServer) {
            // A connection already in LoggedOut is not logged out again, and the logout listener
            // does not fire for it.
            if(sessionConnection.loginState.value !is LoginState.LoggedOut) {
                val id = _appMainServerId.value
                if (id.isNotEmpty() && tUid == id) { // mark the main server as logged out
                    val curSP = sessionPrf
                    curSP.isMainServerLogout = true
                    val serverRefine = serverTable.getServer(tUid).refineServer()
                    serverRefine.isLoggedOut = true
                    serverTable.updateServer(tUid, serverRefine)
                }
                sessionConnection.logout()
                onServerLogoutListener?.invoke(tUid)
            }
        } else {
            // Deleting the main server stops its collector and clears both main-server flows
            // before the connection is released.
            if (tUid == _appMainServerId.value) {
                collectMainLoginStateJob?.cancel()
                collectMainLoginStateJob = null
                _appMainServerId.value = ""
                _appMainLoginState.value = null
            }
            deleteConnection(tUid)
        }
    }
    /**
     * Passed to each connection when a session succeeds, so a listener set later applies only to
     * later successes.
     */
    override fun registerOnSuccessListener( listener: suspend (QCL_Session, SessionModel.OnSuccessInfo) -> Unit ) {
        onSuccessSuspend = listener
    }
    override fun registerServerChangeListener(listener: (lastId:String, newId:String, newCuid:String)->Unit) {
        onServerChangeListener = listener
    }

    override fun registerServerLogoutListener(listener: (lastId:String) -> Unit) {
        onServerLogoutListener = listener
    }

    /**
     * Restarts the collector for the current main server. The coroutine reads _appMainServerId
     * when it starts, not when this is called, and it exits without collecting if the id is empty
     * or no connection exists yet.
     */
    internal fun launchCollectAppMainLoginJob(){
        collectMainLoginStateJob?.cancel()
        collectMainLoginStateJob = sessionScope.launch {
            if(_appMainServerId.value.isEmpty()) return@launch
            val connection = getConnectionOrNull(_appMainServerId.value) ?: return@launch
            val loginStateFlow = connection.loginState?: return@launch

            loginStateFlow.collect(SessionModelImpLaunchCollectAppMainLoginJobClosure1x1(this@SessionModelImp))
        }
    }

    /**
     * Get-or-create under connectionLock. The initial state is LoggedOut only when the record
     * (verifiedServer if given, else the stored one) has isLoggedOut set, and NotLogin otherwise,
     * including when no record exists. verifiedServer is ignored for an existing connection.
     */
    internal fun ensureConnectionExist(uid:String, verifiedServer: QCL_Server? = null):ServerConnection{
        return connectionLock.withLock {
            var sessionConnection = uidConnectionMap[uid]
            if (sessionConnection == null) {
                val initValue: LoginState = (verifiedServer?: (serverTable.getServer(uid)?.let{ it.refineServer() }))?.let { refineServer ->
                    if (refineServer.isLoggedOut) {
                        LoginState.LoggedOut(uid)
                    } else {
                        LoginState.NotLogin(uid)
                    }
                }?:LoginState.NotLogin(uid)
                sessionConnection = ServerConnection(context, uid, initValue, sessionManager.getAuthAPI(QCL_Session.LOGIN_TYPE_SYSTEM),
                        sessionManager, sessionScope)
                uidConnectionMap[uid] = sessionConnection
            }
            sessionConnection
        }
    }

    /**
     * Lookup only; unlike ensureConnectionExist it never creates a connection.
     */
    private fun getConnectionOrNull(uid:String):ServerConnection?{
        return connectionLock.withLock {
            uidConnectionMap[uid]
        }
    }

    /**
     * Removal and release happen in one locked step, so no caller can fetch the connection after
     * it is released; an unknown uid does nothing.
     */
    internal fun deleteConnection(uid:String){
        connectionLock.withLock {
            uidConnectionMap.remove(uid)?.release()
        }
    }

    // returns (need re-login, need update, need new session)
    private fun applyUserInput(server: QCL_Server, userInput: LoginUserInput): Triple<Boolean, Boolean, Boolean> {
        // host changed: reset previous login info and retry with default ports
        if (server.host.isNotEmpty() && userInput.url.isNotEmpty() && server.host != userInput.url) {
            server.resetLoginInfo(context)
            server.host = userInput.url
            server.setTryDefaultPort(true)
        }
        // A re-login is needed only when a non-empty stored user name differs from the input. For
        // example, stored "alice" with input "bob" needs a re-login and an update, while the same
        // user with a new password needs only an update.
        val bNeedToReLogin = server.username != userInput.userName && server.username.isNotEmpty()
        val needUpdate = bNeedToReLogin || server.password != userInput.password
        server.username = userInput.userName
        server.password = userInput.password
        val oldSecureLogin = server.isSecureLogin()
        server.isUseAutoPort = userInput.useAutoPort
        server.setSecureLogin(userInput.useSsl)
        server.setRememberPassword(userInput.savePassword)
        // Auto port clears both user ports. In manual mode a port value of 0 or less keeps the
        // previous setting.
        if (server.isUseAutoPort) {
            server.setUserInputInternalPort("")
            server.setUserInputExternalPort("")
        } else {
            userInput.internalPort.takeIf { it > 0 }?.let { server.setUserInputInternalPort(it.toString()) }
            userInput.externalPort.takeIf { it > 0 }?.let { server.setUserInputExternalPort(it.toString()) }
        }
        // Compared before the assignments below, so it reflects the old connection preferences
        // against the input.
        val bNeedCreateNewSession = server.isRememberLoginFirstPriority != userInput.rememberLoginPriority
                || server.loginFirstPriority != userInput.userPreferConnectType
                || server.loginFirstPriorityAddress != userInput.userPreferConnectAddress
        server.isRememberLoginFirstPriority = userInput.rememberLoginPriority
        server.loginFirstPriority = userInput.userPreferConnectType
        server.loginFirstPriorityAddress = userInput.userPreferConnectAddress
        server.connectMode = userInput.connectMode
        // Changed credentials drop the auth info and every stored session for this server, so the
        // next login authenticates from scratch.
        if (needUpdate) {
            server.resetAuthInfo()
            if (bNeedToReLogin) {
                server.setIsNewServer(true)
            }
            sessionManager.removeAllSession(server)
            if (server.isUseAutoPort) {
                // first known port: internal, external, system, then default
                val port = if (server.isSecureLogin()) {
                    if (server.internalHttpsPort > 0) server.internalHttpsPort
                    else if (server.externalHttpsPort > 0) server.externalHttpsPort
                    else if (server.systemHttpsPort(context) > 0) server.systemHttpsPort(context)
                    else LoginHelper.getDefaultPort(context, server.isSecureLogin())
                } else {
                    if (server.internalHttpPort > 0) server.internalHttpPort
                    else if (server.externalHttpPort > 0) server.externalHttpPort
                    else if (server.systemHttpPort(context) > 0) server.systemHttpPort(context)
                    else LoginHelper.getDefaultPort(context, server.isSecureLogin())
                }
                // For example, with SSL on, internal HTTPS port 0 and external 8081, the port set
                // is 8081.
                server.setPort(port.toString())
            }
        }
        return Triple(bNeedToReLogin, needUpdate, bNeedCreateNewSession)
    }

    companion object{
        const val NO_UID = "***/No UNIQUE ID/***"
    }

    /**
     * Created on first use from the constructor's context; initialize is the first reader.
     */
    internal val sessionPrf by lazy { SessionPreference(ctx) }

    /**
     * Every message gets the same prefix, so this class's lines can be filtered in DebugLog
     * output.
     */
    private fun log(msg:String){
        DebugLog.log("Login_SessionModelImp: $msg")
    }
}
