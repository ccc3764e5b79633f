package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.os.SystemClock
import android.util.Log
import com.zendavel.mobile.qumagie.common.CommonFunctions
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.cerificate.CertificateHelper
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog

// This file shows part of the class PhotoStationAPI: the private login-result handler
// onSystemLoginFinished, which reads the login response, fills the session and server
// records, and reports the outcome. The members below are declared in other parts and
// are used here:
//   fun getMAC0BeforeLogin(server: QCL_Server, addr: String, port: String, ctx: QBW_CommandResultController): String
//   fun getNASMac0Info(system: QtsHttpSystem, cancelController: QtsHttpCancelController): String
//   fun getNASMac0Info(session: QCL_Session, ctx: QBW_CommandResultController): String
//   fun getMAC0BeforeLogin(server: QCL_Server, addr: String, method: Int, port: String, cancelCtrl: QBW_CommandResultController): String
//   fun getNASMac0Info(session: QCL_Session, cancelController: QtsHttpCancelController): String
//   fun logout(user: QCL_Session, commandResultController: QBW_CommandResultController): Boolean
//   object Companion
//   class LoginExtraInfo
//   by name only: addCgiAnalytics, getForwardIpByMethod, packNeededInfo
class PhotoStationAPI : QBW_AuthenticationAPI {

    /**
     * On system login finished.
     *
     * After the login attempt finishes its time to handle the response and decide
     * if the connection and login were successful.
     * There are several scenarios:
     * - 2FA is needed
     * - FW version to low
     * - MAC0 differs
     * - CUID mismatched
     * - connection failures
     *
     * @return session resulting from login
     */
    private fun onSystemLoginFinished(
        authInfo: QBW_AuthInfo,
        loginResult: ConnectResult<String>,
        sysID: String,
        inputTempQtoken: String,
        resultCtrl: QBW_CommandResultController,
        cgiStartTime: Long,
        cgiFinishTime: Long,
    ): QCL_Session {
        // Initialization
        val newSession = QCL_Session()
        val loginServer: QCL_Server = authInfo.server
        var loginMethod: Int = 0
        val hostIP = resultCtrl.getLastConnectionIP()
        val hostPort: String? = resultCtrl.getLastConnectionPort()
        var vlinkController = authInfo.getVlinkController()
        if (vlinkController == null) {
            vlinkController = resultCtrl.getVlinkController()
        }
        val loginStatusListener = authInfo.loginStatusListener
        var sslString = "http://"
        // Adjust default values
        if (isSecureLogin(loginServer)) {
            sslString = "https://"
        }
        // note that these need to be initialized with an empty string
        // so we can safely call them [in the Analytics Log]
        // even in the case when they have never been assigned
        var logTargetName = ""
        var logStepName = ""
        var logResultName = "Failure"
        var errorMessageForLog: String = "Unknown Error"

        val fwVersion: String = loginServer.getFWversion()
        // True when the server record already holds a firmware version, or both a MAC0 and a qid;
        // on a failed login this makes a known server report a connection failure rather than a
        // wrong password.
        val hasFwVersionOrMac = fwVersion.isNotEmpty() ||
                (!loginServer.getMAC0().isNullOrEmpty() && !loginServer.qid.isNullOrEmpty())

        val currentUser: String = loginServer.username
        val encodedUser = Connections.encodeString(currentUser)
        // The cloud-link markers are not real hosts: the session and later URLs use the loopback
        // address, and login method 5 is recorded so timeouts and forwarding headers follow that
        // path.
        val checkMAC0Link = hostIP.equals("my_qnap_cloud_link", true)
                || hostIP.equals("my_qnap_cloud_link_retry", true)
        var connectHostIP = hostIP
        if (checkMAC0Link) {
            connectHostIP = "127.0.0.1"
            loginMethod = 5
        }

        // Check loginResult for errors
        if (loginResult is ConnectResult.Success) {
            // if we have a response string, we know the server respond
            // someone picked up the line and is speaking to us…
            if (loginResult.data.isNotEmpty()) {
                // try create a helper object for working with the input stream
                val response = CommonFunctions(loginResult.data)
                val enumResult: String = response.getTagValue("authPassed").ifEmpty { "0" }
                val two_step_flag = response.getTagValue("need_2sv").ifEmpty { "0" }

                val qtoken = response.getTagValue("qtoken")
                val emergencyTryCount = response.getTagValue(
                    "emergency_try_count").ifEmpty { "0" }

                val emergencyTryLimit: String = response.getTagValue(
                    "emergency_try_limit").ifEmpty { "0" }

                DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryCount:$emergencyTryCount")
                DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryLimit:$emergencyTryLimit")
                resultCtrl.emergencyTryCount = emergencyTryCount
                resultCtrl.emergencyTryLimit = emergencyTryLimit
                // Any value other than "0" counts as passed; a non-numeric "authPassed" makes
                // toInt() throw, so the tag must be numeric or absent (absent falls back to "0").
                val passed = enumResult.toInt()
                if (passed != 0) {
                    DebugLog.log("====Login success  Integer.parseInt(status)==")
                    val userAsAdmin: Boolean = response.getTagValue("isAdmin") == "1"

                    var authSID = response.getTagValue("authSid")
                    if (authSID.isEmpty()) {
                        authSID = sysID
                    }
                    val inDeviceModelName: String? = response
                        .getTagValue("DeviceModelName")
                    val inModelName: String = response
                        .getTagValue("modelName")
                    val inInternalModelName: String = response
                        .getTagValue("internalModelName")
                    val inDisplayModelName: String = response
                        .getTagValue("displayModelName")
                    var CUID: String? = response.getTagValue("cuid")
                    val inFwVersion: String = parseFirmwareVersion(response.getDoc()).toString()
                    // Firmware below 4.4.1 is rejected before any session data is built, so logout
                    // runs on the still-empty newSession and the empty session is returned with
                    // LOGIN_QFILE_FW_LIMIT.
                    if (!QCL_FirmwareParserUtil.validNASFWversion("4.4.1", inFwVersion)) {
                        logout(newSession, resultCtrl)
                        resultCtrl.errorCode = QBW_CommandResultController.LOGIN_QFILE_FW_LIMIT
                        DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===")
                        errorMessageForLog = "FW Error"
                        addCgiAnalytics(resultCtrl=resultCtrl,
                            thisAPI = this,
                            logTargetName = logTargetName,
                            logStepName = logStepName,
                            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, loginServer = loginServer)
                        return newSession
                    }

                    var inQWebPort: String = response
                        .getTagValue("QWebPort")
                    val inQWebSSLPort: String = response
                        .getTagValue("QWebSSLPort")
                    val inWfmPort: String = response
                        .getTagValue("wfmPort")
                    val inWfmSSLPort: String = response
                        .getTagValue("wfmSSLPort")
                    val inQuando = response.getTagValue("storage_v2").ifEmpty { "0" } != "0"
                    // flag for ZFS devices
                    var isZFS = false
                    val zfsValue = response.getTagValue("is_zfs").ifEmpty { "0" }
                    if (zfsValue != "0") {
                        isZFS = true
                    }
                    var deviceIP = QCL_NetworkCheck.getIPAddress(true)
                    if (deviceIP.isEmpty()) {
                        deviceIP = QCL_NetworkCheck.getIPAddress(false)
                    }

                    val userFromCgi: String = response.getTagValue("username")
                    if (userFromCgi.isNotEmpty()) {
                        loginServer.username = userFromCgi
                    }
                    val finalSession = QCL_Session(
                        loginServer.name, connectHostIP,
                        loginServer.username, loginServer.password, userAsAdmin,
                        authSID, hostPort, loginServer.ssl, inFwVersion, deviceIP)

                    finalSession.connectiveType = QCL_NetworkCheck.getConnectiveType()
                    if (inDeviceModelName != null
                        && inDeviceModelName.lowercase().startsWith("tgb")
                    ) {
                        // this is a ToGo device
                        finalSession.setIsToGoBox(true)
                        // ToGo boxes serve the web port as AWebPort, overriding QWebPort in the
                        // session. Admin rights come from the login type and username, not the
                        // isAdmin tag.
                        inQWebPort = response.getTagValue("AWebPort")
                        loginServer.setIsQGenie(true)
                        finalSession.isAdmin = !loginServer.isGuestLogin
                                && loginServer.username.lowercase() != "guest"
                        val Batterry = response.getTagValue("Battery")
                        val Charging = response.getTagValue("Charging")
                        loginStatusListener?.notifyBatteryInfo(
                            Batterry, Charging)

                        if (Batterry.isNotEmpty()) {
                            // A non-numeric Battery value makes toInt() throw.
                            loginServer.setBattery(Batterry.toInt())
                        }
                        if (Charging.isNotEmpty()) {
                            loginServer.setCharging(Charging != "0")
                        }
                    } else {
                        // not a ToGo device
                        finalSession.setIsToGoBox(false)
                        loginServer.setIsQGenie(false)
                    }
                    // Stamped with uptimeMillis, so the verified period ignores wall-clock changes
                    // but resets on reboot.
                    finalSession.setVerifiedPeriod(SystemClock.uptimeMillis())

                    finalSession.setLoginMethod(loginMethod)
                    // The vlink id comes from the cloud connection when one is active, otherwise
                    // from the saved server.
                    if (vlinkController != null && vlinkController.cloudDeviceConnectionInfo != null) {
                        finalSession.vlinkId = vlinkController.cloudDeviceConnectionInfo
                            .vlinkId
                    } else {
                        finalSession.vlinkId = loginServer.vlinkId
                    }

                    // save the web adm, webFM, and info ports in the session
                    finalSession.setQWebPort(inQWebPort)
                    finalSession.setQWebSSLPort(inQWebSSLPort)
                    finalSession.setWfmPort(inWfmPort)
                    finalSession.setWfmSSLPort(inWfmSSLPort)
                    logResultName = "Success"
                    errorMessageForLog = ""

                    val logThisNASIP = connectHostIP
                    addCgiAnalytics(resultCtrl = resultCtrl,
                        thisAPI = this,
                        logTargetName = logTargetName,
                        logStepName = logStepName,
                        cgiStartTime, cgiFinishTime, logThisNASIP, logResultName, errorMessageForLog, loginServer = loginServer)
                    if (CUID == null) {
                        CUID = ""
                    }

                    var bSameNasConfirmed = false
                    var bCheckMAC0Success = true
                    var newMACString = ""


                    // Identity check: a server saved without a CUID is matched by MAC0, one with a
                    // CUID is matched by CUID. An empty CUID from the response against a stored
                    // CUID leaves both flags at their defaults, so login proceeds without
                    // confirmation.
                    val oldCuid = loginServer.cuid
                    if (oldCuid == null || oldCuid.isEmpty()) { // Use MAC0 now
                        logTargetName = "NAS System"
                        logStepName = "Mac0"
                        // MAC0 source depends on the device: ToGo boxes report it in the response,
                        // admins can query it after login, and non-admins on firmware 4.0.0 or
                        // newer use the pre-login query. Otherwise the string stays empty and no
                        // MAC check takes place.
                        if (finalSession.isToGoBox) {
                            newMACString = response.getTagValue("AMac")
                        } else if (userAsAdmin) {
                            newMACString = getNASMac0Info(finalSession, resultCtrl)
                        } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", inFwVersion)) {
                            // hostPort must be non-null on this path; the !! throws if resultCtrl
                            // had no last connection port.
                            newMACString = getMAC0BeforeLogin(loginServer, connectHostIP, loginMethod, hostPort!!, resultCtrl)
                            logTargetName = "File Station"
                        }
                        if (newMACString.isNotEmpty()) {
                            val oldMAC = loginServer.getMAC0()
                            // A first MAC0 is stored as-is; a different stored MAC0 (compared
                            // case-insensitively) marks a different NAS and fails the login below.
                            if (oldMAC == null || oldMAC.isEmpty()) { // server with nothing
                                loginServer.setMAC0(newMACString)
                            } else if (!newMACString.equals(loginServer.getMAC0(), true)) {
                                bCheckMAC0Success = false
                            } else {
                                bSameNasConfirmed = true
                            }
                        }
                    } else if (CUID.isNotEmpty()) {
                        // isSkipCheckCuid accepts a changed CUID as the same NAS; the new CUID is
                        // then saved below.
                        if (authInfo.isSkipCheckCuid || CUID.equals(oldCuid, true)) {
                            bSameNasConfirmed = true
                        } else {
                            bCheckMAC0Success = false
                        }
                    }
                    if (bCheckMAC0Success) {
                        // ToGo boxes re-read AMac even when the CUID path skipped the MAC0 lookup,
                        // so their MAC0 is filled in on first login either way.
                        if (finalSession.isToGoBox) { // ToGo devices report their MAC in AMac
                            newMACString = response.getTagValue("AMac")
                        }
                        if (newMACString.isNotEmpty()) {
                            val oldMAC = loginServer.getMAC0()
                            if (oldMAC == null || oldMAC.isEmpty()) {
                                loginServer.setMAC0(newMACString)
                            }
                        }
                        // A stored CUID is only replaced when skipping the CUID check; otherwise a
                        // first CUID is saved and a matching one kept.
                        if (oldCuid == null || oldCuid.isEmpty() || authInfo.isSkipCheckCuid) {
                            if (CUID.isNotEmpty()) {
                                loginServer.setCuid(CUID)
                            }
                        }

                        DebugLog.log("====Login success  (bCheckMAC0Success == true)==")
                        finalSession.setServer(loginServer)
                        loginServer.setLastConnectAddr(connectHostIP)
                        loginServer.setLastConnectType(resultCtrl.lastConnectIPType)
                        loginServer.setLastConnectPort(hostPort)
                        loginServer.cleanLoginRelatedList()
                        loginServer.setFWversoin(inFwVersion)
                        loginServer.setModelName(inModelName)
                        loginServer.setInternalModelName(inInternalModelName)
                        loginServer.setDisplayModelName(inDisplayModelName)
                        DebugLog.log("qtoken received: ${!qtoken.isNullOrEmpty()}")
                        Log.e("PhotoStationAPI", "[onSystemLoginFinished] qtoken received= ${!qtoken.isNullOrEmpty()}, inputQtoken received= ${inputTempQtoken.isNotEmpty()}")
                        // The response qtoken takes precedence; the token passed in is the
                        // fallback, and an existing qtoken is kept when both are empty.
                        if (qtoken.isNotEmpty()) {
                            loginServer.qtoken = qtoken
                        } else if (inputTempQtoken.isNotEmpty()) {
                            loginServer.qtoken = inputTempQtoken
                        }
                        if (finalSession.ssl == "https://") {
                            loginServer.setHasSSLLoginPass(true)
                        }

                        // connections through 127.0.0.1 (e.g. the cloud link) count as the same NAS
                        loginServer.setSameNasConfirmSuccess(
                           connectHostIP.equals("127.0.0.1", true)
                                    || bSameNasConfirmed)
                        if(vlinkController != null && vlinkController.cloudDeviceConnectionInfo != null){
                            if(vlinkController.cloudDeviceConnectionInfo.internalPort > 0){
                                loginServer.setInternalHttpPort(vlinkController.cloudDeviceConnectionInfo.internalPort)
                            }
                            if(vlinkController.cloudDeviceConnectionInfo.internalSslPort > 0){
                                loginServer.setInternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.internalSslPort)
                            }
                        }
                        if(vlinkController != null && vlinkController.cloudDeviceConnectionInfo != null){
                            if(vlinkController.cloudDeviceConnectionInfo.externalPort > 0){
                                loginServer.setExternalHttpPort(vlinkController.cloudDeviceConnectionInfo.externalPort)
                            }
                            if(vlinkController.cloudDeviceConnectionInfo.externalSslPort > 0){
                                loginServer.setExternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.externalSslPort)
                            }
                        }
                        // Ports from the cloud device info, if set above, take precedence. Without
                        // them the plain or SSL port is taken from the connection, except over
                        // loopback, where the default system port stands in because hostPort is a
                        // local tunnel port.
                        if (loginServer.getInternalHttpPort() > 0) {
                            loginServer.setSystemPort(
                               loginServer.getInternalHttpPort().toString()
                            )
                        } else if (!isSecureLogin(loginServer)) {
                            loginServer.setSystemPort(
                                if (connectHostIP ==
                                    "127.0.0.1"
                                ) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF else hostPort
                            )
                        }
                        if (loginServer.getInternalHttpsPort() > 0) {
                            loginServer.setSystemSSLPort(
                                loginServer.getInternalHttpsPort().toString()
                            )
                        } else if (isSecureLogin(loginServer)) {
                            loginServer.setSystemSSLPort(
                                if (connectHostIP ==
                                    "127.0.0.1"
                                ) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON else hostPort
                            )
                        }
                        // whitelist this server's certificate for secure logins
                        if (isSecureLogin(loginServer)) {
                            CertificateHelper.addWhiteList(loginServer.getUniqueID())
                        }
                        finalSession.setServer(loginServer)
                        // Cancellation returns the filled session early, with no permission check,
                        // extra info or packNeededInfo.
                        if (resultCtrl != null) {
                            // Do only if not cancelled
                            if (resultCtrl.isCancelled()) {
                                return finalSession
                            }
                            // WFM2 not equal to 1 (or not numeric) ends with admins at code 13 and
                            // non-admins logged out with 14; only WFM2 1 goes on to check File
                            // Station access.
                            val wfm2 = response.getTagValue("WFM2").toIntOrNull() ?: 0
                            if (wfm2 == 1) {
                                // Non-admin users on firmware 4.0.0 or newer must show
                                // "webFileManager" in the sysinfo app list; anything else yields
                                // code 15, and an empty or failed reply also logs out.
                                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", inFwVersion) &&
                                    loginServer.username != "admin") {
                                    logResultName = "Failure"
                                    errorMessageForLog = "Unknown Error"
                                    val destUrl =
                                        sslString + QCL_BoxServerUtil.transferHostNameToIP(
                                            connectHostIP) + ":" + hostPort +
                                                "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + authSID
                                    // Only the part before the sid is logged, so the session id
                                    // stays out of the debug log.
                                    DebugLog.log("destUrl: " + destUrl.substringBefore("&sid="))
                                    val timeout = Connections.getTimeoutFromLoginMethod(loginMethod)
                                    var result = Connections.doGet(
                                        destUrl, loginServer.isSslCertificatePass, timeout, loginServer.getUniqueID(),
                                        "QNAP QuMagie for Android 2.0.0", getForwardIpByMethod(loginMethod, vlinkController), resultCtrl)
                                    if (resultCtrl.isCancelled()) {
                                        return finalSession
                                    }
                                    if (result is ConnectResult.Success) {
                                        if (result.data.isNotEmpty()) {
                                            if (result.data.contains("webFileManager")) {
                                                logResultName = "Success"
                                                errorMessageForLog = ""
                                                resultCtrl.errorCode = 0
                                            } else {
                                                errorMessageForLog = "FS Permission Deny"
                                                resultCtrl.errorCode = 15
                                            }
                                        } else {
                                            logout(finalSession, resultCtrl)
                                            resultCtrl.errorCode = 15
                                            errorMessageForLog = "FS Permission Deny"
                                        }
                                    } else {
                                        logout(finalSession, resultCtrl)
                                        resultCtrl.errorCode = 15
                                        errorMessageForLog = "FS Permission Deny"
                                    }
                                    logStepName = "Get Premission"
                                    addCgiAnalytics(resultCtrl = resultCtrl,
                                        thisAPI = this,
                                        logTargetName = logTargetName,
                                        logStepName = logStepName,
                                        cgiStartTime, cgiFinishTime, logThisNASIP, logResultName, errorMessageForLog, loginServer = loginServer)
                                }else {
                                    resultCtrl.errorCode = 0
                                }
                            } else {
                                if (userAsAdmin) {
                                    resultCtrl.errorCode = 13
                                } else {
                                    logout(finalSession, resultCtrl)
                                    resultCtrl.errorCode = 14
                                }
                            }
                        }
                        DebugLog.log("====Login SUCCESS===")
                        val oLoginExtraInfo =
                            LoginExtraInfo(inQuando, isZFS, inInternalModelName, null)
                        finalSession.setExtraInfo("LoginExtraInfo", oLoginExtraInfo)
                        finalSession.setSystemSid(finalSession.sid)
                        packNeededInfo(loginServer, finalSession, null, oLoginExtraInfo)
                    } else {
                        // MAC0 or CUID mismatch: code 12 and logout. Unless breakFlag is set, the
                        // next address is tried, and when none remains setContinueLogin(true) is
                        // called.
                        logout(finalSession, resultCtrl)
                        resultCtrl.errorCode = 12
                        DebugLog.log("====Login fail:MAC0 error===")
                        if (!resultCtrl.breakFlag) {
                            val ret = resultCtrl.getNewIP()
                            if (ret.isEmpty()) {
                                resultCtrl.setContinueLogin(true)
                            }
                        }
                    }
                    // The session is returned on every path past the firmware check, including the
                    // mismatch path, so callers must inspect resultCtrl.errorCode and not just
                    // whether the session is empty.
                    return finalSession
                } else if (enumResult.toInt() == 0) {
                    if (two_step_flag.toInt() == 1) {
                        errorMessageForLog = "Need Two Step"
                        addCgiAnalytics(resultCtrl, this,
                            logTargetName, logStepName,
                            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, loginServer = loginServer)
                        val lostPhone: String = response
                            .getTagValue("lost_phone").ifEmpty { "0" }
                        resultCtrl.errorCode = 49
                        resultCtrl.setLostPhone(lostPhone.toInt())
                        resultCtrl.emergencyTryCount = emergencyTryCount
                        resultCtrl.emergencyTryLimit = emergencyTryLimit
                        // Two-step verification returns the empty session with error code 49; the
                        // caller gets the lost-phone flag and the emergency counters from
                        // resultCtrl, not from the session.
                        return newSession
                    }
                }
                // A failed login (passed 0, no two-step) on a known non-ToGo server reports a
                // connection failure; ToGo boxes report a guest-permission error for "guest" and a
                // wrong username or password otherwise.
                if (resultCtrl != null) {

                    //detect device is QGennie or not
                    val bToGoDevice: Boolean
                    val deviceModel: String? = response.getTagValue("DeviceModelName")
                    bToGoDevice = deviceModel != null && deviceModel.lowercase().startsWith("tgb")
                    if (hasFwVersionOrMac && !bToGoDevice) {
                        errorMessageForLog = "Login Error"
                        resultCtrl.setErrorCode(QBW_CommandResultController.LOGIN_CONNECT_TO_SERVER_FAILED)
                        DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===")
                    } else {
                        if (bToGoDevice) {
                            // The encoded username is compared, so this only matches when encoding
                            // leaves "guest" unchanged.
                            if (encodedUser.equals("guest", true))
                            {
                                resultCtrl.setErrorCode(QBW_CommandResultController.LOGIN_QGENIE_GUEST_NO_PERMISSION)
                                DebugLog.log("====Login fail LOGIN_QGENIE_GUEST_NO_PERMISSION===")
                                errorMessageForLog = "FS Permission Deny"

                            }else {
                                //most common error should be wrong id and password
                                resultCtrl.setErrorCode(
                                    QBW_CommandResultController.LOGIN_WRONG_USERNAME_OR_PASSWORD
                                )
                                DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===")
                                errorMessageForLog = "Username Pwd Error"

                            }
                        } else {
                            // if the login fails and we can not retrieve firmware version, lets consider this as connection error.
                            errorMessageForLog = "Login Error"
                            resultCtrl.setErrorCode(
                                QBW_CommandResultController.LOGIN_CONNECT_TO_SERVER_FAILED
                            )
                            DebugLog.log(
                                "====Login fail LOGIN_CONNECT_TO_SERVER_FAILED==="
                            )
                        }
                    }
                }
                logStepName = "Two Step Login"
                addCgiAnalytics(resultCtrl, this,
                    logTargetName, logStepName,
                    cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, loginServer = loginServer)
                return newSession
            }
        }
        // Reached when the result is not Success, or Success with an empty body. Error 41 on a
        // secure login is logged as a certificate problem and 48 as a timeout; other codes keep
        // whatever resultCtrl already holds.
        errorMessageForLog = "Login Error"
        if (resultCtrl.getErrorCode() == 41 &&
            isSecureLogin(loginServer)
        ) {
            errorMessageForLog = "No Certificate"
        } else if (resultCtrl.getErrorCode() == 48) {
            errorMessageForLog = "Timeout"
        }

        logStepName = "Two Step Login"
        addCgiAnalytics(resultCtrl, this,
            logTargetName, logStepName,
            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, loginServer = loginServer)
        // Every failure returns a fresh, unfilled session; callers tell it apart through
        // resultCtrl.
        return newSession
    }
}
