/*
 * Stores the uid order of one page of folder contents in the media list cache. The row is keyed by
 * server, page, the view model's sort order, sort option and folder path, and the given cache key.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2UpdateMediaListTableClosure2(
    private val folderList: List<QCL_MediaEntry>,
    private val page: String,
    private val viewModel: FolderFileViewModelV2,
    private val cacheKey: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builder = ArrayList<String>()
        for (mediaEntry in folderList) {
            builder.add(mediaEntry.uid)
        }
        val uid = CommonResource.getSelectedSession().server.uniqueID
        // The uids are stored as one comma-separated string, so "a" and "b" give "a,b"; an empty
        // list stores an empty string.
        QuMagieCacheUtil.insertOrUpdateMediaListDB(
            uid, page = page, sd = viewModel.mSortOrder,
            s = viewModel.mSortOption,
            path = viewModel.mFolderPath, cacheKey = cacheKey,
            cacheContent = builder.joinToString(",")
        )
    }
}
