/*
 * Builds a list of count placeholder FolderData entries, each marked with the VIEW_FOLDER_FILE
 * view type.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.folder.FolderData

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2ConvertFileListClosure2(
    private val count: Int
) : suspend (CoroutineScope) -> List<FolderData> {

    override suspend fun invoke(scope: CoroutineScope): List<FolderData> {
        // The init lambda runs once per index, so each slot gets its own instance. A count of 0
        // gives an empty list, and a negative count makes List throw.
        val list = List(count) { FolderData("", Constants.VIEW_FOLDER_FILE) }
        return list
    }
}
