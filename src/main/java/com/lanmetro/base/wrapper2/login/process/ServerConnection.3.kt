package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ServerConnection(
    internal val ctx: Context,
    private val uid: String,
    internal val mngr: QBW_SessionManager,
    private val scope: CoroutineScope,
    private val showLog: Boolean,
) {

    private val _loginState = MutableStateFlow<LoginState>(LoginState.NotStarted())

    /**
     * change connect type without login
     */
    
    internal suspend fun switchConnectMethodWithoutLogin(server: QCL_Server, ipInfo: QCL_IPInfoItem): SessionModel.SessionResult? = withContext(Dispatchers.IO) {
        // Captured before any state is published so it can be restored if the switch does not
        // yield a valid session.
        val nowLoginState = _loginState.value
        // A null or empty cached sid means there is no live login to move, so no connection change
        // is attempted and the caller gets null.
        if (cachedValidSysSid.isNullOrEmpty()) {
            // already logout
           return@withContext null
        }
        // Cleared so the session manager starts from a fresh record of attempted addresses rather
        // than skipping ones tried before.
        server.alreadytryList.clear()
        val cmdControl = QBW_CommandResultController(true, server)
        // Kept in a volatile field so another thread can see the controller of the running
        // command; cleared again on every path that returns after the call.
        runningCmdCtrl = cmdControl
        val isCancelled = AtomicReference<Boolean?>(false)

        val changeConnectCb = ServerConnectionSwitchConnectMethodWithoutLoginChangeConnectCbClosure2x1(isCancelled, this@ServerConnection, this, cmdControl)

        // A blank server name falls back to the host, so the processing state always has a label
        // to show.
        var serverName: String? = server.name!!.takeIf { it.isNotEmpty() }
        if (serverName == null) {
            serverName = server.getHost()
        }
        // Connect mode 0 is passed on to the processing state as the fallback flag.
        val fallbackConnectMethod = server.connectMode == 0
        notifySessionState(SessionState.Processing(serverName!!, loginStatusFlow, changeConnectCb, fallbackConnectMethod))
        val sid = cachedValidSysSid
        val cmdExTime = System.currentTimeMillis()
        val session = mngr.changeConnectIp(server, sid, ipInfo, cmdControl)
        // For connect IP type 4, the three listed vlink codes take priority over the general error
        // code; any other vlink code is ignored in favour of the general code.
        val errorCode = when (ipInfo.connectIPType) {
            4 -> {
                when (cmdControl.vlinkErrorCode) {
                    1013001, 9000001, 9000002 -> {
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
        // A cancel raised through the change-connect callback while the call ran makes the result
        // null, and no login state is changed.
        if (isCancelled.get() == true) {
            // if user cancelled, return null
            runningCmdCtrl = null
            return@withContext null
        }

        if (session?.isValid == true) {
            notifySessionState(SessionState.HasValidSid(server.uniqueID, false, ""))
            updateLoginState(LoginState.LoggedIn(server.uniqueID, session.serverHost, false, true, false, false))
        } else {
            // Without a valid session the login state goes back to the value captured at the
            // start.
            updateLoginState(nowLoginState)
        }
        runningCmdCtrl = null
        return@withContext SessionModel.SessionResult(session, errorCode)
    }

    @Volatile private var runningCmdCtrl: QBW_CommandResultController? = null
    private var cachedValidSysSid: String? = null
    val loginStatusFlow = MutableStateFlow("")

    private suspend fun updateVlinkCloudInfoBeforeLogin(server: QCL_Server) {
        withContext(Dispatchers.IO, ServerConnectionUpdateVlinkCloudInfoBeforeLoginClosure2(server, this))
    }

    internal fun log(msg: String) {
        if (showLog) {
            DebugLog.log("Login_Server:$uid: $msg")
        }
    }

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
        verifyType: VerifyType,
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
                // Preset to 2 so the check after the call can tell whether verification left it
                // unchanged.
                cmdResultCtrl.errorCode = 2
                cmdResultCtrl.securityAnswer = verifyType.answer
                newSession = mngr.acquireSessionTwoStepVerification(server, cmdResultCtrl, 0)
                // If the code is still 2 after answering, it is replaced by 49, so a security
                // answer gets its own error code; the code path does not do this.
                if (cmdResultCtrl.errorCode == 2) {
                    cmdResultCtrl.errorCode = 49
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
                        mngr.acquireSession(server, ipInfo, cmdResultCtrl, !reLogin, ignoreCuidCheck).let {
                            log("Session is null:${it == null}")
                            // Only an empty sid is logged as is; any other sid is masked.
                            log("Session sid:${it?.sid?.let { sid -> if (sid.isEmpty()) sid else "***" }}")
                            log("ErrorCode:${cmdResultCtrl.errorCode}")
                            // With an empty sid and error 2 (and no cancel, connect mode other
                            // than 1, and CUID check not skipped), the login falls back from the
                            // given IP to trying every way.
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
        // Throws if the session manager returned null; callers get a non-null session or an
        // exception.
        return newSession!!

    }


}
