/*
 * Suspend function object that returns the ID of the qsync server stored in the legacy database.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import kotlinx.coroutines.CoroutineScope

internal class AlbumAutoUploadConfigCompanionGetSettingServerIdClosure2 : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val albumAutoUploadServer = ServerConnectionManager.legacyDB.qsyncServer
        if (albumAutoUploadServer != null) {
            val id = albumAutoUploadServer.getID()
            if (id != null)
                return id
        }

        // Reached when no qsync server is stored or its ID is null, so callers get an empty
        // string.
        return String()
    }
}
