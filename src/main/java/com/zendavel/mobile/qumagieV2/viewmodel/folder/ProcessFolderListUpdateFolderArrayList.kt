/*
 * Passes a page's folder list straight to the view model's updateFolderArrayList, adding nothing.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal suspend fun FolderFileViewModelV2.processFolderListUpdateFolderArrayList(
    page: String,
    folderList: List<QCL_MediaEntry>,
) {
    updateFolderArrayList(page, folderList)
}
