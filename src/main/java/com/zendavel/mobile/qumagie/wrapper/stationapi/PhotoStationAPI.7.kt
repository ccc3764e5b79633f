package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.content.Context
import android.os.SystemClock
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo
import com.lanmetro.common.library.util.QCL_CommonFunctions
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog

class PhotoStationAPI : QBW_AuthenticationAPI {
    private var mContext: Context? = null
    private var mServer: QCL_Server? = null
    private var mRet = 0
    private var qtshHttpSystem: QtsHttpSystem? = null
    private val mCancelController = QtsHttpCancelController()

    override fun installStation(stationInfo: Any?, volumeId: String, commandResultController: QBW_CommandResultController, callback: QBW_ProgressUpdateCallback): Boolean {
        val tempSystem = commandResultController.qdkSystem as QtsHttpSystem
        qtshHttpSystem = tempSystem
        var isMC = false
        // The Multimedia Console check applies only from firmware 4.4.1; older firmware goes
        // straight to the package install.
        if (QCL_FirmwareParserUtil.validNASFWversion("4.4.1", tempSystem.getFWversion())) {
            // A null status skips the console step entirely and the package install still runs.
            getQpkgStatus(mCancelController, 10)?.let {
                DebugLog.log("installStation() MMC install status " + it.isInstalled)
                if (!it.isInstalled) {
                    // A failed console install or enable aborts before the package install is
                    // attempted.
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
            // Exceptions from the install or the sleep are logged and leave ret false.
            ret = installQPKG(volumeId, commandResultController, callback, 11)

            // The 10 second wait only follows a fresh Multimedia Console install or enable, giving
            // it time to start before the caller proceeds.
            if(isMC){
                Thread.sleep(10000) //Sleep 10 seconds for Multimedia Console being started.
            }
        } catch (e: java.lang.Exception) {
            DebugLog.log(e)
        }
        return ret
    }

    /**
     * Returns 0 on success, -2 when firmware is below 4.0.0 and -1 when the request throws;
     * retData is only filled on success.
     */
    fun getTrashListXML(retData: PhotoListData, sortItem: String?, sortOrder: String?, searchAction: String?, licenseType: String?, currentPage: Int, cancelController: QtsHttpCancelController): Int {
        // mRet is shared by every request method, so concurrent calls on one instance can
        // overwrite each other's result.
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        // The session must already carry a PhotoStation under "PhotoStation"; otherwise this cast
        // throws outside the try block.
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


    override fun verify(session: QCL_Session, commandResultController: QBW_CommandResultController): Boolean {
        var ssl: String
        if (session.ssl == "https://") {
            ssl = "https"
        } else {
            ssl = "http"
        }
        try {
            // The template's %s, %d, %s, %d slots take host, port, sid and json=0 in that order;
            // the scheme is prepended afterwards because the template starts after it.
            var tmpURL: String = HTTPRequestConfig.getQuMagieUrl(session.nasAppVersion, "utility.php?a=lastUpdate&sid=%s&json=%d")
            tmpURL = String.format(tmpURL, session.serverHost, session.portInt, session.sid, 0)
            tmpURL = ssl + tmpURL
            // The session id is masked before logging so the log never holds a usable sid.
            DebugLog.log("[Qphoto]---destUrl: " + tmpURL.replace("sid=" + session.sid, "sid=***"))
            val response: String? = ListController.getRequest(tmpURL, session, commandResultController)

            DebugLog.log("[Qphoto]---response: $response")
            if (response != null && response.isNotEmpty()) {

                val status = QCL_CommonFunctions(response.toString()).getTagValue("status")
                DebugLog.log("[Qphoto]---photostation verify status:$status")
                // Only a non-empty status that parses to 0 counts as verified; a non-numeric
                // status throws and is reported as error code 2, a non-zero one as 3.
                if (!status!!.isEmpty() && status.toInt() == 0) {
                    // Verification time uses uptimeMillis, so it must be compared against the same
                    // clock and does not survive a reboot.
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

    override fun isInstallStationVolumeSelectable(commandResultController: QBW_CommandResultController): Boolean {
        DebugLog.log("getVolumeForInstallStation()")
        val cancelListener = QtsHttpCancelController()
        // Without a prior installStation call the system handle is null and selection is never
        // offered.
        if (qtshHttpSystem != null) {
            if (qtshHttpSystem!!.systemInfo.isHAL) {
                var validVolumeNum = 0
                try {
                    val qpkgList = qtshHttpSystem!!.getAvailableAppsList(cancelListener)
                    var bSelectable = true
                    for (i in qpkgList.indices) {
                        if (qpkgList[i].qpkgName.equals("qumagie", ignoreCase = true)) {
                            // Install-to-volume values 1 and 3 allow a volume choice; any other
                            // value disables it. If no "qumagie" entry is listed, selection stays
                            // allowed.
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
                    if (qtshHttpSystem!!.isZfsSupport) {
                        val sysvolumeTypeList = qtshHttpSystem!!.getStorageSnapshotsPoolInfoList(cancelListener)
                        if (sysvolumeTypeList != null) {
                            for (info in sysvolumeTypeList) {
                                // On ZFS systems each storage pool is offered as a volume, keyed
                                // by its pool ID.
                                val volinfo = QCL_VolumeInfo(true)
                                var volumeName = ""
                                try {
                                    // If no context is set the label cannot be built and the pool
                                    // is still added with an empty label.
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
                        val sysVolumeList = qtshHttpSystem!!.getVolumeInfo(cancelListener)
                        // A non-ZFS list with one volume or fewer adds nothing, so the method
                        // returns false.
                        if (sysVolumeList != null && sysVolumeList.size > 1) {
                            for (i in sysVolumeList.indices) {
                                // Volumes with a negative status are skipped.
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
                    // Selection is only offered when more than one valid target exists; entries
                    // already added to the controller stay there even when false is returned.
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
     * Returns 0, -2 below firmware 4.2.0, or -1 on exception; results are appended to resultData,
     * not replacing it.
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
     * Same return codes as getDmcRenderlist; the player status is only updated on success.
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
     * Appends one page of playlist entries; existing entries in mPlayList are kept.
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

    fun dmcSetPlayContent(mPlayerStatus: QCL_DmcPlayerStatus, renderID: String?, playContent: ArrayList<QCL_MediaEntry>, index: Int, cancelController: QtsHttpCancelController): Int {
        // Each entry becomes "mediaType|id", e.g. type "photo" and id "42" give "photo|42"; order
        // and index stay aligned with playContent.
        val fileIDs = arrayOfNulls<String>(playContent.size)
        for (i in playContent.indices) {
            fileIDs[i] = playContent[i].mediaType + "|" + playContent[i].id
        }
        return dmcSetPlayContent(mPlayerStatus, renderID, fileIDs, index, cancelController)
    }

    /**
     * Returns 0, -2 below firmware 4.2.0, or -1 on exception; the returned status is copied into
     * mPlayerStatus on success.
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
     * Returns 0, -2 below firmware 4.2.0, or -1 on exception.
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
     * Same return codes as dmcPlay.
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
     * Same return codes as dmcPlay.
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
}
