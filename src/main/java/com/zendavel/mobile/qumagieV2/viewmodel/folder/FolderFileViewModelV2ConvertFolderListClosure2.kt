/*
 * Builds one placeholder FolderData per folder reported by the given FolderList, each marked with
 * the VIEW_FOLDER view type.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.network.model.folder.FolderList

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2ConvertFolderListClosure2(
    private val folderList: FolderList
) : suspend (CoroutineScope) -> List<FolderData> {

    override suspend fun invoke(scope: CoroutineScope): List<FolderData> {
        // The size comes from folderCount, not from any folder entries, so a folderCount of 3
        // yields three separate placeholders.
        val list = List(folderList.folderCount) { FolderData("", Constants.VIEW_FOLDER) }
        return list
    }
}
