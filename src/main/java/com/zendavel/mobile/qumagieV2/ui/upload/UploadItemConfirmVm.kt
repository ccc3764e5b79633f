/*
 * Backs an upload confirmation screen: it holds the items picked for upload (device album items,
 * remote FileItems or local Files), finds and checks a destination folder on the chosen server,
 * and turns the items into UploadTask rows in the Room upload table. Callers set the items and
 * server, then call checkUploadDestinationState or setupUploadContent, which pick uploadTo and
 * start a folder check. That check posts title, path, verified flag and duplicate policy to the
 * inherited LiveData. onActionClick runs addUploadTasks on the IO dispatcher, which stores the
 * conflict strategy, builds tasks per item type, remembers the destination, then suspends on a
 * continuation handed out through checkUploadTaskEvent. The shared state between these steps is
 * uploadTo, currentServerId, duplicateRuleInfo and that continuation.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.RuntimeJsonMappingException
import com.hadilq.liveevent.LiveEvent
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.IgnoreFirstChangeObserver
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.common.ext.toFileItem
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadInfo
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.repository.servers.ServerExtraData
import com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.qfile.repository.uploaddestination.UploadDestination
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.runInterruptible
import java.io.File
import com.zendavel.mobile.qumagie.R as QuMagieR

class UploadItemConfirmVm : BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel() {
    /**
     * Raw picked items. selectedList is rebuilt from this list through toDisplayItemInfo. Items of
     * any other type show as "Unknown" and are dropped when tasks are built.
     */
    private val uploadItems =
        mutableListOf<Any>() // Accept only types of (DeviceItem,FileItem,Local File)
    /**
     * An empty value means no server was chosen, and getUploadServerId then falls back to the
     * session's main server id.
     */
    private var currentServerId: String = ""
    /**
     * Destination folder. checkFolderState sets it to null when the folder cannot be checked, and
     * addUploadTasks then returns without adding anything.
     */
    internal var uploadTo: FileItem? = null
    private val setting = Settings()
    internal val session = SessionModel.getInstance()
    /**
     * Order of the duplicate rule choices offered to the user.
     */
    val duplicateRuleSelections = listOf(
        DuplicatedRule.Skip,
        DuplicatedRule.Rename,
        DuplicatedRule.Overwrite
    )

    /**
     * Posted only after the service check continuation is resumed, never when it is cancelled.
     */
    val addTaskSuccessEvent = LiveEvent<Unit>()
    /**
     * The observer must resume or cancel the continuation it receives. Until then addUploadTasks
     * stays suspended and isDoingAction stays true.
     */
    val checkUploadTaskEvent = LiveEvent<CancellableContinuation<Boolean>>()

    /**
     * Loads the UI state from Settings. Cellular use is the inverse of the stored wifi-only flag.
     */
    init {
        userCellularData.value = !setting.isWifiOnly
        hintStringRes.value = R.string.setting
        uploadHeifMode.value = setting.uploadHeifMode
        // Writes each value the observer callback delivers back into Settings.
        uploadHeifMode.observeForever(IgnoreFirstChangeObserver { olderValue ->
            setting.uploadHeifMode = olderValue!!
        })
        showConfiguration.value = true
    }

    /**
     * Both DAOs are taken from QuMagieApp.roomDb with !!, so the view model throws on creation if
     * the database is not initialized yet.
     */
    private val uploadDb = QuMagieApp.roomDb!!.uploads()
    private var addUploadJob: Job? = null
    internal var checkFolderJob: Job? = null
    private val defaultDestDb = QuMagieApp.roomDb!!.defaultUploadDest()
    /**
     * Set only while addUploadTasks is suspended, so both cancel methods can cancel that wait.
     */
    private var serviceCheckContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Filled by checkFolderState. addUploadTasks fetches it again only when it is still null.
     */
    private var duplicateRuleInfo: ServerExtraData? = null

    override fun onUseCellularDataChange(olderValue: Boolean) {
        // The parameter is the use-cellular value before the switch flips it, which equals the
        // new wifi-only value, so it is stored as-is.
        setting.isWifiOnly = olderValue
    }

    /**
     * The server id already has the main-server fallback applied. The folder can be null when none
     * is set or the check failed.
     */
    fun getUploadDestInfo(): Pair<String, FileItem?> {
        return getUploadServerId() to uploadTo
    }

    /**
     * Starts the closure in viewModelScope and returns its Job so the caller can track or cancel
     * it.
     */
    fun setupUploadContent(
        uploadTo: FileItem?,
        items: List<Any>,
        uploadFromGallery: Boolean = false
    ) = viewModelScope.launch(
        block = UploadItemConfirmVmSetupUploadContentClosure(uploadTo, this, uploadFromGallery, items)
    )

    /**
     *  If uploadTo is not null use it, else use the default upload folder of the current server
     */
    fun checkUploadDestinationState(
        uploadTo: FileItem? = null
    ) = viewModelScope.launch {
        // Exits before any LiveData is touched, so selectedList keeps its earlier value when there
        // is no server id or no item.
        if (getUploadServerId().isEmpty() || uploadItems.isEmpty()) return@launch
        // An explicit folder wins. Otherwise the saved default for the upload server is looked up.
        // An empty currentServerId then queries the default store with the main server id.
        this@UploadItemConfirmVm.uploadTo = uploadTo ?: getDefaultUploadFolder(getUploadServerId())
        // The check runs as a separate child. It is kept in checkFolderJob so
        // setUserSelectedNewDestination can cancel it, and selectedList below is filled without
        // waiting for it.
        checkFolderJob = async(
            block = UploadItemConfirmVmCheckUploadDestinationStateClosure1x1(
                this@UploadItemConfirmVm,
                this@UploadItemConfirmVm.uploadTo
            )
        )
        // Each entry keeps the original item as its third element. addUploadTasks and
        // onRemoveSelectedItem read it back from there.
        selectedList.value = uploadItems.map { toDisplayItemInfo(it) }
    }

    /**
     *  Set upload server id
     */
    fun setUploadServer(serverUid: String) {
        // The value is used only once the destination is checked or tasks are built again.
        this.currentServerId = serverUid
    }

    /**
     *  If currentServerId.isEmpty, use mainServerId
     */
    private fun getUploadServerId(): String {
        // Example: currentServerId "" with main server "abc" gives "abc".
        return currentServerId.ifEmpty {
            session.appMainServerId.value
        }
    }

    /**
     * Reads the raw field, so this is true even when a main-server fallback exists.
     */
    fun noUploadServer(): Boolean {
        return currentServerId.isEmpty()
    }

    /**
     *  Set the upload items
     */
    fun setUploadItem(items: List<Any>) {
        // Replaces the whole list rather than appending to it.
        uploadItems.clear()
        this.uploadItems.addAll(items)
    }

    /**
     * Cancels any pending folder check first, so a stale result does not overwrite the user's
     * pick. The new folder is marked verified without asking the server.
     */
    fun setUserSelectedNewDestination(uploadTo: FileItem) {
        checkFolderJob?.cancel()
        checkFolderJob = null
        this.uploadTo = uploadTo
        val pathInfo = uploadTo.fullDisplayPathStringWithRealPathInfo
        hintStringRes.value = R.string.edit
        pathVerified.value = true
        displayPath.value = pathInfo
    }

    /**
     * Order of precedence: a non-empty hint is shown refined, then the loading text while a
     * destination exists but is not resolved, then the prompt to select a folder. Example: hint ""
     * with uploadTo set gives the loading string.
     */
    override fun getDisplayPath(ctx: Context, displayPathHint: String): String {
        // vm.uploadTo is remote File chosen by user
        // The path shown under the Title is the displayPathHint if exists
        val displayPathHint1 = displayPathHint.ifEmpty { null }
        return displayPathHint1?.let { hintPath ->
            ApiConst.refineVirtualPath(ctx, hintPath)
        } ?: uploadTo?.let {
            ctx.getString(R.string.loading)
        } ?: let {
            // No uploadTo present, ask to select a folder
            ctx.getString(QuMagieR.string.str_select_folder)
        }
    }

    /**
     *  Remove the selected item that passed in
     */
    override fun onRemoveSelectedItem(toBeRemoved: Triple<String, Int, Any>): Boolean {
        // Removes the first equal entry from uploadItems. Both branches end with true, because a
        // non-File item makes the let yield null and hits the elvis return.
        toBeRemoved.third.let {
            uploadItems.remove(toBeRemoved.third)
            if (it is File) {
                // Only files inside the app temp folder are deleted, because they are copies this
                // app made. The user's own files are only removed from the list. Non-File items
                // are also removed from uploadItems.
                if (it.path.startsWith(LocalStorageHelper.getAppTempFolderPath())) {
                    // The result of delete is ignored, so a failed delete still removes the item.
                    it.delete()
                }
            } else {
                null
            }
        } ?: return true
        return true
    }

    /**
     *  Get the currently selected item count
     */
    fun getItemCount(ctx: Context, count: Int): String {
        // The count is formatted into the localized "selected" string.
        return ctx.getString(QuMagieR.string.str_selected, count)
    }

    /**
     *  Convert [Any] to [Triple]
     */
    internal fun toDisplayItemInfo(any: Any): Triple<String, Int, Any> {
        // Builds the display name, the icon resource and the original item. Example: a File
        // "a.jpg" gets the icon of the type getTypeFrom("a.jpg") returns. A device album item is
        // named after its thumbnail path and always gets the image icon.
        return when (any) {
            is FileItem -> {
                Triple(any.name, any.type.defaultIconRes, any)
            }
            is QCL_DeviceAlbumItem -> {
                Triple(any.thumbnailPath.getName(), Type.File.Image.defaultIconRes, any)
            }
            is File -> {
                val iconRes = getTypeFrom(any.name).defaultIconRes
                Triple(any.name, iconRes, any)
            }
            else -> {
                Triple("Unknown", Type.Unknown.defaultIconRes, any)
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so every LiveData update uses postValue. isCheckingDestination
     * frames the whole check, and canUpload starts true and is cleared by any failed step.
     */
    internal suspend fun checkFolderState(folder: FileItem?) = withContext(Dispatchers.IO) {
        var canUpload = true
        isCheckingDestination.postValue(true)
        val serverId = getUploadServerId()
        // Throws if no server record exists for the id.
        val serverData = ServerConnectionManager.getServerSuspend(serverId)!!
        var serverName = serverData.name ?: "Unknown"
        // Share link folders skip the server check entirely. The duplicate policy is forced to
        // Skip and the title becomes the link name, with "Unknown" used when the attr is not a
        // ShareLinkFile.
        if (folder != null && folder.category.hasBits(Category.ShareLinkContent)) {
            // upload from share link
            // don't need check folder
            showDestinationRegion.postValue(false)
            duplicatePolicy.postValue(DuplicatedRule.Skip)
            val shareLinkFileAttr =
                folder.attr as? Attrs.ShareLinkFile
            serverName = shareLinkFileAttr?.linkName ?: "Unknown"
        } else {
            hintStringRes.postValue(R.string.edit)
            showDestinationRegion.postValue(true)
            // Cached for addUploadTasks. With no stored strategy the preference value 1 is used,
            // and an unmapped preference falls back to Skip.
            duplicateRuleInfo = ServerConnectionManager.getServerExtraData(serverId)
            val rule = duplicateRuleInfo?.uploadConflictStrategy
            val duplicatedRule =
                DuplicatedRule.getRulesByPreference(rule ?: 1)
                    ?: DuplicatedRule.Skip
            duplicatePolicy.postValue(duplicatedRule)
            title.postValue(serverName)
            when {
                // With no folder the hint switches to the settings text and nothing can be
                // uploaded.
                folder == null -> {
                    // No upload destination set, need select one
                    hintStringRes.postValue(R.string.str_Setting)
                    canUpload = false
                }
                // A server that is not logged out gets its session from obtainSessionAsync by id.
                // A logged-out one goes through checkSessionAsync with the server data.
                !serverData.isLoggedOut -> {
                    val session =
                        this@UploadItemConfirmVm.session.obtainSessionAsync(serverId)?.await()?.session
                    if (session == null) {
                        canUpload = false
                    } else {
                        val api = QuMagieApi.createApi(session)
                        // Asks for the folder by its full path, built as parentPath plus the
                        // folder's own path. Only a Success with non-null data keeps canUpload
                        // true. A null api gives a null result and lands in the else branch.
                        val destinationFolder = api?.list?.getFile(
                            (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                                add(folder.path)
                            }.toPathString()
                        )
                        when (destinationFolder) {
                            is CgiResult.Success -> {
                                if (destinationFolder.data == null) canUpload = false
                            }
                            else -> {
                                canUpload = false
                            }
                        }
                    }
                }
                else -> {
                    // Same folder lookup as above, after the session is checked again for the
                    // logged-out server.
                    val session =
                        this@UploadItemConfirmVm.session.checkSessionAsync(serverData)
                            ?.await()?.session
                    if (session == null) {
                        canUpload = false
                    } else {
                        val api = QuMagieApi.createApi(session)
                        val destinationFolder = api?.list?.getFile(
                            (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                                add(folder.path)
                            }.toPathString()
                        )
                        when (destinationFolder) {
                            is CgiResult.Success -> {
                                if (destinationFolder.data == null) canUpload = false
                            }
                            else -> {
                                canUpload = false
                            }
                        }
                    }
                }
            }
        }
        // Posted again for both branches, so a share link shows its link name as the title.
        title.postValue(serverName)
        var path = ""
        // The display path is filled only for a verified folder. A share link gets the fixed
        // prefix plus its link name, and any other folder its full display path.
        if (canUpload) {
            if (folder != null) {
                path = if (folder.category.hasBits(Category.ShareLinkContent)) {
                    val shareLinkFileAttr =
                        folder.attr as? Attrs.ShareLinkFile
                    "ShareLinkPrefix?" + shareLinkFileAttr?.linkName
                }
                else folder.fullDisplayPathStringWithRealPathInfo
            } else {
                // Clearing uploadTo on failure makes addUploadTasks return early until a folder is
                // picked again.
                uploadTo = null
            }
        } else {
            uploadTo = null
        }
        DebugLog.log("Path Hint : $path")
        // Posts an empty path when the folder could not be verified.
        displayPath.postValue(path)
        pathVerified.postValue(canUpload)
        isCheckingDestination.postValue(false)
    }

    /**
     *  Get the default upload destination
     */
    internal suspend fun getDefaultUploadFolder(serverUid: String): FileItem? {
        // Returns null when nothing is stored for this server.
        val dest = defaultDestDb.get(serverUid) ?: return null
        DebugLog.log("Path getDefaultUploadFolder : $dest")
        return try {
            // The stored JSON is tried first. A result that is not a FileItem is turned into an
            // exception, so it takes the same fallback as a parse error.
            val parsed: Any? = JacksonUtil.getJsonMapper().readValue(
                dest.dataJson,
                UploadItemConfirmVmGetDefaultUploadFolderInlinedReadValueClosure()
            )
            if (parsed !is FileItem) {
                throw RuntimeJsonMappingException(
                    "Deserialized value did not match the specified type; specified " +
                        "${FileItem::class.qualifiedName}(non-null) but was ${parsed?.let { it::class.qualifiedName }}"
                )
            }
            parsed.also {
                DebugLog.log("getDefaultUploadFolder parsed FileItem: $it")
            }
        } catch (ex: Exception) {
            DebugLog.log(ex)
            // Rebuilds the folder from the stored path string when the JSON cannot be used.
            dest.path.toFileItem()
        }
    }

    /**
     *  Save the upload destination
     */
    private suspend fun saveSelectDestination(serverUid: String, uploadTo: FileItem) {
        // Stores both the path string and the full JSON of the folder, which are the two sources
        // getDefaultUploadFolder reads back.
        defaultDestDb.insert(
            UploadDestination(
                serverId = serverUid,
                path = (uploadTo.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadTo.path) }
                    .toPathString(),
                dataJson = JacksonUtil.getJsonMapper().writeValueAsString(uploadTo),
            )
        )
    }

    fun cancelAddUpload() {
        // Cancelling the continuation makes the suspended addUploadTasks throw
        // CancellationException, so addTaskSuccessEvent is not posted.
        serviceCheckContinuation?.cancel()
        serviceCheckContinuation = null
        addUploadJob?.cancel()
        addUploadJob = null
        // cancelAddUpload resets the busy flag at once, while cancelActionJob returns false and
        // the flag is reset when the cancelled job finishes.
        isDoingAction.value = false
    }

    override fun onActionClick() {
        // The finally block resets isDoingAction even when the job is cancelled.
        addUploadJob = viewModelScope.launch {
            isDoingAction.value = true
            try {
                addUploadTasks()
            } finally {
                isDoingAction.value = false
            }
        }
    }

    /**
     * Cancels the same two things as cancelAddUpload but leaves isDoingAction to the finally block
     * in onActionClick.
     */
    override fun cancelActionJob(): Boolean {
        serviceCheckContinuation?.cancel()
        serviceCheckContinuation = null
        addUploadJob?.cancel()
        addUploadJob = null
        return false
    }

    /**
     *  Add an upload task to the database
     */
    private suspend fun addUploadTasks() = withContext(Dispatchers.IO){
        // 1. Get the upload destination
        val destination = uploadTo ?: return@withContext
        // Items are taken from selectedList, not uploadItems, so nothing is added until
        // checkUploadDestinationState has filled it.
        val uploadItemList = selectedList.value?.map { it.third } ?: return@withContext
        // 2. Get the duplicate rule
        val duplicateRuleTo = duplicatePolicy.value ?: return@withContext
        // 3. Check if destination is share link or not
        var shouldSaveUploadTarget = false
        // Share link folders carry the ShareLinkContent category bit. For them the server's conflict strategy is
        // neither read nor written, and the destination is not remembered as a default.
        if (!destination.category.hasBits(Category.ShareLinkContent)) {
            // Returns when no server id can be found at all, not even the main server.
            val serverId = getUploadServerId().ifEmpty { return@withContext }
            // Reuses the data cached by checkFolderState when it exists.
            if (duplicateRuleInfo == null) {
                duplicateRuleInfo =
                    ServerConnectionManager.getServerExtraData(getUploadServerId())
            }
            // 4. Apply the selected conflict strategy to the server data
            val extraData = duplicateRuleInfo?.copy(uploadConflictStrategy = duplicateRuleTo.toPreferenceValue())
                ?: return@withContext
            // 5. Save the upload conflict strategy
            ServerConnectionManager.legacyServerExtraDB
                .insertOrUpdate(serverId, extraData)
            // Only normal destinations are remembered as the default folder.
            shouldSaveUploadTarget = true
        }

        // Splits the items by type. Items of any other type are dropped silently.
        val deviceList = mutableListOf<Any>()
        val fileItemList = mutableListOf<Any>()
        val localFileList = mutableListOf<Any>()
        uploadItemList.forEach {
            when (it) {
                is QCL_DeviceAlbumItem -> {
                    // 6.1 Upload Album Device Items
                    deviceList.add(it)
                }
                is FileItem -> {
                    // 6.2 Upload  FileItems
                    fileItemList.add(it)
                }
                is File -> {
                    // 6.3 Upload Local File
                    localFileList.add(it)
                }
                else -> {}
            }
        }
        if (deviceList.isNotEmpty()) {
            // 7. Upload the upload items for the deviceList
            val taskLst = uploadAlbumDevices(
                destination,
                duplicateRuleTo,
                deviceList.map { it as QCL_DeviceAlbumItem })
            // Device album tasks go through UploadTaskUtil, while the other two kinds go straight
            // to the DAO.
            UploadTaskUtil.addTasks(uploadDb, taskLst)
        }

        if (fileItemList.isNotEmpty()) {
            // 8. Upload the upload items for the fileItemList
            val taskLst =
                uploadFileItems(destination, duplicateRuleTo, fileItemList.map { it as FileItem })
            uploadDb.addTasks(taskLst)
        }

        if (localFileList.isNotEmpty()) {
            // 9. Upload the upload items for the localFileList
            val taskLst =
                uploadLocalFile(destination, duplicateRuleTo, localFileList.map { it as File })
            uploadDb.addTasks(taskLst)
        }

        // When nothing matched, this returns before the destination is saved or any event is
        // posted. The conflict strategy was already stored by this point.
        if (deviceList.isEmpty() && fileItemList.isEmpty() && localFileList.isEmpty()) return@withContext

        // 10. Save the select destination
        if (shouldSaveUploadTarget) {
            // Skipped when no server id can be found.
            getUploadServerId().ifEmpty { null }?.let { serverId ->
                saveSelectDestination(serverId, uploadTo!!)
            }
        }
        // Wait until the observer resumes or cancels the service check
        suspendCancellableCoroutine<Boolean> { continuation ->
            serviceCheckContinuation = continuation
            // The Boolean the observer resumes with is discarded. Any resume, even with false,
            // goes on to post addTaskSuccessEvent.
            checkUploadTaskEvent.postValue(continuation)
        }
        addTaskSuccessEvent.postValue(Unit)
    }

    /**
     * Upload album device items.
     *
     * @param uploadFolder The destination folder for the upload.
     * @param conflictRule The rule to handle file conflicts during upload.
     * @param selectAlbum The list of selected album device items to upload.
     * @return A list of [UploadTask] representing the upload tasks.
     */
    private suspend fun uploadAlbumDevices(
        uploadFolder: FileItem,
        conflictRule: DuplicatedRule,
        selectAlbum: List<QCL_DeviceAlbumItem>,
    ): List<UploadTask> {
        // One timestamp is shared by the whole batch, so every task gets the same addTime and
        // queueTime.
        val timeStamp = System.currentTimeMillis()
        // Share link tasks use a fixed marker server id and carry the link's prefix, fid and name
        // in UploadInfo. An attr that is not a ShareLinkFile gives no tasks.
        if (uploadFolder.category.hasBits(Category.ShareLinkContent)) {
            // 1. Upload Share Folder, return if attr is not ShareLinkFolder
            val shareLinkFileAttr =
                uploadFolder.attr as? Attrs.ShareLinkFile ?: return listOf()
            val uploadInfo = UploadInfo.ShareLink(
                shareLinkFileAttr.prefix,
                shareLinkFileAttr.fid,
                shareLinkFileAttr.linkName,
            )
            // 2. Create UploadTasks for each selected album device item
            return selectAlbum.map { albumItem ->
                albumItem.thumbnailPath.parentPath(File.separator)
                // The file name is the last segment of the thumbnail path, and that path is also
                // the upload source.
                val fileName = albumItem.thumbnailPath.getName(File.separator)
                // Runs the blocking length call interruptibly. A missing file or an exception
                // gives size 0.
                val fileSize = runInterruptible {
                    try {
                        File(albumItem.thumbnailPath).length()
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        0L
                    }
                }
                // 2.1 Create UploadTask
                UploadTask(
                    serverId = "**Upload_From_Share-Link**",
                    source = albumItem.thumbnailPath,
                    sourceType = "File",
                    name = fileName,
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    destRootDisplay = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(useDisplayPathInRealStruct = true),
                    destRelative = fileName,
                    size = fileSize,
                    info = uploadInfo,
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                    addTime = timeStamp,
                    queueTime = timeStamp,
                )
            }
        } else {
            // 2. Normal Upload
            val uploadFrom = getUploadServerId()
            // The remote map is taken once per batch. Each task's display root is the folder's
            // display path refined through it.
            val remoteMap =
                ApiConst.ensureRemoteMap(uploadFrom)
            // 2.1 Create UploadTasks for each selected album device item
            return selectAlbum.map { albumItem ->
                val fileName = albumItem.thumbnailPath.getName(File.separator)
                val realPath =
                    uploadFolder.fullDisplayPathStringWithRealPathInfo
                val remotePath =
                    ApiConst.refineRemotePath(realPath, remoteMap)
                val fileSize = runInterruptible {
                    try {
                        File(albumItem.thumbnailPath).length()
                    } catch (e: Exception) {
                        DebugLog.log(e)
                        0L
                    }
                }
                // 2.2 Create UploadTask
                UploadTask(
                    serverId = uploadFrom,
                    source = albumItem.thumbnailPath,
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    destRootDisplay = remotePath,
                    sourceType = "File",
                    name = fileName,
                    destRelative = fileName,
                    size = fileSize,
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                    addTime = timeStamp,
                    queueTime = timeStamp,
                )
            }
        }
    }


    /**
     * Uploads the file items to the specified destination.
     * @param uploadFolder The folder to upload the files to.
     * @param conflictRule The rule to use for conflict resolution.
     * @param selectFiles The files to upload.
     * @return The list of uploaded tasks.
     */
    private suspend fun uploadFileItems(
        uploadFolder: FileItem,
        conflictRule: DuplicatedRule,
        selectFiles: List<FileItem>
    ): List<UploadTask> {
        // Same batch timestamp rule as uploadAlbumDevices.
        val timeStamp = System.currentTimeMillis()
        // Same share-link handling as for album items. An attr that is not a ShareLinkFile gives
        // no tasks.
        if (uploadFolder.category.hasBits(Category.ShareLinkContent)) {
            // 1. Upload Share Folder
            val shareLinkFileAttr =
                uploadFolder.attr as? Attrs.ShareLinkFile ?: return listOf()
            val uploadInfo = UploadInfo.ShareLink(
                shareLinkFileAttr.prefix,
                shareLinkFileAttr.fid,
                shareLinkFileAttr.linkName
            )
            // The source is the item's full remote path, a folder is marked "Folder", and a
            // missing attr gives size 0.
            return selectFiles.map { fileItem ->
                UploadTask(
                    serverId = "**Upload_From_Share-Link**",
                    source = (fileItem.parentPath?.toMutableList() ?: mutableListOf()).apply { add(fileItem.path) }
                        .toPathString(),
                    sourceType = if (fileItem.isFolder) "Folder" else "File",
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    destRootDisplay = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(useDisplayPathInRealStruct = true),
                    name = fileItem.name,
                    destRelative = fileItem.name,
                    size = fileItem.attr?.fileSize ?: 0,
                    info = uploadInfo,
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                    addTime = timeStamp,
                    queueTime = timeStamp,
                )
            }
        } else {
            // 2. Normal Upload
            val uploadFrom = getUploadServerId()
            val remoteMap =
                ApiConst.ensureRemoteMap(uploadFrom)
            // Same fields as the share link case, but with the real server id and the display root
            // refined through the remote map.
            return selectFiles.map { fileItem ->
                val realPath =
                    uploadFolder.fullDisplayPathStringWithRealPathInfo
                val remotePath =
                    ApiConst.refineRemotePath(realPath, remoteMap)
                UploadTask(
                    serverId = uploadFrom,
                    source = (fileItem.parentPath?.toMutableList() ?: mutableListOf()).apply { add(fileItem.path) }
                        .toPathString(),
                    destRootDisplay = remotePath,
                    sourceType = if (fileItem.isFolder) "Folder" else "File",
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    name = fileItem.name,
                    destRelative = fileItem.name,
                    size = fileItem.attr?.fileSize ?: 0,
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                    addTime = timeStamp,
                    queueTime = timeStamp,
                )
            }.toList()
        }
    }

    /**
     * Uploads the local files to the specified destination.
     * @param uploadFolder The folder to upload the files to.
     * @param conflictRule The rule to use for conflict resolution.
     * @param selectFiles The files to upload.
     * @return The list of uploaded tasks.
     */
    private suspend fun uploadLocalFile(
        uploadFolder: FileItem,
        conflictRule: DuplicatedRule,
        selectFiles: List<File>
    ): List<UploadTask> {
        val timeStamp = System.currentTimeMillis()

        // Same share-link handling. These tasks set no addTime or queueTime.
        if (uploadFolder.category.hasBits(Category.ShareLinkContent)) {
            // 1. Upload Share Folder
            val shareLinkFileAttr =
                uploadFolder.attr as? Attrs.ShareLinkFile  ?: return listOf()
            val uploadInfo = UploadInfo.ShareLink(
                shareLinkFileAttr.prefix,
                shareLinkFileAttr.fid,
                shareLinkFileAttr.linkName
            )
            // The source is the absolute local path. File.length gives 0 for a missing file.
            return selectFiles.map { localFile ->
                val realFileName = localFile.absolutePath
                UploadTask(
                    serverId = "**Upload_From_Share-Link**",
                    source = realFileName,
                    sourceType = "File",
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    destRootDisplay = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(useDisplayPathInRealStruct = true),
                    name = localFile.name,
                    destRelative = localFile.name,
                    size = localFile.length(),
                    info = uploadInfo,
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                )
            }
        } else {
            // 2. Normal Upload
            val uploadFrom = getUploadServerId()
            // Each task gets the folder's display path refined through this map as its display
            // root.
            val remoteMap = ApiConst.ensureRemoteMap(uploadFrom)
            return selectFiles.map { localFile ->
                val realPath =
                    uploadFolder.fullDisplayPathStringWithRealPathInfo
                val remotePath =
                    ApiConst.refineRemotePath(realPath, remoteMap)
                val localFileName = localFile.absolutePath
                UploadTask(
                    serverId = uploadFrom,
                    source = localFileName,
                    sourceType = "File",
                    destRootDisplay = remotePath,
                    destRootPath = (uploadFolder.parentPath?.toMutableList() ?: mutableListOf()).apply { add(uploadFolder.path) }
                        .toPathString(),
                    name = localFile.name,
                    destRelative = localFile.name,
                    size = localFile.length(),
                    status = TaskStatus.Waiting,
                    conflictStrategy = conflictRule.toPreferenceValue(),
                )
            }
        }
    }

    /**
     *  Clear destination data & hide view
     */
    fun reset() {
        // Empties the item list and the server choice and resets the destination UI flags. A null
        // selectedList makes addUploadTasks return until the screen is set up again.
        uploadTo = null
        uploadItems.clear()
        currentServerId = ""
        title.value = ""
        displayPath.value = ""
        hintStringRes.value = 0
        showDestinationRegion.value = false
        pathVerified.value = false
        isCheckingDestination.value = false
        showHeifUpload.value = false
        selectedList.value = null
    }
}
