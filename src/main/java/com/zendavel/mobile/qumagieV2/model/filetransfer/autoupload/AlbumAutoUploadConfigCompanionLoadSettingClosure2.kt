/*
 * Builds an AlbumAutoUploadConfig from the qsync server stored in the legacy database and from
 * values in Settings. The server supplies the target ID and both destination paths, and Settings
 * supplies the enable flag, source, rules and dates. It returns null before reading any settings
 * when no qsync server is stored. A successful load also clears the never-had-setting flag.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.util.Settings
import kotlinx.coroutines.CoroutineScope

internal class AlbumAutoUploadConfigCompanionLoadSettingClosure2 : suspend (CoroutineScope) -> AlbumAutoUploadConfig? {
    override suspend fun invoke(scope: CoroutineScope): AlbumAutoUploadConfig? {
        val albumAutoUploadConfig = AlbumAutoUploadConfig()
        val context = QuMagieApp.instance.applicationContext

        // server info
        val albumAutoUploadServer = ServerConnectionManager.legacyDB.qsyncServer
                ?: return null
        albumAutoUploadConfig.targetServerId = albumAutoUploadServer.uniqueID
        albumAutoUploadConfig.destinationPath = ApiConst.refineV2TeamFolderPath(albumAutoUploadServer.getPhotoAutoUploadPath())

        // settings
        val settings = Settings()
        // The setting is stored as a pause flag, so it is inverted: pauseAlbumAutoUpload true
        // gives isEnable false.
        albumAutoUploadConfig.isEnable = !settings.pauseAlbumAutoUpload
        albumAutoUploadConfig.source = settings.albumAutoUploadSource
        // source 3 uses a custom album selection, stored under list type 11
        if (albumAutoUploadConfig.source == 3) {
            // List 11 is loaded from the database before getAlbumList(11) reads it, so
            // customAlbums holds the stored selection.
            ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(context, 11)
            albumAutoUploadConfig.customAlbums = ServerAutoUploadAlbumSelectHelper.getAlbumList(11)
        }
        var destinationDisplayPath = albumAutoUploadServer.photoAutoUploadDisplayPath
        // An empty display path falls back to one derived from the upload path; the !! throws if
        // the display path is null.
        if (destinationDisplayPath!!.isEmpty()) {
            destinationDisplayPath = ApiConst.refineQsyncPath(albumAutoUploadServer.getPhotoAutoUploadPath())
        }
        albumAutoUploadConfig.destinationDisplayPath = destinationDisplayPath!!

        albumAutoUploadConfig.uploadRule = settings.albumAutoUploadRule
        // A missing from-date becomes an empty string.
        albumAutoUploadConfig.fromDate = settings.albumAutoUploadFromDate ?: ""
        albumAutoUploadConfig.folderStruct = settings.albumAutoUploadFolderStructureReconstructType
        albumAutoUploadConfig.namingRule = settings.albumAutoUploadNamingRule
        albumAutoUploadConfig.conflictRule = settings.albumAutoUploadConflictRule
        albumAutoUploadConfig.generateThumbnailForRemote = settings.autoUploadGenerateThumbnailForRemote
        albumAutoUploadConfig.useCreateDateAsUploadModifiedDate = settings.autoUploadUseCreateDateAsUploadModifiedDate

        // This is written only on the non-null path, after the config is fully built.
        settings.neverHadAutoUploadSetting = false
        return albumAutoUploadConfig
    }
}
