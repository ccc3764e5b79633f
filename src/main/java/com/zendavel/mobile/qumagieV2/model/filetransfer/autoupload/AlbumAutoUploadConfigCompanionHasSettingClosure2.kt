/*
 * Suspend function object that returns true only when the legacy database holds a qsync server;
 * the scope argument is not used.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope

internal class AlbumAutoUploadConfigCompanionHasSettingClosure2 : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val albumAutoUploadServer = ServerConnectionManager.legacyDB.qsyncServer
        return albumAutoUploadServer != null
    }
}
