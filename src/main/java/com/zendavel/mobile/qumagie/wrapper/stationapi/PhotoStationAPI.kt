/*
 * Logs a client into a NAS in two stages, a system login and then a photo-station login, and wraps
 * the photo-station and Retrofit calls that run on the resulting session. login() walks the
 * address list and records each attempt on the QBW_CommandResultController. It checks by CUID or
 * MAC0 that the NAS answering is the stored one, then hands over to loginQuMagie. The two-step and
 * security-login entry points later read that controller's last address, port and type back. The
 * fields httpServer, qtshHttpSystem, qumagieStation and analyticsInfo hold the current attempt's
 * objects and are overwritten by each login, install or enable call, so one instance carries one
 * login at a time. The data calls acquire a session for mServer from QBW_SessionManager, gate on
 * firmware version and use the session's PhotoStation or its sid.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProgressUpdateInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare
import com.lanmetro.base.wrapper2.login.process.LoginHelper
import com.lanmetro.base.wrapper2.login.process.isQne
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.cerificate.CertificateHelper
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_CuidInfo
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_LoginUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.login.QCL_LoginClientUtil
import com.lanmetro.common.library.login.QCL_NASRelatedInfo
import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkUtil
import com.lanmetro.common.library.parser.QCL_SaxXMLParser
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_CommonFunctions
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_PasswordEncode
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.QCL_VersionUtils
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper
import com.lanmetro.debugtools.DebugLog
import com.zendavel.cloud.QnapCloud
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonFunctions
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.database.qumagie.settings.SettingDBUtil
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetFolderService
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.common.ext.getStringOrEmpty
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.data.login.LoginAnalyticsInfo
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.model.session.toLoginResultCode
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ExtraInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApiShareDataManager
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.QtsHttpVerifyType
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedServiceDisabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedToSendException
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpMediaLibraryDisabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException
import com.zendavel.qdk.qtshttp.exception.QtsHttpQnapIdAuthorizationException
import com.zendavel.qdk.qtshttp.exception.QtsHttpResetAdminException
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException
import com.zendavel.qdk.qtshttp.exception.QtsHttpWrongFirewareVersionException
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.photostation.PhotoTimelineListData
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumData
import com.zendavel.qdk.qtshttp.photostation.json.PSItemInfoResponse
import com.zendavel.qdk.qtshttp.photostation.json.PSVideoInstantUploadResponse
import com.zendavel.qdk.qtshttp.photostation.json.PSWebSocketToken
import com.zendavel.qdk.qtshttp.qumagiestation.Features
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry
import com.zendavel.qdk.qtshttpapi.nassystem.XMLGettersSettersGetAllMacAddress
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.zendavel.qfile.commom.ext.isValidFW
import com.zendavel.tutkcontroller.VlinkController1_1
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import retrofit2.Response

/**
 * Authenticating API of the photo app (login, two-step and security login, station install and
 * enable) and the PhotoStation calls on albums, files, folders, timelines and DLNA renderers.
 * The int-returning calls give 0 on success, -2 when the firmware is too old and -1 on an error.
 */
class PhotoStationAPI : QBW_AuthenticationAPI {
    /**
     * The one cancel controller shared by login(), the system and station logins, the package
     * status queries and the install and enable calls. login() attaches its own command-result
     * controller to it on every call, so the most recent caller's controller is the one attached
     * when those later calls run.
     */
    private val mCancelController: QtsHttpCancelController = QtsHttpCancelController()

    /**
     * Fallback controller that updateSession hands to acquireSession when its caller supplies
     * none; it is created once and reused for every such call.
     */
    private val mCommandResultController: QBW_CommandResultController = QBW_CommandResultController()

    /**
     * Result code of the most recent wrapper call: 0 for success, -2 when the firmware is below
     * that call's minimum or no station exists, -1 for a caught failure, and -8 from keepHLSAlive
     * on a QtsHttpException. Every wrapper resets it on entry and returns it, so reading it later
     * only reflects the last call made on this instance.
     */
    private var mRet: Int = 0

    private val commandTimeout: Int = 3000

    /**
     * Resolved from the package name the first time a progress message needs it. That needs
     * mContext to have been set by the two-argument constructor, and the value is then kept for
     * the lifetime of the instance.
     */
    private val stationName: String by lazy {
        QCL_HelperUtil.getStationNameByPackageName(mContext)
    }

    /**
     * Holds only the application context, so keeping this object alive does not keep an Activity
     * alive. It stays null after the no-argument constructor, and the methods that dereference it
     * with !! then throw.
     */
    private var mContext: Context? = null

    /**
     * Server whose session every data call acquires from QBW_SessionManager; null after the
     * no-argument constructor.
     */
    private var mServer: QCL_Server? = null

    /**
     * Background thread started by checkSession. It is kept so that a second checkSession call can
     * see one is still running, and so that interruptCheckSessionThread can interrupt it.
     */
    private var mGetSessionThread: Thread? = null

    /**
     * Photo station opened by the last station login. loginQuMagie clears it first and sets it
     * only when openQuMagieStation succeeds, so null right after that call means the station login
     * failed.
     */
    private var qumagieStation: QuMagieStation? = null

    /**
     * Login information read from qumagieStation after a successful station login. Its status, app
     * version, folders and ids fill the new session and the server record.
     */
    private var qumagieLoginInfo: QuMagieLoginInfo? = null

    /**
     * System object from the last system login, or taken from a controller's qdkSystem. Most
     * login, install, license and volume methods read this field instead of taking it as a
     * parameter, so whichever method ran last decides which NAS they talk to.
     */
    private var qtshHttpSystem: QtsHttpSystem? = null

    /**
     * Connection object rebuilt for each address by generateHttpServer. loginSystemWithQnapId,
     * loginSystemStandard, loginSystem and loginQuMagie all dereference it with !!, so a builder
     * must run before them.
     */
    private var httpServer: QtsHttpServer? = null

    /**
     * Analytics record created for each address tried by login(). The system and station logins
     * report into it, either as a success or as a failure with a reason. Other entry points reuse
     * whatever record the last login() left here.
     */
    private var analyticsInfo: LoginAnalyticsInfo? = null

    /**
     * Leaves mContext and mServer null, so the session-based calls and anything that formats
     * progress text cannot be used on such an instance.
     */
    constructor()

    /**
     * Keeps the application context of the given context rather than the context itself; server
     * becomes the target of every session acquired later.
     */
    constructor(context: Context?, server: QCL_Server?) {
        mContext = context?.applicationContext
        mServer = server
    }

    /**
     * Tries each address of authInfo's IP list in order until one gets through both a system login
     * and a photo-station login, and returns that session. Along the way it records the address,
     * port and type on commandResultController and confirms by CUID or MAC0 that the NAS answering
     * is the stored one. It returns an empty session, with an error code on the controller, when
     * it stops early, is cancelled or runs out of addresses.
     */
    override fun login(authInfo: QBW_AuthInfo, commandResultController: QBW_CommandResultController): QCL_Session {
        val session = QCL_Session()
        // Assigned at the top of every loop pass, before anything reads it.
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
        // Attaches this call's controller to the shared cancel controller that the system and
        // station logins below receive.
        mCancelController.setObject(commandResultController)
        try {
            strNasCuid = ""
            continueConnect = true
            val firmwareVersion = server.getFWversion()
            // True only when the stored server has no firmware version, which sends the identity
            // decision below down its first branch.
            isFW3 = firmwareVersion.isEmpty()
            val systemPort = server.getPort()
            // Each pass covers one address. A continue moves on to the next address, while any
            // return ends the whole login. Only the skip, empty-address, MAC0-mismatch and
            // auto-try branches let later addresses run.
            loop@ for( ipInfo:QCL_IPInfoItem in authInfo.getIPInfoList() ) {
                // continueConnect is true at this point, so each pass starts with continue-login
                // cleared; the skip branches set it back to true before moving on.
                commandResultController.setContinueLogin(!continueConnect)
                connectAddr = ipInfo.getAddress()
                connectType = ipInfo.getConnectIPType()
                myQnapCloudLinkPort = ipInfo.getPort()
                // A port below 1 in the IP item, such as "0", is replaced by server.getPort(). A
                // non-numeric port makes toInt throw, and the catch at the end of the method then
                // ends the whole loop with error 2.
                val batchSize_Int = myQnapCloudLinkPort.toInt()
                if (batchSize_Int < 1)
                    myQnapCloudLinkPort = server.getPort()
                // skip addresses that were already tried, except for QNAP device logins
                if (!ipInfo.getOneTry() && server.isAlreadyTry(connectAddr, myQnapCloudLinkPort) && connectType != 5) {
                    commandResultController.setContinueLogin(true)
                    continue
                }
                // The two placeholder addresses are replaced by 127.0.0.1. The flag becomes 5, or
                // 6 when the IP type is also 5, and loginQuMagie later receives it as its login
                // method.
                myQnapCloudLinkFlag = 0
                if (connectAddr.equals("my_qnap_cloud_link", true) || connectAddr.equals("my_qnap_cloud_link_retry", true)) {
                    myQnapCloudLinkFlag = 5
                    if (connectType == 5)
                        myQnapCloudLinkFlag = 6
                    connectAddr = "127.0.0.1"
                }

                // Tells the UI which address or connection type is being tried before any network
                // work for it starts.
                updateLoginStatusToUI(authInfo.getLoginStatusListener(), connectAddr, myQnapCloudLinkPort, ipInfo.getMyQNAPcloudLinkVersion(), ipInfo.getMyQNAPcloudLinkConnectType())
                // The controller is updated before the attempt, so an early return still names
                // this address as the last one tried.
                commandResultController.setLastConnectIPType(ipInfo.getConnectIPType())
                commandResultController.setLastConnectionIP(connectAddr)
                //1-1.Get Nas Cuid
                strConnectServerCuid = ""
                // Stored CUID and MAC0 of the server record, which are compared later with what
                // the NAS reports.
                strNasCuid = server.getCuid()
                val strConnectMac0 = server.getMAC0()
                // MAC0 of the connected NAS; it is not queried before login, so it stays empty
                val nasMac0 = ""
                isEqualServerCuid = false
                isEqualMac0 = false
                var isMacAddress:Boolean = false // true while the NAS can only be identified later
                // isMacAddress ends true when identity cannot be checked before login. With no
                // stored firmware version it becomes true unless a QID is stored. With firmware
                // accepted against 4.0.0 on a non-QGenie server it stays false. Otherwise a stored
                // version is present, so the third branch always sets it true.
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

                // Checks identity now only when the previous step allowed it. An IP item whose
                // CUID status is 1 counts as already confirmed and lends its CUID; otherwise the
                // stored MAC0 is compared with the NAS's.
                if (!isMacAddress) {
                    if(ipInfo.getCheckCuidStatus() == 1){
                        server.setSameNasConfirmSuccess(true)
                        isEqualServerCuid = true
                        isMacAddress = false
                        strConnectServerCuid = ipInfo.getCuid()
                    }else {
                        // With no stored MAC0 there is nothing to compare, so the check is
                        // deferred until after the system login.
                        if (strConnectMac0.isEmpty()) {
                            isMacAddress = true
                        } else {
                            DebugLog.log("0205 getMAC0BeforeLogin() called - connectAddr: $connectAddr")
                            // An SSL redirect error aborts the whole login at once rather than
                            // trying the next address.
                            if(commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR){
                                // stop the login process immediately
                                commandResultController.setLastConnectionIP(connectAddr)
                                return session
                            }

                            if (nasMac0.isEmpty()) {
                                isMacAddress = true
                            } else {
                                // A different MAC0 marks the server as not the same NAS and skips
                                // this address, unless the controller's break flag asks for the
                                // whole login to stop.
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

                // Cancellation is checked before any login request for this address; a cancelled
                // login returns the empty session.
                if (commandResultController != null && commandResultController.isCancelled()) {
                    return session
                }

                // An empty address has nothing to connect to, so the next address is tried.
                if(TextUtils.isEmpty(connectAddr)) {
                    continue
                }

                // login method 1: two-step verification may ask the user first
                if (server.getLoginMethod() == 1) {
                    val instance = QuMagieApp.instance
                    // The probe result comes back as userInfo; afterwards, the stored qtoken and
                    // password decide whether login can go on without user input.
                    val userInfo = LoginHelper.showSecurityUI(instance, server, ipInfo, commandResultController)
                    DebugLog.log("[login] qotken= ${if (server.getQtoken().isNullOrEmpty()) "" else "***"}, pw= ${if (server.getPassword().isNullOrEmpty()) "" else "***"}, isPasswordlessEnable= ${userInfo?.isPasswordlessEnable()}, isPWUIShown= ${server.isPWUIShown()}")
                    // hasToken needs both a qtoken and a password. The early return with error 261
                    // happens when the server has neither, or when passwordless login is enabled
                    // and hasToken is false. For example, a stored password without a qtoken under
                    // passwordless login returns 261.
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
                // Cleared so that the checks below see only this attempt's system login result.
                qtshHttpSystem = null
                httpServer = null
                // Both builders must run before loginSystem, which dereferences httpServer.
                qtsHttpServerInfo = generateHttpServerInfo(connectAddr, server)
                httpServer = generateHttpServer(qtsHttpServerInfo, myQnapCloudLinkPort, vlinkController)
                // QID login needs both login method 2 and the server's capability 2; otherwise the
                // username and password login is used.
                var enableQidLogin: Boolean = server.getLoginMethod() == 2 && server.hasLoginCapability(2)
                // A fresh analytics record for each address, so a failure reported by loginSystem
                // or loginQuMagie is tied to this address.
                analyticsInfo = LoginAnalyticsInfo.create(server, ipInfo, "Login", "NAS System")
                //1-2.login QTS
                loginSystem(enableQidLogin, server, mCancelController, commandResultController)
                //Save to old server IP,Port.
                server.addAlreadyTryAddress(ipInfo.getAddress(), myQnapCloudLinkPort)
                // Recorded again after the login, so that the two-step and security-login entry
                // points, which read these values back, reuse this exact address, port and type.
                commandResultController.setLastConnectionIP(connectAddr)
                commandResultController.setLastConnectionPort(myQnapCloudLinkPort)
                commandResultController.setLastConnectIPType(connectType)
                commandResultController.setLastConnectItem(ipInfo)
                // No system object means the system login failed. Only error 2 gets a retry on the
                // server's system port, and only when QID login is off, auto port is on, the
                // address is not loopback and that port was not tried. For example, "443" failing
                // with 2 and an untried "8080" repeats the login on 8080. Any other error, or a
                // failed retry, ends the whole login.
                if (qtshHttpSystem == null) {
                    if (commandResultController.getErrorCode() == 2) {
                        val autoPort = systemPort
                        if (!enableQidLogin && server.isUseAutoPort() && connectAddr != "127.0.0.1" && !server.isAlreadyTry(connectAddr, autoPort)) {
                            httpServer = generateHttpServer(qtsHttpServerInfo, autoPort, vlinkController)
                            loginSystem(qcl_server = server, cancelController = mCancelController, controller = commandResultController)
                            server.addAlreadyTryAddress(ipInfo.getAddress(), autoPort)
                            commandResultController.setLastConnectionPort(autoPort)
                        }//try system login on the system port
                        if (qtshHttpSystem != null) {
                            // The retry worked: 81 is set as for a first-try success, and the
                            // system port becomes the port for the station login. loginQuMagie
                            // later replaces 81.
                            commandResultController.setErrorCode(81)
                            myQnapCloudLinkPort = autoPort
                        } else
                            return session
                    } else
                        return session
                }
                else
                    commandResultController.setErrorCode(81)
                // Firmware not accepted against 4.4.1 stops all further addresses, setting error
                // 11 and returning the empty session.
                val bValidFW43Version = QCL_FirmwareParserUtil.validNASFWversion("4.4.1", qtshHttpSystem?.getFWversion())
                if (!bValidFW43Version) {
                    commandResultController.setErrorCode(11)
                    DebugLog.log("[Qphoto]---====Login FW version not support===")
                    return session
                }
                // The IP item's CUID is the fallback when the pre-login check did not supply one.
                if (TextUtils.isEmpty(strConnectServerCuid)) {
                    strConnectServerCuid = ipInfo.getCuid()
                }
                // Built from this login's system object; a CUID the NAS did not report is taken
                // from the connection info instead.
                val nasInfo = updateRelatedNasInfo()
                if (TextUtils.isEmpty(nasInfo.getCuid())) {
                    nasInfo.setCuid(strConnectServerCuid)
                }
                DebugLog.log("authLogin strNasCuid: " + nasInfo.getCuid())
                DebugLog.log("authLogin firmwareVersion: " + nasInfo.getFwVersion())
                DebugLog.log("authLogin modelName: " + nasInfo.getModelname())
                DebugLog.log("authLogin displayModelName: " + nasInfo.getDisplayModelname())

                // Deferred CUID check: when both the stored and the reported CUID exist, they are
                // compared ignoring case ("AB12" matches "ab12"), or treated as equal when
                // authInfo skips the CUID check. Either way, the check is no longer pending
                // afterwards.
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

                // The station login goes ahead when identity is still unchecked, or when the CUID
                // or MAC0 matched. Only a known mismatch falls through to the else branch.
                if (isMacAddress || isEqualServerCuid || isEqualMac0) {
                    commandResultController.setQdkSystem(qtshHttpSystem)

                    // Under login method 2, the QID display name reported by the system is stored
                    // for the login user id through QCL_CloudUtil.
                    if(server.getLoginMethod() == 2){
                        //It's login with myQNAP ID mode:
                        var sQid_userid: String?
                        var qidDisplayName:String = ""
                        sQid_userid = qtshHttpSystem?.getSystemInfo()?.getBindingQid() ?: ""
                        qidDisplayName = qtshHttpSystem?.getSystemInfo()?.getBindingQidName() ?: ""

                        DebugLog.log("Login with Qnap Id, bindingQid: $sQid_userid, bindingQidName: $qidDisplayName")
                        val qidLoginUserId = server.getQidLoginUserId()
                        val values = ContentValues().apply {
                            put("qid_display_name", qidDisplayName)
                        }
                        QCL_CloudUtil.updateQidInfoIntoDB(mContext, qidLoginUserId, values, false)
                    }

                    // The system login's qtoken wins, and the one carried by the server info is
                    // the fallback; the result, even when empty, replaces the server's qtoken.
                    var qToken: String?
                    qToken = qtshHttpSystem?.getQtoken()
                    if(qToken.isNullOrEmpty()) {
                        qToken = qtsHttpServerInfo.getQtoken()
                    }
                    server.setQtoken(qToken)
                    skipCheckCuid = authInfo.isSkipCheckCuid()
                    // The loop ends here: loginQuMagie's session, whether the station login worked
                    // or not, is the result of the whole login.
                    return loginQuMagie(server, myQnapCloudLinkPort, connectType, connectAddr, nasInfo, myQnapCloudLinkFlag, skipCheckCuid, vlinkController, mCancelController, commandResultController, ipInfo)
                } else {
                    // Identity mismatch: the system login is ended, both session ids are cleared
                    // and error 12 is set.
                    qtshHttpSystem?.logout()
                    session.setSystemSid("")
                    session.setSid("")
                    commandResultController.setErrorCode(12)
                    // With auto-try on, an empty new IP from the controller moves on to the next
                    // address. A non-empty one, or auto-try off, ends the login with error 12.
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
            // Any exception ends the loop. Error 2 is set unless the login was cancelled; in that
            // case only the connecting flag is reset.
            DebugLog.log(ex.toString())
            if (commandResultController != null && !commandResultController.isCancelled()) {
                commandResultController.setErrorCode(2)
            } else {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
        // Reached when the list is exhausted or an exception was caught; the session is still
        // empty.
        return session
    }

    /**
     * Finishes a login that the system answered with a two-step demand. It reconnects to the last
     * address, port and type stored on commandResultController and sends the security answer
     * (verifyType 0) or the code (verifyType 1). It then checks firmware and NAS identity and
     * hands over to loginQuMagie. Other verifyType values send no verify string.
     */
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

        // The placeholder address is mapped to loopback before the empty check, so only an empty
        // last address returns early.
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

            // Reached only when loginBy2Step did not throw; a renewed two-step demand lands in the
            // QtsHttpNeedTwoStepException handler below.
            val httpSystem = httpServer!!.openSystem() as QtsHttpSystem
            qtshHttpSystem = httpSystem
            // Same 4.4.1 minimum as login(): below it, the session is logged out and error 11
            // returned.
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

            // A CUID comparison is possible only when both the stored and the reported CUID are
            // non-empty; otherwise MAC0 decides.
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

            // MAC0 decides only when the CUID path was skipped and the NAS reported a MAC0. An
            // empty stored MAC0 adopts the reported value and leaves the check pending, which
            // still lets the login go on.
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

            // Login continues when MAC0 is still pending (no usable CUID and no MAC0, or a MAC0
            // just adopted), or when the CUID or MAC0 matched. A known mismatch ends with logout
            // and error 12.
            if (!isNeedVerifyMac0 && !isCuidVerify && !isMac0Verigy) {
                qtshHttpSystem!!.logout()
                user.systemSid = ""
                user.sid = ""
                commandResultController.errorCode = 12
                return user
            }

            //for qtoken
            val strQtoken = qtshHttpSystem!!.qtoken
            // The server's qtoken is overwritten either way, so an empty system qtoken clears a
            // previously stored one.
            if (!TextUtils.isEmpty(strQtoken)) {
                server.qtoken = strQtoken
            } else {
                server.qtoken = ""
            }

            commandResultController.setQdkSystem(qtshHttpSystem)
            val isSkipCuid = authInfo.isSkipCheckCuid()
            // Method 0 and a null IP item are passed, so this path never carries the cloud-link
            // flag that login() computes.
            return loginQuMagie(server, sysport, connectType, ip, nasInfo, 0, isSkipCuid, vlinkController, cancelController, commandResultController, null)
        } catch (e: QtsHttpNeedTwoStepException) {
            try {
                // A renewed two-step demand reports error 49 with the lost-phone flag and the
                // emergency counters as strings, then returns the empty session.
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

    /**
     * Asks the NAS, before login, for its CUID and MAC0 through qsyncsrvPrepare.cgi. The URL uses
     * http when ssl is "0" and https otherwise. A username "a b" is encoded as "a+b" and then
     * becomes "a%20b" through replaceBlank. Any failure yields an empty CUID, and MAC0 stays empty
     * unless it was already parsed.
     */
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
            val destUrl = "$strProtocol${addr}:$port/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=${replaceBlank(encodeUsername)}"
            com.lanmetro.debugtools.DebugLog.log("0824cuid destUrl: $destUrl")
            val xmlString = HttpRequestHelper.get(destUrl, server, ctx)
            com.lanmetro.debugtools.DebugLog.log("0824cuid xmlString: $xmlString")
            if (xmlString.isNotEmpty()) {
                val nasCuidInfo = JSONObject(xmlString)
                // A key is read only when its name appears anywhere in the raw text, so JSON
                // without it gives "" rather than a JSONException.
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

    /**
     * Fetches MAC0 before login from qsyncPrepare.cgi and formats it as six colon-separated pairs
     * in upper case; for example "001122aabbcc" becomes "00:11:22:AA:BB:CC". An empty reply, or
     * one without MAC0, gives "".
     */
    @Throws(Exception::class)
    fun getMAC0BeforeLogin(server: QCL_Server, addr: String, port: String, ctx: QBW_CommandResultController?): String {
        var strMac0 = ""
        try {
            val protocol = if (server.getSSL() == "0") "http://" else "https://"
            val encodeUsername = URLEncoder.encode(server.getUsername(), "UTF-8")
            val destUrl = "$protocol${addr}:$port/cgi-bin/filemanager/qsyncPrepare.cgi?user=${replaceBlank(encodeUsername)}"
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
            // The pairs come from fixed offsets, so the value needs at least 10 characters. A
            // shorter one throws in substring; the catch logs it, and the unformatted value
            // already in strMac0 is returned.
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

    /**
     * Reads MAC0 through an already logged-in system object. With no system it returns "" and sets
     * mRet to -2; a failed request returns "" and sets mRet to -1.
     */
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
                // A random count in the range 0..99999 is added to the query.
                val randomNum: Int = (Math.random() * 100000).toInt()
                // getPort() already carries its colon, e.g. ":8080".
                val urlStr = (session.getSSL() + "" + nasHost + session.getPort() + "/cgi-bin/sys/sysRequest.cgi" +
                        "?subfunc=net_setting&count=" + randomNum + "&sid=" + session.getSid())
                // The when's value is returned directly; the trailing return "" only serves the
                // empty-host and exception paths.
                return when (val connectResult = Connections.doGet(urlStr, session.getServer().isSslCertificatePass,
                    serverId = session.getServer().getUniqueID(), userAgent = nowUserAgent,
                    ipForward = session.getXForwardIp(), cancelCtr = ctx)) {
                    is ConnectResult.Success -> {
                        val parser = QCL_SaxXMLParser(connectResult.data as String, XMLGettersSettersGetAllMacAddress())
                        val allMacAddress = parser.getParseData() as XMLGettersSettersGetAllMacAddress
                        val allMacAddressTemp = allMacAddress.allMacAddressList
                        // Only the first address in the parsed list is used; an empty list leaves
                        // "".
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

    /**
     * Same request as the other qsyncPrepare overload, but sent through Connections.doGet with a
     * timeout chosen by login method. For methods 5 and 6 it forwards the cloud connection's
     * client public IP. MAC0 is cut into two-character chunks, so "001122aabbcc" becomes
     * "00:11:22:aa:bb:cc" with its case kept. An error result sets its mapped login error code on
     * cancelCtrl.
     */
    @Throws(Exception::class)
    fun getMAC0BeforeLogin(server: QCL_Server, addr: String, method: Int, port: String, cancelCtrl: QBW_CommandResultController): String {
        var retStr = ""
        try {
            // The scheme follows isSecureLogin(), not the ssl field that the other overloads read.
            val scheme = if (server.isSecureLogin()) "https://" else "http://"
            val url = "$scheme$addr:$port/cgi-bin/filemanager/qsyncPrepare.cgi?user=${replaceBlank(URLEncoder.encode(server.username, "UTF-8"))}"
            var publicIP = ""
            if (method == 5 || method == 6) {
                cancelCtrl.vlinkController?.cloudDeviceConnectionInfo?.clientPublicIp
                    ?.let { publicIP = it }
            }
            val result = Connections.doGet(url, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(method), server.uniqueID, "QNAP QuMagie for Android 2.0.0", publicIP, cancelCtrl)
            if (result is ConnectResult.Success) {
                // Get MAC0 from the result and format it as a MAC address
                val mac = JSONObject(result.data as String).getStringOrEmpty("MAC0")
                retStr = if(mac.isNotEmpty()) mac.chunked(2).joinToString(separator = ":") else mac
            } else if (result is ConnectResult.Error) {
                cancelCtrl.errorCode = result.toLoginResultCode()
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
        }

        return retStr
    }

    /**
     * The session must carry a QtsHttpSystem under "QtsHttpSystem" plus the host name. The cast
     * sits outside the try, so a missing entry throws to the caller; a failed request gives "" and
     * sets mRet to -1.
     */
    fun getNASMac0Info(session: QCL_Session, cancelController : QtsHttpCancelController?): String {
        val server = session. server
        val systemStation = session.getExtraInfo("QtsHttpSystem" + server.host) as QtsHttpSystem

        var MAC0 = ""
        try {
            MAC0 = systemStation.getNASMac0Info( cancelController )
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }

        return MAC0
    }

    /**
     * A third MAC0 reader for qsyncPrepare.cgi; it reads the server's ssl field and sends no
     * forwarded IP or controller.
     */
    @Throws(Exception::class)
    fun getMAC0Info(server: QCL_Server, addr: String, port: String): String {
        var MAC0 = ""
        try {
            var destUrl = ""
            val scheme = if (server.ssl == "0") {
                "http://"
            } else {
                "https://"
            }
            destUrl =
                scheme + addr + ":" + port + "/cgi-bin/filemanager/qsyncPrepare.cgi?user=" + replaceBlank(URLEncoder.encode(server.username, "UTF-8"))
            DebugLog.log("destUrl: $destUrl")
            val xmlString = HttpRequestHelper.get(destUrl, server)
            DebugLog.log("xmlString: $xmlString")
            if (xmlString == "") return ""
            val jo = JSONObject(xmlString)

            if (xmlString.contains("MAC0")) {
                MAC0 = jo.getString("MAC0")
                // Each insert shifts later characters right by one, which is why the offsets grow
                // by three. Inserting at 2, 5, 8, 11 and 14 turns "001122aabbcc" into
                // "00:11:22:aa:bb:cc" before the upper-casing.
                MAC0 = java.lang.StringBuilder(MAC0)
                    .insert(2, ":").insert(5, ":").insert(8, ":")
                    .insert(11, ":").insert(14, ":").toString().uppercase(Locale.getDefault())
                return MAC0
            } else {
                return ""
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            // Falls back to the raw MAC0 value when it could not be formatted
            return MAC0
        }

    }

    /**
     * Creates an album from config on the PhotoStation kept in the session for mServer and copies
     * the result into retData. It returns 0 only when the station leaves error code 1 on the
     * controller; any other code, or an exception, gives -1. The session lookup and the cast run
     * outside the try, so they throw to the caller.
     */
    @Throws(QtsHttpParameterInvalidException::class)
    fun createAlbum(
        retData : PhotoAlbumData,
        config: AlbumConfig?,
        cancelController: QtsHttpCancelController
    ) : Int {
        mRet = 0

        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation

        try {
            val resultData: PhotoAlbumData = station.createNewAlbum( config, cancelController )
            retData.set( resultData )
            // retData is filled before the error code is checked, so it may hold data even when -1
            // is returned.
            if(cancelController.commandResultController.errorCode != 1){
                mRet = -1
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }

        return mRet
    }

    /**
     * Like createAlbum, but creates a share-link album; the same rule applies, with controller
     * error code 1 as the only success.
     */
    @Throws(QtsHttpParameterInvalidException::class)
    fun createShareLinkAlbum(
        retData : PhotoAlbumData,
        config: AlbumConfig?,
        cancelController: QtsHttpCancelController
    ) : Int {
        mRet = 0

        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation

        try {
            val resultData: PhotoAlbumData = station.createShareLinkAlbum( config, cancelController )
            retData.set( resultData )
            if(cancelController.commandResultController.errorCode != 1){
                mRet = -1
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }

        return mRet
    }

    /**
     * Adds photos to an album when the firmware is accepted against 4.0.0, otherwise returns -2.
     * The station's reply is not examined, so 0 means only that no exception was thrown.
     */
    fun addPhotosToAlbum(retData: PhotoListData?, config: AddMediaToAlbumConfig?, licenseType: String?, cancelController: QtsHttpCancelController) : Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)) {
                station.addPhotosToAlbum( config, licenseType, cancelController )
            } else {
                mRet = -2
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Video counterpart of addPhotosToAlbum, with the same 4.0.0 gate and the same meaning of 0.
     */
    fun addVideosToAlbum(retData: PhotoListData?, config: AddMediaToAlbumConfig?, licenseType: String?, cancelController: QtsHttpCancelController) : Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)) {
                station.addVideosToAlbum( config, licenseType, cancelController )
            } else {
                mRet = -2
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Takes photos out of an album: -2 below firmware 4.0.0, -1 when the station call throws, 0
     * otherwise.
     */
    fun deletePhotosFromAlbum(
        retData: PhotoListData?,
        config: AddMediaToAlbumConfig?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
            )
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                station.deletePhotosFromAlbum(config, licenseType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Video counterpart of deletePhotosFromAlbum, with the same codes.
     */
    fun deleteVideosFromAlbum(retData: PhotoListData?, config: AddMediaToAlbumConfig?, licenseType: String?, cancelController: QtsHttpCancelController) : Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)) {
                station.deleteVideosFromAlbum( config, licenseType, cancelController )
            } else {
                mRet = -2
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Deletes one file by id through the station; same 4.0.0 gate and codes as the album calls.
     */
    fun deleteFile(
        retData: PhotoListData?,
        fileID: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
            )
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                station.deleteFile(fileID, licenseType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Changes the title through editTitleV2, which takes fileType before the new title, unlike
     * this method's parameter order. Returns -2 below 4.0.0 and -1 on exception.
     */
    fun editTitle(
        fileID: String?,
        newTitle: String?,
        fileType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                station.editTitleV2(fileID, fileType, newTitle, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet

    }

    /**
     * Sets the rating through editRatingV2, which takes fileType ahead of the rating value; same
     * codes as editTitle.
     */
    fun editRating(
        fileID: String?,
        newRating: String?,
        fileType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
            )
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                station.editRatingV2(fileID, fileType, newRating, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Sets the description through editDescriptionV2, again with fileType ahead of the text; same
     * codes.
     */
    fun editDescription(
        fileID: String?,
        newDesctiption: String?,
        fileType: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
            )
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                station.editDescriptionV2(fileID, fileType, newDesctiption, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Unlike the other edits, success needs editTagV2 to return true. result starts at -1, becomes
     * 0 on true and -2 below firmware 4.0.0; an exception leaves -1. mRet receives the same value.
     */
    fun editTag(
        fileID: String?,
        newTag: String?,
        fileType: String?,
        append: Boolean,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        var result = -1
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                if (station.editTagV2(fileID, fileType, newTag, append, cancelController)) {
                    result = 0
                }
            } else {
                result = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        mRet = result
        return result
    }

    /**
     * Sets the color label through editColorLabelV2, with fileType ahead of the label value.
     */
    fun editColorLabel(
        fileID: String?,
        newColorLabel: String?,
        fileType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session =
            QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
        val station =
            session.getExtraInfo("PhotoStation") as PhotoStation
        // A false return from editColorLabelV2 or a logged exception sets -1. Firmware older than
        // 4.0.0 gives -2.
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                if (!station.editColorLabelV2(fileID, fileType, newColorLabel, cancelController)) {
                    mRet = -1
                }
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Deprecated XML listing of all photos for one page; returns -2 below firmware 4.0.0.
     */
    @Deprecated("")
    fun getAllPhotoListXML(
        retData: PhotoListData,
        sortItem: String?,
        sortOrder: String?,
        searchAction: String?,
        licenseType: String?,
        currentPage: Int,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                val data = station.getAllPhotoListXML(
                    sortItem,
                    sortOrder,
                    searchAction,
                    licenseType,
                    currentPage,
                    cancelController
                )
                // A null result fails the cast to PhotoListData inside the try, which gives -1.
                retData.set(data as PhotoListData)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Fetches one page of up to 500 media items of a folder set through the Retrofit photo API.
     * For page 2 sorted by "time" "DESC", the URL ends with
     * list.php?t=allMedia&json=1&h=<folder>&s=time&sd=DESC&p=2&c=500&cols=...&show_stack=0. Any
     * failure, HTTP or otherwise, yields null.
     */
    fun getMediaList (photoFolder: Constants.PhotoFolder,
                      sortType: String?,
                      sortDirection: String?,
                      page: Int,
                      cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
            // Utils.mapPhotoFolder turns the enum into the value of the h parameter.
            val mediaFolder = Utils.mapPhotoFolder(photoFolder)
            val url =  BaseApi.getQuMagieBaseUrl(session) + "/list.php?t=allMedia&json=1&h=" + mediaFolder +
                    "&s=" + sortType + "&sd=" + sortDirection + "&p=" + page +
                    "&c=500&cols=" + Constants.API_COLS + "&show_stack=0"

            val getPhotoApi = RetrofitManager.getInstance().photoAPI

            // execute() blocks until the reply arrives, so this must not run on the main thread.
            val response = getPhotoApi.getPhoto("list_tag", url, session.sid).execute()

            if(response.isSuccessful){
                return response.body()
            }else{
                DebugLog.log(response.errorBody()?.toString())
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Fetches a folder list. folderListUrl is appended to the station's base URL as given, so it
     * supplies the script and the query; returns null on any failure.
     */
    fun getFolderList ( folderListUrl : String,
                        cancelController: QtsHttpCancelController): FolderList? {
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
            val url =  BaseApi.getQuMagieBaseUrl(session) + folderListUrl

            val getFolderApi = RetrofitManager.getInstance().folderAPI
            val response = getFolderApi.getFolder("folder", url, session.sid).execute()

            if(response.isSuccessful){
                return response.body()
            }else{
                DebugLog.log(response.errorBody()?.toString())
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Reads one folder's entry; the path goes to the API unchanged, and the session's sid goes
     * with it.
     */
    fun getFolderInfo ( folderPath : String,
                        cancelController: QtsHttpCancelController): QCL_MediaEntry? {
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)

            val getFolderApi = RetrofitManager.getInstance().folderAPI
            val response = getFolderApi.getFolderInfo("folder_info", folderPath, session.sid).execute()

            if(response.isSuccessful){
                val info = response.body()
                // Only the info part of the body is returned; a missing body gives null.
                return info?.info
            }else{
                DebugLog.log(response.errorBody()?.toString())
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Deprecated XML album search with no firmware check, so -2 never occurs. A null result fails
     * the cast and gives -1.
     */
    @Deprecated("")
    fun searchAlbum(
        retData: PhotoAlbumData,
        sortType: String?,
        sortItm: String?,
        sortOrder: String?,
        currentPage: Int,
        pageItemCount: Int,
        keyword: String?,
        isSmartAlbum: Boolean?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val data = station.searchAlbumListXML(
                sortType,
                sortItm,
                sortOrder,
                currentPage,
                pageItemCount,
                keyword,
                isSmartAlbum,
                licenseType,
                cancelController
            )
            retData.set(data as PhotoAlbumData)
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Searches files by keyword: -2 below firmware 4.0.0, -1 on failure, otherwise retData
     * receives the page.
     */
    fun searchFile(
        retData: PhotoListData,
        sortType: String?,
        sortItm: String?,
        sortOrder: String?,
        currentPage: Int,
        keyword: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                val data = station.searchFile(
                    sortType,
                    sortItm,
                    sortOrder,
                    currentPage,
                    keyword,
                    licenseType,
                    cancelController
                )
                retData.set(data as PhotoListData)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Lists one page of a directory in folder view, with the same codes as searchFile.
     */
    fun getFolderViewListXML(
        retData: PhotoListData,
        strDir: String?,
        sortItem: String?,
        sortOrder: String?,
        licenseType: String?,
        currentPage: Int,
        searchAction: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                val data = station.getFolderViewListXML(
                    strDir,
                    sortItem,
                    sortOrder,
                    licenseType,
                    currentPage,
                    searchAction,
                    cancelController
                )
                retData.set(data as PhotoListData)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Lists the items of an album selected by albumId and nameId, with the same codes; a null
     * reply fails the cast and gives -1.
     */
    fun getAlbumPhotoVideoListXML(
        retData: PhotoListData,
        currnetPage: Int,
        fileType: Int,
        albumId: String?,
        nameId: String?,
        sortItem: String?,
        sortOrder: String?,
        searchAction: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                val data = station.getAlbumPhotoVideoListXML(
                    currnetPage,
                    fileType,
                    albumId,
                    nameId,
                    sortItem,
                    sortOrder,
                    searchAction,
                    licenseType,
                    cancelController
                )
                retData.set(data as PhotoListData)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Calls the station's cleanFile for one id and file type; -2 below 4.0.0 and -1 on exception.
     */
    fun cleanFile(
        retData: PhotoListData?,
        fileType: Int,
        fileID: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.cleanFile(fileType, fileID, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Calls cleanAllFile for the given file type; same codes as cleanFile.
     */
    fun cleanAllFile(
        retData: PhotoListData?,
        fileType: Int,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.cleanAllFile(fileType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Calls recoverFile for one id and file type; same codes.
     */
    fun recoverFile(
        retData: PhotoListData?,
        fileType: Int,
        fileID: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.recoverFile(fileType, fileID, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Removes a video from an album by file and album id; same codes.
     */
    fun removeVideoFromAlbum(
        retData: PhotoListData?,
        fileID: String?,
        albumID: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.removeVideoFromAlbum(fileID, albumID, licenseType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Removes any file from an album by file and album id; same codes.
     */
    fun removeFileFromAlbum(
        retData: PhotoListData?,
        fileID: String?,
        albumID: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.removeFileFromAlbum(fileID, albumID, licenseType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    // Only checks the firmware version; no request is sent to the station.
    fun removeAlbum(
        retData: PhotoListData?,
        albumID: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            // Below 4.0.0 the result is -2; otherwise it stays 0.
            if (!bValidNasFW) {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Deletes several items in one request. fileType, deleteAction and files go to the station
     * unchanged; -2 below 4.0.0 and -1 on exception.
     */
    fun delete(
        fileType: String?,
        deleteAction: String?,
        files: Array<String>?,
        cancel: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancel.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.delete(fileType, deleteAction, files, cancel)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Deletes one video by id; same codes as the other delete calls.
     */
    fun deleteVideo(
        retData: PhotoListData?,
        fileID: String?,
        licenseType: String?,
        cancelController: QtsHttpCancelController
    ): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            if (bValidNasFW == true) {
                station.deleteVideo(fileID, licenseType, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Lists one page of up to 500 items through PhotoStation.getListContent. menuType picks the
     * collection: MENU_PRIVATE_COLLECTION gives "1", MENU_QSYNC gives "2" and anything else "0".
     * fileType picks "photos", "videos" or "allMedia".
     */
    fun getContentList(menuType: Int, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        // The safe cast means a session without a PhotoStation returns null instead of throwing;
        // exceptions from the list call also give null.
        val photoStation = session.getExtraInfo("PhotoStation") as? PhotoStation

        val type = when (menuType) {
            Constants.MENU_PRIVATE_COLLECTION -> "1"
            Constants.MENU_QSYNC -> "2"
            else -> "0"
        }

        val nameId = when (fileType) {
            SystemConfig.FILE_TYPE_PHOTO -> "photos"
            SystemConfig.FILE_TYPE_VIDEO -> "videos"
            else -> "allMedia"
        }

        try {
            return photoStation?.getListContent(nameId, type, sortType, sortDirection, filterString, page, 500, cancelController)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Appends an optional date filter as "&d=<encoded>" to the filter string, then delegates to
     * getContentList. A date "a b" is sent as "&d=a%20b"; with no filter string, the date part
     * alone is used.
     */
    fun getTimelineContentList(menuType: Int, fileType: Int, dateFilter: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        var myFilterString: String? = filterString

        if (!dateFilter.isNullOrEmpty()) {
            var postfix: String? = null
            try {
                val dateEncoding = URLEncoder.encode(dateFilter, "UTF-8")
                val tmp = replaceBlank(dateEncoding)
                postfix = String.format("&d=%s", tmp)
            } catch (e: UnsupportedEncodingException) {
                DebugLog.log(e)
            }
            myFilterString = if (filterString != null) {
                filterString + postfix
            } else {
                postfix
            }
        }
        return getContentList(menuType, fileType, sortType, sortDirection, myFilterString, page, cancelController)
    }

    /**
     * Fetches one page of up to 500 items through the Retrofit album API, choosing the endpoint by
     * albumType. 0 and 1 use the album grid, 2 face, 3 recently imported, 7 and 13 object, 8 tags,
     * 9 locations, 10 favorite, 12 map locations, 14/15/21 media-type filters, 22 recent view and
     * 23 most view. Other types, HTTP errors and exceptions return null.
     */
    fun getAlbumMediaList(albumType: Int, albumId: String, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)

            // A null sortType or sortDirection throws at !!, and the outer catch turns that into
            // null.
            val response = when (albumType) {
                0, 1 -> {
                    RetrofitManager.getInstance().albumAPI.getMyAlbumGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                2 -> {
                    RetrofitManager.getInstance().albumAPI.getFaceGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                // The recently imported, recent-view and most-view grids take only a sort
                // direction: no sort field and no album id.
                3 -> {
                    RetrofitManager.getInstance().albumAPI.getRecentlyImportedGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                7,
                13 -> {
                    RetrofitManager.getInstance().albumAPI.getObjectGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                8 -> {
                    RetrofitManager.getInstance().albumAPI.getTagsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                9 -> {
                    RetrofitManager.getInstance().albumAPI.getLocationsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                10 -> {
                    // The favorite grid receives sortDirection before sortType, the reverse of the
                    // other grids.
                    RetrofitManager.getInstance().albumAPI.getFavoriteGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, sortType!!, Constants.API_COLS, session.sid)
                }
                12 -> {
                    RetrofitManager.getInstance().albumAPI.getMapLocationsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                14,
                15,
                21 -> {
                    // Types 14, 15 and 21 are sent as a full URL with one flag: 14 adds
                    // live_photo=1, 21 adds videos_only=1 and 15 adds 360=1. The sid is part of
                    // that URL.
                    val valType = when (albumType) {
                        14 -> "live_photo"
                        21 -> "videos_only"
                        else -> "360"
                    }
                    RetrofitManager.getInstance().albumAPI.getMediaTypeGrid("list_tag",
                        BaseApi.getQuMagieBaseUrl(session) + "/list.php?" +
                        "t=allMedia" + "&" +
                        "json=1" + "&" +
                        "s" + "=" + sortType + "&" +
                        "sd" + "=" + sortDirection + "&" +
                        "p" + "=" + page + "&" +
                        "c" + "=" + 500 + "&" +
                        valType + "=1" + "&" +
                        "cols" + "=" + Constants.API_COLS + "&" +
                        "sid" + "=" + session.sid)
                }
                22 -> {
                    RetrofitManager.getInstance().albumAPI.getRecentViewGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                23 -> {
                    RetrofitManager.getInstance().albumAPI.getMostViewGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                else -> {
                    null
                }
            }

            // The call is built above and executed here. Its URL and the body converted to JSON by
            // Gson are logged before success is checked.
            response?.let { call ->
                DebugLog.log("Retrofit request url " + call.request().url)
                val responseData = call.execute()
                DebugLog.log("Retrofit response ${Gson().toJson(responseData.body())}")
                if (responseData.isSuccessful) {
                    return responseData.body() as PhotoList?
                } else {
                    DebugLog.log(responseData.errorBody()?.toString())
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Requests similar-photo info for ids passed as one string under the parameter "f"; returns
     * the body, or null on failure.
     */
    fun getDuplicateMediaList(ids: String, cancelController: QtsHttpCancelController): SimilarPhotoInfo? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
            val url = BaseApi.getQuMagieBaseUrl(session) + "/photo.php?a=getInfo&cols=" + Constants.API_SIMILAR_COLS
            val params = HashMap<String, String>()
            params["f"] = ids

            val response: Response<SimilarPhotoInfo> = RetrofitManager.getInstance().photoAPI.getMediaInfoForSimilarPhoto(url, params, session.sid).execute()

            if (response.isSuccessful) {
                return response.body()
            } else {
                DebugLog.log(response.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Lists one page of up to 500 files of a directory; returns null on any failure.
     */
    fun getFileList(dir: String?, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)

            // Encode the directory path as UTF-8.
            val dirEncoding = URLEncoder.encode(dir, "UTF-8")
            // replaceBlank turns the "+" that URLEncoder writes for spaces into "%20": "/a b"
            // encodes to "%2Fa+b" and becomes "%2Fa%20b".
            val tmp = replaceBlank(dirEncoding)
            val url = BaseApi.getQuMagieBaseUrl(session) +
                    "/list.php?" + "t=folderFiles" +
                    "&" + "dir" + "=" + tmp +
                    "&" + "s" + "=" + sortType +
                    "&" + "sd" + "=" + sortDirection +
                    "&" + "p" + "=" + page +
                    "&" + "c" + "=" + 500

            val responseData = RetrofitManager.getInstance().folderAPI.getFile("file", url, session.sid).execute()
            if (responseData.isSuccessful) {
                return responseData.body()
            } else {
                DebugLog.log(responseData.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    /**
     * Runs a smart search, where Uri.encode already writes spaces as "%20". A null sortType or
     * sortDirection throws at !! and yields null. The album-title language from BaseApi goes along
     * with the query.
     */
    fun getSmartSearchMediaList(searchKeyword: String?, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
            val searchEncoding = Uri.encode(searchKeyword)
            val response = RetrofitManager.getInstance().searchAPI.getSmartSearchResult("search_list_tag",
                searchEncoding, sortType!!, sortDirection!!,
                Constants.API_COLS, page.toString(), "500",
                BaseApi.mapAlbumTitleLanguage(), session.sid).execute()
            if (response.isSuccessful) {
                return response.body()
            } else {
                DebugLog.log(response.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    fun getAlbumContentList(menuType: Int, albumId: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        // The session lookup and the cast run anyway, so a session without a PhotoStation throws
        // before null is returned.
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val photoStation = session.getExtraInfo("PhotoStation") as PhotoStation

        // Only requires the session's PhotoStation; no list is fetched here.
        return null
    }

    /**
     * Lists one page of up to 500 items of an album for the album-like menus and the face album;
     * any other menu returns null, and exceptions also give null.
     */
    fun getAlbumContentList(menuType: Int, albumId: String?, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val photoStation = session.getExtraInfo("PhotoStation") as PhotoStation

        // Must use the facePhotos nameId for face item.
        val myNameId = when (menuType) {
            Constants.MENU_ALBUM, Constants.MENU_SMART_ALBUM, Constants.MENU_BURST_ALBUM, Constants.MENU_TIME_LAPSE_ALBUM, Constants.MENU_RECENTLY_IMPORTED, Constants.MENU_RECENTLY_TAKEN -> when (fileType) {
                SystemConfig.FILE_TYPE_PHOTO -> "albumPhotos"
                SystemConfig.FILE_TYPE_VIDEO -> "albumVideos"
                else -> "allMedia"
            }
            Constants.MENU_FACE_ALBUM -> "facePhotos"
            else -> {
                return null
            }
        }

        try {
            return photoStation.getAlbumContentList(myNameId, albumId, sortType, sortDirection, filterString, page, 500, cancelController)
        } catch (e: Exception) {
            DebugLog.log(e)
            return null
        }
    }

    /**
     * Date-filter wrapper over the previous overload; "&d=<encoded date>" is appended exactly as
     * in getTimelineContentList.
     */
    fun getAlbumContentList(menuType: Int, albumId: String?, fileType: Int, dateFilter: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        var myFilterString: String? = filterString
        if (!dateFilter.isNullOrEmpty()) {
            var postfix: String? = null
            try {
                val dateEncoding = URLEncoder.encode(dateFilter, "UTF-8")
                val tmp = replaceBlank(dateEncoding)
                postfix = String.format("&d=%s", tmp)
            } catch (e: UnsupportedEncodingException) {
                DebugLog.log(e)
            }

            myFilterString = if (filterString != null) {
                filterString + postfix
            } else {
                postfix
            }
        }
        return getAlbumContentList(menuType, albumId, fileType, sortType, sortDirection, myFilterString, page, cancelController)
    }

    /**
     * A non-empty nameId selects the face album's photos; otherwise fileType picks photos, videos or all media.
     */
    fun getAlbumContentList(nameId: String?, albumId: String?, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        var fileTypeStr = "allMedia";
        if (nameId != null && nameId.isNotEmpty()) {
            fileTypeStr = "facePhotos";
        } else if (fileType == SystemConfig.FILE_TYPE_PHOTO) {
            fileTypeStr = "albumPhotos"
        } else if (fileType == SystemConfig.FILE_TYPE_VIDEO) {
            fileTypeStr = "albumVideos"
        }

        // Up to 500 items per page; an exception from the station gives null.
        return try {
            mPhotoStation.getAlbumContentList(fileTypeStr, albumId, sortType, sortDirection, filterString, page, 500, cancelController)
        }catch(e: Exception){
            DebugLog.log(e)
            null
        }
    }

    /**
     * Appends the date filter to the filter string.
     */
    fun getAlbumContentList(nameId: String?, albumId: String?, fileType: Int, dateFilter:String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        var localFilterString = filterString;
        // A null or empty dateFilter leaves the filter string unchanged.
        if(dateFilter!=null && !dateFilter.isEmpty()){
            val timelineStr = try {
                String.format("&d=%s",replaceBlank(URLEncoder.encode(dateFilter, "UTF-8")))
            }catch(e: UnsupportedEncodingException) {
                DebugLog.log(e)
                null
            }
            if(localFilterString!=null){
                localFilterString += timelineStr
            }else{
                localFilterString = timelineStr
            }
        }

        return getAlbumContentList(nameId, albumId, fileType, sortType, sortDirection, localFilterString, page, cancelController)
    }

    /**
     * Lists one trash page sorted by "time" "DESC", 500 items per page; null on failure.
     */
    fun getTrashList(filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation



        return try {
            mPhotoStation.getTrashListContent("time", "DESC", filterString, page, 500, cancelController)
        }catch( e:Exception){
            DebugLog.log(e)
            null
        }
    }

    /**
     * Counts per timeline bucket inside an album. Album-like menus use "timeline", "timeline-p" or
     * "timeline-v", the face album uses "faceTimeline", and recently imported uses the
     * "timeline-import" variants; for example, video gives "timeline-import-v". Other menus return
     * null before any session is acquired.
     */
    fun getAlbumTimelineCountList(menuType: Int, fileType: Int, albumId: String?, sortDirection: String?, filterString: String?, cancelController: QtsHttpCancelController): PhotoTimelineListData? {
        var type: String
        when (menuType) {
            Constants.MENU_ALBUM, Constants.MENU_SMART_ALBUM, Constants.MENU_BURST_ALBUM, Constants.MENU_TIME_LAPSE_ALBUM, Constants.MENU_RECENTLY_TAKEN -> {
                type = "timeline"
                if (fileType == SystemConfig.FILE_TYPE_PHOTO) {
                    type = "timeline-p"
                } else if (fileType == SystemConfig.FILE_TYPE_VIDEO) {
                    type = "timeline-v"
                }
            }
            Constants.MENU_FACE_ALBUM -> {
                type = "faceTimeline"
            }
            Constants.MENU_RECENTLY_IMPORTED -> {
                type = "timeline"
                if (fileType == SystemConfig.FILE_TYPE_PHOTO) {
                    type = "timeline-import-p"
                } else if (fileType == SystemConfig.FILE_TYPE_VIDEO) {
                    type = "timeline-import-v"
                } else if (fileType == SystemConfig.FILE_TYPE_ALL_MEDIA) {
                    // For recently imported, an unlisted file type leaves plain "timeline".
                    type = "timeline-import"
                }
            }

            else -> return null
        }



        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            mPhotoStation.getAlbumTimelineCountList(type, albumId, sortDirection, filterString, cancelController)
        }catch(e: Exception){
            DebugLog.log(e)
            null
        }
    }

    /**
     * Timeline counts for the whole library. The collection is "1" or "2" from the menu as in
     * getContentList, and the type is "timeline-p", "timeline-v" or "timeline" from fileType.
     */
    fun getTimelineCountList(menuType: Int, fileType: Int, sortDirection: String?, filterString: String?, cancelController: QtsHttpCancelController): PhotoTimelineListData? {
        var localTimelineType = "0"
        when (menuType) {
            Constants.MENU_PRIVATE_COLLECTION -> localTimelineType = "1"
            Constants.MENU_QSYNC -> localTimelineType = "2"
        }


        var type = "timeline"
        if (fileType == SystemConfig.FILE_TYPE_PHOTO) {
            type = "timeline-p"
        } else if (fileType == SystemConfig.FILE_TYPE_VIDEO) {
            type = "timeline-v"
        }

        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            mPhotoStation.getTimelineCountList(type, localTimelineType, sortDirection, filterString, cancelController)
        }catch(e: Exception){
            DebugLog.log(e)
            null
        }

    }

    /**
     * Saves a rotation by degree string. Nothing is returned, and failures are only logged.
     */
    fun saveRotate(fileId: String?, degree: String?, cancelController: QtsHttpCancelController) {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            mPhotoStation.rotatePhoto(fileId, degree, cancelController)
        }catch(e: Exception){
            DebugLog.log(e)
        }
    }

    /**
     * Get timeline data for all files or files in album.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun getTimelineCountListXML(retData: PhotoTimelineListData, fileType: Int, albumid: String?, nameId: String?, licenseType: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                // A null reply fails the cast to PhotoTimelineListData and gives -1.
                val photoTimelineList = mPhotoStation.getTimelineCountListXML(fileType, albumid, nameId, licenseType, cancelController) as PhotoTimelineListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Get timeline data detail items for all files or files in album.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun getTimelineItemListXML(retData: PhotoListData, currentPage: Int, fileType: Int, albumid: String?, nameId: String?, byMonth: String?, licenseType: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                // byMonth and currentPage go to the station unchanged; a null reply fails the cast
                // and gives -1.
                val photoTimelineList = mPhotoStation.getTimelineItemListXML(currentPage, fileType, albumid, nameId, byMonth, licenseType, cancelController) as PhotoListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Get timeline data for all files or files in album by search key word.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun searchTimelineCountListXML(retData: PhotoTimelineListData, fileType: Int, searchAction: String?, albumid: String?, nameId: String?, licenseType: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                // searchAction carries the search to the station; a null reply fails the cast and
                // gives -1.
                val photoTimelineList = mPhotoStation.searchTimelineCountListXML(fileType, searchAction, albumid, nameId, licenseType, cancelController) as PhotoTimelineListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Get timeline items by search key word.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun searchTimelineItemListXML(retData: PhotoListData, currentPage: Int, fileType: Int, searchAction: String?, albumid: String?, nameId: String?, byMonth: String?, licenseType: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                // Same as getTimelineItemListXML, with searchAction added; a null reply gives -1.
                val photoTimelineList = mPhotoStation.searchTimelineItemListXML(currentPage, fileType, searchAction, albumid, nameId, byMonth, licenseType, cancelController) as PhotoListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Deprecated and without a firmware gate, so the result is only 0 or -1.
     */
    @Deprecated("")
    fun getAlbumListXML(retData: PhotoAlbumData, licenseType: String?, page: Int, pageItemCount: Int, isSmartAlbum: Boolean, isFaceAlbum: Boolean, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val photoAlbumList = mPhotoStation.getAlbumListXML(licenseType, page, pageItemCount, isSmartAlbum, isFaceAlbum, cancelController) as PhotoAlbumData
            retData.set(photoAlbumList)
        } catch (e:Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Albums sorted by "name" in ascending order, with no filter; null on failure.
     */
    fun getAlbumList(albumType: String?, page: Int, pageItemCount: Int, cancelController: QtsHttpCancelController): PSAlbumData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            mPhotoStation.getAlbumList(albumType, "ASC", "name", null, page, pageItemCount, cancelController)
        }catch(e: Exception) {
            DebugLog.log(e)
            null
        }
    }

    /**
     * Fully parameterised album list; null on failure.
     */
    fun getAlbumList(albumType: String?, sortOrder: String?, sortType: String?, filter:String?, page: Int, pageItemCount: Int, cancelController: QtsHttpCancelController): PSAlbumData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            mPhotoStation.getAlbumList(albumType, sortOrder, sortType, filter, page, pageItemCount, cancelController)
        }catch(e: Exception) {
            DebugLog.log(e)
            null
        }
    }

    /**
     * Number of albums of a type, or -1 when the call throws.
     */
    fun getAlbumCount(albumType: String?, cancelController: QtsHttpCancelController): Int {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            mPhotoStation.getAlbumCount(albumType, cancelController)
        }catch(e:Exception) {
            DebugLog.log(e)
            -1
        }
    }

    /**
     * Get video data list for all files.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun getAllVidoeListXML(retData: PhotoListData, sortItem: String?, sortOrder: String?, searchAction: String?, licenseType: String?,
                           currentPage: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(
            mServer,
            cancelController.commandResultController
        )
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                    session.firmwareVersion)
            ) {
                val photoTimelineList =
                    mPhotoStation.getAllVideoListXML(
                        sortItem,
                        sortOrder,
                        searchAction,
                        licenseType,
                        currentPage,
                        cancelController
                    ) as PhotoListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Get media data list for all files.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun getAllMediaListXML(retData: PhotoListData, sortItem: String?, sortOrder: String?, searchAction: String?, licenseType: String?,
                           currentPage: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(
            mServer,
            cancelController.commandResultController
        )
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                    session.firmwareVersion)
            ) {
                val photoTimelineList =
                    mPhotoStation.getAllMediaListXML(
                        sortItem,
                        sortOrder,
                        searchAction,
                        licenseType,
                        currentPage,
                        cancelController
                    ) as PhotoListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Get recently data list for all files, 99 items per page.
     * Returns -2 if the firmware is older than 4.0.0 and -1 on error.
     */
    fun getAllRecentlyListXML(retData: PhotoListData, fileType: Int, albumId: String?, sortItem: String?, sortOrder: String?,
                              searchAction: String?, licenseType: String?, currentPage: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session: QCL_Session = QBW_SessionManager.getSingletonObject().acquireSession(
            mServer,
            cancelController.commandResultController
        )
        val mPhotoStation: PhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                    session.firmwareVersion)
            ) {
                // Pages hold 99 items here rather than the 500 used by the list calls.
                val photoTimelineList =
                    mPhotoStation.getAllRecentlyListXML(
                        fileType, albumId, sortItem,
                        sortOrder, searchAction, licenseType, currentPage, 99, cancelController
                    ) as PhotoListData
                retData.set(photoTimelineList)
            } else {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Installs the photo-station package (type 11). When the firmware is accepted against 4.4.1,
     * it first makes sure package type 10 is installed and enabled, and a failure there returns
     * false at once. The controller's qdkSystem must hold a QtsHttpSystem, since the cast is
     * unguarded; it also replaces qtshHttpSystem, which getQpkgStatus and installQPKG use.
     */
    override fun installStation(stationInfo: Any?, volumeId: String, commandResultController: QBW_CommandResultController, callback: QBW_ProgressUpdateCallback): Boolean {
        val tempSystem = commandResultController.qdkSystem as QtsHttpSystem
        qtshHttpSystem = tempSystem
        var isMC = false
        if (QCL_FirmwareParserUtil.validNASFWversion("4.4.1", tempSystem.getFWversion())) {
            // A null status, from a missing system or a failed query, skips the type-10 step
            // entirely.
            getQpkgStatus(mCancelController, 10)?.let {
                DebugLog.log("installStation() MMC install status " + it.isInstalled)
                if (!it.isInstalled) {
                    if (!installMMC(volumeId, commandResultController, callback)) {
                        return false
                    }
                    isMC = true
                } else if (!it.isEnabled) {
                    if (!enableMMC(commandResultController, callback)) {
                        return false
                    }
                    isMC = true
                }

            }
        }


        DebugLog.log("installStation()")
        var ret = false
        try {
            // installQPKG polls until it is done; the ten-second pause runs only after it returns,
            // and only when type 10 was just installed or enabled.
            ret = installQPKG(volumeId, commandResultController, callback, 11)

            if(isMC){
                Thread.sleep(10000) //Sleep 10 seconds for Multimedia Console being started.
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
        }
        return ret
    }

    /**
     * Lists one trash page as XML: -2 below firmware 4.0.0, -1 on failure or a null reply.
     */
    fun getTrashListXML(retData: PhotoListData, sortItem: String?, sortOrder: String?, searchAction: String?, licenseType: String?, currentPage: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)) {
                val data = station.getTrashListXML(sortItem, sortOrder, searchAction, licenseType, currentPage, cancelController) as PhotoListData
                retData.set(data)
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Checks that a session still works by requesting utility.php?a=lastUpdate with its sid and
     * reading the "status" tag. "0" refreshes verifiedPeriod and sets error 0. Any other status
     * sets 3 and returns false. No response, or an exception, sets 2.
     */
    override fun verify(session: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        var ssl: String
        if (session.ssl == "https://") {
            ssl = "https"
        } else {
            ssl = "http"
        }
        try {
            // The scheme ("https" or "http") is prefixed without "://", so the template from
            // getQuMagieUrl, filled with host, port, sid and 0, has to supply the separator
            // itself.
            var tmpURL: String = HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "utility.php?a=lastUpdate&sid=%s&json=%d")
            tmpURL = String.format(tmpURL, session.serverHost, session.portInt, session.sid, 0)
            tmpURL = ssl + tmpURL
            DebugLog.log("[Qphoto]---destUrl: " + tmpURL.replace("sid=" + session.sid, "sid=***"))
            val response: String? = ListController.getRequest(tmpURL, session, commandResultController)

            DebugLog.log("[Qphoto]---response: $response")
            if (response != null && response.isNotEmpty()) {

                val status = QCL_CommonFunctions(response.toString()).getTagValue("status")
                DebugLog.log("[Qphoto]---photostation verify status:$status")
                // An empty status takes the else branch (error 3); a null one throws at !! and
                // ends in the catch with error 2.
                if (!status!!.isEmpty() && status.toInt() == 0) {
                    session.verifiedPeriod = SystemClock.uptimeMillis()
                    commandResultController.errorCode = 0
                } else {
                    DebugLog.log("[Qphoto]---photostation verify false, start to login() again")
                    commandResultController.errorCode = 3
                    return false
                }
            } else {
                commandResultController.errorCode = 2
                return false
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            commandResultController.errorCode = 2
            return false
        }
        return true
    }

    /**
     * Tells whether the user may choose the install volume. That requires a HAL system, a
     * "qumagie" package entry, if one is listed, whose flag is 1 or 3, and more than one
     * qualifying volume. Qualifying volumes are added to the controller's list as they are found,
     * even when false is returned; for example, a single pool is added and false is returned.
     */
    override fun isInstallStationVolumeSelectable(commandResultController: QBW_CommandResultController): Boolean {
        DebugLog.log("getVolumeForInstallStation()")
        val cancelListener = QtsHttpCancelController()
        if (qtshHttpSystem != null) {
            if (qtshHttpSystem!!.systemInfo.isHAL) {
                var validVolumeNum = 0
                try {
                    val qpkgList = qtshHttpSystem!!.getAvailableAppsList(cancelListener)
                    var bSelectable = true
                    for (i in qpkgList.indices) {
                        if (qpkgList[i].qpkgName.equals("qumagie", ignoreCase = true)) {
                            // Only the first entry named "qumagie" counts; without one,
                            // bSelectable stays true.
                            bSelectable = if (qpkgList[i].installToVolumeSelectable != 1 && qpkgList[i].installToVolumeSelectable != 3) {
                                false
                            } else {
                                true
                            }
                            break
                        }
                    }
                    if (!bSelectable) {
                        return false
                    }
                    // On ZFS, each storage pool counts as a volume, labelled from the storage_pool
                    // string and its pool id; a label that cannot be built stays empty.
                    if (qtshHttpSystem!!.isZfsSupport) {
                        val sysvolumeTypeList = qtshHttpSystem!!.getStorageSnapshotsPoolInfoList(cancelListener)
                        if (sysvolumeTypeList != null) {
                            for (info in sysvolumeTypeList) {
                                val volinfo = QCL_VolumeInfo(true)
                                var volumeName = ""
                                try {
                                    volumeName = mContext!!.getString(R.string.storage_pool) + " :" + info.poolID
                                } catch (e: Exception) {
                                    // the label stays empty when it cannot be built
                                }
                                volinfo.volumeLabel = volumeName
                                volinfo.volumeNumber = info.poolID
                                commandResultController.setVolumeInfoArrayList(volinfo)
                                validVolumeNum++
                            }
                        }
                    } else {
                        // Otherwise, a single volume is not listed at all; with several, only
                        // those with status 0 or above count.
                        val sysVolumeList = qtshHttpSystem!!.getVolumeInfo(cancelListener)
                        if (sysVolumeList != null && sysVolumeList.size > 1) {
                            for (i in sysVolumeList.indices) {
                                if (sysVolumeList[i].volumeStatus >= 0) {
                                    val volumeInfo = QCL_VolumeInfo()
                                    volumeInfo.volumeLabel = sysVolumeList[i].volumeLabel
                                    volumeInfo.volumeNumber = sysVolumeList[i].volumeNumber
                                    commandResultController.setVolumeInfoArrayList(volumeInfo)
                                    validVolumeNum++
                                }
                            }
                        }
                    }
                    // Exactly one qualifying volume, or none, returns false.
                    if (validVolumeNum > 1) {
                        return true
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                    return false
                }
            }
        }
        return false
    }

    /**
     * Appends the renderer devices to resultData. This and the DMC calls below all require
     * firmware accepted against 4.2.0 and return -2 otherwise.
     */
    fun getDmcRenderlist(resultData: ArrayList<QCL_RenderDeviceInfo>, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                resultData.addAll(station.getDmcRenderList(cancelController))
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Fills mPlayerStatus with a renderer's playback status; -1 on failure.
     */
    fun getDmcPlaybackStatus(mPlayerStatus: QCL_DmcPlayerStatus, renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                mPlayerStatus.setDmcPlayerStatus(station.getDmcPlaybackStatus(renderID, cancelController))
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Appends one page of a named playlist to mPlayList; the page number and size go to the
     * station unchanged.
     */
    fun getDmcPlayList(mPlayList: ArrayList<QCL_MediaEntry>, playlistTitle: String?, currentPage: Int, itemNumbersPerPage: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                mPlayList.addAll(station.getDmcPlayList(playlistTitle, currentPage, itemNumbersPerPage, cancelController))
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Turns each entry into "mediaType|id", so a photo with id 12 becomes "photo|12", and uses the
     * array overload.
     */
    fun dmcSetPlayContent(mPlayerStatus: QCL_DmcPlayerStatus, renderID: String?, playContent: ArrayList<QCL_MediaEntry>, index: Int, cancelController: QtsHttpCancelController): Int {
        val fileIDs = arrayOfNulls<String>(playContent.size)
        for (i in playContent.indices) {
            fileIDs[i] = playContent[i].mediaType + "|" + playContent[i].id
        }
        return dmcSetPlayContent(mPlayerStatus, renderID, fileIDs, index, cancelController)
    }

    /**
     * Sends the file list and the index to a renderer and stores the returned player status in
     * mPlayerStatus.
     */
    fun dmcSetPlayContent(mPlayerStatus: QCL_DmcPlayerStatus, renderID: String?, fileIDs: Array<String?>?, index: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                mPlayerStatus.setDmcPlayerStatus(station.dmcSetPlayContent(renderID, fileIDs, index, cancelController))
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Starts playback on a renderer; -2 below 4.2.0 and -1 on exception.
     */
    fun dmcPlay(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                station.dmcPlay(renderID, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Stops playback on a renderer; same codes as dmcPlay.
     */
    fun dmcStop(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                station.dmcStop(renderID, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Pauses playback on a renderer; same codes.
     */
    fun dmcPause(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                station.dmcPause(renderID, cancelController)
            } else {
                mRet = -2
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Skips to the next item; same codes.
     */
    fun dmcNext(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcNext(renderID, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Returns to the previous item; same codes.
     */
    fun dmcPrevious(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcPrevious(renderID, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Seeks to time, passed unchanged as a Long; same codes.
     */
    fun dmcSeek(renderID: String?, time: Long, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcSeek(renderID, time, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Jumps to item i of the play content; same codes.
     */
    fun dmcJump(renderID: String?, i: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcJump(renderID, i, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Sets the renderer's play mode from the given int; same codes.
     */
    fun dmcSetPlayMode(renderID: String?, playMode: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcSetPlayMode(renderID, playMode, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Sets the slide-show interval, passed unchanged; same codes.
     */
    fun dmcSetSlideShowInterval(renderID: String?, sildeShowInterval: Long, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcSetSlideShowInterval(renderID, sildeShowInterval, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Sets the renderer volume; same codes.
     */
    fun dmcVolume(renderID: String?, volume: Int, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcVolume(renderID, volume, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Removes a playlist by title; same codes.
     */
    fun dmcRemovePlayList(playListTitle: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                station.dmcRemovePlayList(playListTitle, cancelController)
            } else {
                mRet = -2 //fw not support
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Reads the folder settings with the session's sid; null on an HTTP error or an exception.
     */
    fun getFolderSettings(cancelController: QtsHttpCancelController): FolderSettings? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
            val getFolderAPI: GetFolderService = RetrofitManager.getInstance().folderAPI
            val response: Response<FolderSettings> = getFolderAPI.getFolderSettings(session.getSid()).execute()
            if (response.isSuccessful) {
                return response.body()
            } else {
                DebugLog.log(response.errorBody()?.toString())
                return null
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null

    }

    /**
     * Uses the selected session from CommonResource rather than one acquired for mServer, so its
     * PhotoStation decides which NAS is asked.
     */
    fun getFaceInPhoto(retData: ArrayList<FaceItem>, fileId: String?, cancelController: QtsHttpCancelController): Int
    {
        mRet = 0
        val session = CommonResource.getSelectedSession()
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try
        {

            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                            session.firmwareVersion))
            {
                val list = station.getFaceInPhoto(fileId, cancelController)
                // Faces are added only when the station left error code 1 on the controller;
                // otherwise retData stays unchanged while the result is still 0.
                if (cancelController.commandResultController.errorCode == 1)
                {
                    retData.addAll(list)
                }
            }
            else
            {
                mRet = -2 //fw not support
            }

        }
        catch (e: Exception)
        {
            DebugLog.log(e)
            mRet = -1
        }

        return mRet
    }

    /**
     * Appends the camera brands known to the station; -2 below 4.0.0 and -1 on exception.
     */
    fun getCameraBrand(retData: ArrayList<String>,  cancelController: QtsHttpCancelController): Int
    {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation

        try
        {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                            session.firmwareVersion))
            {
                retData.addAll(station.getCameraBrand(cancelController))
            }
            else
            {
                mRet = -2 //fw not support
            }
        }
        catch (e: Exception)
        {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * Appends the station's tags; same codes as getCameraBrand.
     */
    fun getTagList(retData: ArrayList<String>,  cancelController: QtsHttpCancelController): Int
    {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation

        try
        {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                            session.firmwareVersion))
            {
                retData.addAll(station.getTagList(cancelController))
            }
            else
            {
                mRet = -2 //fw not support
            }
        }
        catch (e: Exception)
        {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

    /**
     * A token is returned only with status "1". mRet stays 0 in every case, so null is the only
     * failure signal.
     */
    fun getWebSocketToken(cancelController: QtsHttpCancelController): PSWebSocketToken? {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
            val wsToken = try {
                station.getWebSocketToken(cancelController)
            } catch (e: Exception) {
                DebugLog.log(e)
                return null
            }
            if (wsToken != null && wsToken.status == "1") {
                return wsToken
            }
        } else {
            //fw not support
        }
        return null
    }

    /**
     * Item info is returned only with status "0"; every other outcome gives null.
     */
    fun getMediaInfo(fileId: String?, mediaType: String?, accessCode: String?, cancelController: QtsHttpCancelController): PSItemInfoResponse? {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
            val itemInfo = try {
                station.getItemInfo(fileId, mediaType, accessCode, cancelController)
            } catch (e: Exception) {
                DebugLog.log(e)
                return null
            }
            if (itemInfo != null && itemInfo.status == "0") {
                return itemInfo
            }
        } else {
            //fw not support
        }
        return null
    }

    /**
     * Status "-6" gives null; any other reply, including one with a null status, is returned as it
     * is.
     */
    fun checkVideoInstantUploadStatus(uploadToken: String?, cancelController: QtsHttpCancelController): PSVideoInstantUploadResponse? {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
            val response = try {
                station.checkVideoInstantUploadStatus(uploadToken, cancelController)
            } catch (e: Exception) {
                DebugLog.log(e)
                return null
            }
            if (response != null && response.status != null && response.status == "-6") {
                return null
            } else {
                return response
            }
        } else {
            //fw not support
        }
        return null
    }

    /**
     * The session comes from the V2 Utils by server id, or is a new empty session. The
     * QuMagieStation comes from nasInfoHelper, where loginQuMagie stored it. The result is -2 with
     * no station or firmware below 4.2.0, -8 for a QtsHttpException and -1 for other failures.
     */
    fun keepHLSAlive(fileId: String?, tId: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        var session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(mServer?.uniqueID ?: "") ?: QCL_Session()

        // Looked up by the session's server id, not by mServer directly.
        val station = QPhotoManager.getInstance().nasInfoHelper.getQuMagieStation(session.server.uniqueID)
        if (station != null) {
            try {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                    station.keepHLSAlive(fileId, tId, cancelController)
                } else {
                    mRet = -2 //fw not support
                }
            } catch (e: QtsHttpException) {
                // The QtsHttpException handler must stay ahead of the generic Exception handler
                // for -8 to be reachable.
                DebugLog.log(e)
                mRet = -8
            } catch (e: Exception) {
                DebugLog.log(e)
                mRet = -1
            }
        } else {
            mRet = -2
        }

        return mRet
    }

    /**
     * Same lookup as keepHLSAlive, but every exception gives -1.
     */
    fun stopHLSStream(fileId: String?, tId: String?, cancelController: QtsHttpCancelController):  Int {
        mRet = 0
        var session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(mServer?.uniqueID ?: "") ?: QCL_Session()
        val station = QPhotoManager.getInstance().nasInfoHelper.getQuMagieStation(session.server.uniqueID)
        if(station != null) {
            try {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                    station.stopHLSStream(fileId, tId, cancelController)
                } else {
                    //fw not support
                    mRet = -2
                }
            } catch (e: Exception) {
                DebugLog.log(e)
                mRet = -1
            }
        } else {
            mRet = -2
        }

        return  mRet
    }

    // returns 148 when no license check is needed or both licenses are valid, otherwise 132 or 147
    private fun isQtsCloudQuMagieLicenseValid(cancelListener: QtsHttpCancelController): Int {
        DebugLog.log("[Qphoto]---check QtsCloud license valid")
        if (!QCL_QNAPCommonResource.isQtsCloud(qtshHttpSystem!!.systemInfo.displayModelName)) {
            return 148
        }
        var isCloudAppValid = false
        var isQuMagieValid = false

        try {
            // For each license name, the last matching entry sets its flag; a failed query leaves
            // both flags false, so 132 is returned.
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
        // The cloud license is checked first, so with both missing the result is 132, not 147.
        if (!isCloudAppValid) {
            return 132
        } else if (!isQuMagieValid) {
            return 147
        }
        return 148
    }

    /**
     * Install status of package type 11; see getQPKGInstallStatus for the values.
     */
    override fun getStationInstallStatus(commandResultController: QBW_CommandResultController): Int {
        return getQPKGInstallStatus(commandResultController, 11)
    }

    /**
     * Enables the photo-station package (type 11). When the firmware is accepted against 4.4.1, it
     * first installs or enables type 10 if needed and waits ten seconds after enabling in that
     * case. A missing system or an exception sets error 82, and the elapsed time is logged.
     */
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
                        // installMMC receives an empty volume id here.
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

                // The entry carries only the package type.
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

    /**
     * Sends the security-code mail for the last address: 1 when it was sent, -1 when the mail
     * service is disabled, 0 for any other failure. It then opens the system object to copy the
     * emergency try count and limit to the controller, or "0" for both when that fails.
     */
    override fun sendSecurityCodeByMail(server: QCL_Server, commandResultController: QBW_CommandResultController): Int {
        var result = 0
        val cloudVlinkController = commandResultController.vlinkController
        // Only a Boolean false selects the passwordless mail; null or any other value selects the
        // emergency mail.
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

            // The port string goes to the SSL or the plain port depending on the server's SSL
            // setting; a non-numeric port throws, and the method returns 0.
            if (server.isSSL)
                httpServer.setSystemSSLPortNum(Integer.valueOf(connectPort))
            else
                httpServer.setSystemPortNum(Integer.valueOf(connectPort))

            var xForwardIp = ""
            // Loopback connections forward the cloud connection's client public IP when one is
            // known; others send "".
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


        // This also replaces the shared qtshHttpSystem with the system opened here.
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

    /**
     * Fetches the two-step security question in the language derived from the device locale; "" on
     * any failure.
     */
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
            httpServer.setXForwardIp(xForwardIp)
            // securityQuestionLanguageMapping picks the language code sent with the request.
            result = httpServer.get2StepSecurityQuestion(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, QtsHttpCancelController(), securityQuestionLanguageMapping())

        } catch (override_ex: Exception) {
            DebugLog.log(override_ex)
            DebugLog.log(override_ex)
        }

        return result
    }

    override fun updateQDKServerInfo(session: QCL_Session) {
        // A QuMagie login keeps its station apart (nasInfoHelpr), so its sessions carry no PhotoStation.
        val photoStation = session.getExtraInfo("PhotoStation") as? PhotoStation
        photoStation?.updateHostNameAndPort(session.serverHost, session.server.isSSL, session.portInt)

    }

    /**
     * Starts a secure-login step at the last address and returns the parsed reply. verifyType
     * picks func and op on authLogin.cgi: 2 is qr_code op 2, 8 is verification_code op 1 and 4 is
     * approve op 1, all with the encoded password. 32 is approve op 1 and 16 is qr_code op 2, with
     * only the user. An unknown type, an empty address, a failed request or a parse error gives
     * null.
     */
    override fun startSecurityLogin(verifyType: Int, server: QCL_Server, ctx: QBW_CommandResultController): QBW_SecurityLoginInfo? {
        var connectAddr = ctx.lastConnectionIP
        val connectPort = ctx.lastConnectionPort
        var loginProtocol = "http://"
        val cloudVlinkController = ctx.vlinkController

        if (server.isSecureLogin())
            loginProtocol = "https://"

        if (connectAddr.length > 0) {
            var connectTimeoutIndex = 0
            val urlString = StringBuilder()
            if (connectAddr.equals("my_qnap_cloud_link", true) ||
                connectAddr.equals("my_qnap_cloud_link_retry", true)
            ) {
                connectAddr = "127.0.0.1"
                // Timeout index 5 is used for the placeholder addresses, 0 otherwise.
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

                        // Each field is copied only when present under "data"; a non-empty qr_code
                        // is Base64-decoded into bytes.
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
        val protocal = if (server.isSecureLogin()) "https://" else "http://"
        lateinit var result: ConnectResult<String>
        val vlinkControllerParam = ctx.vlinkController
        if (!lastConnectionIP.isEmpty()) {
            var loginMethod = 0
            if (lastConnectionIP.equals("my_qnap_cloud_link", ignoreCase = true) || lastConnectionIP.equals("my_qnap_cloud_link_retry", ignoreCase = true)) {
                lastConnectionIP = "127.0.0.1"
                loginMethod = 5
            }

            try {
                lastConnectionIP = QCL_BoxServerUtil.transferHostNameToIP(lastConnectionIP)

                // Types 2 and 16 cancel qr_code, 8 cancels verification_code, and 4 and 32 cancel
                // approve, all with op=3; other types return null.
                val cgiCommand: String = when (verifyType) {
                    2, 16 -> "qr_code"
                    8 -> "verification_code"
                    4, 32 -> "approve"
                    else -> return null
                }
                val url = protocal + lastConnectionIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi?session=" + sessionId + "&func=" + cgiCommand + "&op=3" + getLoginAuthInfo(server.username)
                result = Connections.doGet(url, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(loginMethod), server.uniqueID, "QNAP QuMagie for Android 2.0.0", vlinkControllerParam?.cloudDeviceConnectionInfo?.getClientPublicIp(), ctx)
                // Only error_code is read from the reply; a failed or empty reply, or an
                // exception, gives null.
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
        val protocal = if (server.isSecureLogin()) "https://" else "http://"
        var session = QCL_Session()
        var logInfo: String? = null
        var loginMethod = 0
        val ipType = commandResultController.lastConnectIPType
        val hostIP = QCL_QNAPCommonResource.getFullHostName(server)
        val hostInfoType = server.duplicateHostInfoType
        // A connect item for the server's full host name, marked internal or external by
        // isInternalHost, is passed to loginQuMagie as its IP item.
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
                // Verify types 1 and 64 ask the server info to remember the login.
                if (verifyType == 1 || verifyType == 64) {
                    httpServerInfo.setRemember(true)
                }
                httpServer = generateHttpServer(httpServerInfo, lastConnectionPort, vlinkControllerParam)

                var securityLoginInfo_temp: QBW_SecurityLoginInfo? = null
                var qtoken: String? = null
                Log.e("PhotoStationAPI", "[loginWithSecurityLogin] verifyType= $verifyType");
                // Types 1, 64 and 128 log in with the code directly, 128 through the
                // passwordless-email call. The other types ask getSecurityLoginResult for the
                // outcome of the given session and open the system only when authPass is 1.
                if (verifyType == 1 || verifyType == 64 || verifyType == 128) {
                    httpServer!!.set2StepVerifyString(QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_CODE, securityLoginInfo.verifyCode)
                    if (verifyType == 128) {
                        httpServer!!.loginByPasswordLessEmail(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelable)
                    } else {
                        httpServer!!.loginBy2Step(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelable)
                    }
                    qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem

                    if (qtshHttpSystem != null) {
                        securityLoginInfo_temp = QBW_SecurityLoginInfo()
                        securityLoginInfo_temp.setAuthPass(1)
                        securityLoginInfo_temp.sid = qtshHttpSystem!!.sid
                        securityLoginInfo_temp.qtoken = qtshHttpSystem!!.qtoken
                        qtoken = qtshHttpSystem!!.qtoken
                    }

                } else {
                    securityLoginInfo_temp = httpServer!!.getSecurityLoginResult(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, securityLoginInfo.verifyType, securityLoginInfo.sessionId, securityLoginInfo.verifyCode, cancelable)
                    if (securityLoginInfo_temp.authPass == 1) {
                        qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem
                    }
                }

                // Read from whatever system object is current; if none exists, the info comes back
                // empty.
                val nasRelatedInfo = updateRelatedNasInfo()

                if (securityLoginInfo_temp != null && securityLoginInfo_temp.authPass == 1) {
                    if (securityLoginInfo_temp.authPass == 1) {
                        commandResultController.errorCode = 0
                        commandResultController.qdkSystem = qtshHttpSystem
                    }
                    // After a passed check, authLogin.cgi is called again with the sid and the
                    // service parameters, and onSystemLoginFinished builds a session from that
                    // reply.
                    logInfo = protocal + connectIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi?sid=" + securityLoginInfo_temp.sid + "&service=1&serviceKey=1&force_to_check_2sv=1" + loginInfo
                    DebugLog.log("destUrl: " + protocal + connectIP + ":" + lastConnectionPort + "/cgi-bin/authLogin.cgi")

                    val loginStartTimeMS: Long = System.currentTimeMillis()
                    val result = Connections.doGet(logInfo, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(loginMethod), server.uniqueID, "QNAP QuMagie for Android 2.0.0", vlinkControllerParam?.cloudDeviceConnectionInfo?.getClientPublicIp(), commandResultController)

                    session = onSystemLoginFinished(authInfo, result, securityLoginInfo_temp.sid, securityLoginInfo_temp.qtoken, commandResultController, loginStartTimeMS, 0)
                    if (qtoken != null) {
                        server.qtoken = qtoken
                    }

                    // The station login runs even when onSystemLoginFinished set an error. Its
                    // result replaces the session, and the earlier session only provides its
                    // SECURITY_LOGIN_INFO.
                    session = loginQuMagie(server, lastConnectionPort, ipType, lastConnectionIP, nasRelatedInfo, loginMethod, authInfo.isSkipCheckCuid, vlinkControllerParam, mCancelController, commandResultController, localLoginIPObject, session)

                    if (commandResultController.errorCode == 0) {
                        session.setExtraInfo("SECURITY_LOGIN_INFO", securityLoginInfo_temp)
                    } else {
                        // On failure, types 1, 8, 64 and 128 keep the info with authPass forced to
                        // 0, while other types drop it.
                        if (verifyType == 1 || verifyType == 8 || verifyType == 64 || verifyType == 128) {
                            securityLoginInfo_temp.authPass = 0
                            session.setExtraInfo("SECURITY_LOGIN_INFO", securityLoginInfo_temp)
                        } else {
                            session.setExtraInfo("SECURITY_LOGIN_INFO", null)
                        }
                    }

                } else {
                    DebugLog.log("loginWithSecurityLogin failed")

                    // A failed check keeps the info for every type except 8.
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
     * Type 1 is internal. Type 0 is internal when checkIsLanIP accepts the host. Every other case,
     * including a DDNS name, counts as external.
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
        // hostIP and hostPort come from the controller's last connection, so callers must record
        // them before calling.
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
        if (loginServer.isSecureLogin()) {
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
        // True when a firmware version is stored, or both a MAC0 and a QID are. On a failed login
        // to a ToGo device, it chooses a connection error over a guest or password error.
        val hasFwVersionOrMac = fwVersion.isNotEmpty() ||
                (!loginServer.getMAC0().isNullOrEmpty() && !loginServer.qid.isNullOrEmpty())

        val currentUser: String = loginServer.username
        val encodedUser = Connections.encodeString(currentUser)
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
                // Missing tags default to "0", so a reply without authPassed counts as a failed
                // login.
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
                // Any non-zero authPassed value counts as success.
                val passed = enumResult.toInt()
                if (passed != 0) {
                    DebugLog.log("====Login success  Integer.parseInt(status)==")
                    val userAsAdmin: Boolean = response.getTagValue("isAdmin") == "1"

                    // Without an authSid in the reply, the sid passed in by the caller is used.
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
                    // Version taken from the reply's firmware element. Below 4.4.1 the login ends
                    // with LOGIN_NAS_FW_ERROR and the empty session, and analytics are logged with
                    // empty target and step names.
                    val inFwVersion: String = parseFirmwareVersion(response.getDoc()).toString()
                    if (!QCL_FirmwareParserUtil.validNASFWversion("4.4.1", inFwVersion)) {
                        logout(newSession, resultCtrl)
                        resultCtrl.errorCode = QCL_LoginResult.LOGIN_NAS_FW_ERROR
                        DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===")
                        errorMessageForLog = "FW Error"
                        addCgiAnalytics(controller = resultCtrl,
                            defaultMethod = logTargetName,
                            defaultCategory = logStepName,
                            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, qcl_server = loginServer)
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
                    // storage_v2 and is_zfs count as true for any non-empty value other than "0".
                    val inQuando = response.getTagValue("storage_v2").ifEmpty { "0" } != "0"
                    // flag for ZFS devices
                    var isZFS = false
                    val zfsValue = response.getTagValue("is_zfs").ifEmpty { "0" }
                    if (zfsValue != "0") {
                        isZFS = true
                    }
                    // The device's own address is read with true first, and with false when that
                    // gives "".
                    var deviceIP = QCL_NetworkCheck.getIPAddress(true)
                    if (deviceIP.isEmpty()) {
                        deviceIP = QCL_NetworkCheck.getIPAddress(false)
                    }

                    // A user name in the reply replaces the stored one before the session is
                    // built.
                    val userFromCgi: String = response.getTagValue("username")
                    if (userFromCgi.isNotEmpty()) {
                        loginServer.username = userFromCgi
                    }
                    val finalSession = QCL_Session(
                        loginServer.name, connectHostIP,
                        loginServer.username, loginServer.password, userAsAdmin,
                        authSID, hostPort, loginServer.ssl, inFwVersion, deviceIP)

                    finalSession.connectiveType = QCL_NetworkCheck.getConnectiveType()
                    // A DeviceModelName starting with "tgb", in any case, marks a ToGo device. Its
                    // AWebPort replaces QWebPort, and it is admin unless this is a guest login or
                    // the user "guest". Battery and charging come from the reply, where "0" means
                    // not charging.
                    if (inDeviceModelName != null
                        && inDeviceModelName.lowercase().startsWith("tgb")
                    ) {
                        // this is a ToGo device
                        finalSession.setIsToGoBox(true)
                        inQWebPort = response.getTagValue("AWebPort")
                        loginServer.setIsQGenie(true)
                        finalSession.isAdmin = !loginServer.isGuestLogin
                                && loginServer.username.lowercase() != "guest"
                        val Batterry = response.getTagValue("Battery")
                        val Charging = response.getTagValue("Charging")
                        loginStatusListener?.notifyBatteryInfo(
                            Batterry, Charging)

                        if (Batterry.isNotEmpty()) {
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
                    finalSession.setVerifiedPeriod(SystemClock.uptimeMillis())

                    finalSession.setLoginMethod(loginMethod)
                    // The vlink id comes from the cloud connection when present, otherwise from
                    // the server record.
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
                    addCgiAnalytics(controller = resultCtrl,
                        defaultMethod = logTargetName,
                        defaultCategory = logStepName,
                        cgiStartTime, cgiFinishTime, logThisNASIP, logResultName, errorMessageForLog, qcl_server = loginServer)
                    if (CUID == null) {
                        CUID = ""
                    }

                    var bSameNasConfirmed = false
                    var bCheckMAC0Success = true
                    var newMACString = ""


                    // With no stored CUID, a MAC0 is fetched and compared: AMac for ToGo,
                    // sysRequest for admins, qsyncPrepare for others on firmware 4.0.0 or later.
                    // With a stored CUID, the reply's CUID must match unless the check is skipped.
                    // A stored CUID with no CUID in the reply passes without confirmation.
                    val oldCuid = loginServer.cuid
                    if (oldCuid == null || oldCuid.isEmpty()) { // Use MAC0 now
                        logTargetName = "NAS System"
                        logStepName = "Mac0"
                        if (finalSession.isToGoBox) {
                            newMACString = response.getTagValue("AMac")
                        } else if (userAsAdmin) {
                            newMACString = getNASMac0Info(finalSession, resultCtrl)
                        } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", inFwVersion)) {
                            newMACString = getMAC0BeforeLogin(loginServer, connectHostIP, loginMethod, hostPort!!, resultCtrl)
                            logTargetName = "File Station"
                        }
                        if (newMACString.isNotEmpty()) {
                            val oldMAC = loginServer.getMAC0()
                            if (oldMAC == null || oldMAC.isEmpty()) { // server with nothing
                                loginServer.setMAC0(newMACString)
                            } else if (!newMACString.equals(loginServer.getMAC0(), true)) {
                                bCheckMAC0Success = false
                            } else {
                                bSameNasConfirmed = true
                            }
                        }
                    } else if (CUID.isNotEmpty()) {
                        if (authInfo.isSkipCheckCuid || CUID.equals(oldCuid, true)) {
                            bSameNasConfirmed = true
                        } else {
                            bCheckMAC0Success = false
                        }
                    }
                    if (bCheckMAC0Success) {
                        // For ToGo devices AMac is read again here. An empty stored MAC0 then
                        // adopts the new one.
                        if (finalSession.isToGoBox) { // ToGo devices report their MAC in AMac
                            newMACString = response.getTagValue("AMac")
                        }
                        if (newMACString.isNotEmpty()) {
                            val oldMAC = loginServer.getMAC0()
                            if (oldMAC == null || oldMAC.isEmpty()) {
                                loginServer.setMAC0(newMACString)
                            }
                        }
                        // The CUID is stored when none was, or when the CUID check is skipped, and
                        // only if the reply carried one.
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
                        // The reply's qtoken comes first, then the one passed in; with neither,
                        // the stored qtoken is kept.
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
                        // Internal and external ports are copied only when the cloud connection
                        // reports them above 0.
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
                        // A known internal HTTP port wins. Otherwise, for a non-secure login,
                        // loopback stores SYSTEM_PORT_SSL_OFF and any other address the port used;
                        // for example, "8080" over a LAN address without SSL stores "8080". The
                        // SSL port below follows the same rule for secure logins.
                        if (loginServer.getInternalHttpPort() > 0) {
                            loginServer.setSystemPort(
                               loginServer.getInternalHttpPort().toString()
                            )
                        } else if (!loginServer.isSecureLogin()) {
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
                        } else if (loginServer.isSecureLogin()) {
                            loginServer.setSystemSSLPort(
                                if (connectHostIP ==
                                    "127.0.0.1"
                                ) QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON else hostPort
                            )
                        }
                        // whitelist this server's certificate for secure logins
                        if (loginServer.isSecureLogin()) {
                            CertificateHelper.addWhiteList(loginServer.getUniqueID())
                        }
                        finalSession.setServer(loginServer)
                        if (resultCtrl != null) {
                            // Do only if not cancelled
                            if (resultCtrl.isCancelled()) {
                                return finalSession
                            }
                            // WFM2 "1" with firmware 4.0.0 or later makes non-admin users pass a
                            // permission check. sysinfoReq.cgi with appsjson must mention
                            // webFileManager for error 0; otherwise the error is 15, with a logout
                            // when the reply is empty or failed.
                            val wfm2 = response.getTagValue("WFM2").toIntOrNull() ?: 0
                            if (wfm2 == 1) {
                                if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", inFwVersion) &&
                                    loginServer.username != "admin") {
                                    logResultName = "Failure"
                                    errorMessageForLog = "Unknown Error"
                                    val destUrl =
                                        sslString + QCL_BoxServerUtil.transferHostNameToIP(
                                            connectHostIP) + ":" + hostPort +
                                                "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + authSID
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
                                    addCgiAnalytics(controller = resultCtrl,
                                        defaultMethod = logTargetName,
                                        defaultCategory = logStepName,
                                        cgiStartTime, cgiFinishTime, logThisNASIP, logResultName, errorMessageForLog, qcl_server = loginServer)
                                }else {
                                    resultCtrl.errorCode = 0
                                }
                            } else {
                                // Without WFM2 "1", admins get error 13, and other users are
                                // logged out and get 14.
                                if (userAsAdmin) {
                                    resultCtrl.errorCode = 13
                                } else {
                                    logout(finalSession, resultCtrl)
                                    resultCtrl.errorCode = 14
                                }
                            }
                        }
                        DebugLog.log("====Login SUCCESS===")
                        // The login extra info and the API parameters are attached whatever the
                        // error code, including 13, 14 and 15.
                        val oLoginExtraInfo =
                            LoginExtraInfo(inQuando, isZFS, inInternalModelName, null)
                        finalSession.setExtraInfo("LoginExtraInfo", oLoginExtraInfo)
                        finalSession.setSystemSid(finalSession.sid)
                        packNeededInfo(loginServer, finalSession, null, oLoginExtraInfo)
                    } else {
                        // Identity mismatch: logout and error 12. Unless the break flag is set, an
                        // empty new IP from the controller asks for the login to continue.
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
                    return finalSession
                } else if (enumResult.toInt() == 0) {
                    // authPassed 0 with need_2sv 1 reports error 49, with the lost-phone flag and
                    // the emergency counters, and returns the empty session.
                    if (two_step_flag.toInt() == 1) {
                        errorMessageForLog = "Need Two Step"
                        addCgiAnalytics(resultCtrl,
                            logTargetName, logStepName,
                            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, qcl_server = loginServer)
                        val lostPhone: String = response
                            .getTagValue("lost_phone").ifEmpty { "0" }
                        resultCtrl.errorCode = 49
                        resultCtrl.setLostPhone(lostPhone.toInt())
                        resultCtrl.emergencyTryCount = emergencyTryCount
                        resultCtrl.emergencyTryLimit = emergencyTryLimit
                        return newSession
                    }
                }
                if (resultCtrl != null) {

                    //detect device is QGennie or not
                    val bToGoDevice: Boolean
                    // A non-ToGo device always gets LOGIN_CONNECT_TO_SERVER_FAILED here. A ToGo
                    // device gets it too when hasFwVersionOrMac is true; otherwise it gets the
                    // guest error for user "guest" or the wrong-password error.
                    val deviceModel: String? = response.getTagValue("DeviceModelName")
                    bToGoDevice = deviceModel != null && deviceModel.lowercase().startsWith("tgb")
                    if (hasFwVersionOrMac && !bToGoDevice) {
                        errorMessageForLog = "Login Error"
                        resultCtrl.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED)
                        DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===")
                    } else {
                        if (bToGoDevice) {
                            if (encodedUser.equals("guest", true))
                            {
                                resultCtrl.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION)
                                DebugLog.log("====Login fail LOGIN_QGENIE_GUEST_NO_PERMISSION===")
                                errorMessageForLog = "FS Permission Deny"

                            }else {
                                //most common error should be wrong id and password
                                resultCtrl.setErrorCode(
                                    QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD
                                )
                                DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===")
                                errorMessageForLog = "Username Pwd Error"

                            }
                        } else {
                            // if the login fails and we can not retrieve firmware version, lets consider this as connection error.
                            errorMessageForLog = "Login Error"
                            resultCtrl.setErrorCode(
                                QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED
                            )
                            DebugLog.log(
                                "====Login fail LOGIN_CONNECT_TO_SERVER_FAILED==="
                            )
                        }
                    }
                }
                logStepName = "Two Step Login"
                addCgiAnalytics(resultCtrl,
                    logTargetName, logStepName,
                    cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, qcl_server = loginServer)
                return newSession
            }
        }
        // Reached when the request failed or the reply was empty. Codes 41 (on a secure login) and
        // 48, already on the controller, only change the analytics message.
        errorMessageForLog = "Login Error"
        if (resultCtrl.getErrorCode() == 41 &&
            loginServer.isSecureLogin()
        ) {
            errorMessageForLog = "No Certificate"
        } else if (resultCtrl.getErrorCode() == 48) {
            errorMessageForLog = "Timeout"
        }

        logStepName = "Two Step Login"
        addCgiAnalytics(resultCtrl,
            logTargetName, logStepName,
            cgiStartTime, cgiFinishTime, connectHostIP, logResultName, errorMessageForLog, qcl_server = loginServer)
        return newSession
    }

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
        // Recorded only when the controller says the call came from the UI. The connect type
        // combines the host's IP type with the last cloud-link type and version.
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

    /**
     * Methods 5 and 6 forward the cloud connection's client public IP; all others send "".
     */
    private fun getForwardIpByMethod(method: Int, vlinkController: VlinkController1_1?): String {
        var forwardIP = ""

        if (method == 5 || method == 6) {
            forwardIP = vlinkController?.cloudDeviceConnectionInfo?.clientPublicIp ?: ""
        }

        return forwardIP
    }

    /**
     * Extra query parameters appended to the authLogin.cgi requests, built from the app id in the
     * vlink asset and the user id.
     */
    private fun getLoginAuthInfo(userId: String): String {
        return QCL_LoginClientUtil.generateClientParam(
            mContext,
            QCL_VlinkInfoHelper.loadDataFromAsset(mContext).mAuthAppId,
            userId
        )
    }

    /**
     * Maps the device language to the code the server expects, with "ENG" for any language not
     * listed. Only the language part is compared, so "pt" gives "POR" whatever the country.
     */
    private fun securityQuestionLanguageMapping(): String {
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

        // For "zh", only the country TW gives "TCH"; every other country gives "SCH".
        if (language == "zh") {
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

    /**
     * Status of the package of qpkgType on the current system; null without a system or on
     * failure.
     */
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
            result = qtshHttpSystem?.getQPKGStatus(qpkg, cancelListener)

        } catch (e: Exception) {
            DebugLog.logE(e.toString())
        }

        return result
    }

    /**
     * False when the query fails, including when no system object is set.
     */
    private fun isMediaLibraryEnabled(cancelController: QtsHttpCancelController): Boolean {
        var enabled = false
        try {
            enabled = qtshHttpSystem!!.isMediaLibraryEnabled(cancelController)
        } catch (e: Exception) {
            DebugLog.logE(e.toString())
        }

        return enabled
    }

    /**
     * The host name is resolved through transferHostNameToIP, and the same username, password and
     * SSL flags as the server are used.
     */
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
        // A stored qtoken goes along only when non-empty, so an empty one leaves the server info's
        // own value.
        serverInfo.setRemember(true)
        val qtoken = server.getQtoken()
        if (qtoken.isNotEmpty()) {
            serverInfo.setQtoken(server.getQtoken())
        }
        return serverInfo
    }

    /**
     * Builds the connection for one address with the same port for plain and SSL access.
     */
    private fun generateHttpServer(
        serverInfo: QtsHttpServerInfo,
        systemPort: String,
        controller: VlinkController1_1?
    ): QtsHttpServer {
        val address = serverInfo.getHostName()
        val httpServer = QtsHttpServer(serverInfo, this.mContext)

        try {
            httpServer.setSystemPortNum(Integer.parseInt(systemPort))
            httpServer.setSystemSSLPortNum(Integer.parseInt(systemPort))

            // Only loopback addresses forward the cloud connection's client public IP.
            val xForwardIP =
                if (address == "127.0.0.1" && controller != null && controller.cloudDeviceConnectionInfo != null) controller.cloudDeviceConnectionInfo.clientPublicIp else ""
            httpServer.setXForwardIp(xForwardIP)

            // Loopback allows 120000 ms per request and other addresses 30000 ms. A non-numeric
            // port throws before any of these settings is applied; the exception is logged, and
            // the server is returned without them.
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

    /**
     * Runs the system login and maps each failure to an error code on controller. The codes are 41
     * for a certificate error, 129 for an SSL redirect, 3 for authorization or admin reset, 49 for
     * two-step and 134 for forced two-step. Not-authorized gives 2, QID failures go through
     * getQnapIdErrorCode, any other QtsHttpException gives 2 (6 when cancelled) and everything
     * else 2.
     */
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
            // openSystem runs only after the login call returned, so qtshHttpSystem is set only
            // when the login succeeded.
            qtshHttpSystem = httpServer!!.openSystem() as QtsHttpSystem
        } catch (e: Exception) {
            // Only the redirect case keeps qtshHttpSystem; the redirect address and port are
            // handed to the controller.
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
                // The preparation records which second factors exist. A lost-phone value of 1
                // enables the mail and 2 the question. With isNeed2svVerify, the QR, code, approve
                // and verify options follow the exception; otherwise only the security code is
                // offered, with last_auth_type 1.
                val spi = QBW_SecurityLoginPrepare()
                spi.need2sv = true
                when ((e as QtsHttpNeedTwoStepException).lostPhone) {
                    1 -> spi.sendEmailEnabled = true
                    2 -> spi.questionAnswerEnabled =
                        true
                }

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

                // The analytics record is copied with "Two Step Login" as its second field before
                // the failure is reported.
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
                // A missing user id throws with "", which toIntOrNull turns into 0 and then error
                // 2; an empty token throws with "-3", which gives 1028.
                val accessTokenRet = e.getAccessTokenRet()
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
            if (controller.isCancelled) {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
    }

    /**
     * Logs in with the access token stored for the QID user; it throws
     * QtsHttpQnapIdAuthorizationException when either the user id or the token is missing.
     */
    @Throws(Exception::class)
    private fun loginSystemWithQnapId(
        qcl_server: QCL_Server,
        cancelController: QtsHttpCancelController
    ) {
        val qidLoginUserId = qcl_server.getQidLoginUserId()
        if (qidLoginUserId?.isNotEmpty() == true) {
            val qnapCloud = QnapCloud
            val credential = qnapCloud.getCredentialModel(mContext!!).getCredential(qidLoginUserId)
            val token = credential.accessToken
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

    /**
     * This function is used to login to NAS's system station.
     */
    private fun loginSystemStandard(cancelController: QtsHttpCancelController) {
        httpServer!!.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelController)
    }

    /**
     * Copies only the non-empty firmware, model, display model and CUID values from the current
     * system; with no system, the info comes back empty.
     */
    private fun updateRelatedNasInfo(): QCL_NASRelatedInfo {
        val relatedNasInfo = QCL_NASRelatedInfo()
        if (qtshHttpSystem != null) {
            if (!TextUtils.isEmpty(qtshHttpSystem!!.getFWversion())) {
                relatedNasInfo.fwVersion = qtshHttpSystem!!.getFWversion()
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.modelName)) {
                relatedNasInfo.modelname = qtshHttpSystem!!.modelName
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.disPlayModelName)) {
                relatedNasInfo.displayModelname = qtshHttpSystem!!.disPlayModelName
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.cuid)) {
                relatedNasInfo.cuid = qtshHttpSystem!!.cuid
            }
        }
        return relatedNasInfo
    }

    // Login routine that connects to the QuMagie station, maps connection failures to error codes,
    // and fills in the session and server details after a successful login.
    private fun loginQuMagie(
        server: QCL_Server,
        port: String,
        connectIPType: Int,
        connectAddr: String,
        nasRelatedInfo: QCL_NASRelatedInfo,
        method: Int,
        skipCuidCheck: Boolean,
        vlinkController: VlinkController1_1?,
        cancelController: QtsHttpCancelController,
        commandResultController: QBW_CommandResultController?,
        ipInfo: QCL_IPInfoItem?,
        mSession: QCL_Session? = null,
    ): QCL_Session {

        // The session returned on every failure path is this empty one.
        var session = QCL_Session()
        qumagieStation = null
        qumagieLoginInfo = null

        try {
            //set NAS port and ssl port
            httpServer!!.setQuMagieStationPortNum(port.toInt())
            // The same port is used for plain and SSL station access; a non-numeric port throws
            // and ends in the generic handler with error 2.
            httpServer!!.setQuMagieStationSSLPortNum(port.toInt())
            // The stored package version and qtoken go along with the station login.
            httpServer!!.setQuMagieQPKGVersion(server.getQuMagieVersion())
            httpServer!!.setQtoken(server.getQtoken())

            // check login connection
            httpServer!!.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_QUMAGIE_STATION, cancelController)
            qumagieStation = httpServer!!.openQuMagieStation() as QuMagieStation
            analyticsInfo?.success(QuMagieApp.context)

        } catch (e: QtsHttpStationNotEnabledException) {
            DebugLog.log("[Qphoto]---==== setRequest start to get QtsHttpStationNotEnabledException")
            qumagieStation = null
            // QGenie servers get 2 and other servers 116; only 116 triggers the diagnostics below.
            if (server.isQGenie) {
                commandResultController!!.errorCode = 2
            } else {
                commandResultController!!.errorCode = 116
            }

            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "Station No Enable")
        } catch (e: QtsHttpSSLCertificateException) {
            qumagieStation = null
            DebugLog.log("[Qphoto]---==== setRequest Get SSLCertificateException")
            commandResultController!!.errorCode = 102
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } catch (e: QtsHttpForceSSLRedirectException) {
            commandResultController!!.errorCode = 129
            commandResultController.redirectIpAddress = e.redirectIPAddress
            commandResultController.redirectPort = e.redirectPort
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "SSL Redirect")
        } catch (e: QtsHttpAuthorizationFailedException) {
            qumagieStation = null
            commandResultController!!.errorCode = 3
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "Username Pwd Error")
        } catch (e: QtsHttpNeedTwoStepException) {
            qumagieStation = null
            commandResultController!!.errorCode = 49
            commandResultController.emergencyTryCount = e.emergencyTryCount.toString()
            commandResultController.emergencyTryLimit = e.emergencyTryLimit.toString()
            commandResultController.lostPhone = e.lostPhone
            DebugLog.log(e)

            analyticsInfo?.copy(cgiType = "Two Step Login")?.fail(QuMagieApp.context, "Need Two Step")
        } catch (e: QtsHttpForceTwoStepException) {
            qumagieStation = null
            commandResultController!!.errorCode = 134
            DebugLog.log(e)
        } catch (e: QtsHttpMediaLibraryDisabledException) {
            qumagieStation = null
            commandResultController!!.errorCode = 72
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "MMC Not Enable")
        } catch (e: QtsHttpPermissionDeniedException) {
            qumagieStation = null
            commandResultController!!.errorCode = 151
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "FS Permission Deny")
        } catch (e: QtsHttpWrongFirewareVersionException) {
            qumagieStation = null
            commandResultController!!.errorCode = 11
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context, "FW Error")
        } catch (e: QtsHttpException) {
            DebugLog.log("[Qphoto]---QtsHttpException :$e")
            qumagieStation = null
            commandResultController!!.errorCode = 2
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } catch (e: Exception) {
            qumagieStation = null
            commandResultController!!.errorCode = 2
            DebugLog.log(e)

            analyticsInfo?.fail(QuMagieApp.context)
        } finally {
            if (commandResultController?.isCancelled == true) {
                SystemConfig.setIsConnecting(mContext, 0)
            }
        }
        // station login fail
        if (qumagieStation == null) {

           DebugLog.log("[loginQuMagie] qumagieStation == null")
           // Only error 116 leads to the diagnostics; every other failure returns the empty
           // session with its code.
           if( commandResultController!!.errorCode == 116) {
               DebugLog.log("[loginQuMagie] error code = ${commandResultController.errorCode}")
               // The HTTP status is read from cancelController's controller, so it reflects the
               // last request made through it.
               val result = cancelController.commandResultController
               val httpResponseStatusCode = result.networkStatusCode

               DebugLog.log("[loginQuMagie] httpResponseStatusCode = $httpResponseStatusCode")

               // The admin path checks the license, then the media library below firmware 5.0.0,
               // and then the package status.
               val isAdminValue = qtshHttpSystem!!.getIsAdmin() == "1"
               DebugLog.log("[Qphoto]---====Login isAdmin:$isAdminValue")
               if (isAdminValue) {
                   // Qu magie not exist
                   // check QuMagie license
                   var result = isQtsCloudQuMagieLicenseValid(mCancelController)
                   // A missing license ends the login with 132 or 147 from
                   // isQtsCloudQuMagieLicenseValid.
                   if(result != 148)
                   {
                       commandResultController.errorCode = result
                       return session
                   }

                   //check media library enabled
                   if (!QCL_FirmwareParserUtil.validNASFWversion(
                           "5.0.0",
                           qtshHttpSystem!!.fWversion
                       )
                   ) {
                       // Firmware not accepted against 5.0.0 must have the media library enabled,
                       // otherwise the error is 72.
                       if (!isMediaLibraryEnabled(mCancelController)) {
                           commandResultController.errorCode = 72
                           return session
                       }

                   }

                   //if qumagie is install, try login again.
                   val entry = getQpkgStatus(mCancelController, 11)
                   // A null status, from a failed query, leaves error 116 in place.
                   if (entry != null) {
                       if (entry.isEnabled || entry.isInstalled) {
                           if (entry.isEnabled) {
                               DebugLog.log("entry qpkg version " + entry.version)
                               // An enabled package whose version differs from the stored one has
                               // its version stored, and the station login is repeated. On a
                               // second failure the versions now match, so a 403 or 404 gives 771
                               // and anything else gives 2; for example, stored "" and package
                               // "2.0.0" retry once.
                               if (server.getQuMagieVersion()
                                       .isEmpty() || server.getQuMagieVersion() != entry.version
                               ) {
                                   //update version
                                   server.setQuMagieVersion(entry.version)
                                   //re-login
                                   return loginQuMagie(
                                       server,
                                       port,
                                       connectIPType,
                                       connectAddr,
                                       nasRelatedInfo,
                                       method,
                                       skipCuidCheck,
                                       vlinkController,
                                       cancelController,
                                       commandResultController,
                                       ipInfo
                                   )
                               } else {

                                   if (httpResponseStatusCode == HttpURLConnection.HTTP_FORBIDDEN || httpResponseStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                       commandResultController.errorCode = 771
                                   } else {
                                       commandResultController.errorCode = 2
                                   }
                                   return session
                               }
                           } else {
                               // stationStatus 1 marks installed but not enabled, and 2 marks not
                               // installed and not enabled.
                               commandResultController.stationStatus = 1
                           }
                       } else {
                           commandResultController.stationStatus = 2
                       }

                       // Install status 1, 2 or 3 gives 152. Any status other than 1 or 3 then
                       // overrides it with 112 (stationStatus 1) or 153 (stationStatus 2). For
                       // example, installed but disabled with status 2 ends as 112, while status 1
                       // stays 152.
                       val installStatus = entry.qpkgStatus
                       DebugLog.log("[Qphoto]---====Login installStatus: $installStatus")
                       if (installStatus == 1 || installStatus == 2 || installStatus == 3) {
                           commandResultController.errorCode = 152
                       }
                       if (installStatus != 1 && installStatus != 3) {
                           if (commandResultController.stationStatus == 1) {
                               commandResultController.errorCode = 112
                           } else if (commandResultController.stationStatus == 2) {
                               commandResultController.errorCode = 153
                           }
                       }
                   }

               } else {

                   // Non-admins can only trigger the version retry; in every other case the error
                   // is 113.
                   val entry = getQpkgStatus(mCancelController, 11)
                   if (entry != null) {
                       //if qumagie is install, try login again finally.
                       if (entry.isInstalled && entry.isEnabled) {
                           DebugLog.log("non admin entry qpkg version " + entry.version)
                           if (server.getQuMagieVersion()
                                   .isEmpty() || server.getQuMagieVersion() != entry.version
                           ) {
                               //update version
                               server.setQuMagieVersion(entry.version)
                               //re-login
                               return loginQuMagie(
                                   server,
                                   port,
                                   connectIPType,
                                   connectAddr,
                                   nasRelatedInfo,
                                   method,
                                   skipCuidCheck,
                                   vlinkController,
                                   cancelController,
                                   commandResultController,
                                   ipInfo
                               )
                           } else {
                               if (httpResponseStatusCode == HttpURLConnection.HTTP_FORBIDDEN || httpResponseStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                   commandResultController.errorCode = 771
                               } else {
                                   commandResultController.errorCode = 2
                               }
                               return session
                           }
                       }
                   }

                   // QuMagie station is not install or enable on NAS.
                   commandResultController.errorCode = 113
               }
           }
        } else {
            //Station login success
            commandResultController!!.errorCode = 81
            // 81 is set before the checks. If the login info is missing or its status is not 1,
            // nothing more runs and the empty session comes back with 81.
            qumagieLoginInfo = qumagieStation?.quMagieStaionLoginInfo

            // check is enable
            if (qumagieLoginInfo == null || qumagieLoginInfo!!.status == null || qumagieLoginInfo!!.status?.toInt() != 1) {

            } else {
                // try for get features first
                val appVersion = qumagieLoginInfo?.appVersion ?: ""
                // Feature flags are requested only from app versions compatible with 2.9.0; a
                // failed request leaves the login info unchanged.
                if (with(QCL_VersionUtils) { appVersion.isCompatibleWith("2.9.0") }) {
                    val features = getFeatures()
                    if (features != null) {
                        qumagieLoginInfo?.addressAlias = features.addressAlias
                        qumagieLoginInfo?.countryList = features.countryList
                        qumagieLoginInfo?.videoFace = features.videoFace
                        qumagieLoginInfo?.mobileFaceData = features.mobileFaceData
                        qumagieLoginInfo?.imageSearch = features.imageSearch
                    }
                } else {
                    DebugLog.log("QUMAGIE_WEB_SUPPORT_FEATURE_API not supported")
                }

                val bIsAdmin = qumagieLoginInfo?.isAdmin == 1
                val strSid = qumagieLoginInfo?.sid

                // Firmware, model, display model and CUID missing from the system login are filled
                // from the station's login info.
                if (TextUtils.isEmpty(nasRelatedInfo.fwVersion)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.builtinFirmwareVersion)) {
                        nasRelatedInfo.setFwVersion(qumagieLoginInfo?.builtinFirmwareVersion)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.modelname)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.systemModelName)) {
                        nasRelatedInfo.setModelname(qumagieLoginInfo?.systemModelName)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.displayModelname)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.displayModelName)) {
                        nasRelatedInfo.setDisplayModelname(qumagieLoginInfo?.displayModelName)
                    }
                }
                if (TextUtils.isEmpty(nasRelatedInfo.cuid)) {
                    if (!TextUtils.isEmpty(qumagieLoginInfo?.cuid)) {
                        nasRelatedInfo.setCuid(qumagieLoginInfo?.cuid)
                    }
                }

                DebugLog.log("QuMagie login strNasCuid: " + nasRelatedInfo.cuid)
                DebugLog.log("QuMagie login firmwareVersion: " + nasRelatedInfo.fwVersion)
                DebugLog.log("QuMagie login modelName: " + nasRelatedInfo.modelname)
                DebugLog.log("QuMagie login displayModelName: " + nasRelatedInfo.displayModelname)

                // store server function bits
                server.functionBit = (qumagieLoginInfo?.funcBits ?: 0).toLong()
                server.username = qumagieLoginInfo?.userName

                val loginAppVersion = qumagieLoginInfo?.appVersion
                // An app version not accepted against 1.0.0 ends the login with a station logout
                // and error 262.
                if (!QCL_FirmwareParserUtil.validQpkgVersion("1.0.0", loginAppVersion)) {
                    qumagieStation?.logout()
                    commandResultController.errorCode = 262
                    return session
                } else {

                    val nasInfoHelper = QPhotoManager.getInstance().nasInfoHelper
                    // The login info is cached by server id before the session is built.
                    nasInfoHelper.cacheLoginInfo(server.uniqueID, qumagieLoginInfo)

                    val defaultUploadPath = qumagieLoginInfo?.defaultUpload
                    val photoShares = qumagieLoginInfo?.photoShares
                    var LanIP = QCL_NetworkCheck.getIPAddress(true)
                    if (LanIP == "")
                        LanIP = QCL_NetworkCheck.getIPAddress(false)
                    val readOnlyFolder = qumagieLoginInfo?.readonly
                    val bNeedReadFace = readOnlyFolder!!.contains("Multimedia")
                    val writeableFolder = qumagieLoginInfo?.writable
                    val userID = qumagieLoginInfo?.userId

                    session = QCL_Session(
                        server.name,
                        connectAddr,
                        server.username,
                        server.password,
                        bIsAdmin,
                        strSid,
                        port,
                        server.ssl,
                        nasRelatedInfo.fwVersion,
                        LanIP,
                        writeableFolder
                    )
                    session.systemSid = qtshHttpSystem!!.sid
                    session.connectiveType = QCL_NetworkCheck.getConnectiveType()
                    session.setVerifiedPeriod(SystemClock.uptimeMillis())
                    session.setLoginMethod(method)
                    session.defaultUploadPath = defaultUploadPath

                    session.photoShares = photoShares

                    // The upload settings stored for this server are updated with the server's
                    // default upload path.
                    val settingsDao = QuMagieDatabase.getInstance(mContext).settingsDao()
                    val uploadItems = settingsDao.getUploadItems(server.uniqueID)

                    SettingDBUtil.defaultUploadPathFromServer = defaultUploadPath.toString()
                    SettingDBUtil.insertOrUpdateUploadConfig(mContext!!, uploadItems, server.uniqueID)

                    if (vlinkController != null && vlinkController.cloudDeviceConnectionInfo != null) {
                        session.vlinkId = vlinkController.cloudDeviceConnectionInfo.vlinkId
                    } else {
                        session.vlinkId = server.vlinkId
                    }
                    session.serverUserID = userID
                    session.nasAppVersion = qumagieLoginInfo?.appVersion

                    val nasInfoHelpr = QPhotoManager.getInstance().nasInfoHelper
                    // Stored in nasInfoHelper by server id; keepHLSAlive and stopHLSStream look it
                    // up there.
                    nasInfoHelpr.setQuMagieStation(server.uniqueID, qumagieStation)

                    session.firmwareVersion = nasRelatedInfo.fwVersion
                    // The CUID is stored when none was, or when the check is skipped, and only if
                    // one is known.
                    if ((TextUtils.isEmpty(server.cuid) || skipCuidCheck)
                        && !TextUtils.isEmpty(nasRelatedInfo.cuid)
                    ) {
                        server.cuid = nasRelatedInfo.cuid
                    }

                    // store last success connection information
                    DebugLog.log("====Login success  (bCheckMAC0Success == true)==")

                    Log.e("PhotoStationAPI", "[loginQuMagie] qtshHttpSystem?.getQtoken() empty= ${TextUtils.isEmpty(qtshHttpSystem?.qtoken)}")
                    if(!TextUtils.isEmpty(qtshHttpSystem?.qtoken)){
                        server.qtoken = qtshHttpSystem?.qtoken
                    }
                    server.lastConnectAddr = connectAddr
                    server.lastConnectType = connectIPType
                    server.lastConnectPort = port
                    server.setFWversoin(nasRelatedInfo.fwVersion)
                    server.quMagieVersion = loginAppVersion
                    server.modelName = nasRelatedInfo.modelname
                    server.displayModelName = nasRelatedInfo.displayModelname

                    // A display model starting with TAS_DEVICE marks a TV remote server and
                    // refreshes the station's server info with that flag.
                    if (server.displayModelName.startsWith(QCL_BoxServerUtil.TAS_DEVICE)) {
                        server.isTVRemoteServer = true
                        qumagieStation?.upadteServerInfo(
                            QtsHttpServerInfo(
                                QCL_BoxServerUtil.transferHostNameToIP(connectAddr),
                                server.username,
                                server.password,
                                server.isSSL,
                                server.name,
                                server.uniqueID,
                                server.isSslCertificatePass,
                                server.isTVRemoteServer
                            )
                        )
                    }

                    if (server.isTVRemoteServer && QCL_BoxServerUtil.isTASDevice()) {
                        val name = server.name
                        if (name.isEmpty() || server.name == QCL_BoxServerUtil.TAS_DEFAULT_MODULENAME) {
                            server.name = server.displayModelName
                        }
                    }

                    if (vlinkController != null && vlinkController.cloudDeviceConnectionInfo != null) {
                        server.setInternalHttpPort(vlinkController.cloudDeviceConnectionInfo.internalPort)
                        server.setInternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.internalSslPort)
                        server.setExternalHttpPort(vlinkController.cloudDeviceConnectionInfo.externalPort)
                        server.setExternalHttpsPort(vlinkController.cloudDeviceConnectionInfo.externalSslPort)
                    }

                    // Port storage mirrors onSystemLoginFinished, but uses the ssl field and IP
                    // types 4 and 5 for the fixed ports. For example, ssl "0" with type 1 and port
                    // "8080" stores "8080", while type 4 stores SYSTEM_PORT_SSL_OFF.
                    if (server.getInternalHttpPort() > 0) {
                        server.setSystemPort(server.getInternalHttpPort().toString())
                    } else {
                        if (server.ssl == "0") {
                            if (connectIPType == 4 || connectIPType == 5) {
                                server.systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF
                            } else {
                                server.systemPort = port
                            }
                        }
                    }

                    if (server.getInternalHttpsPort() > 0) {
                        server.systemSSLPort = server.getInternalHttpsPort().toString()
                    } else {
                        if (server.ssl == "1") {
                            if (connectIPType == 4 || connectIPType == 5) {
                                server.systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON
                            } else {
                                server.systemSSLPort = port
                            }
                        }
                    }
                    // parseBoolean is true only for "true", ignoring case; null gives false.
                    server.isQsyncFolderEnable = java.lang.Boolean.parseBoolean(qumagieLoginInfo?.qsync)
                    server.isUserHome = java.lang.Boolean.parseBoolean(qumagieLoginInfo?.userHome)

                    // An https session marks both the SSL login and the certificate as passed.
                    if (session.getSSL() == "https://") {
                        server.isHasSSLLoginPass = true
                        server.isSslCertificatePass = true
                    }

                    if (server.ssl == "1") {
                        CertificateHelper.addWhiteList(server.uniqueID)
                    }

                    Log.e("PhotoStationAPI", "[loginQuMagie] qtoken empty= ${TextUtils.isEmpty(server.qtoken)}")

                    session.server = server

                    commandResultController.errorCode = 0
                    DebugLog.log("====Login SUCCESS===")

                }
            }
        }

        // The given session's security-login info is copied over on every path, failures included.
        if (mSession != null) {
            session.setExtraInfo(
                "SECURITY_LOGIN_INFO",
                mSession.getExtraInfo("SECURITY_LOGIN_INFO")
            );
        }

        // The API parameters are attached even to the empty session.
        packNeededInfo(server, session, null, null)

        return session
    }

    /**
     * Builds QuMagieApi.Params and stores them on the session under "QuMagie Api Parameter". It
     * also stores the admin, thumbnail and transcode flags for the server id in
     * QuMagieApiShareDataManager. Both callers here pass a null sysInfo, which gives thumbnails
     * true and transcoding false.
     */
    private fun packNeededInfo(
        server: QCL_Server,
        session: QCL_Session,
        sysInfo: SystemInfo?,
        loginExtraInfo: LoginExtraInfo?
    ) {
        val showThumbnail = when (sysInfo) {
            is SystemInfo.Qts -> sysInfo.showThumbnail
            else -> true
        }
        val supportRemoteMediaTrans = when (sysInfo) {
            is SystemInfo.Qts -> sysInfo.supportVideoTranscode
            else -> false
        }
        val deviceId = server.uniqueID
        val connectType = QCL_PrivacyUtil.getLogConnectType(
            QCL_PrivacyUtil.getIPConnectType(session.serverHost),
            session.myQNAPcloudLinkConnectType,
            session.myQNAPcloudLinkVersion
        )
        // isQne servers get a QNE source with the firmware version; others get a QTS source that
        // also carries the internal model name.
        val source = if (server.isQne) {
            Source.Remote.QNE(session.firmwareVersion)
        } else {
            Source.Remote.QTS(session.firmwareVersion, server.internalModelName)
        }
        val params = QuMagieApi.Params(deviceId, connectType, source, sysInfo).apply {
            userName = server.username
            isAdmin = session.isAdmin
            firmware = session.firmwareVersion
            isStorageV2 = loginExtraInfo?.isStorageV2 ?: false
            allowThumbnail = showThumbnail
            // Qsync CGI use needs a non-empty qsync version that isValidFW accepts against 4.0.0;
            // null or empty gives false.
            canUseQsyncCgi = server.qsyncVersion?.let {
                if (it.isNotEmpty()) it else null
            }?.let { it.isValidFW("4.0.0") } ?: false
        }

        session.setExtraInfo("QuMagie Api Parameter", params)
        QuMagieApiShareDataManager.setExtraInfo(server.uniqueID, ExtraInfo(session.isAdmin,showThumbnail,supportRemoteMediaTrans))
    }

    /**
     * Reports the address being tried; nothing is sent without a listener, an address and a port.
     */
    private fun updateLoginStatusToUI(
        statusListener: QBW_LoginStatusListener?,
        connectAddr: String?,
        port: String?,
        connectVersion: Int,
        connectType: Int
    ) {
        if (statusListener != null && !TextUtils.isEmpty(connectAddr) && !TextUtils.isEmpty(port)) {
            try {
                // The placeholder names and loopback show the cloud connection type instead of an
                // address; other addresses pass through transferHostNameToIP.
                val string = when (connectAddr?.lowercase(Locale.ROOT)) {
                    "my_qnap_cloud_link".lowercase(Locale.ROOT),
                    "my_qnap_cloud_link_retry".lowercase(
                        Locale.ROOT
                    ) -> {
                        QCL_CloudLinkUtil.getConnectTypeDisplayString(connectVersion, connectType)
                    }
                    "127.0.0.1".lowercase(Locale.ROOT) -> {
                        QCL_CloudLinkUtil.getConnectTypeDisplayString(connectVersion, connectType)
                    }
                    else -> connectAddr
                }
                statusListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(string))
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    /**
     * Interrupts the session thread if one was started; a finished thread is unaffected.
     */
    fun interruptCheckSessionThread() {
        mGetSessionThread?.apply {
            interrupt()
        }
    }

    /**
     * With no selected session, the session is acquired synchronously on the calling thread;
     * otherwise a background thread refreshes it.
     */
    fun checkSession() {
        val selectedSession = CommonResource.getSelectedSession()
        if (selectedSession == null) {
            updateSession()
        } else {
            // At most one refresh thread runs at a time; a call while one is alive returns at
            // once.
            if (mGetSessionThread != null && mGetSessionThread!!.isAlive) return
            try {
                mGetSessionThread = Thread { updateSession() }
                mGetSessionThread!!.start()
            } catch (e: IllegalThreadStateException) {
                DebugLog.log(e.toString())
                mGetSessionThread = null
            }
        }
    }

    private fun updateSession() {
        updateSession(null, false, null)
    }

    /**
     * Acquires a session for mServer and makes it the selected session, then runs postExecute when
     * given.
     */
    private fun updateSession(
        postExecute: Runnable?,
        isForceLogin: Boolean,
        ctx: QBW_CommandResultController?
    ) {
        val qbwSessionManager = QBW_SessionManager.getSingletonObject()
        // The session manager is set up once, with this object as its authentication API and
        // redirects enabled.
        if (!qbwSessionManager.isInited) {
            val config = QBW_SessionManagerConfiguration.Builder(mContext)
                .setAuthenticationAPI(this)
                .setSupportRedirect(true)
                .build()
            qbwSessionManager.init(config)
        }
        // The force-login flag is set on the shared manager before acquireSession, so it also
        // applies to later acquisitions until changed.
        qbwSessionManager.setForceLogin(isForceLogin)
        CommonResource.setSelectedSession(
            qbwSessionManager.acquireSession(
                mServer,
                ctx ?: mCommandResultController
            )
        )
        if (postExecute != null) {
            DebugLog.log("Replay Bug 0902 - updateSession postExecute run!")
            postExecute.run()
        }
    }

    /**
     * Installs the package of stationType on the system from the controller's qdkSystem, then
     * polls its status every three seconds and reports progress. It returns true only when status
     * 5 is seen. Failures set error 82.
     */
    private fun installQPKG(
        volumeId: String, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback, stationType: Int
    ): Boolean {
        DebugLog.log("installQPKG() stationType: $stationType")
        val startTime = System.currentTimeMillis()
        var status = false
        qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
        if (qtshHttpSystem != null) {
            try {
                // Station install status 1 is set before the first progress message.
                commandResultController.setStationInstallStatus(1) //installing
                var qpkgInstallStatus = 0
                showInstallingQPKGProgress(stationType, commandResultController, callback)
                DebugLog.log("installQPKG() preparing")
                val qpkg_entry = SYSAppCenterQPKGEntry()
                qpkg_entry.qpkgType = stationType
                // The current package entry is passed to installQPKG so the system knows which
                // package to install.
                val qpkgStatus = qtshHttpSystem!!.getQPKGStatus(qpkg_entry, mCancelController)
                if (qtshHttpSystem!!.installQPKG(qpkgStatus, volumeId, mCancelController)) {
                    // Any failure while polling just ends the wait
                    try {
                        // Statuses 0, 1, 3 and then 5 end with true. -1 from a failed query, or
                        // any status outside 0 to 3, ends with false after one more pause. Error
                        // 104 ends at once.
                        while (true) {
                            qpkgInstallStatus =
                                getQPKGInstallStatus(commandResultController, stationType)
                            DebugLog.log("installQPKG() status $qpkgInstallStatus")
                            if (qpkgInstallStatus == 5) {
                                status = true
                                break
                            }
                            if (commandResultController.errorCode == 104) {
                                break
                            } else {
                                showInstallingQPKGProgress(
                                    stationType,
                                    commandResultController,
                                    callback
                                )
                                Thread.sleep(3000)
                            }

                            // Keep polling only while the install is still in progress
                            if (qpkgInstallStatus != 1 && qpkgInstallStatus != 3 &&
                                qpkgInstallStatus != 0 && qpkgInstallStatus != 2
                            ) {
                                break
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                DebugLog.log(e)
                commandResultController.setErrorCode(82)
            }
        } else {
            commandResultController.setErrorCode(82)
        }
        DebugLog.log("installQPKG() time " + (System.currentTimeMillis() - startTime) + " ms, result " + status)
        return status
    }

    /**
     * Installs package type 10 on the same volume through installQPKG.
     */
    private fun installMMC(
        volumeId: String, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ): Boolean {
        return installQPKG(
            volumeId,
            commandResultController,
            callback,
            10
        )
    }

    /**
     * Sends installing progress for types 10 and 11 only; other types send nothing.
     */
    private fun showInstallingQPKGProgress(
        stationType: Int, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ) {
        val qpkgInstallingStatus =
            LoginHelper.getQPKGInstallingStatus(mContext!!, commandResultController)
        var update: QBW_ProgressUpdateInfo? = null
        when (stationType) {
            10 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_installing),
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.str_installing_dependent_qpkg),
                    stationName,
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                update =
                    QBW_ProgressUpdateInfo(title, message, qpkgInstallingStatus)
            }
            11 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_installing),
                    stationName
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.installing_station),
                    stationName
                )
                update =
                    QBW_ProgressUpdateInfo(title, message, qpkgInstallingStatus)
            }
        }
        if (update != null) {
            callback.onProgress(update)
        }
    }

    /**
     * Enables package type 10; false when the system is missing or the call throws.
     */
    private fun enableMMC(
        commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ): Boolean {
        DebugLog.log("enableMMC() start")
        var status = false
        try {
            qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
            if (qtshHttpSystem != null) {
                showEnablingQPKGProgress(10, callback)

                val qpkgEntry = SYSAppCenterQPKGEntry()
                qpkgEntry.qpkgType = 10
                status = qtshHttpSystem!!.enableQPKG(qpkgEntry, mCancelController)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            status = false
        }
        DebugLog.log("enableMMC() result: $status")
        return status
    }

    /**
     * Sends enabling progress for types 10 and 11 only; other types send nothing.
     */
    private fun showEnablingQPKGProgress(
        stationType: Int,
        callback: QBW_ProgressUpdateCallback
    ) {
        var update: QBW_ProgressUpdateInfo? = null
        when (stationType) {
            10 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_enabling),
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.str_enabling_dependent_qpkg),
                    stationName,
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                update = QBW_ProgressUpdateInfo(title, message)
            }
            11 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_enabling),
                    stationName
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.enabling_station),
                    stationName
                )
                update = QBW_ProgressUpdateInfo(title, message)
            }
        }
        if (update != null) {
            callback.onProgress(update)
        }
    }

    /**
     * Kept for the interface; always false.
     */
    @Deprecated("use enableStation with callback instead")
    override fun enableStation(`object`: Any?, commandResultController: QBW_CommandResultController, progressDialogHandler : Handler? ): Boolean {
        return false
    }

    /**
     * Kept for the interface; always false.
     */
    @Deprecated("Use installStation with callback instead")
    override fun installStation(`object`: Any?, volumeId: String, commandResultController: QBW_CommandResultController, progressDialogHandler : Handler?): Boolean {
        return false
    }

    /**
     * Returns the given session unchanged, with no request.
     */
    override fun loginWithSystemSession(systemSession: QCL_Session, commandResultController: QBW_CommandResultController): QCL_Session? {
        return systemSession
    }

    /**
     * Ends the session's login on the NAS (authLogout.cgi with its sid); the sid is then forgotten.
     */
    override fun logout(user: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        // A session without a sid returns false without any request.
        if (user.sid.isNullOrEmpty()) return false
        try {
            val url = user.ssl + user.serverHost + ":" + user.portInt + "/cgi-bin/authLogout.cgi?sid=" + user.sid + "&logout=1"
            val response: String? = ListController.getRequest(url, user, commandResultController)
            // Any non-empty response counts as logged out; its content is not read.
            if (!response.isNullOrEmpty()) {
                user.sid = ""
                commandResultController.errorCode = 0
                return true
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return false
    }

    /**
     * These interface methods return constants without contacting the NAS.
     */
    override fun qsyncLogout(user: QCL_Session, commandResultController: QBW_CommandResultController) = false

    override fun getQsyncSid(session: QCL_Session, ctx: QBW_CommandResultController): Int {
        return 0
    }

    override fun enableWebServer(`object`: Any, commandResultController: QBW_CommandResultController): Boolean {
        return false
    }

    override fun validateStationStatus(session: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        return true
    }

    /**
     * Polls the package status of stationType on the controller's qdkSystem and returns the raw
     * status, or -1. Without network it sets 104; on failure, or with no system, it sets 82.
     */
    private fun getQPKGInstallStatus(commandResultController: QBW_CommandResultController, stationType : Int): Int {
        DebugLog.log("getQPKGInstallStatus() stationType $stationType")
        this.qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
        if (this.qtshHttpSystem !=null) {

            try {
                if (QCL_NetworkCheck.isNetworkAvailable(mContext)) {
                    val parameter = SYSAppCenterQPKGEntry()
                    parameter.qpkgType = stationType
                    val res = this.qtshHttpSystem!!.getQPKGStatus(parameter,mCancelController)
                    DebugLog.log("getQPKGInstallStatus() status ${res?.qpkgStatus}")

                    // Status 0 maps to install status 2, 1 to 3, 2 to 4 and 3 to 5, anything else
                    // to 0. A percentage of -1 is not passed on.
                    when (res?.qpkgStatus) {

                        0 -> {//queue process
                            DebugLog.log("getQPKGInstallStatus(): queue")
                            commandResultController.setStationInstallStatus(2)
                        }
                        1 -> {//downloading
                            DebugLog.log("getQPKGInstallStatus() download: "+res.qpkgDownloadPercent+"%")
                            commandResultController.setStationInstallStatus(3)
                            if(res.qpkgDownloadPercent != -1)
                                commandResultController.setStationDownloadingProgress(res.qpkgDownloadPercent)
                        }
                        2 -> {//download complete
                            DebugLog.log("getQPKGInstallStatus() download complete")
                            commandResultController.setStationInstallStatus(4)
                        }
                        3 -> {//installing
                            DebugLog.log("getQPKGInstallStatus() install: "+res.qpkgInstallPercent+"%")
                            commandResultController.setStationInstallStatus(5)
                            if(res.qpkgInstallPercent != -1)
                                commandResultController.setStationInstallingProgress(res.qpkgInstallPercent)
                        }
                        else -> {
                            DebugLog.log("getQPKGInstallStatus() unknown")
                            commandResultController.setStationInstallStatus(0)
                        }
                    }

                    // A null reply returns -1.
                    return res?.qpkgStatus ?: -1
                }
                else {
                    commandResultController.errorCode = 104
                }
            } catch (e: Exception) {
                DebugLog.log(e)
                commandResultController.errorCode = 82
            }
        } else {
            commandResultController.errorCode = 82
        }

        return  -1
    }

    /**
     * Feature flags from the current station, or null when there is no station or the call fails.
     */
    private fun getFeatures() : Features? {
        var features: Features? = null
        try {
            features = qumagieStation?.getFeatures(QtsHttpCancelController())
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return features
    }

    // Maps a QNAP ID access token result to an error code.
    private fun getQnapIdErrorCode(accessTokeRetInt : Int) : Int {
        // -1 gives 1024, -3 gives 1028, -12 gives 1025, -13 gives 1026, -14 gives 1027 and -4
        // gives 1029; any other value gives 2.
        return when (accessTokeRetInt) {
            -1 -> {
                1024
            }
            -3 -> {
                1028
            }
            -12 -> {
                1025
            }
            -13 -> {
                1026
            }
            -14 -> {
                1027
            }
            -4 -> {
                1029
            }
            else -> {
                2
            }
        }
    }

    /**
     * Attached to a session by onSystemLoginFinished under "LoginExtraInfo"; packNeededInfo reads
     * isStorageV2 from it.
     */
    data class LoginExtraInfo(
        val isStorageV2: Boolean = false,
        val isZFS: Boolean = false,
        val internalModelName: String = "",
        val sysInfo: SystemInfo? = null
    ) : Serializable {
        companion object {
            /**
             * Same string as the extra-info key that onSystemLoginFinished uses.
             */
            const val key = "LoginExtraInfo"
       }
    }

    /**
     * Shared constants; several equal literals used in the methods, such as the "PhotoStation" key
     * and the user-agent string.
     */
    companion object {
        const val TAG = "PhotoStationAPI"
        const val QSYSTEM_SDK = "QtsHttpSystem"
        const val QPHOTO_SDK = "PhotoStation"
        /**
         * Match verifyType 1 and 0 in loginTwoStepVerification.
         */
        const val TWO_STEP_VERIFY_BY_CODE = 1
        const val TWO_STEP_VERIFY_BY_ANSWER = 0
        const val TWO_STEP_VERIFY_BY_NORMAL = 2
        const val SSLOFF = "http://"
        const val SSLON = "https://"
        /**
         * Equals the page size of 500 written as a literal in the list calls.
         */
        private const val ITEMS_PER_PAGE = 500
        const val PORT_FW3 = "80"
        const val PORT_FW3_SSL = "8081"
        const val PHOTOSTAION_5_0_0 = "5.0.0"
        const val PHOTOSTAION_5_4_0 = "5.4.0"
        const val QUMAGIE_AGENT_NAME = "QNAP QuMagie for Android"
        const val AGENT_NAME = "QNAP QuMagie for Android 2.0.0"
        const val LOGIN_SUB_TAG = "&service=1&serviceKey=1&force_to_check_2sv=1"
        const val PHOTOSTAION_DMC_SUPPORT_VERSION = PHOTOSTAION_5_0_0

        /**
         * Replaces every "+" with "%20". After URLEncoder a literal plus is already "%2B", so only
         * the encoded spaces change; "a b" becomes "a+b" and then "a%20b".
         */
        fun replaceBlank(str: String): String {
            var ret_str = str

            if (ret_str.contains("+")) {
                ret_str = ret_str.replace("+", "%20")
            }

            return ret_str
        }

        /**
         * Returns the trimmed text of the first version element inside the first firmware element;
         * for example, a version element holding " 4.4.1 " gives "4.4.1". A null document or a
         * version element without text gives "". A missing firmware or version element fails the
         * cast and throws to the caller.
         */
        fun parseFirmwareVersion(doc: Document?) : String {
            if(doc != null) {
                doc.documentElement.normalize()
                DebugLog.log("Xml document root: " + doc.documentElement.nodeName)

                val firmwareList = doc.getElementsByTagName("firmware")
                if (firmwareList != null) {
                    val ele = firmwareList.item(0) as Element
                    if (ele.hasChildNodes()) {
                        val versioNodeList = ele.getElementsByTagName("version")
                        if (versioNodeList != null) {
                            val versionElement = versioNodeList.item(0) as Element
                                val nml = versionElement.childNodes
                                if (nml != null && nml.item(0) != null) {
                                    val nd = nml.item(0)
                                    val version = nd.nodeValue
                                    DebugLog.log("Firmware Version: $version")
                                    // Trims every character up to and including space, which
                                    // covers tabs and line breaks.
                                    return version.trim { it <= ' ' }
                                } else
                                    DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?")
                        } else
                            DebugLog.log("versionNodeList is null! wth!?")
                    }
                } else
                    return ""
            } else
                DebugLog.log("doc is null! wth!?")

            return ""
        }
    }
}
