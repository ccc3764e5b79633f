/*
 * Clears the album auto-upload setting. It unsets the qsync server in the legacy database,
 * replaces the stored type 1 resume data with the resumeData passed in, and moves the album list
 * from type 11 to type 13.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeHelper
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope

internal class AlbumAutoUploadConfigCompanionRemoveSettingClosure2(
        private val resumeData: AutoUploadResumeData?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = QuMagieApp.instance.applicationContext

        // server info
        ServerConnectionManager.legacyDB.setQsyncServerByServerID("")

        // settings
        AutoUploadResumeHelper.deleteResumeData(context, 1)
        // resumeData may be null and is passed on unchanged; the type 1 entry is deleted first
        // either way.
        AutoUploadResumeHelper.addResumeData(context, resumeData)

        // move the album list of type 11 into type 13, replacing what was there
        ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(context, 13)
        ServerAutoUploadAlbumSelectHelper.removeAllAlbum(context, 13)
        ServerAutoUploadAlbumSelectHelper.loadAlbumListFromDB(context, 11)
        ServerAutoUploadAlbumSelectHelper.addAlbumList(ServerAutoUploadAlbumSelectHelper.getAlbumList(11), context, 13)
        // List 11 is emptied only after it has been copied into type 13, so the copy keeps its
        // albums.
        ServerAutoUploadAlbumSelectHelper.removeAllAlbum(context, 11)
    }
}
