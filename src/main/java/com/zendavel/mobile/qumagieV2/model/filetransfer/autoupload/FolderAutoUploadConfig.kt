/*
 * Holds the settings for automatically uploading device folders to a server folder, and checks
 * whether those settings can still be used. The companion reads and clears the stored setting on
 * the IO dispatcher using the legacy database. It can also rebuild a config from resume data of
 * data type 3, and it maps upload rule numbers to string resources. checkConfigAvailable connects
 * to the target server and finds the share named by the first segment of destinationPath. It then
 * checks write access and looks for any monitored folder on the device, returning a numeric
 * status.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.zendavel.mobile.qumagieV2.common.ext.toUnixTimeMs
import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.model.filebrowser.BaseRemoteContent
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.sdcard.QCL_File
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderAutoUploadConfig(
    var isEnable: Boolean = false,
    var source: List<QCL_DeviceAlbumItem>? = null,
    var targetServerId: String = "",
    var destinationPath: String = "",
    var destinationDisplayPath: String = "",
    var uploadRule: Int = 1,
    var fromDate: String = "",
    var conflictRule: Int = 1,
) {

    // Start date in epoch milliseconds, or -1 when no date is set
    val fromDateMs: Long by lazy {
        // The lazy value is computed once, on first read, so changing fromDate after that point
        // does not update it.
        fromDate.takeIf { it.isNotEmpty() }?.let { it.toUnixTimeMs() } ?: -1L
    }

    companion object {
        /**
         * True only when the legacy database has a monitor-folder auto-upload server stored.
         */
        suspend fun hasSetting(): Boolean = withContext(Dispatchers.IO) {
            ServerConnectionManager.legacyDB.monitorFolderAutoUploadServer != null
        }

        suspend fun getSettingServerId(): String = withContext(Dispatchers.IO) {
            // Returns an empty string when no server is stored.
            ServerConnectionManager.legacyDB.monitorFolderAutoUploadServer?.id ?: ""
        }

        /**
         * The loading work is delegated to a separate block object that runs on the IO dispatcher.
         */
        suspend fun loadSetting(): FolderAutoUploadConfig? =
            withContext(Dispatchers.IO, FolderAutoUploadConfigCompanionLoadSettingClosure2())

        suspend fun removeSetting(resumeData: AutoUploadResumeData? = null) {
            withContext(
                Dispatchers.IO,
                FolderAutoUploadConfigCompanionRemoveSettingClosure2(resumeData)
            )
        }

        /**
         * Only resume data with data type 3 produces a config; any other type gives null.
         */
        fun fromResumeData(resumeData: AutoUploadResumeData): FolderAutoUploadConfig? {
            if (resumeData.dataType != 3) {
                return null
            }

            val context: Context = QuMagieApp.instance.applicationContext
            return FolderAutoUploadConfig().apply {
                targetServerId = resumeData.serverUUID
                isEnable = true

                // The folder list is loaded from the database with the same 52 that the following
                // get call uses.
                AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(context, 52)
                source = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(52)

                uploadRule = resumeData.uploadRule
                conflictRule = resumeData.conflictRule
                fromDate = resumeData.specificDate
                destinationPath = resumeData.targetPath
                destinationDisplayPath = resumeData.targetDisplayPath
            }

        }

        /**
         * Only rule 0 inserts the date into the string; for example, rule 0 with a date fills
         * str_upload_files_added_from. Other rules ignore the date.
         */
        fun formatUploadUploadRuleString(ctx: Context, rule: Int, date: String?): String {
            return if (rule == 0) {
                String.format(ctx.getString(uploadRuleRes(rule)), date)
            } else
                ctx.getString(uploadRuleRes(rule))

        }

        /**
         * Rule 1 maps to the added-from rule text and rule 0 to the files-added-from text. Any
         * other value falls back to the all-content text.
         */
        fun uploadRuleRes(rule: Int) = when (rule) {
            1 -> com.zendavel.mobile.qumagie.R.string.str_upload_rule_added_from
            0 -> com.zendavel.media.R.string.str_upload_files_added_from
            else -> {
                com.zendavel.media.R.string.all_content_in_the_photo_library
            }

        }

    }


    /**
     * Returns 999 when the share is usable and at least one monitored folder exists, and 2 when
     * the share is usable but no monitored folder exists. It returns 1 otherwise, which includes a
     * missing server, session, API, share name or share, and a share without write access.
     */
    suspend fun checkConfigAvailable(): Int = withContext(Dispatchers.IO) {

        val ctx: Context = QuMagieApp.instance.applicationContext

        // Each step is chained with ?.let, so a null anywhere makes the whole chain null and the
        // elvis at the end returns 1.
        ServerConnectionManager.getServerSuspend(targetServerId)?.let { connectedServer ->
            SessionModel.getInstance().checkSessionAsync(
                connectedServer,
                null,
                null,
                false
            )?.let { dSession ->

                val sessionInfo = dSession.await()

                sessionInfo?.session?.let {

                    // The API is built from the session that was obtained by awaiting the session
                    // check.
                    QuMagieApi.createApi(it)?.let { api ->

                        destinationPath.parsePath().path.firstOrNull()?.let { shareNm->

                            val fakeRootItem = FileItem(Path("", "FakeRoot"), null, api.info.source, Type.Folder)

                            // firstOrNull yields null if no share root matches the first path
                            // segment, so a missing share falls through to the outer elvis and
                            // returns 1.
                            BaseRemoteContent.getShareRoot(api, fakeRootItem).second.firstOrNull { it.name==shareNm }?.let { item ->

                                if ((item.attr is Attrs.ShareFolder &&
                                            (item.attr as Attrs.ShareFolder).permissionBit.hasBits(AccessBit.Write.bit)
                                            ) || item.attr is Attrs.RemoteFolder
                                ) {
                                    // Reached only when the share is a ShareFolder with the write
                                    // bit set, or when it is any RemoteFolder.
                                    var hasSource = false
                                    // The loop does not stop at the first match, so every
                                    // monitored folder is checked.
                                    for (folder in AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(52)) {
                                        val exist =
                                            when (folder.folderType) {
                                                // Type 0 is checked as a plain file path, and type 1
                                                // through QCL_File with the app context. Any other
                                                // type counts as missing.
                                                0 -> {
                                                    val file = File(folder.fullPath)
                                                    file.exists()
                                                }
                                                1 -> QCL_File(
                                                    ctx,
                                                    folder.fullPath
                                                ).exists()
                                                else -> false
                                            }
                                        if (exist) {
                                            hasSource = true
                                        }
                                    }

                                    if (hasSource)
                                        999
                                    else
                                        2


                                } else {
                                    // The share exists but is neither a writable ShareFolder nor a
                                    // RemoteFolder.
                                    1
                                }


                            }
                        }

                    }

                }

            }

        } ?: 1

    }
}
