/*
 * Runs one server login attempt, either interactively through the login UI or silently by reusing
 * a session, and then applies the result to shared app state. It sets the connecting flag, resets
 * the selected server's connect lists, and starts a deferred session request. It then awaits that
 * request, checks the per-command error codes, and publishes the session and connection state.
 * Whatever path is taken, the finally block reports an AttemptResult for attemptGeneration to
 * attemptVm, unless self.successQueued is set.
 */
package com.zendavel.mobile.qumagieV2

import android.util.Log
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptResult
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.ConnectionNoticeViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

suspend fun CoroutineScope.serverLoginV2Job(
    bodyStarted: Ref.BooleanRef,
    relogin: Boolean,
    self: MainActivityServerLogin,
    showLoginUI: Boolean,
    changeNetwork: Boolean,
    loginOptionFromUI: SessionModel.LoginOption?,
    attemptVm: ConnectionNoticeViewModel?,
    attemptGeneration: Long,
    dialogHost: QBUI_DialogHost?,
) {
    // Set before any suspension point, so whoever holds the Ref can see that the body began even
    // if it is cancelled straight away.
    bodyStarted.element = true
    // Stays FAILED unless it is changed to NOT_STARTED, USER_CANCELLED or RECREATED, so early
    // returns and unmatched results are reported as failures.
    var attemptResult: AttemptResult = AttemptResult.FAILED
    try {
        DebugLog.log("[serverLoginV2], relogin= $relogin, is_connecting= ${SystemConfig.getIsConnecting(self.mContext)}, showLoginUI= $showLoginUI")
        SystemConfig.setIsConnecting(self.mContext, 1)

        if (!showLoginUI) {
            // Logs out only when both conditions hold: the credential check fails and the network
            // changed. The return still runs the finally block with FAILED.
            if (!self.checkCredentialValidWhenNetworkChange(self.selectedServer) && changeNetwork) {
                DebugLog.log("[serverLoginV2] checkCredentialValidWhenNetworkChange fail, try to logout !!")
                self.logout()
                return
            }
        }

        self.mGlobalViewModel?.updateConnectionState?.postValue(Event(GlobalViewModel.CONNECTION_CONNECTING))
        self.logingFlag = true

        // Per-server state is refreshed before each attempt, so lists from an earlier attempt do
        // not carry over.
        val serverInfo = ServerInfoManager.getServerInfo(self.mContext, self.selectedServer)
        if (serverInfo != null) self.selectedServer?.setQuMagieVersion(serverInfo.qpkgVersion)
        self.selectedServer?.cleanAlreadyConnectList()
        self.selectedServer?.cleanConnectList()
        self.selectedServer?.setPWUIShown(false)

        // A null deferred from either path means no login work was started.
        val sessionDeferred: Deferred<SessionModel.SessionResult?>? = if (showLoginUI) {
            // Without an option from the UI, a default is built from relogin, 0 and the app UUID.
            val loginOption = loginOptionFromUI ?: SessionModel.LoginOption(
                relogin,
                0,
                appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE,
            )

            self.sessionModel.loginAsync(self.selectedServer, option = loginOption)
                ?.also {
                    attemptVm?.onLoginUiWorkStarted(attemptGeneration, it)
                    dialogHost?.navigateTo(LoginDialogs.progressDialog()) }
        } else {
            // A missing server falls back to an empty id rather than skipping the call.
            val id = self.selectedServer?.uniqueID ?: ""
            self.sessionModel.obtainSessionAsync(id, true)
        }

        if (sessionDeferred == null) {
            attemptResult = AttemptResult.NOT_STARTED
            return
        }

        // The observer is registered before awaiting, so it is in place while the session request
        // runs.
        self.setObserver(dialogHost)

        val sessionResult = sessionDeferred.await()
        // A null result or a cancelled deferred skips all state updates.
        if (sessionDeferred.isCompleted && !sessionDeferred.isCancelled &&
            sessionResult != null
        ) {
            val session = sessionResult.session
            val errorCode = sessionResult.errorCode

            // Code 52 marks the attempt as user-cancelled, but processing goes on. Later it also
            // suppresses the login-status update.
            if (sessionResult.errorCode == 52) {
                attemptResult = AttemptResult.USER_CANCELLED
            }

            val loginSuccess =
                if (session != null && session.isValid) {
                    self.session = session

                    val loginAPIResultMap =
                        session.getExtraInfo("login_api_cmd_result_controller") as HashMap<Int, QBW_CommandResultController>
                    var isLoginSuccess: Boolean = true
                    // Stays true unless a command controller reports an error code other than 81 or 0.
                    for (uuid in loginAPIResultMap.keys) {
                        val qbwCommandResultController = loginAPIResultMap[uuid]
                        if (qbwCommandResultController != null &&
                            qbwCommandResultController.errorCode != 81 &&
                            qbwCommandResultController.errorCode != 0
                        ) {
                            isLoginSuccess = false
                        }
                    }
                    isLoginSuccess
                } else {
                    DebugLog.log("[serverLoginV2] session is null or invalid")
                    // A missing or invalid session is still handled as a successful login here.
                    true
                }

            if (loginSuccess) {
                // Only error code 0 marks the app as logged in. The connecting flag is cleared for
                // any successful result.
                if (errorCode == 0) {
                    SystemConfig.setLogined(self.mContext, 1)
                }
                SystemConfig.setIsConnecting(self.mContext, 0)
                // Needs a non-empty sid, and re-reads logingFlag, which was set true before the
                // await.
                val isStationAllSuccess = !session?.sid.isNullOrEmpty() && self.logingFlag
                if (isStationAllSuccess) {
                    Log.e("MainActivityServerLogin", "[serverLoginV2] isStationAllSuccess")
                    attemptVm?.enterSuccessCommit(attemptGeneration)
                    self.handleLoginSuccess(
                        session,
                        errorCode,
                        changeNetwork,
                    )
                }

                // Any code other than 52 is stored as the login status. When no UI was shown, the
                // snackbar message is also triggered.
                if (errorCode != 52) {
                    SystemConfig.setLoginStatus(self.mContext, errorCode)
                    if (errorCode == 50) {
                        self.sessionPrf.isMainServerLogout = false
                    }
                    DebugLog.log("[serverLoginV2] login event= $errorCode")
                    if (!showLoginUI) {
                        Utils.inNonLoginedStateAndShowSnackbarMsg(QuMagieMainActivity.mActivity)
                    }
                }

                // Only a zero error code publishes the session to CommonResource and QuMagieApp
                // and posts the connected state.
                if (errorCode == 0) {
                    CommonResource.setSelectedSession(session)
                    QuMagieApp.mSession = session

                    self.mGlobalViewModel?.updateConnectionState?.postValue(Event(GlobalViewModel.CONNECTION_CONNECT))
                }
            }
            // Posted for every non-null result, whether or not the login succeeded.
            self.mGlobalViewModel?.updateConnectionCapability?.postValue(Event(QBW_NetworkUtil.getConnectiveType()))
        } else {
            DebugLog.log("[serverLoginV2] sessionDeferred is not completed")
        }
    } catch (e: CancellationException) {
        // If the scope is still active, the cancellation is treated as a user cancel. Otherwise it
        // is reported as RECREATED. The exception is rethrown so that cancellation keeps
        // propagating.
        attemptResult = if (isActive) AttemptResult.USER_CANCELLED else AttemptResult.RECREATED
        throw e
    } finally {
        // When successQueued is true, the attempt is not ended here.
        if (!self.successQueued) {
            attemptVm?.endAttempt(attemptGeneration, attemptResult)
        }
    }
}
