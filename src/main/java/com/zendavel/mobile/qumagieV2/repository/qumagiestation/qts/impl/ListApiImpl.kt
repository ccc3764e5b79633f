/*
 * Implements the listing side of the station API. Each call builds a CGI GET URL from the base
 * class's urlPrefix plus sid, or usedCgi plus usedSid. It sends the URL through
 * Connections.doGetSuspend on the IO dispatcher and maps the ConnectResult into a CgiResult. Parse
 * failures are logged and become null data or Fail, a Fail stays Fail, and an Error is logged and
 * carried as CgiResult.Error. Share root and subfolder listing both go through getFolderTree.
 * Remote share listing also pushes a real-to-display folder name map into the optional cache
 * callback, and two internal helpers split source-folder checking into fetching a page and
 * classifying the reply.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.impl

import android.util.Log
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.common.ext.removeFirstSplashAndAddLastSplash
import com.zendavel.mobile.qumagieV2.common.ext.toFileItem
import com.zendavel.mobile.qumagieV2.common.ext.urlEncode
import com.zendavel.mobile.qumagieV2.data.CloudDriveInfo
import com.zendavel.mobile.qumagieV2.data.toCloudDriveInfo
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.data.file.action.FileActionResult
import com.zendavel.mobile.qumagieV2.model.session.ConnectResult
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiShareData
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload.FolderList
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.fileCheck
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * params supplies the user name, source and connectInfo, whose forwardIp goes out with every
 * request. cacheShareCb may be null, in which case remote share names are simply not cached.
 */
class ListApiImpl(
    internal val params: QuMagieApi.Params,
    private val cacheShareCb: CgiShareData.UpdateCallback? = null
) : QuMagieApi.ApiImplBase(params, cacheShareCb), QuMagieApi.ListApi {

    companion object {
        /**
         * Tag used for the Android Log lines in getFolderTree.
         */
        const val TAG = "ListApiImpl"
    }

    /**
     * A null folder makes getFolderTree resolve to share_root, so the request carries no dir
     * parameter and lists the top level.
     */
    override suspend fun getShareRootFolders(): CgiResult<LimitedList<FileItem>?> {
        return getFolderTree(null, 0,false)
    }

    override suspend fun getRemoteShareFolders():CgiResult<List<FileItem>?> = withContext(Dispatchers.IO){
        val getShareFolderUrl =
            "$urlPrefix/cgi-bin/filemanager/utilRequest.cgi?func=remote_folder&subfunc=get_share&sid=$sid&owner_name=${params.userName.urlEncode()}"
        val client = Connections
        val ret = client.doGetSuspend(
            getShareFolderUrl,
            false,
            120000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null
        )
        when (ret) {
            is ConnectResult.Success -> {
                // A parse failure is logged and yields null, which ends in Success(null) rather
                // than Fail, so callers see null data and not an error.
                val retObj = try{
                    JacksonUtil.getJsonMapper().readValue(ret.data, ListApiImplGetRemoteShareFoldersInvokeSuspendInlinedParseJsonClosure2x1())
                }catch(e:Exception){
                    DebugLog.log(e)
                    null
                }
                //convert to fileItem list
                val fileItems = retObj?.datas?.map{ it.toFileItem(params.source) }
                    ?: return@withContext CgiResult.Success(null)
                //將data中的folder index display name 配對資訊繕存至 記憶體中狀態變數, 以供其他時候使用
                val pairMap = fileItems.associate { it.path.real to it.path.display }
                // With no callback the map is dropped, but the list is still returned.
                cacheShareCb?.cacheRemoteFolderNameMap(pairMap)
                return@withContext CgiResult.Success(fileItems)
            }
            is ConnectResult.Fail -> return@withContext CgiResult.Fail()
            is ConnectResult.Error -> {
                DebugLog.log(ret.exception)
                return@withContext CgiResult.Error(ret.exception)
            }
        }
    }

    override suspend fun getRemoteCloudList():CgiResult<List<CloudDriveInfo>?> = withContext(Dispatchers.IO){
        val getShareFolderUrl =
            "$urlPrefix/cgi-bin/filemanager/utilRequest.cgi?func=remote_folder&subfunc=cloud_drive_list&sid=$sid"
        val client = Connections
        val ret = client.doGetSuspend(
            getShareFolderUrl,
            false,
            120000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null
        )
        when (ret) {
            is ConnectResult.Success -> {
                val retObj = try{
                    JacksonUtil.getJsonMapper().readValue(ret.data, ListApiImplGetRemoteCloudListInvokeSuspendInlinedParseJsonClosure2x1())
                }catch(e:Exception){
                    DebugLog.log(e)
                    null
                }
                // A null body or missing datas gives Success(null), while an empty datas array
                // gives Success with an empty list.
                return@withContext CgiResult.Success(retObj?.datas?.map{ it.toCloudDriveInfo() })
            }
            is ConnectResult.Fail -> return@withContext CgiResult.Fail()
            is ConnectResult.Error -> {
                DebugLog.log(ret.exception)
                return@withContext CgiResult.Error(ret.exception)
            }
        }

    }

    override suspend fun rename(file: FileItem, newName: String): CgiResult<FileActionResult> {
        TODO("Not yet implemented")
    }

    override suspend fun move(
        files: List<FileItem>,
        destination: FileItem,
        duplicatedAction: DuplicatedRule
    ): CgiResult<FileActionResult> {
        TODO("Not yet implemented")
    }

    override suspend fun copy(
        files: List<FileItem>,
        destination: FileItem,
        duplicatedAction: DuplicatedRule
    ): CgiResult<FileActionResult>{
        TODO("Not yet implemented")
    }

    override suspend fun delete(files: List<FileItem>): CgiResult<FileActionResult> {
        TODO("Not yet implemented")
    }

    override suspend fun getFolderList(
        folder: FileItem?, start: Int, showHidden: Boolean
    ): CgiResult<LimitedList<FileItem>?> {
       // Same route as getShareRootFolders, except that a non-null folder adds a dir parameter
       // built from its full path.
       return getFolderTree(folder, start, showHidden)
    }

    override suspend fun newFolder(file: FileItem, newName: String): CgiResult<FileActionResult> =
        withContext(Dispatchers.IO) {
            // The parent segments plus the item's own path segment are joined, so the new folder
            // is created inside file rather than beside it. toMutableList copies the list first,
            // so file.parentPath itself is not changed.
            val folderPath =
                (file.parentPath?.toMutableList() ?: mutableListOf<Path>()).also { it.add(file.path) }.toPathString()
            newFolder(folderPath, newName)
        }

    override suspend fun newFolder(folderPath: String?, newName: String): CgiResult<FileActionResult> =
            withContext(Dispatchers.IO, ListApiImplNewFolderClosure4(folderPath.orEmpty(), this, newName))

    override suspend fun getFile(path: String): CgiResult<FileItem> {
        TODO("Not yet implemented")
    }

    override suspend fun verifyFolderIsSource(folderPath: String, folderName: String): CgiResult<Boolean> =
            withContext(Dispatchers.IO, ListApiImplVerifyFolderIsSourceClosure2(folderPath, this, folderName))

    // Outcome of checking a folder listing response while verifying a source folder
    internal sealed class SourceFolderJudge {
        // Reply status was "-999".
        object Absent : SourceFolderJudge()
        // Reply status was "0"; carries the parsed listing.
        class Ok(val list: FolderList) : SourceFolderJudge()
        // Carries the Fail or Error result that the caller can return as is.
        class Unknown(val result: CgiResult<Nothing>) : SourceFolderJudge()
    }

    /**
     * The order of checks matters. A null list or status, from a parse failure or a missing field,
     * comes first. "-999" must be tested before the generic non-"0" case, or it would fall into
     * Unknown. For example, status "3" gives Unknown(Fail) and status "0" gives Ok.
     */
    internal fun judgeSourceFolderResponse(result: ConnectResult<String>): SourceFolderJudge {
        return when (result) {
            is ConnectResult.Success -> {
                val list = try {
                    Gson().fromJson(result.data, FolderList::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }
                when {
                    list?.status == null -> SourceFolderJudge.Unknown(CgiResult.Fail())
                    list.status == "-999" -> SourceFolderJudge.Absent
                    list.status != "0" -> SourceFolderJudge.Unknown(CgiResult.Fail())
                    else -> SourceFolderJudge.Ok(list)
                }
            }
            is ConnectResult.Fail -> SourceFolderJudge.Unknown(CgiResult.Fail())
            is ConnectResult.Error -> {
                DebugLog.log(result.exception)
                SourceFolderJudge.Unknown(CgiResult.Error(result.exception))
            }
        }
    }

    /**
     * Always requests page 1 with count entries in ascending order. dirParam is inserted as given,
     * with no encoding applied here.
     */
    internal suspend fun fetchSourceFolderPage(
        dirParam: String,
        count: Int
    ): ConnectResult<String> {
        val destUrl =
            "$urlPrefix${usedCgi}list.php?t=folders&p=1&c=$count&sd=asc&dir=$dirParam&sid=$usedSid"
        // sid is the last query parameter, so cutting at "&sid=" keeps the session id out of the
        // log.
        DebugLog.log("[verifyFolderIsSource] destUrl= ${destUrl.substringBefore("&sid=")}")
        return Connections.doGetSuspend(
            destUrl,
            false,
            120000,
            serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp,
            null
        )
    }

    internal suspend fun getFolderTree(
        folder: FileItem?, start: Int, showHidden: Boolean
    ): CgiResult<LimitedList<FileItem>?> = withContext(Dispatchers.IO) {
        // For a subfolder, the parent segments plus the folder's own segment are joined and passed
        // through removeFirstSplashAndAddLastSplash. If toPathString gives null, the listing falls
        // back to share_root just as for a null folder.
        val folderStr = if(folder != null){
            (folder.parentPath?.toMutableList() ?: mutableListOf<Path>())
                .also{ it.add(folder.path) }
                .toPathString()?.removeFirstSplashAndAddLastSplash() ?: "share_root"
        }else{
            "share_root"
        }
        Log.e(TAG, "[getFolderTree] folderStr= $folderStr")
        // Both "share_root" and "/" stand for the root and omit dir. Any other path is URL-encoded
        // into dir.
        val destUrl = if(folderStr != "share_root" && folderStr != "/") {
            "$urlPrefix${usedCgi}list.php?t=folders&sd=asc&dir=${folderStr.urlEncode()}&sid=$usedSid"
        }else{
            "$urlPrefix${usedCgi}list.php?t=folders&sd=asc&sid=$usedSid"
        }
        // Logged up to "&sid=" so the session id is not written to the log.
        Log.d(TAG, "[getFolderTree] destUrl= ${destUrl.substringBefore("&sid=")}")

        val client = Connections
        val ret = client.doGetSuspend(destUrl, false, 120000, serverUid,
            "QNAP QuMagie for Android 2.0.0",
            params.connectInfo.forwardIp, null)
        when (ret) {
            is ConnectResult.Success -> {
                // The Gson parse is wrapped in try/catch like the other parsers, so a malformed or
                // empty body gives Fail.
                val retObj = try {
                    Gson().fromJson(ret.data, FolderList::class.java)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                } ?: return@withContext CgiResult.Fail()
                Log.e("list", "[getFolderTree] folder count= ${retObj.folderCount}")
                val folderList = ArrayList<FileItem>()
                for (item in retObj.DataList) {
                    // Root items are converted without a parent path. Child items get the
                    // requested folder's parent segments plus its own segment as their parent
                    // path, and inherit folder.category so the listing keeps the caller's
                    // category.
                    val sharedFolder = if (folder == null) {
                        params.connectInfo
                        item.FileItem?.toFileItem(params.source, params.connectInfo)!!
                    } else {
                        //轉換DataList資料成FileItem List 需要特別帶上傳入的 folder需要的欄位substitute缺失得到欄位
                        item.FileItem?.toFileItem(
                            params.source, params.connectInfo,
                            (folder.parentPath?.toMutableList() ?: mutableListOf<Path>())
                                .apply{ add(folder.path) }
                        )!!.apply {
                            category = folder.category
                        }
                    }
                    folderList.add(sharedFolder)
                }
                // Items keep the server's order, because the loop appends them one by one.
                return@withContext CgiResult.Success(folderList.toLimitedList())

            }
            is ConnectResult.Fail -> return@withContext CgiResult.Fail()
            is ConnectResult.Error -> {
                DebugLog.log(ret.exception)
                return@withContext CgiResult.Error(ret.exception)
            }
        }

    }

    /**
     * Unlike the other calls, this returns the raw ConnectResult body. order and filter default to
     * empty strings and doRecursive to false, and all arguments plus this go to the block run on
     * the IO dispatcher.
     */
    internal suspend fun listFile(
        source: String?, offset: Int, limit: Int, order: String="",
        showHidden:Boolean, filter: String="", doRecursive:Boolean=false
    ): ConnectResult<String> = withContext(
        Dispatchers.IO,
        ListApiImplListFileClosure2(source, offset, limit, order, showHidden, doRecursive, this, filter)
    )

    /**
     * The path and this instance are handed to the block run on the IO dispatcher.
     */
    override suspend fun fileCheck(path: String): CgiResult<fileCheck> =
        withContext(Dispatchers.IO, ListApiImplFileCheckClosure2(path, this))

    /**
     * The media entry and this instance are handed to the block run on the IO dispatcher.
     */
    override suspend fun getMediaInfo(fileItem: QCL_MediaEntry): CgiResult<PhotoInfo> =
        withContext(Dispatchers.IO, ListApiImplGetMediaInfoClosure2(fileItem, this))
}
