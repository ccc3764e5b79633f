/*
 * Reuses the view model's updateMediaListTable for folders, passing the page, folder list URL and
 * folders unchanged.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal suspend fun FolderFileViewModelV2.processFolderListUpdateMediaListTable(
    page: String,
    folderListUrl: String,
    folderList: List<QCL_MediaEntry>,
) {
    updateMediaListTable(page, folderListUrl, folderList)
}
