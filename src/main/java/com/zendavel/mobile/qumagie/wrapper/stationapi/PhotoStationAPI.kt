package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.data.login.LoginAnalyticsInfo
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo
import com.lanmetro.base.wrapper2.login.process.LoginHelper
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog

class PhotoStationAPI : QBW_AuthenticationAPI {

    private val mCancelController: QtsHttpCancelController = QtsHttpCancelController()
    private val mCommandResultController: QBW_CommandResultController = QBW_CommandResultController()
    private var mRet: Int = 0
    /**
     * Milliseconds, assuming the HTTP layer reads it that way; nothing in this method passes it
     * on.
     */
    private val commandTimeout: Int = 3000

    private val stationName: String by lazy {
        QCL_HelperUtil.getStationNameByPackageName(mContext)
    }

    private var mContext: Context? = null
    private var mServer: QCL_Server? = null
    private var mGetSessionThread: Thread? = null
    private var qumagieStation: QuMagieStation? = null

    private var qumagieLoginInfo: QuMagieLoginInfo? = null

    private var qtshHttpSystem: QtsHttpSystem? = null
    private var httpServer: QtsHttpServer? = null
    private var analyticsInfo: LoginAnalyticsInfo? = null

    constructor()

    constructor(context: Context?, server: QCL_Server?) {
        mContext = context?.applicationContext
        mServer = server
    }

    override fun login(authInfo: QBW_AuthInfo, commandResultController: QBW_CommandResultController): QCL_Session {
        val session = QCL_Session()
        lateinit var connectAddr: String
        var myQnapCloudLinkPort: String = ""
        var connectType: Int = 0
        var vlinkController = authInfo.getVlinkController()
        var strNasCuid: String? = ""
        var continueConnect: Boolean = true
        var myQnapCloudLinkFlag: Int = 0
        var isFW3: Boolean = false
        var strConnectServerCuid: String? = ""
        var isEqualServerCuid: Boolean = false
        var isEqualMac0: Boolean = false
        var skipCheckCuid: Boolean = false
        val server = authInfo.getServer()
        var qtsHttpServerInfo: QtsHttpServerInfo? = null
        mCancelController.setObject(commandResultController)
        try {
            strNasCuid = ""
            continueConnect = true
            val firmwareVersion = server.getFWversion()
            // An empty firmware string is treated as the FW3 case, where identity is checked by
            // QID presence alone.
            isFW3 = firmwareVersion.isEmpty()
            val systemPort = server.getPort()
            loop@ for( ipInfo:QCL_IPInfoItem in authInfo.getIPInfoList() ) {
                // Before each address the continue flag is set to the inverse of continueConnect;
                // continueConnect is never changed after the try starts, so this always writes
                // false, and the skip paths below set it back to true.
                commandResultController.setContinueLogin(!continueConnect)
                connectAddr = ipInfo.getAddress()
                connectType = ipInfo.getConnectIPType()
                myQnapCloudLinkPort = ipInfo.getPort()
                // Any port string that does not parse as an integer throws NumberFormatException,
                // which the outer catch turns into error code 2 and ends the whole loop, not just
                // this address.
                val batchSize_Int = myQnapCloudLinkPort.toInt()
                if (batchSize_Int < 1)
                    myQnapCloudLinkPort = server.getPort()
                // skip addresses that were already tried, except for QNAP device logins
                if (!ipInfo.getOneTry() && server.isAlreadyTry(connectAddr, myQnapCloudLinkPort) && connectType != 5) {
                    commandResultController.setContinueLogin(true)
                    continue
                }
                myQnapCloudLinkFlag = 0
                if (connectAddr.equals("my_qnap_cloud_link", true) || connectAddr.equals("my_qnap_cloud_link_retry", true)) {
                    myQnapCloudLinkFlag = 5
                    if (connectType == 5)
                        myQnapCloudLinkFlag = 6
                    connectAddr = "127.0.0.1"
                }

                updateLoginStatusToUI(authInfo.getLoginStatusListener(), connectAddr, myQnapCloudLinkPort, ipInfo.getMyQNAPcloudLinkVersion(), ipInfo.getMyQNAPcloudLinkConnectType())
                commandResultController.setLastConnectIPType(ipInfo.getConnectIPType())
                commandResultController.setLastConnectionIP(connectAddr)
                //1-1.Get Nas Cuid
                strConnectServerCuid = ""
                strNasCuid = server.getCuid()
                val strConnectMac0 = server.getMAC0()
                // MAC0 of the connected NAS; it is not queried before login, so it stays empty
                val nasMac0 = ""
                isEqualServerCuid = false
                isEqualMac0 = false
                var isMacAddress:Boolean = false // true while the NAS can only be identified later
                // isMacAddress ends up true when the NAS cannot be identified before login; its
                // identity is then checked after login against the CUID it reports.
                if (isFW3) {
                    val qid = server.getQid()
                    if (qid != null && !qid.isEmpty()) {
                    } else {
                        isMacAddress = true
                    }
                } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", server.getFWversion())
                        && !server.isQGenie()) {
                } else {
                    if ((server.getFWversion().isNotEmpty()|| server.getQid() == null)) {
                        isMacAddress = true
                    }else{
                        if(server.getQid().isEmpty()){
                            isMacAddress = true
                        }
                    }
                }

                if (!isMacAddress) {
                    // A status of 1 means this address already confirmed the same NAS, so its CUID
                    // is taken and the MAC0 comparison is skipped.
                    if(ipInfo.getCheckCuidStatus() == 1){
                        server.setSameNasConfirmSuccess(true)
                        isEqualServerCuid = true
                        isMacAddress = false
                        strConnectServerCuid = ipInfo.getCuid()
                    }else {
                        if (strConnectMac0.isEmpty()) {
                            isMacAddress = true
                        } else {
                            DebugLog.log("0205 getMAC0BeforeLogin() called - connectAddr: $connectAddr")
                            // Error 129 aborts the whole login at once rather than trying the next
                            // address.
                            if(commandResultController.getErrorCode() == 129){
                                // stop the login process immediately
                                commandResultController.setLastConnectionIP(connectAddr)
                                return session
                            }

                            // nasMac0 is always empty, so this branch always defers identity to
                            // the post-login CUID check and the mismatch path below is never
                            // reached.
                            if (nasMac0.isEmpty()) {
                                isMacAddress = true
                            } else {
                                if (!strConnectMac0.equals(nasMac0, true)) {
                                    server.setSameNasConfirmSuccess(false)
                                    isEqualMac0 = false
                                    if(commandResultController.getBreakFlag()) {
                                        return session
                                    }
                                    commandResultController.setContinueLogin(true)
                                    continue@loop
                                } else {
                                    server.setSameNasConfirmSuccess(true)
                                    isMacAddress = false
                                    isEqualMac0 = true
                                }
                            }
                        }
                    }
                }

                if (commandResultController != null && commandResultController.isCancelled()) {
                    return session
                }

                // The address can only be empty here when the item itself carried an empty
                // address.
                if(TextUtils.isEmpty(connectAddr)) {
                    continue
                }

                // login method 1: two-step verification may ask the user first
                if (server.getLoginMethod() == 1) {
                    val instance = QuMagieApp.getInstance() as Context
                    // If the user must still supply credentials, error 261 is returned along with
                    // the address, port, item and probed user info so the caller can resume with
                    // this same entry.
                    val userInfo = LoginHelper.showSecurityUI(instance, server, ipInfo, commandResultController)
                    DebugLog.log("[login] qotken= ${if (server.getQtoken().isNullOrEmpty()) "" else "***"}, pw= ${if (server.getPassword().isNullOrEmpty()) "" else "***"}, isPasswordlessEnable= ${userInfo?.isPasswordlessEnable()}, isPWUIShown= ${server.isPWUIShown()}")
                    val hasToken = server.getQtoken().isNotEmpty() && server.getPassword().isNotEmpty()
                    if(userInfo != null && ((server.getQtoken().isEmpty() && server.getPassword().isEmpty()) || (userInfo.isPasswordlessEnable() && !hasToken))) {
                        commandResultController.setErrorCode(261)
                        commandResultController.setLastConnectionIP(connectAddr)
                        commandResultController.setLastConnectionPort(myQnapCloudLinkPort)
                        commandResultController.setLastConnectItem(ipInfo)
                        commandResultController.setProbeUserInfo(userInfo)
                        return session //need user to input userInfo to continue
                    }
                }
                qtshHttpSystem = null
                httpServer = null
                qtsHttpServerInfo = generateHttpServerInfo(connectAddr, server)
                httpServer = generateHttpServer(qtsHttpServerInfo, myQnapCloudLinkPort, vlinkController)
                // QID login is used only when both the chosen method is 2 and the server
                // advertises capability 2.
                var enableQidLogin: Boolean = server.getLoginMethod() == 2 && server.hasLoginCapability(2)
                analyticsInfo = LoginAnalyticsInfo.create(server, ipInfo, "Login", "NAS System")
                //1-2.login QTS
                loginSystem(enableQidLogin, server, mCancelController, commandResultController)
                //Save to old server IP,Port.
                server.addAlreadyTryAddress(ipInfo.getAddress(), myQnapCloudLinkPort)
                commandResultController.setLastConnectionIP(connectAddr)
                commandResultController.setLastConnectionPort(myQnapCloudLinkPort)
                commandResultController.setLastConnectIPType(connectType)
                commandResultController.setLastConnectItem(ipInfo)
                if (qtshHttpSystem == null) {
                    // On error 2 a second attempt is made on the server's system port, but only
                    // for non-QID, non-local logins with auto port enabled and a port not yet
                    // tried; a success there makes that port the one passed on to QuMagie.
                    if (commandResultController.getErrorCode() == 2) {
                        val autoPort = systemPort
                        if (!enableQidLogin && server.isUseAutoPort() && connectAddr != "127.0.0.1" && !server.isAlreadyTry(connectAddr, autoPort)) {
                            httpServer = generateHttpServer(qtsHttpServerInfo, autoPort, vlinkController)
                            loginSystem(server = server, cancelController = mCancelController, commandResultController = commandResultController)
                            server.addAlreadyTryAddress(ipInfo.getAddress(), autoPort)
                            commandResultController.setLastConnectionPort(autoPort)
                        }//try system login on the system port
                        if (qtshHttpSystem != null) {
                            commandResultController.setErrorCode(81)
                            myQnapCloudLinkPort = autoPort
                        } else
                            return session
                    } else
                        return session
                }
                else
                    commandResultController.setErrorCode(81)
                // Firmware below 4.4.1, or a missing version, stops the login with error 11.
                val bValidFW43Version = QCL_FirmwareParserUtil.validNASFWversion("4.4.1", qtshHttpSystem?.getFWversion())
                if (!bValidFW43Version) {
                    commandResultController.setErrorCode(11)
                    DebugLog.log("[Qphoto]---====Login FW version not support===")
                    return session
                }
                if (TextUtils.isEmpty(strConnectServerCuid)) {
                    strConnectServerCuid = ipInfo.getCuid()
                }
                val nasInfo = updateRelatedNasInfo()
                if (TextUtils.isEmpty(nasInfo.getCuid())) {
                    nasInfo.setCuid(strConnectServerCuid)
                }
                DebugLog.log("authLogin strNasCuid: " + nasInfo.getCuid())
                DebugLog.log("authLogin firmwareVersion: " + nasInfo.getFwVersion())
                DebugLog.log("authLogin modelName: " + nasInfo.getModelname())
                DebugLog.log("authLogin displayModelName: " + nasInfo.getDisplayModelname())

                // The stored CUID is compared with the one reported after login,
                // case-insensitively; a caller that asks to skip the CUID check accepts any NAS.
                if (isMacAddress && !TextUtils.isEmpty(strNasCuid) && !TextUtils.isEmpty(nasInfo.getCuid())) {
                    if (authInfo.isSkipCheckCuid() || strNasCuid.equals(nasInfo.getCuid(), true)) {
                        server.setSameNasConfirmSuccess(true)
                        isEqualServerCuid = true
                    } else {
                        server.setSameNasConfirmSuccess(false)
                        isEqualServerCuid = false
                    }
                    isMacAddress = false
                }

                // nasMac0 is always empty, so this block never runs.
                if (isMacAddress && !TextUtils.isEmpty(nasMac0)) {
                    if (!TextUtils.isEmpty(strConnectMac0)) {
                        if (nasMac0.equals(strConnectMac0, true)) {
                            server.setSameNasConfirmSuccess(true)
                            isEqualMac0 = true
                        } else {
                            server.setSameNasConfirmSuccess(false)
                            isEqualMac0 = false
                        }
                        isMacAddress = false
                    } else {
                        server.setMAC0(nasMac0)
                    }
                }

                // QuMagie login continues only when identity is unresolved or confirmed by CUID or
                // MAC0; a confirmed mismatch falls to the else branch.
                if (isMacAddress || isEqualServerCuid || isEqualMac0) {
                    commandResultController.setQdkSystem(qtshHttpSystem)

                    if(server.getLoginMethod() == 2){
                        //It's login with myQNAP ID mode:
                        var sQid_userid: String?
                        var qidDisplayName:String = ""
                        // Missing system info yields empty strings, so the display name stored in
                        // the database is blank rather than null.
                        sQid_userid = qtshHttpSystem?.getSystemInfo()?.getBindingQid() ?: ""
                        qidDisplayName = qtshHttpSystem?.getSystemInfo()?.getBindingQidName() ?: ""

                        DebugLog.log("Login with Qnap Id, bindingQid: $sQid_userid, bindingQidName: $qidDisplayName")
                        val qidLoginUserId = server.getQidLoginUserId()
                        val values = ContentValues().apply {
                            put("qid_display_name", qidDisplayName)
                        }
                        QCL_CloudUtil.updateQidInfoIntoDB(mContext, qidLoginUserId, values, false)
                    }

                    var qToken: String?
                    qToken = qtshHttpSystem?.getQtoken()
                    // The token from the system login wins; the server-info token is only a
                    // fallback.
                    if(qToken.isNullOrEmpty()) {
                        qToken = qtsHttpServerInfo.getQtoken()
                    }
                    server.setQtoken(qToken)
                    skipCheckCuid = authInfo.isSkipCheckCuid()
                    return loginQuMagie(server, myQnapCloudLinkPort, connectType, connectAddr, nasInfo, myQnapCloudLinkFlag, skipCheckCuid, vlinkController, mCancelController, commandResultController, ipInfo)
                } else {
                    // On a NAS mismatch the system session is closed and error 12 is set; with
                    // auto-try enabled the next address is tried only when no new IP was supplied,
                    // otherwise the caller handles the new IP.
                    qtshHttpSystem?.logout()
                    session.setSystemSid("")
                    session.setSid("")
                    commandResultController.setErrorCode(12)
                    if (authInfo.isAutoTryNextMethod()) {
                        val newIP: String = commandResultController.getNewIP()
                        if(newIP.isEmpty()) {
                            continue
                        }
                    }
                    return session
                }
            }

        } catch (ex: Exception) {
            // Any failure, including a cancelled login, ends the loop; only a live controller gets
            // error 2, while a cancelled one clears the connecting flag instead.
            DebugLog.log(ex.toString())
            if (commandResultController != null && !commandResultController.isCancelled()) {
                commandResultController.setErrorCode(2)
            } else {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
        return session
    }

    companion object {
        const val TAG = "PhotoStationAPI"
        const val QSYSTEM_SDK = "QtsHttpSystem"
        const val QPHOTO_SDK = "PhotoStation"
        const val TWO_STEP_VERIFY_BY_CODE = 1
        const val TWO_STEP_VERIFY_BY_ANSWER = 0
        const val TWO_STEP_VERIFY_BY_NORMAL = 2
        const val SSLOFF = "http://"
        const val SSLON = "https://"
        private const val ITEMS_PER_PAGE = 500
        const val PORT_FW3 = "80"
        const val PORT_FW3_SSL = "8081"
        const val PHOTOSTAION_5_0_0 = "5.0.0"
        const val PHOTOSTAION_5_4_0 = "5.4.0"
        const val QUMAGIE_AGENT_NAME = "QNAP QuMagie for Android"
        const val AGENT_NAME = "QNAP QuMagie for Android 2.0.0"
        const val LOGIN_SUB_TAG = "&service=1&serviceKey=1&force_to_check_2sv=1"
        const val PHOTOSTAION_DMC_SUPPORT_VERSION = PHOTOSTAION_5_0_0
    }
}
