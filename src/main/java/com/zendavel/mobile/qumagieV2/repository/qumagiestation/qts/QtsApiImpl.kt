/*
 * Serves the QuMagie API for one server by forwarding list, disk and transfer operations to three
 * delegates, and it exposes itself as each of those views. It implements getSystemInfo itself: on
 * the IO dispatcher it sends a GET for get_sys_setting to utilRequest.cgi, parses the JSON body
 * with Jackson, and converts the result into SystemInfo. Every outcome of that request is returned
 * as a CgiResult and is never thrown. Server identity and connection details come from params,
 * which are fixed at construction and also given to every delegate.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.action.FileActionResult
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.data.file.toSystemInfo
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiShareData
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ConnectInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl.DiskApiImpl
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl.ListApiImpl
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl.TransferApiImpl
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.get_sys_setting
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QtsApiImpl(
    private val params: QuMagieApi.Params,
    private val cacheShareCb: CgiShareData.UpdateCallback? = null,
) : QuMagieApi.ApiImplBase(params, cacheShareCb), QuMagieApi,
    QuMagieApi.ListApi,
    QuMagieApi.DiskApi,
    QuMagieApi.TransferApi,
    QuMagieApi.AllApi {

    /**
     * Each delegate receives the same params and cache callback as this class.
     */
    private val listDelegate = ListApiImpl(params, cacheShareCb)
    private val diskDelegate = DiskApiImpl(params, cacheShareCb)
    private val transferDelegate = TransferApiImpl(params, cacheShareCb)

    /**
     * All four views point at this object, so calls on them land in the overrides below, which
     * forward to the delegates.
     */
    override val list: QuMagieApi.ListApi = this
    override val info: QuMagieApi.ExposedInfo = this
    override val disk: QuMagieApi.DiskApi = this
    override val transfer: QuMagieApi.TransferApi = this

    /**
     * uid is read once at construction, while firmware and isStorageV2 are getters that read
     * params again on every access.
     */
    override val uid: String = params.serverUid
    override val firmware: String get() = params.firmware
    override val isStorageV2: Boolean get() = params.isStorageV2
    override val isThumbnailAvailable = params.allowThumbnail
    override val connectInfo: ConnectInfo = params.connectInfo
    override val source: Source = params.source

    /**
     * Both newFolder overloads, like the other list operations, pass their arguments unchanged to
     * listDelegate.
     */
    override suspend fun newFolder(folderPath: String?, newName: String): CgiResult<FileActionResult> =
        listDelegate.newFolder(folderPath, newName)

    override suspend fun newFolder(file: FileItem, newName: String) =
        listDelegate.newFolder(file, newName)

    override suspend fun verifyFolderIsSource(folderPath: String, folderName: String) =
        listDelegate.verifyFolderIsSource(folderPath, folderName)

    override suspend fun getShareRootFolders() = listDelegate.getShareRootFolders()

    override suspend fun getRemoteShareFolders() = listDelegate.getRemoteShareFolders()

    override suspend fun getRemoteCloudList() = listDelegate.getRemoteCloudList()

    override suspend fun getFolderList(
        folder: FileItem?,
        start: Int,
        showHidden: Boolean
    ): CgiResult<LimitedList<FileItem>?> = listDelegate.getFolderList(folder, start, showHidden)

    override suspend fun fileCheck(path: String) = listDelegate.fileCheck(path)

    override suspend fun copy(
        files: List<FileItem>,
        destination: FileItem,
        duplicatedAction: DuplicatedRule
    ) = listDelegate.copy(files, destination, duplicatedAction)

    override suspend fun move(
        files: List<FileItem>,
        destination: FileItem,
        duplicatedAction: DuplicatedRule
    ) = listDelegate.move(files, destination, duplicatedAction)

    override suspend fun rename(
        file: FileItem,
        newName: String
    ) = listDelegate.rename(file, newName)

    override suspend fun delete(files: List<FileItem>) = listDelegate.delete(files)

    override suspend fun getFile(path: String) = listDelegate.getFile(path)

    override suspend fun getMediaInfo(fileItem: QCL_MediaEntry) =
        listDelegate.getMediaInfo(fileItem)

    /**
     * Disk queries go to diskDelegate.
     */
    override suspend fun getExternalDisks() = diskDelegate.getExternalDisks()

    /**
     * The three chunk-upload calls go to transferDelegate, with their arguments in the same order
     * and chunkId passed through unchanged.
     */
    override suspend fun startChunkUpload(
        destinationPath: String,
        sourceFilePath: String,
        uploadFileName: String,
        canParseFaceData: Boolean,
        transferType: QuMagieApi.TransferType
    ) = transferDelegate.startChunkUpload(
        destinationPath,
        sourceFilePath,
        uploadFileName,
        canParseFaceData,
        transferType,
    )

    override suspend fun getChunkUploadStatus(
        chunkId: String
    ) = transferDelegate.getChunkUploadStatus(chunkId)

    override suspend fun stopChunkUpload(chunkId: String) =
        transferDelegate.stopChunkUpload(chunkId)

    /**
     * Maps the outcome of the request to a result. Parseable JSON becomes Success. Unparseable
     * JSON or ConnectResult.Fail becomes Fail. A connection error, or an exception thrown while
     * converting the parsed value, becomes Error.
     */
    override suspend fun getSystemInfo(cancelCtrl: QBW_CommandResultController?): CgiResult<SystemInfo> {
        return withContext(Dispatchers.IO) {
            // urlPrefix and systemSid come from ApiImplBase, and the session id travels as a plain
            // query parameter.
            val url = urlPrefix + "/cgi-bin/filemanager/utilRequest.cgi?" +
                "func=get_sys_setting" +
                "&sid=" + systemSid
            // Waits up to 120000 ms, which is two minutes. It passes the server uid and
            // connectInfo.forwardIp, and passes cancelCtrl through even when it is null.
            val conn = Connections.doGetSuspend(
                url,
                keepSslCertInAsWhiteList = false,
                timeoutMs = 120000,
                serverId = serverUid,
                userAgent = "QNAP QuMagie for Android 2.0.0",
                ipForward = connectInfo.forwardIp,
                cancelCtr = cancelCtrl,
            )
            when (conn) {
                is ConnectResult.Success -> {
                    // The outer try catches exceptions from toSystemInfo or from building the
                    // result and reports them as Error rather than Fail.
                    return@withContext try {
                        // An unparsable response is treated as a failure, not an error
                        val result = try {
                            JacksonUtil.getJsonMapper().readValue(
                                conn.data,
                                object : TypeReference<get_sys_setting>() {}
                            )
                        } catch (e: Exception) {
                            DebugLog.log(e)
                            null
                        }
                        // Null here comes either from the inner catch or from readValue, which
                        // returns null for a body that is the JSON literal null. Both cases give
                        // Fail.
                        if (result == null) CgiResult.Fail() else {
                            CgiResult.Success(result.toSystemInfo())
                        }
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        CgiResult.Error(e)
                    }
                }
                is ConnectResult.Fail -> CgiResult.Fail()
                is ConnectResult.Error -> {
                    // The connection's own exception is logged and then handed back unchanged
                    // inside CgiResult.Error.
                    DebugLog.log(conn.exception)
                    return@withContext CgiResult.Error(conn.exception)
                }
            }
        }
    }
}
