package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.util.Log
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.QtsHttpVerifyType
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_LoginUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import org.json.JSONObject

class PhotoStationAPI : QBW_AuthenticationAPI {

    private var httpServer: QtsHttpServer? = null
    private var qtshHttpSystem: QtsHttpSystem? = null
    private val mCancelController = QtsHttpCancelController()
    private var mContext :Context? =null


    /**
     * Cancel security login and send request to server.
     * @param verifyType two-step authentication type.
     * @param sessionId session id.
     * @param server Server information.
     * @param ctx Controller.
     * @return result struct.
     * @see QBW_SecurityLoginInfo
     */
    override fun cancelSecurityLogin(verifyType: Int, sessionId: String, server: QCL_Server, ctx: QBW_CommandResultController): QBW_SecurityLoginInfo? {
        var lastConnectionIP = ctx.lastConnectionIP
        val lastConnectionPort = ctx.lastConnectionPort
        val protocal = if (server.isSecureLogin) "https://" else "http://"
        lateinit var result: ConnectResult<String>
        val vlinkControllerParam = ctx.vlinkController
        // With no last connection IP nothing is sent and null is returned.
        if (!lastConnectionIP.isEmpty()) {
            var loginMethod = 0
            if (lastConnectionIP.equals("my_qnap_cloud_link", ignoreCase = true) || lastConnectionIP.equals("my_qnap_cloud_link_retry", ignoreCase = true)) {
                lastConnectionIP = "127.0.0.1"
                loginMethod = 5
            }

            try {
                lastConnectionIP = QCL_BoxServerUtil.transferHostNameToIP(lastConnectionIP)

                // verifyType values map in pairs onto one cgi func: 2 and 16 use qr_code, 4 and 32
                // use approve, 8 uses verification_code. Any other value returns null before a
                // request is sent.
                val cgiCommand: String = when (verifyType) {
                    2, 16 -> "qr_code"
                    8 -> "verification_code"
                    4, 32 -> "approve"
                    else -> return null
                }
                // The op=3 request carries the same session id that started the two-step
                // challenge, so it only has effect on the session the server is still waiting on.
                val url = protocal + lastConnectionIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi?session=" + sessionId + "&func=" + cgiCommand + "&op=3" + getLoginAuthInfo(server.username)
                result = Connections.doGet(url, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(loginMethod), server.uniqueID, "QNAP QuMagie for Android 2.0.0", vlinkControllerParam?.cloudDeviceConnectionInfo?.getClientPublicIp(), ctx)
                // A success with an empty body yields null, the same as a failed request or an
                // exception. A parsed reply without error_code keeps the errorCode default of the
                // new QBW_SecurityLoginInfo.
                if (result is ConnectResult.Success && result.data.isNotEmpty()) {
                    val loginResult = QBW_SecurityLoginInfo()
                    val resultJSON = JSONObject(result.data)
                    if (resultJSON.has("error_code")) {
                        loginResult.errorCode = resultJSON.getInt("error_code")
                    }
                    return loginResult
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }

        }
        return null
    }


    /**
     * Login with two-step authentication.
     * You get authPass =  1 or 0 in return data class QBW_SecurityLoginInfo if two-step authentication is pass or fail.
     * @param authInfo Login information.
     * @param securityLoginInfo security login information for google qr code or password less email login.
     * @param commandResultController Controller.
     * @return QCL_Session.
     * @see QCL_Session
     * @see QBW_SecurityLoginInfo
     * @see QBW_CommandResultController
     */
    override fun loginWithSecurityLogin(authInfo: QBW_AuthInfo, securityLoginInfo: QBW_SecurityLoginInfo, commandResultController: QBW_CommandResultController): QCL_Session {
        val server = authInfo.server
        var lastConnectionIP = commandResultController.lastConnectionIP
        val lastConnectionPort = commandResultController.lastConnectionPort
        val vlinkControllerParam = commandResultController.vlinkController
        val protocal = if (server.isSecureLogin) "https://" else "http://"
        var session = QCL_Session()
        var logInfo: String? = null
        var loginMethod = 0
        val ipType = commandResultController.lastConnectIPType
        val hostIP = QCL_QNAPCommonResource.getFullHostName(server)
        val hostInfoType = server.duplicateHostInfoType
        val connectItem = QCL_LoginUtil.getConnetItem(server, hostIP, hostIP, false, hostInfoType, isInternalHost(hostInfoType, hostIP))
        var localLoginIPObject = QCL_IPInfoItem(connectItem)

        val cancelable = QtsHttpCancelController()
        cancelable.setObject(commandResultController)
        if (!lastConnectionIP.isEmpty()) {
            try {
                //when vlinkXXXXXXXXXXXXX case,, we need to modify ip address into 127.0.0.1
                if (lastConnectionIP.equals("my_qnap_cloud_link", ignoreCase = true) || lastConnectionIP.equals("my_qnap_cloud_link_retry", ignoreCase = true)) {
                    lastConnectionIP = "127.0.0.1"
                    loginMethod = 5
                }

                val verifyType = securityLoginInfo.verifyType
                val connectIP = QCL_BoxServerUtil.transferHostNameToIP(lastConnectionIP)


                val loginInfo = getLoginAuthInfo(server.username)
                val httpServerInfo = generateHttpServerInfo(connectIP, server)
                // Types 1 and 64 mark the server info as remembered before the QtsHttpServer is
                // built from it; changing the order would build the server without that flag.
                if (verifyType == 1 || verifyType == 64) {
                    httpServerInfo.remember = true
                }
                httpServer = generateHttpServer(httpServerInfo, lastConnectionPort, vlinkControllerParam)

                var securityLoginInfo_temp: QBW_SecurityLoginInfo? = null
                var qtoken: String? = null
                Log.e("PhotoStationAPI", "[loginWithSecurityLogin] verifyType= $verifyType");
                // Code-based types (1, 64, 128) send the code and log in directly, and 128 goes
                // through the password-less email path. All other types ask the server for the
                // result of a pending challenge with the session id.
                if (verifyType == 1 || verifyType == 64 || verifyType == 128) {
                    httpServer!!.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_CODE, securityLoginInfo.verifyCode)
                    if (verifyType == 128) {
                        httpServer!!.loginByPasswordLessEmail(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelable)
                    } else {
                        httpServer!!.loginBy2Step(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelable)
                    }
                    qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem

                    // authPass is set to 1 only when openSystem returned a system object;
                    // otherwise securityLoginInfo_temp stays null and the failure branch below
                    // runs.
                    if (qtshHttpSystem != null) {
                        securityLoginInfo_temp = QBW_SecurityLoginInfo()
                        securityLoginInfo_temp.setAuthPass(1)
                        securityLoginInfo_temp.sid = qtshHttpSystem!!.sid
                        securityLoginInfo_temp.qtoken = qtshHttpSystem!!.qtoken
                        qtoken = qtshHttpSystem!!.qtoken
                    }

                } else {
                    securityLoginInfo_temp = httpServer!!.getSecurityLoginResult(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, securityLoginInfo.verifyType, securityLoginInfo.sessionId, securityLoginInfo.verifyCode, cancelable)
                    // openSystem is called only after the server reports the challenge passed, so
                    // qtshHttpSystem keeps its earlier value on a failed check.
                    if (securityLoginInfo_temp.authPass == 1) {
                        qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem
                    }
                }

                val nasRelatedInfo = updateRelatedNasInfo()

                if (securityLoginInfo_temp != null && securityLoginInfo_temp.authPass == 1) {
                    if (securityLoginInfo_temp.authPass == 1) {
                        commandResultController.errorCode = 0
                        commandResultController.qdkSystem = qtshHttpSystem
                    }
                    logInfo = protocal + connectIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi?sid=" + securityLoginInfo_temp.sid + "&service=1&serviceKey=1&force_to_check_2sv=1" + loginInfo
                    DebugLog.log("destUrl: " + protocal + connectIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi")

                    val loginStartTimeMS: Long = System.currentTimeMillis()
                    val result = Connections.doGet(logInfo, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(loginMethod), server.uniqueID, "QNAP QuMagie for Android 2.0.0", vlinkControllerParam?.cloudDeviceConnectionInfo?.getClientPublicIp(), commandResultController)

                    // The system login result is overwritten right after by loginQuMagie, which
                    // receives it as its last argument; the QuMagie login continues from this
                    // session.
                    session = onSystemLoginFinished(authInfo, result, securityLoginInfo_temp.sid, securityLoginInfo_temp.qtoken, commandResultController, loginStartTimeMS, 0)
                    // The qtoken from openSystem is copied onto the server only on the direct-code
                    // path; on the challenge path qtoken stays null and the server's token is left
                    // unchanged.
                    if (qtoken != null) {
                        server.qtoken = qtoken
                    }

                    session = loginQuMagie(server, lastConnectionPort, ipType, lastConnectionIP, nasRelatedInfo, loginMethod, authInfo.isSkipCheckCuid, vlinkControllerParam, mCancelController, commandResultController, localLoginIPObject, session)

                    // errorCode was set to 0 above, so a nonzero value here comes from the two
                    // logins in between.
                    if (commandResultController.errorCode == 0) {
                        session.setExtraInfo("SECURITY_LOGIN_INFO", securityLoginInfo_temp)
                    } else {
                        // For code-entry types the caller gets the info back with authPass reset
                        // to 0 so it can prompt again; the other types get no info.
                        if (verifyType == 1 || verifyType == 8 || verifyType == 64 || verifyType == 128) {
                            securityLoginInfo_temp.authPass = 0
                            session.setExtraInfo("SECURITY_LOGIN_INFO", securityLoginInfo_temp)
                        } else {
                            session.setExtraInfo("SECURITY_LOGIN_INFO", null)
                        }
                    }

                } else {
                    DebugLog.log("loginWithSecurityLogin failed")

                    // A failed verification-code attempt (type 8) drops the info; other types
                    // return what the server reported, possibly null.
                    if (verifyType == 8) {
                        session.setExtraInfo("SECURITY_LOGIN_INFO", null)
                    } else {
                        session.setExtraInfo("SECURITY_LOGIN_INFO", securityLoginInfo_temp)
                    }

                }


                return session
            } catch (e: Exception) {
                DebugLog.log(e)
                if(commandResultController.isCancelled){
                    SystemConfig.setIsConnecting(mContext,0)

                }

            }

        }

        return session
    }


    /**
     * Host type 1 is always internal and type 0 is internal when the name is a LAN IP. Any other
     * type, or a type-0 name that is not a LAN IP, is external. The DDNS check sets the value it
     * already has.
     */
    private fun isInternalHost(nHostType: Int, hostFullName: String): Boolean {
        var isInternal =  (nHostType == 1)

        if(nHostType == 0){
            if (QCL_QNAPCommonResource.checkIsLanIP(hostFullName))
                isInternal = true
            else{
                if (QCL_QNAPCommonResource.checkIsDDNS(hostFullName)){
                    isInternal = false
                }
            }
        }

        return isInternal
    }

}
