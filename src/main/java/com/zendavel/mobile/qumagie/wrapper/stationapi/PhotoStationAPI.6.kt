package com.zendavel.mobile.qumagie.wrapper.stationapi

import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.zendavel.qdk.qtshttp.photostation.PhotoTimelineListData
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumData
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PhotoStationAPI: QBW_AuthenticationAPI {

    /**
     * Shared by every XML-style call and reset to 0 at the start of each; concurrent calls on one
     * instance can overwrite each other's result before it is returned.
     */
    private var mRet = 0
    private var mServer: QCL_Server? = null

    /**
     * A non-empty nameId selects the face album's photos; otherwise fileType picks photos, videos or all media.
     */
    fun getAlbumContentList(nameId: String?, albumId: String?, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        var fileTypeStr = "allMedia";
        // The nameId check comes first, so a non-empty nameId yields "facePhotos" whatever
        // fileType is; fileType values other than 0 and 1 fall through to "allMedia".
        if (nameId != null && nameId.isNotEmpty()) {
            fileTypeStr = "facePhotos";
        } else if (fileType == 0) {
            fileTypeStr = "albumPhotos"
        } else if (fileType == 1) {
            fileTypeStr = "albumVideos"
        }

        return try {
            // Pages are fetched 500 items at a time; any exception, including a failed request, is
            // logged and reported as a null result.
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
        if(dateFilter!=null && !dateFilter.isEmpty()){
            // The encoded date is passed through replaceBlank before being prefixed with "&d=", so
            // the result is a query fragment such as "&d=2020-01" that is concatenated onto any
            // existing filter string.
            val timelineStr = try {
                String.format("&d=%s",replaceBlank(URLEncoder.encode(dateFilter, "UTF-8")))
            }catch(e: UnsupportedEncodingException) {
                DebugLog.log(e)
                null
            }
            if(localFilterString!=null){
                // A failed encode leaves timelineStr null, and String += null appends the text
                // "null" to the filter; the else branch instead passes null through as the filter.
                localFilterString += timelineStr
            }else{
                localFilterString = timelineStr
            }
        }

        // The date filter only changes the filter string; face, photo, video or all-media
        // selection still comes from nameId and fileType in the overload this calls.
        return getAlbumContentList(nameId, albumId, fileType, sortType, sortDirection, localFilterString, page, cancelController)
    }


    fun getTrashList(filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation



        return try {
            // Trash is always listed newest first by time, 500 items per page.
            mPhotoStation.getTrashListContent("time", "DESC", filterString, page, 500, cancelController)
        }catch( e:Exception){
            DebugLog.log(e)
            null
        }
    }

    fun getAlbumTimelineCountList(menuType: Int, fileType: Int, albumId: String?, sortDirection: String?, filterString: String?, cancelController: QtsHttpCancelController): PhotoTimelineListData? {
        var type: String
        // Only menu types 4 to 10 have an album timeline; any other value returns null before a
        // session is acquired.
        when (menuType) {
            4, 5, 7, 8, 10 -> {
                type = "timeline"
                if (fileType == 0) {
                    type = "timeline-p"
                } else if (fileType == 1) {
                    type = "timeline-v"
                }
            }
            6 -> {
                type = "faceTimeline"
            }
            // Unlike the other menu types, fileType 2 here selects "timeline-import" explicitly;
            // any other fileType keeps the plain "timeline" value.
            9 -> {
                type = "timeline"
                if (fileType == 0) {
                    type = "timeline-import-p"
                } else if (fileType == 1) {
                    type = "timeline-import-v"
                } else if (fileType == 2) {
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

    fun getTimelineCountList(menuType: Int, fileType: Int, sortDirection: String?, filterString: String?, cancelController: QtsHttpCancelController): PhotoTimelineListData? {
        var localTimelineType = "0"
        // Menu types other than 1 and 2 send timeline type "0".
        when (menuType) {
            1 -> localTimelineType = "1"
            2 -> localTimelineType = "2"
        }


        // fileType 0 selects photos and 1 selects videos; any other value requests the combined
        // "timeline".
        var type = "timeline"
        if (fileType == 0) {
            type = "timeline-p"
        } else if (fileType == 1) {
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

    fun saveRotate(fileId: String?, degree: String?, cancelController: QtsHttpCancelController) {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        // Rotation failures are only logged, so callers get no signal that the rotate did not
        // happen.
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
            // The firmware check runs inside the try, so an exception from the version parse is
            // reported as -1 rather than -2.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                // The cast fails with an exception if the result is null or another type, which is
                // caught and reported as -1 while retData stays unchanged.
                val photoTimelineList = mPhotoStation.getTimelineCountListXML(fileType, albumid, nameId, licenseType, cancelController) as PhotoTimelineListData
                // Results are copied into the caller's retData; it is only written when the call
                // returns 0.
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
            // Same firmware gate and return codes as getTimelineCountListXML: 0 on success, -2
            // below 4.0.0, -1 on any exception.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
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
            // Same firmware gate and return codes as getTimelineCountListXML: 0 on success, -2
            // below 4.0.0, -1 on any exception.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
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
            // Same firmware gate and return codes as getTimelineCountListXML: 0 on success, -2
            // below 4.0.0, -1 on any exception.
            if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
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

    @Deprecated("")
    fun getAlbumListXML(retData: PhotoAlbumData, licenseType: String?, page: Int, pageItemCount: Int, isSmartAlbum: Boolean, isFaceAlbum: Boolean, cancelController: QtsHttpCancelController): Int {
        mRet = 0
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        // This call has no firmware check, so it returns only 0 on success or -1 on error.
        try {
            val photoAlbumList = mPhotoStation.getAlbumListXML(licenseType, page, pageItemCount, isSmartAlbum, isFaceAlbum, cancelController) as PhotoAlbumData
            retData.set(photoAlbumList)
        } catch (e:Exception) {
            DebugLog.log(e)
            mRet = -1
        }
        return mRet
    }



    fun getAlbumList(albumType: String?, page: Int, pageItemCount: Int, cancelController: QtsHttpCancelController): PSAlbumData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            // Albums are listed by name in ascending order with no filter.
            mPhotoStation.getAlbumList(albumType, "ASC", "name", null, page, pageItemCount, cancelController)
        }catch(e: Exception) {
            DebugLog.log(e)
            null
        }
    }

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

    fun getAlbumCount(albumType: String?, cancelController: QtsHttpCancelController): Int {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(
                mServer,
                cancelController.commandResultController
        )
        val mPhotoStation = session.getExtraInfo("PhotoStation") as PhotoStation
        return try {
            // -1 is returned on error, which callers must tell apart from a real count of 0.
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
            // Same firmware gate and return codes as the timeline calls: 0 on success, -2 below
            // 4.0.0, -1 on any exception.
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
                // The recently list is requested 99 items per page, unlike the 500 used by the
                // content and trash lists.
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

}
