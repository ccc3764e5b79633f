/*
 * Clears the stored monitor-folder upload server and deletes resume data for argument 3 before
 * adding the supplied resumeData. It then makes the monitor folder list for key 52 match the one
 * for key 51. This is packaged as a suspending function object that takes a CoroutineScope and
 * returns nothing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeHelper
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope

internal class FolderAutoUploadConfigCompanionRemoveSettingClosure2(
    private val resumeData: AutoUploadResumeData?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = QuMagieApp.instance.applicationContext
        val factory = ServerConnectionManager.legacyDB
        factory.setMonitorFolderUploadServerByServerID("")
        // The delete runs before the add, so the supplied resumeData is written after the deletion
        // call.
        AutoUploadResumeHelper.deleteResumeData(context, 3)
        AutoUploadResumeHelper.addResumeData(context, resumeData)

        // Copy the source monitor folder list (51) over the destination list (52)
        AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(context, 51)
        // Both lists are loaded from the database before key 52 is emptied, so the removal and the
        // copy work on freshly loaded lists.
        AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(context, 52)
        AutoUploadMonitorFolderSelectHelper.removeAllMonitorFolder(context, 52)

        // If key 51's list is empty, key 52 is left empty after the removal above.
        AutoUploadMonitorFolderSelectHelper.addMonitorFolderList(
            AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51),
            context,
            52)
    }
}
