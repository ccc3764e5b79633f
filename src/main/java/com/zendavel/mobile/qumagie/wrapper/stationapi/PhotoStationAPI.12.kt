package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import com.zendavel.cloud.QnapCloud
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.data.login.LoginAnalyticsInfo
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpQnapIdAuthorizationException
import com.zendavel.qdk.qtshttp.exception.QtsHttpResetAdminException
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_LoginClientUtil
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper
import com.lanmetro.debugtools.DebugLog
import java.util.Locale

/**
 * Logs in to a NAS system station through QtsHttpServer and turns each login failure into a
 * numeric error code on the caller's QBW_CommandResultController.
 */
class PhotoStationAPI : QBW_AuthenticationAPI {

    private var mContext: Context? = null
    private var httpServer: QtsHttpServer? = null
    private var qtshHttpSystem: QtsHttpSystem? = null

    private var analyticsInfo: LoginAnalyticsInfo? = null

    // The default* values are used when the matching override is null
    private fun addCgiAnalytics(
        controller: QBW_CommandResultController,
        defaultMethod: String?,
        defaultCategory: String?,
        startTime: Long,
        endTime: Long,
        hostName: String?,
        defaultLabel: String?,
        defaultProductInfo: String?,
        qcl_server: QCL_Server,
        method: String? = null,
        category: String? = null,
        label: String? = null,
        productInfo: String? = null
    ) {
        // Analytics are recorded only for calls started from the UI. Each override argument wins
        // over its default* counterpart when it is non-null.
        if (controller.isCallByUi) {
            QCL_PrivacyUtil.addCgiAnalytics(
                mContext,
                method ?: defaultMethod,
                category ?: defaultCategory,
                startTime,
                endTime,
                QCL_PrivacyUtil.getLogConnectType(
                    QCL_PrivacyUtil.getIPConnectType(hostName),
                    controller.getLastMyQNAPcloudLinkConnectType(),
                    controller.getLastMyQNAPcloudLinkVersion()
                ),
                label ?: defaultLabel,
                productInfo ?: defaultProductInfo,
                qcl_server.getUniqueID()
            )
        }
    }

    private fun getForwardIpByMethod(method: Int, vlinkController: VlinkController1_1?): String {
        var forwardIP = ""

        // Only methods 5 and 6 carry a forward IP. Any other method, or a missing controller or
        // connection info, yields "".
        if (method == 5 || method == 6) {
            forwardIP = vlinkController?.cloudDeviceConnectionInfo?.clientPublicIp ?: ""
        }

        return forwardIP
    }

    /**
     * Builds the client parameter from the app id stored in the Vlink asset data and the given
     * user id.
     */
    private fun getLoginAuthInfo(userId: String): String {
        return QCL_LoginClientUtil.generateClientParam(
            mContext,
            QCL_VlinkInfoHelper.loadDataFromAsset(mContext).mAuthAppId,
            userId
        )
    }

    private fun securityQuestionLanguageMapping(): String {
        // Any language not listed below keeps ENG.
        var languageCode = "ENG"
        var countryCode = ""
        var language: String? = ""
        var country: String? = ""
        try {
            language = Locale.getDefault().language
            DebugLog.log("language = $language")
            country = Locale.getDefault().country
            try {
                DebugLog.log("country is $country")
            } catch (e: Exception) {
                DebugLog.log("e = " + e)
                language = "ENG"
            }

        } catch (e: Exception) {
            DebugLog.log("e = " + e)
            language = "ENG"
            country = countryCode
        }

        if (language == "zh") {
            // Locale.getDefault().country is never null, so the !! holds. "zh" with TW gives TCH,
            // and every other Chinese region, including an empty country, gives SCH.
            if (country!!.equals("TW", ignoreCase = true)) {
                languageCode = "TCH"
            } else {
                languageCode = "SCH"
            }
        } else if (language.equals("ja", ignoreCase = true)) {
            languageCode = "JPN"
        } else if (language.equals("ro", ignoreCase = true)) {
            languageCode = "ROM"
        } else if (language.equals("el", ignoreCase = true)) {
            languageCode = "GRK"
        } else if (language.equals("de", ignoreCase = true)) {
            languageCode = "GER"
        } else if (language.equals("es", ignoreCase = true)) {
            languageCode = "SPA"
        } else if (language.equals("pl", ignoreCase = true)) {
            languageCode = "POL"
        } else if (language.equals("nl", ignoreCase = true)) {
            languageCode = "DUT"
        } else if (language.equals("cs", ignoreCase = true)) {
            languageCode = "CZE"
        } else if (language.equals("it", ignoreCase = true)) {
            languageCode = "ITA"
        } else if (language.equals("pt", ignoreCase = true)) {
            languageCode = "POR"
        } else if (language.equals("hu", ignoreCase = true)) {
            languageCode = "HUN"
        } else if (language.equals("fi", ignoreCase = true)) {
            languageCode = "FIN"
        } else if (language.equals("fr", ignoreCase = true)) {
            languageCode = "FRE"
        } else if (language.equals("ko", ignoreCase = true)) {
            languageCode = "KOR"
        } else if (language.equals("th", ignoreCase = true)) {
            languageCode = "THA"
        } else if (language.equals("ru", ignoreCase = true)) {
            languageCode = "RUS"
        } else if (language.equals("da", ignoreCase = true)) {
            languageCode = "DAN"
        } else if (language.equals("nb", ignoreCase = true)) {
            languageCode = "NOR"
        } else if (language.equals("tr", ignoreCase = true)) {
            languageCode = "TUR"
        } else if (language.equals("sv", ignoreCase = true)) {
            languageCode = "SWE"
        } else if (language.equals("es", ignoreCase = true)) {
            languageCode = "ESM"
        } else if (language.equals("en", ignoreCase = true)) {
            languageCode = "ENG"
        }
        return languageCode
    }

    private fun getQpkgStatus(
        cancelListener: QtsHttpCancelController,
        qpkgType: Int
    ): SYSAppCenterQPKGEntry? {
        DebugLog.log("getQpkgStatus()")
        val qpkg: SYSAppCenterQPKGEntry
        var result: SYSAppCenterQPKGEntry? = null
        try {
            qpkg = SYSAppCenterQPKGEntry()
            qpkg.qpkgType = qpkgType
            // Returns null when no system handle is open yet or when the call throws.
            result = qtshHttpSystem?.getQPKGStatus(qpkg, cancelListener)

        } catch (e: Exception) {
            DebugLog.logE(e.toString())
        }

        return result
    }

    private fun isMediaLibraryEnabled(cancelController: QtsHttpCancelController): Boolean {
        var enabled = false
        try {
            // Without an open system handle, the !! throws and the catch reports the library as
            // disabled.
            enabled = qtshHttpSystem!!.isMediaLibraryEnabled(cancelController)
        } catch (e: Exception) {
            DebugLog.logE(e.toString())
        }

        return enabled
    }

    private fun generateHttpServerInfo(connectAddr: String, server: QCL_Server): QtsHttpServerInfo {
        val serverInfo = QtsHttpServerInfo(
            QCL_BoxServerUtil.transferHostNameToIP(connectAddr),
            server.getUsername(),
            server.getPassword(),
            server.isSSL(),
            server.getName(),
            server.getUniqueID(),
            server.isSslCertificatePass()
        )
        serverInfo.setRemember(true)
        val qtoken = server.getQtoken()
        // An empty qtoken is not passed on, so the server info keeps whatever default it has.
        if (qtoken.isNotEmpty()) {
            serverInfo.setQtoken(server.getQtoken())
        }
        return serverInfo
    }

    private fun generateHttpServer(
        serverInfo: QtsHttpServerInfo,
        systemPort: String,
        controller: VlinkController1_1?
    ): QtsHttpServer {
        val address = serverInfo.getHostName()
        val httpServer = QtsHttpServer(serverInfo, this.mContext)

        try {
            // A non-numeric port throws here. The catch then skips the X-Forward and timeout
            // settings, and the server is returned with its defaults. The plain and SSL ports are
            // both set from the same value.
            httpServer.setSystemPortNum(Integer.parseInt(systemPort))
            httpServer.setSystemSSLPortNum(Integer.parseInt(systemPort))

            // The client public IP is forwarded only for loopback connections that have cloud
            // connection info. Every other case sends "".
            val xForwardIP =
                if (address == "127.0.0.1" && controller != null && controller.cloudDeviceConnectionInfo != null) controller.cloudDeviceConnectionInfo.clientPublicIp else ""
            httpServer.setXForwardIp(xForwardIP)

            // Loopback connections get 120 s instead of 30 s.
            val timeoutMs = if (address == "127.0.0.1")
                120000
            else
                30000
            httpServer.setTimeout(timeoutMs)
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        return httpServer
    }

    private fun loginSystem(
        needQnapId: Boolean = false,
        qcl_server: QCL_Server,
        cancelController: QtsHttpCancelController,
        controller: QBW_CommandResultController
    ) {
        try {
            if (needQnapId) {
                loginSystemWithQnapId(qcl_server, cancelController)
            } else {
                loginSystemStandard(cancelController)
            }
            // The system handle is opened only after the chosen login succeeds. Any login
            // exception skips this line and goes to the handlers below.
            qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem
        } catch (e: Exception) {
            if (e is QtsHttpSSLCertificateException) {
                qtshHttpSystem = null
                DebugLog.log("[Qphoto]---==== setRequest Get SSLCertificateException")
                controller.errorCode = 41
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context)
            } else if (e is QtsHttpForceSSLRedirectException) {
                controller.errorCode = 129
                controller.redirectIpAddress = (e as QtsHttpForceSSLRedirectException).redirectIPAddress
                controller.redirectPort = (e as QtsHttpForceSSLRedirectException).redirectPort
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context, "SSL Redirect")
            } else if (e is QtsHttpAuthorizationFailedException || e is QtsHttpResetAdminException) {
                qtshHttpSystem = null
                controller.errorCode = 3
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context, "Username Pwd Error")
            } else if (e is QtsHttpNeedTwoStepException) {
                qtshHttpSystem = null
                controller.errorCode = 49
                controller.setEmergencyTryCount((e as QtsHttpNeedTwoStepException).emergencyTryCount.toString())
                controller.setEmergencyTryLimit((e as QtsHttpNeedTwoStepException).emergencyTryLimit.toString())
                controller.setLostPhone((e as QtsHttpNeedTwoStepException).lostPhone)
                val spi = QBW_SecurityLoginPrepare()
                spi.need2sv = true
                // lostPhone 1 enables email recovery and 2 enables the security question. Any
                // other value enables neither.
                when ((e as QtsHttpNeedTwoStepException).lostPhone) {
                    1 -> spi.sendEmailEnabled = true
                    2 -> spi.questionAnswerEnabled =
                        true
                }

                // When the server gives no verify details, the prepare object falls back to
                // security-code entry with last_auth_type 1.
                if ((e as QtsHttpNeedTwoStepException).isNeed2svVerify()) {
                    spi.qrCodeEnabled = (e as QtsHttpNeedTwoStepException).isQrCodeEnabled()
                    spi.securityCodeEnabled =
                        (e as QtsHttpNeedTwoStepException).isSecurityCodeEnabled()
                    spi.approveLoginEnabled = (e as QtsHttpNeedTwoStepException).isApproveEnabled()
                    spi.verifyCodeEnabled = (e as QtsHttpNeedTwoStepException).isVerifyCodeEnabled()
                } else {
                    spi.last_auth_type = 1
                    spi.securityCodeEnabled = true
                }

                controller.setSecurityLoginPrepare(spi)
                DebugLog.log(e)

                // copy() makes a new LoginAnalyticsInfo that keeps the first field and sets the
                // second to "Two Step Login". Only that copy reports the failure; analyticsInfo
                // itself is left unchanged.
                analyticsInfo?.let { it.copy(it.component1(), "Two Step Login") }
                    ?.fail(QuMagieApp.context, "Need Two Step")
            } else if (e is QtsHttpForceTwoStepException) {
                // force two step log fail
                qtshHttpSystem = null
                controller.errorCode = 134
                DebugLog.log(e)
            } else if (e is QtsHttpNotAuthorizedException) {
                DebugLog.log("[Qphoto]---QtsHttpNotAuthorizedException: $e")
                qtshHttpSystem = null
                controller.errorCode = 2
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context)
            } else if (e is QtsHttpQnapIdAuthorizationException) {
                val accessTokenRet = e.getAccessTokenRet()
                // A non-numeric or empty return value becomes 0. For example, "-3" from a missing
                // access token maps as -3, while the "" thrown for a missing user id maps as 0.
                val accessTokeRetInt = accessTokenRet.toIntOrNull() ?: 0
                DebugLog.log("accessTokeRetInt: $accessTokeRetInt")
                qtshHttpSystem = null
                val errorCode = getQnapIdErrorCode(accessTokeRetInt)
                controller.errorCode = errorCode
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context)
            } else if (e is QtsHttpException) {
                DebugLog.log("[Qphoto]---QtsHttpException: $e")
                qtshHttpSystem = null
                // The same exception type maps to 6 when the user cancelled and to 2 otherwise, so
                // cancellation can be told apart from a real failure.
                val error = if (!controller.isCancelled) {
                    2
                } else {
                    6
                }
                controller.errorCode = error
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context)
            } else {
                qtshHttpSystem = null
                controller.errorCode = 2
                DebugLog.log(e)
                analyticsInfo?.fail(QuMagieApp.context)
            }

        } finally {
            // Runs after success and after every handled failure. The connecting flag is cleared
            // only when the controller was cancelled.
            if (controller.isCancelled) {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
    }

    @Throws(Exception::class)
    private fun loginSystemWithQnapId(
        qcl_server: QCL_Server,
        cancelController: QtsHttpCancelController
    ) {
        val qidLoginUserId = qcl_server.getQidLoginUserId()
        // A null or empty QNAP ID user id fails at once with an empty return code. No request is
        // sent.
        if (qidLoginUserId?.isNotEmpty() == true) {
            val qnapCloud = QnapCloud
            val credential = qnapCloud.getCredentialModel(mContext!!).getCredential(qidLoginUserId)
            val token = credential.getAccessToken()
            val accessToken =
                if (token.isNotEmpty()) token else null
            if (accessToken != null) {
                httpServer!!.loginWithQnapId(
                    QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM,
                    accessToken,
                    qidLoginUserId,
                    cancelController
                )
            } else {
                DebugLog.log("Qid Login Fail, accessToken empty")
                throw QtsHttpQnapIdAuthorizationException("-3")
            }
        } else {
            DebugLog.log("Qid Login Fail, Qid UserId null or empty")
            throw QtsHttpQnapIdAuthorizationException("")
        }
    }
}
