package com.zendavel.mobile.qumagie.wrapper.stationapi

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog

// Forwards album, file, folder and media requests to the PhotoStation service of the
// current server. Result codes: 0 = success, -1 = error, -2 = firmware not supported.
class PhotoStationAPI: QBW_AuthenticationAPI{
    /**
     * Holds the result code of the last call; every call resets it to 0 before doing anything, so
     * a code left by an earlier call never carries into the next result.
     */
    var mRet:Int = 0
    /**
     * Server that each call acquires its session for; it is passed as-is to acquireSession, even
     * when still null.
     */
    var mServer : QCL_Server? = null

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
        // Session lookup and the PhotoStation cast sit outside the try block, so an exception from
        // either one reaches the caller instead of becoming -1.
        val session = QBW_SessionManager.getSingletonObject()
            .acquireSession(mServer, cancelController.commandResultController)
        // The session must already carry a PhotoStation under this key; the cast fails for any
        // other value.
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            // The station is only called when the firmware check against 4.0.0 passes; otherwise
            // nothing is sent and the result is -2.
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
                // retData is filled in place, so the caller keeps its own object and reads the
                // list from it after a 0 result.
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

    fun getMediaList (photoFolder: Constants.PhotoFolder,
                      sortType: String?,
                      sortDirection: String?,
                      page: Int,
                      cancelController: QtsHttpCancelController): PhotoList? {
        // Unlike the code-returning methods, this one has no firmware check, and session errors
        // are caught too: every failure ends in a null return.
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
            val mediaFolder = Utils.mapPhotoFolder(photoFolder)
            // Each page holds up to 500 items (c=500), and stacks are not expanded (show_stack=0).
            // Kotlin string concatenation writes a null sortType or sortDirection as the text
            // "null".
            val url =  BaseApi.getQuMagieBaseUrl(session) + "/list.php?t=allMedia&json=1&h=" + mediaFolder +
                    "&s=" + sortType + "&sd=" + sortDirection + "&p=" + page +
                    "&c=500&cols=" + Constants.API_COLS + "&show_stack=0"

            val getPhotoApi = RetrofitManager.getInstance().photoAPI

            // Runs synchronously on the calling thread. The cancel controller is only used to
            // acquire the session and is not passed to this request.
            val response = getPhotoApi.getPhoto("list_tag", url, session.sid).execute()

            if(response.isSuccessful){
                // A successful response can still have an empty body, so a null return does not
                // always mean an error.
                return response.body()
            }else{
                // A non-2xx response is only logged; the caller sees the same null as it does for
                // an exception.
                DebugLog.log(response.errorBody()?.toString())
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    fun getFolderList ( folderListUrl : String,
                        cancelController: QtsHttpCancelController): FolderList? {
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)
            // folderListUrl is appended as-is to the base URL, so it must start with its own path
            // and already carry its query.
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

    fun getFolderInfo ( folderPath : String,
                        cancelController: QtsHttpCancelController): QCL_MediaEntry? {
        try {
            val session = QBW_SessionManager.getSingletonObject()
                .acquireSession(mServer, cancelController.commandResultController)

            val getFolderApi = RetrofitManager.getInstance().folderAPI
            // folderPath goes straight to the folder API without the base URL being prefixed here.
            val response = getFolderApi.getFolderInfo("folder_info", folderPath, session.sid).execute()

            if(response.isSuccessful){
                val info = response.body()
                // Null when the body or its info field is missing.
                return info?.info
            }else{
                DebugLog.log(response.errorBody()?.toString())
            }

        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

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
        // There is no firmware check here, so this method never returns -2; the only codes are 0
        // and -1.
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
            // A result of any type other than PhotoAlbumData fails the cast and is reported as -1.
            retData.set(data as PhotoAlbumData)
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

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
                // currnetPage is passed on unchanged as the page number.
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
     * retData is not used; the result is only the status code.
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
                // Whatever the station call returns is not read; 0 only means no exception was
                // thrown.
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
                // Applies to every file of fileType at once; the result code alone does not tell
                // how many files were affected.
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
                // A result of 0 only means no exception was thrown; it does not confirm that the
                // file was restored.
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
                // The call's return value is discarded, so 0 means the call completed without an
                // exception.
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
                // The call's return value is discarded, so 0 means the call completed without an
                // exception.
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
        // The station is still looked up and cast here, so a session without a PhotoStation throws
        // even though the station is never used.
        val station = session.getExtraInfo("PhotoStation") as PhotoStation
        try {
            val bValidNasFW =
                QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.firmwareVersion)
            // Every other method compares with == true; here the Boolean is negated directly.
            if (!bValidNasFW) {
                mRet = -2
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }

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
                // files is passed through unchanged; a null or empty array goes to the station as
                // it is.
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
                // The call's return value is discarded, so 0 means the call completed without an
                // exception.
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
}
