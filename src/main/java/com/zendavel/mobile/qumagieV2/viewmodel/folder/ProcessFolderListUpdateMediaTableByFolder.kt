/*
 * Hands a folder list and its URL unchanged to the view model's updateMediaTableByFolder.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal suspend fun FolderFileViewModelV2.processFolderListUpdateMediaTableByFolder(
    folderListUrl: String,
    folderList: List<QCL_MediaEntry>,
) {
    updateMediaTableByFolder(folderListUrl, folderList)
}
