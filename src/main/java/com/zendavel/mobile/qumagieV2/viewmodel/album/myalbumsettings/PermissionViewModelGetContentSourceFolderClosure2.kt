/*
 * Fetches folder settings for the selected session and gives null when that session is not admin.
 * Otherwise it creates a RequestFuture, hands it to GetFolderAPI.getFolderSettings, then takes the
 * result from the future's get().
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelGetContentSourceFolderClosure2 : suspend (CoroutineScope) -> FolderSettings? {
    // Folder settings are requested for admin sessions only.
    override suspend fun invoke(scope: CoroutineScope): FolderSettings? =
        if (!CommonResource.getSelectedSession().isAdmin()) {
            null
        } else {
            runCatching {
                val future = RequestFuture.newFuture<FolderSettings>()
                GetFolderAPI.getFolderSettings(future)
                future.get()
            }.onFailure {
                // Any throwable from the request or the wait is logged here, and getOrNull then
                // turns it into a null result.
                DebugLog.log(it)
            }.getOrNull()
        }
}
