/*
 * Runs one login to the fragment's selected server inside a coroutine and, on success, records the
 * session on the fragment, in SystemConfig and in app-wide state. It first refreshes the selected
 * server by setting its package version, clearing its connect lists and replacing it through
 * refineServer. It then asks the fragment's SessionModel for a deferred login and shows a progress
 * dialog while awaiting it. The result is judged in layers: per-station command results, then the
 * session ID, then the error code. logingFlag is set at the start and cleared on any
 * non-cancellation error.
 */
package com.zendavel.mobile.qumagie.login

import android.util.Log
import android.widget.Toast
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.refineServer
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/** Runs the async server login and stores the resulting session. */
internal class QuMagieLoginFragmentV2ServerLoginV2Closure(
    private val relogin: Boolean,
    private val forceVerify: Boolean,
    private val fragment: QuMagieLoginFragmentV2,
    private val loginOption: SessionModel.LoginOption?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            DebugLog.log("[serverLoginV2] relogin= $relogin, forceVerify= $forceVerify")
            fragment.logingFlag = true
            // selectedServer must be non-null here. If it is null, the exception lands in the
            // catch below and is shown as a connection-failed toast.
            fragment.serverID = fragment.selectedServer!!.uniqueID
            val serverInfo: ServerInfo? =
                ServerInfoManager.getServerInfo(
                    fragment.mContext, fragment.selectedServer
                )
            if (serverInfo != null) {
                // The version is copied only when ServerInfoManager has a record; otherwise
                // quMagieVersion keeps its earlier value.
                fragment.selectedServer?.quMagieVersion = serverInfo.qpkgVersion
            }
            fragment.selectedServer!!.cleanAlreadyConnectList()
            fragment.selectedServer!!.cleanConnectList()
            // From here the fragment holds the refined server, and the uniqueID comparison further
            // down is made against it.
            fragment.selectedServer = fragment.selectedServer!!.refineServer()

            // Without a caller option, a default is built from relogin, 0, forceVerify and the app
            // UUID, with the main server set on success. If loginAsync returns null, the method
            // exits before any dialog is shown.
            val deferred = fragment.sessionModel.loginAsync(fragment.selectedServer, option = loginOption ?: SessionModel.LoginOption(
                    relogin,
                    0,
                    setMainServerOnLoginSuccess = true,
                    forceVerify = forceVerify,
                    appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                )) ?: return

            fragment.dialogHost.navigateTo(LoginDialogs.progressDialog())
            val result = deferred.await()

            Log.d(
                QuMagieLoginFragmentV2.TAG,
                "[serverLoginV2] isCompleted= ${deferred.isCompleted}, isCancelled= ${deferred.isCancelled}"
            )
            // A cancelled deferred or a null result skips every state update below.
            if (deferred.isCompleted && !deferred.isCancelled && result != null) {
                val session = result.session
                fragment.session = session
                val errorCode = result.errorCode
                var isStationAllSuccess = true
                if (session != null && session.isValid) {
                    // The cast expects a map of Int to command result controller. A missing entry
                    // or another type throws, and the catch below treats that as a failed login.
                    val ecResultMap = session.getExtraInfo(
                        "login_api_cmd_result_controller"
                    ) as HashMap<Int, QBW_CommandResultController>
                    for (key in ecResultMap.keys) {
                        val resultControl = ecResultMap[key]
                        // Only codes other than 0 and 81 mark the login as failed. For example,
                        // codes {0, 81} keep isStationAllSuccess true, while {0, 5} make it false.
                        // Null controllers are ignored.
                        if (resultControl != null &&
                            resultControl.errorCode != 81 &&
                            resultControl.errorCode != 0
                        ) {
                            isStationAllSuccess = false
                        }
                    }
                } else {
                    // A missing or invalid session does not block the code below, so the error
                    // code is still recorded.
                    isStationAllSuccess = true
                }
                if (isStationAllSuccess) {
                    // handleLoginSuccess runs only with a non-empty sid and while logingFlag is
                    // still true.
                    if (session != null && session.sid != null && !session.sid.isEmpty() && fragment.logingFlag) {
                        Log.d(QuMagieLoginFragmentV2.TAG, "[serverLoginV2] isStationAllSuccess")
                        fragment.handleLoginSuccess(session)
                    }

                    // The login status is stored only for codes other than 52, and only when the
                    // session's server has the same uniqueID as the selected server.
                    if (errorCode != 52 &&
                        fragment.selectedServer?.uniqueID == session?.server?.uniqueID
                    ) {
                        SystemConfig.setLoginStatus(fragment.mContext, errorCode)

                        // Code 50 also resets isMainServerLogout to false.
                        if (errorCode == 50) {
                            fragment.sessionPrf.isMainServerLogout = false
                        }
                        DebugLog.log("login event= $errorCode")
                    }

                    // Only code 0 publishes the session globally and posts CONNECTION_CONNECT.
                    if (errorCode == 0) {
                        CommonResource.setSelectedSession(session)
                        QuMagieApp.mSession = session
                        SystemConfig.setLogined(fragment.mContext, 1)
                        fragment.mGlobalViewModel?.let {
                            it.updateConnectionState?.postValue(Event(GlobalViewModel.CONNECTION_CONNECT))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A cancelled scope is passed on; a cancelled login just returns, and the caller then
            // closes the dialogs. A login error also ends the login attempt and is shown.
            if (e is CancellationException) {
                scope.ensureActive()
                return
            }
            Log.e(QuMagieLoginFragmentV2.TAG, "[serverLoginV2] login failed", e)
            // Clearing the flag ends this attempt, so a later result cannot reach
            // handleLoginSuccess without a new login.
            fragment.logingFlag = false
            Toast.makeText(fragment.mContext, R.string.str_connection_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
