/*
 * Hands a file list and its URL unchanged to the view model's updateMediaTableByFile.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

internal suspend fun FolderFileViewModelV2.processFileListUpdateMediaTableByFile(
    fileListUrl: String,
    fileList: List<QCL_MediaEntry>,
) {
    updateMediaTableByFile(fileListUrl, fileList)
}
