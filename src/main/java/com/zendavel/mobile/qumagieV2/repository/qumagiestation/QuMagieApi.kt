/*
 * Builds an API object for a QuMagie station from a logged-in session, and defines what that
 * object offers. createApi needs a session id and the Params stored in the session under PARAMS.
 * It then builds a ConnectInfo and stores it both in those Params and in the shared data manager,
 * keyed by the server's unique ID. Finally it picks an implementation by source, passing along the
 * server's cache-update callback. ApiImplBase reads connectInfo in its initializers, so the
 * factory must assign it before the implementation is constructed.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.data.CloudDriveInfo
import com.zendavel.mobile.qumagieV2.data.DiskInfo
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.data.file.action.FileActionResult
import com.zendavel.mobile.qumagieV2.model.filetransfer.chunkupload.ChunkUploadResponse
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.QtsApiImpl
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.fileCheck
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil

import java.io.InputStream
import java.io.Serializable
import java.net.IDN

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface QuMagieApi {
    companion object {
        const val PARAMS = "QuMagie Api Parameter"

        fun createApi(session: QCL_Session): QuMagieApi? = session.createApi()

        @JvmName("createSessionApi")
        fun QCL_Session.createApi(): QuMagieApi? {
            // A null or empty sid means there is no usable login, so no API is built.
            if (sid.isNullOrEmpty()) return null

            // The Params must already be attached to the session under PARAMS; if they are missing
            // or of another type, the result is null.
            val params = getExtraInfo(PARAMS) as? Params ?: return null
            ConnectInfo(
                hostUrl = IDN.toASCII(serverHost),
                port = portInt,
                useHttps = ssl == "https://",
                sid = sid,
                systemSid = systemSid,
                quMagieVersion = nasAppVersion ?: "",
                userName = username,
                internalModelName = server.internalModelName,
                oauthSid = oauthSid,
                forwardIp = xForwardIp
            ).also {
                // Assigning here initializes the lateinit connectInfo in Params. Reading it
                // earlier would throw.
                params.connectInfo = it
                // Publishes the same ConnectInfo for other code that looks it up by the server's
                // unique ID.
                QuMagieApiShareDataManager.setConnectInfo(server.uniqueID, it)
            }

            val cacheCb = QuMagieApiShareDataManager.getCacheUpdateInterface(params.serverUid)

            // Only a Source.Remote.QTS source gets an implementation. Every other source returns
            // null, even when the session is valid.
            return when (params.source) {
                is Source.Remote.QTS -> QtsApiImpl(params, cacheCb)
                else -> null
            }
        }
    }

    suspend fun getSystemInfo(cancelCtrl: QBW_CommandResultController? = null): CgiResult<SystemInfo>

    val list: ListApi
    val disk: DiskApi
    val transfer: TransferApi
    val info: ExposedInfo

    /**
     * Lets one implementation class satisfy all four groups, so it can back list, disk, transfer
     * and info at once.
     */
    interface AllApi : ListApi, DiskApi, ExposedInfo, TransferApi

    interface ExposedInfo {
        val connectInfo: ConnectInfo
        val firmware: String
        val uid: String
        val source: Source
        val isStorageV2: Boolean
        val isThumbnailAvailable: Boolean
    }

    interface ListApi {
        suspend fun getFile(path: String): CgiResult<FileItem>
        suspend fun getShareRootFolders(): CgiResult<LimitedList<FileItem>?>
        suspend fun getRemoteCloudList(): CgiResult<List<CloudDriveInfo>?>
        suspend fun getRemoteShareFolders(): CgiResult<List<FileItem>?>
        suspend fun getMediaInfo(fileItem: QCL_MediaEntry): CgiResult<PhotoInfo>
        suspend fun getFolderList(folder: FileItem?, start: Int, showHidden: Boolean): CgiResult<LimitedList<FileItem>?>

        suspend fun newFolder(folderPath: String?, newName: String): CgiResult<FileActionResult>
        suspend fun newFolder(file: FileItem, newName: String): CgiResult<FileActionResult>
        suspend fun rename(file: FileItem, newName: String): CgiResult<FileActionResult>
        suspend fun delete(files: List<FileItem>): CgiResult<FileActionResult>
        suspend fun copy(files: List<FileItem>, destination: FileItem, duplicatedAction: DuplicatedRule): CgiResult<FileActionResult>
        suspend fun move(files: List<FileItem>, destination: FileItem, duplicatedAction: DuplicatedRule): CgiResult<FileActionResult>

        suspend fun verifyFolderIsSource(folderPath: String, folderName: String): CgiResult<Boolean>
        suspend fun fileCheck(path: String): CgiResult<fileCheck>
    }

    interface DiskApi {
        suspend fun getExternalDisks(): CgiResult<List<DiskInfo>>
    }

    interface TransferApi {
        suspend fun startChunkUpload(
            destinationPath: String, sourceFilePath: String = "",
            uploadFileName: String = "", canParseFaceData: Boolean = false,
            transferType: TransferType = TransferType.ManualUpload
        ): CgiResult<ChunkUploadResponse?>

        suspend fun stopChunkUpload(chunkId: String): CgiResult<String>

        suspend fun getChunkUploadStatus(chunkId: String): CgiResult<Long>
    }

    abstract class DownloadHandler {
        abstract val inputStream: InputStream
        abstract fun close()
    }

    enum class TransferType {
        AutoUpload,
        ManualUpload
    }

    /**
     * All connection fields are copied once when the object is constructed. A ConnectInfo assigned
     * to params afterwards does not reach an existing instance.
     */
    abstract class ApiImplBase(
        params: Params,
        private val cacheShareCb: CgiShareData.UpdateCallback? = null
    ) {
        /**
         * Dispatchers.IO is the coroutine pool meant for blocking I/O such as network calls.
         */
        protected val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

        val urlPrefix = params.connectInfo.urlPrefix
        protected val sid = params.connectInfo.sid
        protected val systemSid = params.connectInfo.systemSid
        protected val isQsyncCgiAvailable = params.canUseQsyncCgi

        val serverUid = params.serverUid
        protected val connectType = params.connectType
        protected open val firmware = params.firmware
        protected val quMagieVersion = params.connectInfo.quMagieVersion

        val userName = params.connectInfo.userName

        // QuMagie 2.0.0 and later serve the API under a different path
        val usedCgi
            get() = if (QCL_FirmwareParserUtil.validQpkgVersion("2.0.0", quMagieVersion))
                "/qumagie/api/" else "/apps/qumagie/api/"

        /**
         * Exposes the user session id, not systemSid.
         */
        val usedSid get() = sid
    }

    data class Params(
        val serverUid: String,
        val connectType: String,
        val source: Source,
        val sysInfo: SystemInfo? = null
    ) : Serializable {
        /**
         * These are declared outside the constructor, so a data class leaves them out of equals,
         * hashCode, toString and copy. Two Params with different settings here can therefore still
         * compare equal.
         */
        var isAdmin: Boolean = false
        var userName: String = ""
        var allowThumbnail: Boolean = false
        var firmware: String = ""
        /**
         * Stays unset until createApi assigns it. Reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var connectInfo: ConnectInfo
        var canUseQsyncCgi: Boolean = true
        var isStorageV2: Boolean = false
    }
}
