package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.util.Base64
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedServiceDisabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedToSendException
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_PasswordEncode
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import org.json.JSONObject

class PhotoStationAPI : QBW_AuthenticationAPI {
    private var qtshHttpSystem: QtsHttpSystem? = null
    private val mCancelController = QtsHttpCancelController()
    private var mContext: Context? = null

    // returns 148 when no license check is needed or both licenses are valid, otherwise 132 or 147
    private fun isQtsCloudQuMagieLicenseValid(cancelListener: QtsHttpCancelController): Int {
        DebugLog.log("[Qphoto]---check QtsCloud license valid")
        if (!QCL_QNAPCommonResource.isQtsCloud(qtshHttpSystem!!.systemInfo.displayModelName)) {
            return 148
        }
        var isCloudAppValid = false
        var isQuMagieValid = false

        try {
            val licenseList = qtshHttpSystem!!.getInstalledLicenseList(cancelListener)
            for (license in licenseList.licenseInfoList) {
                if (license.app_internal_name.equals("vqtscloud", ignoreCase = true)) {
                    isCloudAppValid = license.status.equals("valid", ignoreCase = true)
                }
                if (license.app_internal_name.equals("QuMagie", ignoreCase = true)) {
                    isQuMagieValid = license.status.equals("valid", ignoreCase = true)
                }
            }
        } catch (ex: Exception) {
            DebugLog.log(ex)
        }
        if (!isCloudAppValid) {
            return 132
        } else if (!isQuMagieValid) {
            return 147
        }
        return 148
    }

    override fun getStationInstallStatus(commandResultController: QBW_CommandResultController): Int {
        return getQPKGInstallStatus(commandResultController, 11)
    }

    override fun enableStation(
        extraInfo: Any,
        commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ): Boolean {
        var result = false
        var needsDelay = false
        qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
        if (qtshHttpSystem != null) {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.4.1", qtshHttpSystem!!.fWversion)) {
                val mmcStatus = getQpkgStatus(mCancelController, 10)
                if (mmcStatus != null) {
                    DebugLog.log("enableStation MMC install status " + mmcStatus.isInstalled)

                    if (!mmcStatus.isInstalled) {
                        if (installMMC("", commandResultController, callback) == false) {
                            return false
                        }
                        needsDelay = true
                    } else {
                        val status = mmcStatus.isEnabled
                        if (!status) {
                            if (enableMMC(commandResultController, callback) == false) {
                                return false
                            }
                            needsDelay = true
                        }
                    }
                }
            }
        }

        DebugLog.log("enableStation()")
        val startTime = System.currentTimeMillis()
        if (qtshHttpSystem != null) {
            try {
                showEnablingQPKGProgress(11, callback)
                val qnapQPKGEntry = SYSAppCenterQPKGEntry()
                qnapQPKGEntry.qpkgType = 11

                result = qtshHttpSystem!!.enableQPKG(qnapQPKGEntry, mCancelController)
                if (needsDelay)
                    Thread.sleep(10000)
            } catch (e: Exception) {
                DebugLog.log(e)
                commandResultController.setErrorCode(82)
            }
        } else {
            commandResultController.setErrorCode(82)
        }
        val endTime = System.currentTimeMillis()
        DebugLog.log("enableStation() time: " + (endTime - startTime) + "ms ,result: " + result)
        return result
    }

    override fun sendSecurityCodeByMail(server: QCL_Server, commandResultController: QBW_CommandResultController): Int {
        var result = 0
        val cloudVlinkController = commandResultController.vlinkController
        val isWithPassword = commandResultController.getExtraInfo("send security code email with password")
        DebugLog.log("isWithPassword= " + isWithPassword)
        var connectAddr = commandResultController.lastConnectionIP
        val connectPort = commandResultController.lastConnectionPort
        if (connectAddr.equals("my_qnap_cloud_link", true) ||
            connectAddr.equals("my_qnap_cloud_link_retry", true)
        ) {
            connectAddr = "127.0.0.1"
        }
        var httpServer: QtsHttpServer? = null
        try {
            val info = generateHttpServerInfo(connectAddr, server)
            httpServer = QtsHttpServer(info, mContext)

            if (server.isSSL)
                httpServer.setSystemSSLPortNum(Integer.valueOf(connectPort))
            else
                httpServer.setSystemPortNum(Integer.valueOf(connectPort))

            var xForwardIp = ""
            if (connectAddr.equals("127.0.0.1", true) &&
                    cloudVlinkController != null && cloudVlinkController.cloudDeviceConnectionInfo != null) {
                val info1 = cloudVlinkController.cloudDeviceConnectionInfo
                xForwardIp = info1.clientPublicIp
            }
            httpServer.setXForwardIp(xForwardIp)
            // send the passwordless mail or the two-step emergency mail
            if (isWithPassword is Boolean && isWithPassword == false)
                httpServer.sendPasswordLessMail(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, QtsHttpCancelController())
            else
                httpServer.send2StepEmergencyMail(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, QtsHttpCancelController())
            result = 1
        } catch (override_ex: QtsHttp2StepMailFailedToSendException) {
            DebugLog.log(override_ex)
            DebugLog.log(override_ex)
        } catch (override_ex: QtsHttp2StepMailFailedServiceDisabledException) {
            DebugLog.log(override_ex)
            DebugLog.log(override_ex)
            result = -1
        } catch (override_ex: Exception) {
            DebugLog.log(override_ex)
            DebugLog.log(override_ex)
        }


        try {
            if (httpServer != null) {
                qtshHttpSystem = httpServer.openSystem() as QtsHttpSystem
                if (qtshHttpSystem != null) {
                    commandResultController.setEmergencyTryCount(qtshHttpSystem!!.getEmergencyTryCount())
                    commandResultController.setEmergencyTryLimit(qtshHttpSystem!!.getEmergencyTryLimit())
                } else {
                    commandResultController.setEmergencyTryCount("0")
                    commandResultController.setEmergencyTryLimit("0")
                }
            } else {
                commandResultController.setEmergencyTryCount("0")
                commandResultController.setEmergencyTryLimit("0")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            DebugLog.log(e)
            commandResultController.setEmergencyTryCount("0")
            commandResultController.setEmergencyTryLimit("0")
        }

        return result
    }

    override fun getSecurityQuestion(server: QCL_Server, commandResultController: QBW_CommandResultController): String {
        var result: String = ""
        // use server host, addr and cloudVlinkController to read security question from NAS
        var connectAddr = commandResultController.lastConnectionIP
        val connectPort = commandResultController.lastConnectionPort
        var cloudVlinkController = commandResultController.vlinkController

        try {
            if (connectAddr.equals("my_qnap_cloud_link", true) ||
                connectAddr.equals("my_qnap_cloud_link_retry", true)
            ) {
                connectAddr = "127.0.0.1"
            }
            val info = generateHttpServerInfo(connectAddr, server)
            val httpServer = QtsHttpServer(info, mContext)

            if (server.isSSL)
                httpServer.setSystemSSLPortNum(Integer.valueOf(connectPort))
            else
                httpServer.setSystemPortNum(Integer.valueOf(connectPort))

            var xForwardIp = ""
            if (connectAddr.equals("127.0.0.1", true) &&
                    cloudVlinkController != null && cloudVlinkController.cloudDeviceConnectionInfo != null) {
                val info1 = cloudVlinkController.cloudDeviceConnectionInfo
                xForwardIp = info1.clientPublicIp
            }
            result = httpServer.get2StepSecurityQuestion(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, QtsHttpCancelController(), securityQuestionLanguageMapping())

        } catch (override_ex: Exception) {
            DebugLog.log(override_ex)
            DebugLog.log(override_ex)
        }

        return result
    }

    override fun updateQDKServerInfo(session: QCL_Session) {
        val photoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        photoStation.updateHostNameAndPort(session.serverHost, session.server.isSSL, session.portInt)

    }

    override fun startSecurityLogin(verifyType: Int, server: QCL_Server, ctx: QBW_CommandResultController): QBW_SecurityLoginInfo? {
        var connectAddr = ctx.lastConnectionIP
        val connectPort = ctx.lastConnectionPort
        var loginProtocol = "http://"
        val cloudVlinkController = ctx.vlinkController

        if (server.isSecureLogin)
            loginProtocol = "https://"

        if (connectAddr.length > 0) {
            var connectTimeoutIndex = 0
            val urlString = StringBuilder()
            if (connectAddr.equals("my_qnap_cloud_link", true) ||
                connectAddr.equals("my_qnap_cloud_link_retry", true)
            ) {
                connectAddr = "127.0.0.1"
                connectTimeoutIndex = 5
            }
            try {
                connectAddr = QCL_BoxServerUtil.transferHostNameToIP(connectAddr)
                val encryptedUsername = Connections.encodeString(server.username)
                val password = QCL_PasswordEncode.ezEncode(server.password)
                val authInfo = getLoginAuthInfo(server.username)
                when (verifyType)
                {
                    2 -> urlString.append(loginProtocol + connectAddr + ":" + connectPort + "/cgi-bin/authLogin.cgi?user=" + encryptedUsername + "&pwd=" + password + "&func=qr_code&op=2" + authInfo)
                    8 -> urlString.append(loginProtocol + connectAddr + ":" + connectPort + "/cgi-bin/authLogin.cgi?user=" + encryptedUsername + "&pwd=" + password + "&func=verification_code&op=1" + authInfo)
                    4 -> urlString.append(loginProtocol + connectAddr + ":" + connectPort + "/cgi-bin/authLogin.cgi?user=" + encryptedUsername + "&pwd=" + password + "&func=approve&op=1" + authInfo)
                    32 -> urlString.append(loginProtocol + connectAddr + ":" + connectPort + "/cgi-bin/authLogin.cgi?user=" + encryptedUsername + "&func=approve&op=1" + authInfo)
                    16 -> urlString.append(loginProtocol + connectAddr + ":" + connectPort + "/cgi-bin/authLogin.cgi?user=" + encryptedUsername + "&func=qr_code&op=2" + authInfo)
                    else -> return null
                }
                val response = Connections.doGet(urlString.toString(), server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(connectTimeoutIndex), server.getUniqueID(),
                        "QNAP QuMagie for Android 2.0.0", cloudVlinkController?.cloudDeviceConnectionInfo?.clientPublicIp, ctx)
                if (response is ConnectResult.Success) {
                    if (response.data.length > 0) {
                        val loginInfo = QBW_SecurityLoginInfo()
                        val jsonObj = JSONObject(response.data)
                        val dataObj = jsonObj.getJSONObject("data")

                        if (dataObj.has("auth_pass"))
                            loginInfo.authPass = (dataObj.getInt("auth_pass"))
                        if (dataObj.has("session"))
                            loginInfo.sessionId = (dataObj.getString("session"))
                        if (dataObj.has("remain"))
                            loginInfo.remain = (dataObj.getInt("remain"))
                        if (dataObj.has("qr_code")) {
                            val qrCode = dataObj.getString("qr_code")
                            if (qrCode != null && qrCode.isEmpty() == false)
                                loginInfo.qrCodeBytes = (Base64.decode(qrCode,Base64.DEFAULT))
                        }
                        if (dataObj.has("verify_code"))
                            loginInfo.verifyCode = (dataObj.getString("verify_code"))
                        if (dataObj.has("error_code"))
                            loginInfo.errorCode = (dataObj.getInt("error_code"))
                        return loginInfo

                    }
                }
            } catch (ex: Exception) {
                DebugLog.log(ex)
            }

        }
        return null
    }

}
