/*
 * Passes a page's file list and its URL straight to the view model's updateMediaListTable.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal suspend fun FolderFileViewModelV2.processFileListUpdateMediaListTable(
    page: String,
    fileListUrl: String,
    fileList: List<QCL_MediaEntry>,
) {
    updateMediaListTable(page, fileListUrl, fileList)
}
