/*
 * Calls updateMediaListTable with apiUrl, entryList and page in the same order, adding no checks
 * of its own.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * Forwards unchanged.
 */
suspend fun QuMagiePhotoViewModelV2.updateMediaListTableBlock(apiUrl: String, entryList: ArrayList<QCL_MediaEntry>, page: String) {
    updateMediaListTable(apiUrl, entryList, page)
}
