package com.zendavel.mobile.qumagie.wrapper.stationapi

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetFolderService
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.exception.QtsHttpException
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.photostation.json.PSItemInfoResponse
import com.zendavel.qdk.qtshttp.photostation.json.PSVideoInstantUploadResponse
import com.zendavel.qdk.qtshttp.photostation.json.PSWebSocketToken
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.util.ArrayList

import retrofit2.Response

/**
 * Wraps PhotoStation calls for one server; each int-returning method yields 0 on success, -2 when
 * the firmware is below the required version, and -1 on any exception. mServer is never assigned
 * here, so sessions are acquired for whatever null maps to in the session manager.
 */
class PhotoStationAPI: QBW_AuthenticationAPI {
    /**
     * Shared result field overwritten at the start of every call, so concurrent calls on one
     * instance can see each other's codes; callers should rely on the returned value only.
     */
    private var mRet = 0
    private var mServer: QCL_Server? = null
    fun dmcNext(renderID: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        // The cast throws outside the try block, so a session without a "PhotoStation" extra
        // propagates ClassCastException or NullPointerException instead of returning -1.
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            // Remote-control commands need firmware 4.2.0 or later; older versions skip the
            // request and report -2 without contacting the server.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                // Result of the station call is ignored; a completed call returns 0 even if the
                // server rejected the command, unless it threw.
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
     * The interval is passed through unchanged; no range check is done here.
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
     * Returns the parsed body on HTTP 2xx, otherwise null; body() may itself be null on a
     * successful empty response. Session acquisition failures are caught here, unlike the other
     * methods.
     */
    fun getFolderSettings(cancelController: QtsHttpCancelController): FolderSettings? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
            val getFolderAPI: GetFolderService = RetrofitManager.getInstance().getFolderAPI()
            val response: Response<FolderSettings> = getFolderAPI.getFolderSettings(session.getSid()).execute()
            if (response.isSuccessful) {
                return response.body()
            } else {
                // Logs the ResponseBody object's toString, not the error text it contains.
                DebugLog.log(response.errorBody()?.toString())
                return null
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null

    }
    fun getFaceInPhoto(retData: ArrayList<FaceItem>, fileId: String?, cancelController: QtsHttpCancelController): Int
    {
        mRet = 0
        // Uses the currently selected session rather than mServer, so this call can target a
        // different server than the others.
        val session = CommonResource.getSelectedSession()
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try
        {

            // Face, tag and camera brand queries only need firmware 4.0.0.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0",
                            session.firmwareVersion))
            {
                val list = station.getFaceInPhoto(fileId, cancelController)
                // Faces are appended only when the controller reports error code 1; any other code
                // leaves retData untouched while still returning 0.
                if (cancelController.commandResultController.errorCode == 1)
                {
                    // Appends to the caller's list without clearing it, so repeated calls
                    // accumulate duplicates.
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
                // Also appends without clearing retData.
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
    fun getWebSocketToken(cancelController: QtsHttpCancelController): PSWebSocketToken? {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.getCommandResultController())
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        // Unsupported firmware, a thrown exception, a null token and a status other than 1 all
        // return the same null.
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
            val wsToken = try {
                station.getWebSocketToken(cancelController)
            } catch (e: Exception) {
                DebugLog.log(e)
                return null
            }
            // Here success is status 1, while getMediaInfo treats status 0 as success.
            if (wsToken != null && wsToken.status == 1) {
                return wsToken
            }
        } else {
            //fw not support
        }
        return null
    }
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
            // Only status 0 counts as a valid item info response; anything else yields null.
            if (itemInfo != null && itemInfo.status == 0) {
                return itemInfo
            }
        } else {
            //fw not support
        }
        return null
    }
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
            // Status "-6" is mapped to null; every other status, including other negative values,
            // is returned for the caller to inspect. A null response also returns null.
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
    fun keepHLSAlive(fileId: String?, tId: String?, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        // Falls back to an empty QCL_Session when no session exists for the server id (or "" when
        // mServer is null), so the station lookup below fails instead of throwing here.
        var session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(mServer?.uniqueID ?: "") ?: QCL_Session()

        // The HLS calls use the QuMagie station from the NAS info helper, not the PhotoStation
        // extra used by the other methods.
        val station = QPhotoManager.getInstance().nasInfoHelper.getQuMagieStation(session.server.uniqueID)
        if (station != null) {
            try {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                    station.keepHLSAlive(fileId, tId, cancelController)
                } else {
                    mRet = -2 //fw not support
                }
            } catch (e: QtsHttpException) {
                DebugLog.log(e)
                // HTTP-layer failures get a distinct -8 so callers can tell transport errors apart
                // from other failures (-1).
                mRet = -8
            } catch (e: Exception) {
                DebugLog.log(e)
                mRet = -1
            }
        } else {
            // A missing station is reported as -2, the same code as unsupported firmware.
            mRet = -2
        }

        return mRet
    }

    fun stopHLSStream(fileId: String?, tId: String?, cancelController: QtsHttpCancelController):  Int {
        mRet = 0
        var session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(mServer?.uniqueID ?: "") ?: QCL_Session()
        val station = QPhotoManager.getInstance().nasInfoHelper.getQuMagieStation(session.server.uniqueID)
        if(station != null) {
            try {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.firmwareVersion)) {
                    // Unlike keepHLSAlive, QtsHttpException is not separated here and also yields
                    // -1.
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
}
