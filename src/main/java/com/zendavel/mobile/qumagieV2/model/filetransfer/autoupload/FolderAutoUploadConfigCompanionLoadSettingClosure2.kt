/*
 * Builds a FolderAutoUploadConfig from the stored monitor-folder upload server and the Settings
 * values, packaged as a suspending function object that takes a CoroutineScope. It returns null
 * when no server is recorded. Otherwise it reloads the monitor folder list for key 51 from the
 * database, then reads it, and fills in the target, paths and rules. On that path it also clears
 * the neverHadAutoUploadSetting flag as a side effect.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.util.Settings
import kotlinx.coroutines.CoroutineScope

internal class FolderAutoUploadConfigCompanionLoadSettingClosure2 : suspend (CoroutineScope) -> FolderAutoUploadConfig? {

    override suspend fun invoke(scope: CoroutineScope): FolderAutoUploadConfig? {
        val config = FolderAutoUploadConfig()
        val context = QuMagieApp.instance.applicationContext
        val factory = ServerConnectionManager.legacyDB
        val currQNAPServer = factory.monitorFolderAutoUploadServer
        // A missing server returns here before Settings is created, so neverHadAutoUploadSetting
        // is left unchanged whenever null is returned.
        currQNAPServer ?: return null

        val settingSR = Settings()

        config.isEnable = !settingSR.pauseFolderAutoUpload

        // The load has to run before getMonitorFolderList so that the source list read next
        // reflects what is in the database.
        AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(context, 51)
        config.source = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51)

        config.targetServerId = currQNAPServer.uniqueID
        config.destinationPath = ApiConst.refineV2TeamFolderPath(currQNAPServer.monitorFolderUploadPath)
        // An empty stored display path falls back to one derived from the raw upload path through
        // refineQsyncPath.
        config.destinationDisplayPath = currQNAPServer.monitorFolderUploadDisplayPath.ifEmpty {
            ApiConst.refineQsyncPath(currQNAPServer.monitorFolderUploadPath)
        }
        config.uploadRule = settingSR.folderAutoUploadRule
        // A null from-date is stored as an empty string.
        config.fromDate = settingSR.folderAutoUploadFromDate ?: ""
        config.conflictRule = settingSR.folderAutoUploadConflictRule
        settingSR.neverHadAutoUploadSetting = false
        return config
    }
}
