/*
 * Runs logins and session checks against QCL_Server objects through the SessionModel from
 * getInstance(), inside the coroutine scope passed in, and reports outcomes only through LiveEvent
 * streams. Each entry point launches a coroutine, clears the password-UI flag on the server,
 * starts an async call, and emits a timestamp on unExpectedParamError when no deferred comes back.
 * Awaited results fan out: per-station codes to loginStationEvent, a usable session to
 * loginSuccessEvent, and failures to loginFailEvent. The doLogin overloads funnel into the
 * LoginOption variant, which alone updates mSession.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SimpleLoginModelImp(private val scope: CoroutineScope) : SimpleLoginModel {
    override val sessionModel: SessionModel = SessionModel.getInstance()
    /**
     * Carries the current wall-clock millis when a login or check call returned no deferred.
     */
    override val unExpectedParamError = LiveEvent<Long>()
    /**
     * Pair of server uniqueID and the reLogin flag that was in effect.
     */
    override val loginSuccessEvent = LiveEvent<Pair<String, Boolean>>()
    override val loginFailEvent = LiveEvent<Pair<QCL_Server, Int>>()
    /**
     * Triple of station key, the server, and that station's error code.
     */
    override val loginStationEvent = LiveEvent<Triple<Int, QCL_Server, Int>>()
    override var mSession: QCL_Session = QCL_Session()
    override fun doLogin(server: QCL_Server, reLogin: Boolean) {
        doLogin(server, reLogin, null)
    }
    /**
     * Wraps the flags in a LoginOption whose appUUID is always the QUMAGIE app constant.
     */
    override fun doLogin(server: QCL_Server, reLogin: Boolean, stationTypeList: List<Int>?) {
        doLogin(
            server, SessionModel.LoginOption(
                reLogin = reLogin,
                stationTypeList = stationTypeList,
                appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE
            )
        )
    }
    override fun doLogin(server: QCL_Server, option: SessionModel.LoginOption?) {
        scope.launch {
            server.setPWUIShown(false)
            // A null deferred ends the attempt with only unExpectedParamError; no success or fail
            // event follows.
            val loginDeferred = sessionModel.loginAsync(server, option = option)
            if (loginDeferred == null) {
                unExpectedParamError.value = System.currentTimeMillis()
                return@launch
            }
            val result = loginDeferred.await()
            // A null result emits nothing at all.
            if (loginDeferred.isCompleted && !loginDeferred.isCancelled && result != null) {
                // mSession changes whenever a session object comes back, valid or not; otherwise
                // the previous one stays.
                result.session?.let { session ->
                    mSession = session
                }
                val errorCode = result.errorCode
                var allSuccess = true
                // Stations are scanned only for a valid session; otherwise allSuccess stays true
                // and the sid alone decides.
                if (result.session?.isValid() == true) {
                    val c = result.session?.getExtraInfo("login_api_cmd_result_controller")
                    // Example: controllers {1: 0, 2: 81, 3: 5} give three station events, and key
                    // 3 clears allSuccess.
                    for(k in (c as HashMap<Int, QBW_CommandResultController>).keys){
                        c[k]?.let { cc ->
                            // any station error code other than 81 or 0 marks the login as failed
                            if(cc.errorCode != 81 && cc.errorCode != 0){
                                allSuccess = false
                            }
                            // Emitted for every station, failing or not, before the overall
                            // outcome is known.
                            loginStationEvent.value = Triple(k,server ,cc.errorCode)
                        }
                    }
                }
                // If any station failed, neither success nor fail is emitted; listeners only see
                // the station events.
                if(allSuccess) {
                    if (!result.session?.sid.isNullOrEmpty()) {
                        loginSuccessEvent.value = Pair(server.uniqueID, option?.reLogin ?: false)
                    } else {
                        // Error code 3 clears the stored qtoken before the failure is reported.
                        if (result.errorCode == 3) {
                            server.setQtoken("")
                        }
                        loginFailEvent.value = Pair(server, errorCode)
                    }
                }
            }
        }
    }
    /**
     * Same flow as doLogin but through checkSessionAsync: it gates on checkSuccess, leaves
     * mSession untouched and always reports reLogin as false.
     */
    override fun doLoginCheck(server: QCL_Server) {
        scope.launch {
            server.setPWUIShown(false)

            val loginDeferred = sessionModel.checkSessionAsync(server)
            if (loginDeferred == null) {
                unExpectedParamError.value = System.currentTimeMillis()
                return@launch
            }
            val result = loginDeferred.await()
            // A failed check emits nothing.
            if (result.checkSuccess) {
                var allSuccess = true
                if (result.session?.isValid() == true) {
                    val c = result.session?.getExtraInfo("login_api_cmd_result_controller")
                    for(k in (c as HashMap<Int, QBW_CommandResultController>).keys){
                        c[k]?.let { cc ->
                            // any station error code other than 81 or 0 marks the login as failed
                            if(cc.errorCode != 81 && cc.errorCode != 0){
                                allSuccess = false
                            }
                            loginStationEvent.value = Triple(k,server ,cc.errorCode)
                        }
                    }
                }
                if(allSuccess) {
                    if (!result.session?.sid.isNullOrEmpty()) {
                        loginSuccessEvent.value = Pair(server.uniqueID, false)
                    } else {
                        if (result.errorCode == 3) {
                            server.setQtoken("")
                        }
                        loginFailEvent.value = Pair(server, result.errorCode)
                    }
                }
            }
        }
    }
    /**
     * Logs in to the server from ServerConnectionManager.getLoginServer(); if that is null the
     * coroutine ends without any event.
     */
    override fun doLoginMain(reLogin: Boolean) {
        scope.launch {
            val mainServerId = sessionModel.appMainServerId.value
            val mainQCL_Server = ServerConnectionManager.getLoginServer() ?: return@launch
            mainQCL_Server.setPWUIShown(false)
            val loginDeferred = sessionModel.loginAsync(
                mainQCL_Server,
                option = SessionModel.LoginOption(reLogin = reLogin, appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
            )
            if (loginDeferred == null) {
                unExpectedParamError.value = System.currentTimeMillis()
                return@launch
            }
            val result = loginDeferred.await()
            if (loginDeferred.isCompleted && !loginDeferred.isCancelled && result != null) {
                // Only session validity decides here: no station scan and no sid check.
                if ((result.session?.isValid() == true)) {
                    loginSuccessEvent.value = Pair(mainQCL_Server.uniqueID, reLogin)
                } else {
                    if (result.errorCode == 3) {
                        mainQCL_Server.setQtoken("")
                    }
                    loginFailEvent.value = Pair(mainQCL_Server, result.errorCode)
                }
            }
        }
    }

    /**
     * Logs in with forceVerify and setMainServerOnLoginSuccess, so the main-server switch happens
     * inside SessionModel; success is reported with reLogin false.
     */
    override fun changeMainServer(server: QCL_Server) {
        scope.launch {
            server.setPWUIShown(false)
            sessionModel.appMainServerId
            val loginDeferred = sessionModel.loginAsync(
                server,
                option =
                SessionModel.LoginOption(
                    forceVerify = true,
                    setMainServerOnLoginSuccess = true,
                    appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE
                )
            )
            if(loginDeferred == null){
                unExpectedParamError.value = System.currentTimeMillis()
                return@launch
            }
            val result = loginDeferred.await()
            if (loginDeferred.isCompleted && !loginDeferred.isCancelled && result != null) {
                if ((result.session != null) && (result.session?.isValid() == true)) {
                    loginSuccessEvent.value = Pair(server.uniqueID, false)
                } else {
                    if (result.errorCode == 3) {
                        server.setQtoken("")
                    }
                    loginFailEvent.value = Pair(server, result.errorCode)
                }
            }
        }
    }

}
