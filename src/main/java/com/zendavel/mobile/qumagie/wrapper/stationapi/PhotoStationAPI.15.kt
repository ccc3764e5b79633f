package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.text.TextUtils
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ExtraInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApiShareDataManager
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry
import com.zendavel.qfile.commom.ext.isValidFW
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_ProgressUpdateInfo
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration
import com.lanmetro.base.wrapper2.login.process.LoginHelper
import com.lanmetro.base.wrapper2.login.process.isQne
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkUtil
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.debugtools.DebugLog
import java.util.Locale

class PhotoStationAPI : QBW_AuthenticationAPI {
    private var mServer: QCL_Server? = null
    private var mContext: Context? = null
    private var qtshHttpSystem: QtsHttpSystem? = null
    private val mCancelController = QtsHttpCancelController()
    private val mCommandResultController: QBW_CommandResultController = QBW_CommandResultController()

    private fun packNeededInfo(
        server: QCL_Server,
        session: QCL_Session,
        sysInfo: SystemInfo,
        loginExtraInfo: LoginExtraInfo?
    ) {
        // Only QTS systems report this flag. Any other system always allows thumbnails.
        val showThumbnail = when (sysInfo) {
            is SystemInfo.Qts -> sysInfo.showThumbnail
            else -> true
        }
        // Remote media transcoding is assumed unavailable on anything but QTS.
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
        // QNE sources carry only the firmware version, while QTS sources also carry the internal
        // model name.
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
            // A null or empty qsync version counts as unsupported. Otherwise the Qsync CGI is
            // usable from version 4.0.0 onward, as decided by isValidFW.
            canUseQsyncCgi = server.qsyncVersion?.let {
                if (it.isNotEmpty()) it else null
            }?.let { isValidFW(it, "4.0.0") } ?: false
        }

        // Parameters are stored on the session under this key and also indexed by server unique
        // ID, so both must be kept in step.
        session.setExtraInfo("QuMagie Api Parameter", params)
        QuMagieApiShareDataManager.setExtraInfo(server.uniqueID, ExtraInfo(session.isAdmin,showThumbnail,supportRemoteMediaTrans))
    }

    private fun updateLoginStatusToUI(
        statusListener: QBW_LoginStatusListener?,
        connectAddr: String?,
        port: String?,
        connectVersion: Int,
        connectType: Int
    ) {
        // Both address and port must be non-empty, otherwise the listener is not notified.
        if (statusListener != null && !TextUtils.isEmpty(connectAddr) && !TextUtils.isEmpty(port)) {
            try {
                // Cloud-link and loopback addresses are shown as the connect type display string
                // instead of the raw address. Matching is case-insensitive through ROOT-locale
                // lowercasing.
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

    private var mGetSessionThread: Thread? = null
    fun interruptCheckSessionThread() {
        mGetSessionThread?.apply {
            interrupt()
        }
    }

    fun checkSession() {
        val selectedSession = CommonResource.getSelectedSession()
        // With no selected session yet, the session is acquired synchronously on the caller's
        // thread so it exists when checkSession returns.
        if (selectedSession == null) {
            updateSession()
        } else {
            // Only one background refresh runs at a time. A call while the previous thread is
            // alive is dropped, not queued.
            if (mGetSessionThread != null && mGetSessionThread!!.isAlive) return
            try {
                mGetSessionThread = Thread { updateSession() }
                mGetSessionThread!!.start()
            } catch (e: IllegalThreadStateException) {
                DebugLog.log(e.toString())
                // Clearing the reference lets the next checkSession try to start a new thread.
                mGetSessionThread = null
            }
        }
    }

    private fun updateSession() {
        updateSession(null, false, null)
    }

    private fun updateSession(
        postExecute: Runnable?,
        isForceLogin: Boolean,
        ctx: QBW_CommandResultController?
    ) {
        val qbwSessionManager = QBW_SessionManager.getSingletonObject()
        // The session manager is a process-wide singleton, so configuration happens only on first
        // use. Later calls keep whichever authentication API was registered first.
        if (!qbwSessionManager.isInited) {
            val config = QBW_SessionManagerConfiguration.Builder(mContext)
                .setAuthenticationAPI(this)
                .setSupportRedirect(true)
                .build()
            qbwSessionManager.init(config)
        }
        // The force-login flag is set before every acquire, so a false value resets any earlier
        // forced request.
        qbwSessionManager.setForceLogin(isForceLogin)
        // The acquired session replaces the selected one even if it is null.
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

    private fun installQPKG(
        volumeId: String, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback, stationType: Int
    ): Boolean {
        DebugLog.log("installQPKG() stationType: $stationType")
        val startTime = System.currentTimeMillis()
        var status = false
        // A null qdkSystem makes this cast throw before the null check, and that exception is not
        // caught here.
        qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
        if (qtshHttpSystem != null) {
            try {
                // Status 1 is marked as installing before any request is sent, so the UI reflects
                // it during preparation.
                commandResultController.setStationInstallStatus(1) //installing
                var qpkgInstallStatus = 0
                // The progress is shown once before the first request so the user sees feedback
                // while the package status is fetched.
                showInstallingQPKGProgress(stationType, commandResultController, callback)
                DebugLog.log("installQPKG() preparing")
                val qpkg_entry = SYSAppCenterQPKGEntry()
                qpkg_entry.qpkgType = stationType
                val qpkgStatus = qtshHttpSystem!!.getQPKGStatus(qpkg_entry, mCancelController)
                // Polling only starts when the install request itself is accepted. A rejected
                // request returns false without touching the error code.
                if (qtshHttpSystem!!.installQPKG(qpkgStatus, volumeId, mCancelController)) {
                    // Any failure while polling just ends the wait
                    try {
                        // Runs until the status reaches 5 (success), the error code becomes 104,
                        // or the status leaves the in-progress set 0..3. Each round waits 3000 ms,
                        // so there is no upper bound on total wait while the NAS keeps reporting
                        // 0..3.
                        while (true) {
                            qpkgInstallStatus =
                                getQPKGInstallStatus(commandResultController, stationType)
                            DebugLog.log("installQPKG() status $qpkgInstallStatus")
                            // Status 5 is the only outcome that makes installQPKG return true.
                            // Every other exit leaves status false.
                            if (qpkgInstallStatus == 5) {
                                status = true
                                break
                            }
                            // Error code 104 on the controller stops polling at once without
                            // another progress update or sleep.
                            if (commandResultController.errorCode == 104) {
                                break
                            } else {
                                showInstallingQPKGProgress(
                                    stationType,
                                    commandResultController,
                                    callback
                                )
                                // The sleep sits before the in-progress check, so a terminal
                                // status other than 5 still costs one 3000 ms wait before the loop
                                // ends.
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
                // Any exception while preparing or requesting the install is reported as error
                // code 82, the same code used when no QtsHttpSystem is available.
                commandResultController.setErrorCode(82)
            }
        } else {
            commandResultController.setErrorCode(82)
        }
        DebugLog.log("installQPKG() time " + (System.currentTimeMillis() - startTime) + " ms, result " + status)
        return status
    }

    private fun installMMC(
        volumeId: String, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ): Boolean {
        // Type 10 is the multimedia console package, which matches the title branch in the
        // progress display.
        return installQPKG(
            volumeId,
            commandResultController,
            callback,
            10
        )
    }

    private fun showInstallingQPKGProgress(
        stationType: Int, commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ) {
        // Requires mContext to be set before any install progress is shown.
        val qpkgInstallingStatus =
            LoginHelper.getQPKGInstallingStatus(mContext!!, commandResultController)
        var update: QBW_ProgressUpdateInfo? = null
        // Only types 10 and 11 produce a progress update. Other types report nothing.
        when (stationType) {
            10 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_installing),
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.str_installing_dependent_qpkg),
                    getStationName(),
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                update =
                    QBW_ProgressUpdateInfo(title, message, qpkgInstallingStatus)
            }
            11 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_installing),
                    getStationName()
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.installing_station),
                    getStationName()
                )
                update =
                    QBW_ProgressUpdateInfo(title, message, qpkgInstallingStatus)
            }
        }
        if (update != null) {
            callback.onProgress(update)
        }
    }

    private fun enableMMC(
        commandResultController: QBW_CommandResultController,
        callback: QBW_ProgressUpdateCallback
    ): Boolean {
        DebugLog.log("enableMMC() start")
        var status = false
        try {
            // Unlike installQPKG, a failed cast here is caught and reported as false.
            qtshHttpSystem = commandResultController.qdkSystem as QtsHttpSystem
            if (qtshHttpSystem != null) {
                showEnablingQPKGProgress(10, callback)

                val qpkgEntry = SYSAppCenterQPKGEntry()
                qpkgEntry.qpkgType = 10
                // Enabling is a single request with no status polling, so the result reflects only
                // whether the request was accepted.
                status = qtshHttpSystem!!.enableQPKG(qpkgEntry, mCancelController)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            status = false
        }
        DebugLog.log("enableMMC() result: $status")
        return status
    }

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
                    getStationName(),
                    mContext!!.resources.getString(R.string.str_multimedia_console)
                )
                // Enabling updates carry no install status, unlike the installing progress.
                update = QBW_ProgressUpdateInfo(title, message)
            }
            11 -> {
                val title = String.format(
                    mContext!!.resources.getString(R.string.str_enabling),
                    getStationName()
                )
                val message = String.format(
                    mContext!!.resources.getString(R.string.enabling_station),
                    getStationName()
                )
                update = QBW_ProgressUpdateInfo(title, message)
            }
        }
        if (update != null) {
            callback.onProgress(update)
        }
    }
}
