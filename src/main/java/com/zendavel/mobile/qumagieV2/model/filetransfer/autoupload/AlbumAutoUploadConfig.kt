/*
 * Holds one album auto-upload configuration and checks whether it can still run. The companion
 * runs the stored-setting lookups, loads and removals on the IO dispatcher through closure
 * objects, and rebuilds a config from resume data. It also maps the integer rule, source and
 * folder codes to string resources. An instance derives a start time and an album-id set lazily,
 * and checkConfigAvailable walks server, session, share folder and write permission before pruning
 * custom albums that are no longer on the device.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.common.ext.toUnixTimeMs
import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toRealPath
import com.zendavel.mobile.qumagieV2.model.filebrowser.BaseRemoteContent
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleLabsApply
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Integer fields are codes that the companion mappers turn into strings. For source, 3 selects
 * customAlbums. For uploadRule, 0 means fromDate is used.
 */
data class AlbumAutoUploadConfig(
    var isEnable: Boolean = false,
    var source: Int = 1,
    var targetServerId: String = "",
    var destinationPath: String = "",
    var destinationDisplayPath: String = "",
    var customAlbums: List<QCL_DeviceAlbumItem>? = null,
    var uploadRule: Int = 1,
    var fromDate: String = "",
    var folderStruct: Int = 4,
    var namingRule: Int = 1,
    var conflictRule: Int = 1,
    var generateThumbnailForRemote: Boolean = false,
    var useCreateDateAsUploadModifiedDate: Boolean = false
) {
    companion object {
        /**
         * The actual check lives in the closure object; withContext only moves it onto the IO
         * dispatcher so the suspending caller is not blocked.
         */
        suspend fun hasSetting(): Boolean =
            withContext(Dispatchers.IO, AlbumAutoUploadConfigCompanionHasSettingClosure2())

        suspend fun getSettingServerId(): String? =
            withContext(Dispatchers.IO, AlbumAutoUploadConfigCompanionGetSettingServerIdClosure2())

        suspend fun loadSetting(): AlbumAutoUploadConfig? =
            withContext(Dispatchers.IO, AlbumAutoUploadConfigCompanionLoadSettingClosure2())

        /**
         * resumeData defaults to null and is handed unchanged to the removal closure.
         */
        suspend fun removeSetting(resumeData: AutoUploadResumeData? = null) {
            withContext(Dispatchers.IO, AlbumAutoUploadConfigCompanionRemoveSettingClosure2(resumeData))
        }

        /**
         * Returns null unless dataType is 1. Otherwise it copies the resume fields into an enabled
         * config.
         */
        fun fromResumeData(resumeData: AutoUploadResumeData): AlbumAutoUploadConfig? {
            if (resumeData.dataType != 1) {
                return null
            }
            val ctx = QuMagieApp.instance.applicationContext
            return AlbumAutoUploadConfig().apply {
                isEnable = true
                targetServerId = resumeData.serverUUID
                conflictRule = resumeData.conflictRule
                folderStruct = resumeData.createSubfolder
                source = resumeData.sourceSelectType
                if (source == 3) {
                    // The album list must be loaded from the database before getAlbumList reads it
                    // under the same key.
                    ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(ctx, 13)
                    customAlbums = ServerAutoUploadAlbumSelectHelper.getAlbumList(13)
                }
                uploadRule = resumeData.uploadRule
                fromDate = resumeData.specificDate
                destinationPath = resumeData.targetPath
                destinationDisplayPath = resumeData.targetDisplayPath
                val settings = Settings()
                // ruleForResume combines the stored rule with the current Labs flag and the
                // settings default.
                namingRule = NamingRuleLabsApply.ruleForResume(
                    resumeData.namingRule,
                    NamingRuleLabsApply.isLabsOn(ctx),
                    settings.albumAutoUploadDefaultNamingRule()
                )
                // A stored naming rule of 0 also clears the shared original-file-name setting, a
                // side effect that outlives this config.
                if (resumeData.namingRule == 0) {
                    settings.albumAutoUpload_usingOriginalFileName = false
                }
                // These two flags come from the current Settings, not from the resume data.
                generateThumbnailForRemote = settings.autoUploadGenerateThumbnailForRemote
                useCreateDateAsUploadModifiedDate = settings.autoUploadUseCreateDateAsUploadModifiedDate
            }
        }

        /**
         * Returns a resource id, not text; ctx and date are not read, and the mapping matches
         * uploadRuleRes.
         */
        fun uploadRuleString(ctx: Context, rule: Int, date: String): Int {
            return when (rule) {
                0 -> {
                    com.zendavel.mobile.qumagie.R.string.str_upload_rule_since_date
                }
                1 -> {
                    com.zendavel.media.R.string.upload_all_photos
                }
                else -> {
                    com.zendavel.media.R.string.all_content_in_the_photo_library
                }
            }
        }

        fun uploadRuleRes(rule: Int): Int = when (rule) {
            0 -> com.zendavel.mobile.qumagie.R.string.str_upload_rule_since_date
            1 -> com.zendavel.media.R.string.upload_all_photos
            else -> com.zendavel.media.R.string.all_content_in_the_photo_library
        }

        /**
         * Any unknown source code falls back to the same resource as code 1.
         */
        fun sourceStringRes(type: Int): Int = when (type) {
            2 -> com.zendavel.media.R.string.only_camera_roll
            1 -> com.zendavel.media.R.string.all_content_in_the_photo_library
            3 -> com.zendavel.media.R.string.custom_folder

            else -> com.zendavel.media.R.string.all_content_in_the_photo_library
        }

        /**
         * Rule 0 maps to a template that formatUploadUploadRuleString fills with the date.
         */
        fun uploadRuleDescription(rule: Int): Int = when (rule) {
            0 -> com.zendavel.mobile.qumagie.R.string.str_upload_rule_added_from
            1 -> com.zendavel.media.R.string.upload_all_photos
            else -> com.zendavel.media.R.string.all_content_in_the_photo_library
        }

        fun getNamingRuleString(rule: Int) = QuMagieSharedPreferenceDefine.NamingRule.getNamingRuleString(rule)

        /**
         * Unknown types fall back to the same resource as type 1.
         */
        fun getFolderReconstructTypeString(type: Int): Int {
            return when (type) {
                0 ->
                    com.zendavel.mobile.qumagie.R.string.str_by_album_name

                2 ->
                    com.zendavel.mobile.qumagie.R.string.str_by_source_folder_structure

                1 ->
                    com.zendavel.mobile.qumagie.R.string.combine_into_one_folder

                3 ->
                    com.zendavel.mobile.qumagie.R.string.str_by_year

                4 ->
                    com.zendavel.mobile.qumagie.R.string.str_by_year_and_month

                else ->
                    com.zendavel.mobile.qumagie.R.string.combine_into_one_folder
            }
        }

        /**
         * Only rule 0 passes the date through String.format; other rules return the plain resource
         * text.
         */
        fun formatUploadUploadRuleString(ctx: Context, rule: Int, date: String): String =
            if (rule == 0) {
                ctx.getString(uploadRuleDescription(rule)).format(date)
            } else {
                ctx.getString(uploadRuleDescription(rule))
            }
    }

    /**
     * Computed on first read and then cached, so later changes to fromDate are not reflected. It
     * is -1 when no date is set.
     */
    val fromDateMs: Long by lazy {
        if (fromDate.isNotEmpty()) {
            fromDate.toUnixTimeMs()
        } else {
            -1L
        }
    }

    /**
     * Bucket ids of the selected albums, cached on first read. If customAlbums is null the set is
     * empty, and a later reassignment, such as the pruning in checkConfigAvailable, does not
     * update it.
     */
    val customAlbumSet: Set<String> by lazy {
        customAlbums?.map { it.bucketId }?.toHashSet() ?: emptySet()
    }

    private val sessionModel by lazy {
        SessionModel.getInstance()
    }

    /**
     * Returns 999 when the config is usable, 1 when the target server or folder is
     * unavailable or not writable, and 2 when no selected custom album remains.
     */
    suspend fun checkConfigAvailable(): Int = withContext(Dispatchers.IO) {
        val ctx: Context = QuMagieApp.instance.applicationContext
        // Every failed step before the album check returns 1, including a missing server, session,
        // API or destination segment.
        val server = ServerConnectionManager.getServerSuspend(targetServerId) ?: return@withContext 1
        // The session check runs asynchronously and is awaited here; a null deferred or a null
        // result both count as unavailable.
        val sm = sessionModel.checkSessionAsync(server, null, null, false)?.await()
            ?: return@withContext 1
        val session = sm.session ?: return@withContext 1

        val qumagieApi = QuMagieApi.createApi(session) ?: return@withContext 1
        // The first segment is not used, only required to exist, so an empty destination path
        // fails early.
        destinationPath.parsePath().path.firstOrNull()
            ?: return@withContext 1

        // The share list is fetched starting from a root folder item. The second element of the
        // returned pair is the tree searched below.
        val shareRoot = BaseRemoteContent.getShareRoot(
            qumagieApi,
            FileItem(
                path = Path("", "FakeRoot"),
                source = qumagieApi.info.source,
                type = Type.Folder
            )
        )
        val targetTree = shareRoot.second
        // Takes the first share node whose real path is a prefix of the destination's real path.
        // For example, destination /Photos/Upload matches a node /Photos, so tree order decides
        // between overlapping prefixes.
        val destinationShareNode = targetTree.find {
            destinationPath.toRealPath(session.username).trim(*charArrayOf())
                .startsWith(
                    prefix = it.path.real.toRealPath(session.username).trim(*charArrayOf())
                )
        } ?: return@withContext 1

        // Write access is granted for a share folder only when its permission bits include Write.
        // A remote folder is always accepted. A null or other attribute type leaves the config
        // unavailable.
        var hasPermission = false
        val destFolderAttr = destinationShareNode.attr
        if (destFolderAttr != null) {
            if (destFolderAttr is Attrs.ShareFolder) {
                hasPermission =
                    destFolderAttr.permissionBit.hasBits(AccessBit.Write.bit)
            } else if (destFolderAttr is Attrs.RemoteFolder) {
                hasPermission = true
            }
        }
        if (!hasPermission) {
            return@withContext 1
        }

        // Custom-album checks apply only to source 3. Other sources are already usable once the
        // folder permission passes.
        if (source == 3) {
            if (customAlbums == null) {
                return@withContext 2
            }

            // Albums are matched by bucketId against those currently on the device. Selected
            // albums that were deleted are dropped, and the order of the rest is kept.
            val currentAlbums = QBW_DeviceAlbumHelper.getAlbumListFromDevice(ctx)
            val currentAlbumMap = currentAlbums.associateBy { it.bucketId }
            val filteredAlbum = customAlbums?.mapNotNull { item ->
                if (currentAlbumMap.containsKey(item.bucketId)) {
                    item
                } else {
                    null
                }
            } ?: emptyList()

            // The pruned list is written back into this config, so the check changes its state as
            // well as reporting it.
            customAlbums = filteredAlbum

            // For example, three selected albums with one still on the device returns 999; with
            // none left it returns 2.
            return@withContext if (filteredAlbum.isNotEmpty()) {
                999
            } else {
                2
            }
        }

        return@withContext 999
    }
}
