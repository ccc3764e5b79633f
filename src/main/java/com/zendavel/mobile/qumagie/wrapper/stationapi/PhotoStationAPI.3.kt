package com.zendavel.mobile.qumagie.wrapper.stationapi

import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper
import com.zendavel.mobile.qumagieV2.common.ext.getStringOrEmpty
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.model.session.toLoginResultCode
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.util.Locale
import org.json.JSONObject

/**
 * Station API wrapper. Handles the MAC address lookups used before and after
 * login, and the album and photo/video operations (create, add, delete, edit
 * title, rating, description, tag and colour label) on the PhotoStation service.
 */
class PhotoStationAPI(
) : QBW_AuthenticationAPI {
    private var mServer : QCL_Server? = null
    private var mRet: Int = 0

    @Throws(Exception::class)
    fun getMAC0BeforeLogin(server: QCL_Server, addr: String, method: Int, port: String, cancelCtrl: QBW_CommandResultController): String {
        var retStr = ""
        try {
            val scheme = if (server.isSecureLogin()) "https://" else "http://"
            val url = "$scheme$addr:$port/cgi-bin/filemanager/qsyncPrepare.cgi?user=${server.username}"
            var publicIP = ""
            // A client public IP is sent only for login methods 5 and 6, taken from the cloud
            // device connection info when it is available. For all other methods it stays empty.
            if (method == 5 || method == 6) {
                cancelCtrl.vlinkController?.cloudDeviceConnectionInfo?.clientPublicIp
                    ?.let { publicIP = it }
            }
            val result = Connections.doGet(url, server.isSslCertificatePass, Connections.getTimeoutFromLoginMethod(method), server.uniqueID, "QNAP QuMagie for Android 2.0.0", publicIP, cancelCtrl)
            if (result is ConnectResult.Success) {
                // Get MAC0 from the result and format it as a MAC address
                val mac = JSONObject(result.data as String).getStringOrEmpty("MAC0")
                // MAC0 is split into two-character groups joined by colons, e.g. "001122AABBCC"
                // becomes "00:11:22:AA:BB:CC". Case is kept as received, and an empty value is
                // returned unchanged.
                retStr = if(mac.isNotEmpty()) mac.chunked(2).joinToString(separator = ":") else mac
            } else if (result is ConnectResult.Error) {
                // A failed request is reported through the controller's error code as a login
                // result code. The method still returns an empty string.
                cancelCtrl.errorCode = result.toLoginResultCode()
            }
        } catch ( e : Exception ) {
            // Any exception, including malformed JSON, is logged and results in an empty string.
            DebugLog.log(e)
        }

        return retStr
    }

    fun getNASMac0Info(session: QCL_Session, cancelController : QtsHttpCancelController?): String {
        val server = session. server
        // The system station is looked up under "QtsHttpSystem" followed by the host name. The
        // cast requires that entry to have been stored on the session.
        val systemStation = session.getExtraInfo("QtsHttpSystem" + server.host) as QtsHttpSystem

        var MAC0 = ""
        try {
            MAC0 = systemStation.getNASMac0Info( cancelController )
        } catch ( e : Exception ) {
            DebugLog.log(e)
            // On failure, mRet is set to -1 but the returned MAC0 stays empty. Callers can tell
            // failure only by the empty string.
            mRet = -1
        }

        return MAC0
    }

    @Throws(Exception::class)
    fun getMAC0Info(server: QCL_Server, addr: String, port: String): String {
        var MAC0 = ""
        try {
            var destUrl = ""
            // Only an ssl value of "0" selects plain HTTP. Any other value, including empty, uses
            // HTTPS.
            val scheme = if (server.ssl == "0") {
                "http://"
            } else {
                "https://"
            }
            destUrl =
                scheme + addr + ":" + port + "/cgi-bin/filemanager/qsyncPrepare.cgi?user=" + server.username
            DebugLog.log("destUrl: $destUrl")
            val xmlString = HttpRequestHelper.get(destUrl, server)
            DebugLog.log("xmlString: $xmlString")
            // An empty response returns before JSON parsing, so it does not reach the exception
            // path.
            if (xmlString == "") return ""
            val jo = JSONObject(xmlString)

            // MAC0 is read only when the raw text mentions it. Otherwise the method returns an
            // empty string.
            if (xmlString.contains("MAC0")) {
                MAC0 = jo.getString("MAC0")
                // Each insert index counts the colons already added, so 2, 5, 8, 11 and 14 land
                // between byte pairs. For example, "0011aabbccdd" becomes "00:11:AA:BB:CC:DD"
                // after uppercasing.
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

    @Throws(QtsHttpParameterInvalidException::class)
    fun createAlbum(
        retData : PhotoAlbumData,
        config: AlbumConfig?,
        cancelController: QtsHttpCancelController
    ) : Int {
        // mRet is shared by every operation in this class, so it is reset at the start of each
        // call. Results are 0 for success, -1 for failure and -2 when the NAS firmware is older
        // than 4.0.0.
        mRet = 0

        // The session is taken from the singleton session manager for mServer. Errors from
        // acquiring it are recorded on the command result controller.
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation

        try {
            val resultData: PhotoAlbumData = station.createNewAlbum( config, cancelController )
            retData.set( resultData )
            // The call can complete without throwing and still count as a failure: any error code
            // other than 1 on the controller gives -1. retData has already been filled by then.
            if(cancelController.commandResultController.errorCode != 1){
                mRet = -1
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }

        return mRet
    }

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
            // As in createAlbum, an error code other than 1 turns a completed call into -1 even
            // though retData was set.
            if(cancelController.commandResultController.errorCode != 1){
                mRet = -1
            }
        } catch ( e : Exception ) {
            DebugLog.log(e)
            mRet = -1
        }

        return mRet
    }

    fun addPhotosToAlbum(retData: PhotoListData?, config: AddMediaToAlbumConfig?, licenseType: String?, cancelController: QtsHttpCancelController) : Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            // The album media operations are sent only when the session firmware is at least
            // 4.0.0. Older firmware returns -2 without contacting the station.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)) {
                // The station's return value is not examined. Success here means only that no
                // exception was thrown.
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
                // As with adding media, only an exception marks this as -1. The station's own
                // result is not used.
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
                // The file is deleted by ID on firmware 4.0.0 or later. retData is not filled by
                // this method.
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
                // editTitleV2 takes the file type before the new title, which is the reverse of
                // this method's parameter order.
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
                // The rating is passed as a string in the same position as the title in
                // editTitleV2.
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
                // The description is passed through unchanged, so null reaches the station as
                // null.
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
        // result starts at -1, so only a true return from editTagV2 yields 0. An exception leaves
        // -1.
        var result = -1
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                // append is forwarded as given, letting the station add to or replace the existing
                // tags.
                if (station.editTagV2(fileID, fileType, newTag, append, cancelController)) {
                    result = 0
                }
            } else {
                result = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        // mRet is kept in step with the returned value so both report the same outcome.
        mRet = result
        return result
    }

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
        // Only a false return from editColorLabelV2 sets -1. On firmware older than 4.0.0, or when
        // an exception is logged, mRet stays at 0.
        try {
            if (QCL_FirmwareParserUtil.validNASFWversion(
                    "4.0.0",
                    session.firmwareVersion
                )
            ) {
                if (!station.editColorLabelV2(fileID, fileType, newColorLabel, cancelController)) {
                    mRet = -1
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return mRet
    }
}
