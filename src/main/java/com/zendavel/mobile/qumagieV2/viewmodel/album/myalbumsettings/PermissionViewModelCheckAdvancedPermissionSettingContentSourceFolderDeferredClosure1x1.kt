/*
 * Suspend lambda that ignores its CoroutineScope argument and returns the model's
 * getContentSourceFolder result unchanged, null included.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings

import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import kotlinx.coroutines.CoroutineScope

internal class PermissionViewModelCheckAdvancedPermissionSettingContentSourceFolderDeferredClosure1x1(
    private val model: PermissionViewModel
) : suspend (CoroutineScope) -> FolderSettings? {
    override suspend fun invoke(scope: CoroutineScope): FolderSettings? =
        model.getContentSourceFolder()
}
