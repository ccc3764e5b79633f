package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.text.TextUtils
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.QtsHttpVerifyType
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttpapi.nassystem.XMLGettersSettersGetAllMacAddress
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo
import com.lanmetro.common.library.datastruct.QCL_CuidInfo
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.login.QCL_NASRelatedInfo
import com.lanmetro.common.library.parser.QCL_SaxXMLParser
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.net.URLEncoder
import java.util.Locale
import org.json.JSONObject

// This file is part 2 of the PhotoStationAPI class. It holds the login flow
// with two-step verification, the CUID and MAC0 lookups made before login,
// and the NAS MAC address queries. Members used here but declared in other
// parts of the class:
//   private fun generateHttpServerInfo(connectAddr: String, server: QCL_Server): QtsHttpServerInfo
//   private fun generateHttpServer(serverInfo: QtsHttpServerInfo, systemPort: String, vlinkController: VlinkController1_1): QtsHttpServer
//   private fun updateRelatedNasInfo(): QCL_NASRelatedInfo
//   fun logout(user: QCL_Session, commandResultController: QBW_CommandResultController): Boolean
//   companion object Companion
//   loginQuMagie (by name only)

class PhotoStationAPI : QBW_AuthenticationAPI {

    private var qtshHttpSystem: QtsHttpSystem? = null
    private var httpServer: QtsHttpServer? = null
    private var mContext: Context? = null
    private var mRet: Int = 0

    override fun loginTwoStepVerification(
        authInfo: QBW_AuthInfo,
        commandResultController: QBW_CommandResultController,
        verifyType: Int
    ): QCL_Session {
        val user = QCL_Session()
        val server: QCL_Server? = authInfo.server
        val vlinkController = authInfo.vlinkController

        var ip = commandResultController.lastConnectionIP
        val sysport = commandResultController.lastConnectionPort
        val connectType = commandResultController.lastConnectIPType
        val cancelController = QtsHttpCancelController()

        try {
            if (ip.equals("my_qnap_cloud_link", ignoreCase = true) ||
                ip.equals("my_qnap_cloud_link_retry", ignoreCase = true)) {
                ip = "127.0.0.1"
            }
            if (ip.isEmpty())
                return user

            val serverInfo = generateHttpServerInfo(ip, server!!)
            serverInfo?.setRemember(true)
            httpServer = generateHttpServer(serverInfo, sysport, vlinkController)

            if(verifyType == 0){
                httpServer!!.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_ANSWER, commandResultController.securityAnswer)
            }else if(verifyType == 1){
                httpServer!!.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_CODE, commandResultController.securityCode)
            }
            httpServer!!.loginBy2Step(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, QtsHttpCancelController())

            val httpSystem = httpServer!!.openSystem() as QtsHttpSystem
            qtshHttpSystem = httpSystem
            if (!QCL_FirmwareParserUtil.validNASFWversion("4.4.1", qtshHttpSystem!!.getFWversion())) {
                logout(user, commandResultController)
                commandResultController.errorCode = 11
                com.lanmetro.debugtools.DebugLog.log("====Login fail LOGIN_QuMagie FW_LIMIT===")
                return user
            }

            val nasInfo: QCL_NASRelatedInfo = updateRelatedNasInfo()
            com.lanmetro.debugtools.DebugLog.log("2-step authLogin strNasCuid: " + nasInfo.getCuid())
            com.lanmetro.debugtools.DebugLog.log("2-step authLogin firmwareVersion: " + nasInfo.getFwVersion())
            com.lanmetro.debugtools.DebugLog.log("2-step authLogin modelName: " + nasInfo.getModelname())
            com.lanmetro.debugtools.DebugLog.log("2-stepauthLogin displayModelName: " + nasInfo.getDisplayModelname())

            var isMac0Verigy = false
            var isCuidVerify = false

            var isNeedVerifyCuid = !TextUtils.isEmpty(server.cuid) && !TextUtils.isEmpty(nasInfo.getCuid())
            var isNeedVerifyMac0 = false
            // MAC0 reported by the NAS, compared below when no CUID is available
            val mac0 = getNASMac0Info(qtshHttpSystem, cancelController)
            if (isNeedVerifyCuid) {
                if (server.cuid.equals(nasInfo.getCuid(), ignoreCase = true)) {
                    isCuidVerify = true
                    server.setSameNasConfirmSuccess(true)
                } else {
                    isCuidVerify = false
                    server.setSameNasConfirmSuccess(false)
                }
            } else {
                isNeedVerifyMac0 = true
            }

            if (isNeedVerifyMac0 && mac0.isNotEmpty()) {
                if (TextUtils.isEmpty(server.getMAC0())) {
                    server.setMAC0(mac0)
                } else if (mac0.equals(server.getMAC0(), ignoreCase = true)) {
                    isMac0Verigy = true
                    isNeedVerifyMac0 = false
                    server.setSameNasConfirmSuccess(true)
                } else {
                    isMac0Verigy = false
                    isNeedVerifyMac0 = false
                    server.setSameNasConfirmSuccess(false)
                }
            }

            if (!isNeedVerifyMac0 && !isCuidVerify && !isMac0Verigy) {
                qtshHttpSystem!!.logout()
                user.systemSid = ""
                user.sid = ""
                commandResultController.errorCode = 12
                return user
            }

            //for qtoken
            val strQtoken = qtshHttpSystem!!.qtoken
            if (!TextUtils.isEmpty(strQtoken)) {
                server.qtoken = strQtoken
            } else {
                server.qtoken = ""
            }

            commandResultController.setQdkSystem(qtshHttpSystem)
            val isSkipCuid = authInfo.isSkipCheckCuid()
            return loginQuMagie(server, sysport, connectType, ip, nasInfo, 0, isSkipCuid, vlinkController, cancelController, commandResultController, null)
        } catch (e: QtsHttpNeedTwoStepException) {
            try {
                commandResultController.errorCode = 49
                commandResultController.lostPhone = e.lostPhone
                commandResultController.emergencyTryCount = e.emergencyTryCount.toString()
                commandResultController.emergencyTryLimit = e.emergencyTryLimit.toString()
            } catch (ep: Exception) {
                DebugLog.log(ep)
                if (commandResultController.isCancelled) {
                    SystemConfig.setIsConnecting(mContext, 0)
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            if (commandResultController.isCancelled) {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
        return user
    }

    fun getCuidBeforeLogin(
        server: QCL_Server,
        addr: String,
        method: Int,
        port: String,
        ctx: QBW_CommandResultController?
    ): QCL_CuidInfo {
        val mCuidInfo = QCL_CuidInfo()
        var strCuid = ""
        var strMac0 = ""
        try {
            val strProtocol = if (server.getSSL() == "0") "http://" else "https://"
            val encodeUsername = URLEncoder.encode(server.getUsername(), "UTF-8")
            val destUrl = "$strProtocol${addr}:$port/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=${encodeUsername.replaceBlank()}"
            com.lanmetro.debugtools.DebugLog.log("0824cuid destUrl: $destUrl")
            val xmlString = HttpRequestHelper.get(destUrl, server, ctx)
            com.lanmetro.debugtools.DebugLog.log("0824cuid xmlString: $xmlString")
            if (xmlString.isNotEmpty()) {
                val nasCuidInfo = JSONObject(xmlString)
                strCuid = if (xmlString.contains("CUID")) {
                    nasCuidInfo.getString("CUID")
                } else {
                    ""
                }
                try {
                    strMac0 = if (xmlString.contains("MAC0")) {
                        nasCuidInfo.getString("MAC0")
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
            }
        } catch (e: Exception) {
            strCuid = ""
            DebugLog.log(e)
        }
        mCuidInfo.setCuid(strCuid)
        mCuidInfo.setMac0(strMac0)
        return mCuidInfo
    }

    @Throws(Exception::class)
    fun getMAC0BeforeLogin(server: QCL_Server, addr: String, port: String, ctx: QBW_CommandResultController?): String {
        var strMac0 = ""
        try {
            val protocol = if (server.getSSL() == "0") "http://" else "https://"
            val encodeUsername = URLEncoder.encode(server.getUsername(), "UTF-8")
            val destUrl = "$protocol${addr}:$port/cgi-bin/filemanager/qsyncPrepare.cgi?user=${encodeUsername.replaceBlank()}"
            DebugLog.log("destUrl: $destUrl")
            val xmlString = HttpRequestHelper.get(destUrl, server, ctx)
            if (xmlString.isEmpty()) {
                return ""
            }
            val nasMac0Info = JSONObject(xmlString)
            if (!xmlString.contains("MAC0")) {
                return ""
            }
            strMac0 = nasMac0Info.getString("MAC0")
            val sb = StringBuilder()
            sb.append(strMac0.substring(0, 2))
            sb.append(':')
            sb.append(strMac0.substring(2, 4))
            sb.append(':')
            sb.append(strMac0.substring(4, 6))
            sb.append(':')
            sb.append(strMac0.substring(6, 8))
            sb.append(':')
            sb.append(strMac0.substring(8, 10))
            sb.append(':')
            sb.append(strMac0.substring(10))
            strMac0 = sb.toString().uppercase(Locale.getDefault())
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return strMac0
    }

    fun getNASMac0Info(system: QtsHttpSystem?, cancelController: QtsHttpCancelController?): String {
        if (system != null) {
            return try {
                system.getNASMac0Info(cancelController) as String
            } catch (e: Exception) {
                DebugLog.log(e)
                mRet = -1
                ""
            }
        }
        mRet = -2
        return ""
    }

    fun getNASMac0Info(session: QCL_Session?, ctx: QBW_CommandResultController): String {
        if (session == null) return ""
        var strMac0 = ""
        try {
            val nasHost = session.getServerHost()
            if (nasHost.isNotEmpty()) {
                val nowUserAgent = "QNAP QuMagie for Android 2.0.0"
                val randomNum: Int = Math.random().toInt() * 100000
                val urlStr = (session.getSSL() + "" + nasHost + session.getPort() + "/cgi-bin/sys/sysRequest.cgi" +
                        "?subfunc=net_setting&count=" + randomNum + "&sid=" + session.getSid())
                return when (val connectResult = Connections.doGet(urlStr, session.getServer().isSslCertificatePass,
                    uniqueId = session.getServer().getUniqueID(), userAgent = nowUserAgent,
                    xForwardIp = session.getXForwardIp(), ctx = ctx)) {
                    is ConnectResult.Success -> {
                        val parser = QCL_SaxXMLParser(connectResult.data as String, XMLGettersSettersGetAllMacAddress())
                        val allMacAddress = parser.getParseData() as XMLGettersSettersGetAllMacAddress
                        val allMacAddressTemp = allMacAddress.allMacAddressList
                        if ((allMacAddressTemp.size > 0))
                            strMac0 = allMacAddressTemp[0]
                        strMac0.uppercase(Locale.ROOT)
                    }
                    else -> ""
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return ""
    }
}
