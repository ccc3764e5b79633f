/*
 * Runs as a coroutine body that caches a folder's listing: it collects each entry's uid in list
 * order, joins them with commas and passes them to QuMagieCacheUtil along with the server's unique
 * ID, page, sort settings, folder path and cache key.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the folder's media IDs, as a comma-separated list, to the media list cache table.
 */
internal class SharePhotoViewModelUpdateMediaListTableClosure2(
    private val mFolderList: List<QCL_MediaEntry>,
    private val page: String,
    private val viewModel: SharePhotoViewModel,
    private val mmCacheKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var tmpMediaIDList: ArrayList<Any?> = arrayListOf()
        // An empty folder list yields an empty string as the joined ID list.
        for (entry in mFolderList) {
            tmpMediaIDList.add(entry.uid)
        }
        // A missing sort order or sort item falls back to "asc" and "name"; for uids 5 and 9 the
        // last argument is "5,9".
        QuMagieCacheUtil.insertOrUpdateMediaListDB(CommonResource.getSelectedSession().server.uniqueID,
            "",
            "", page, viewModel.mPageInfo?.sortOrder ?: "asc", viewModel.mPageInfo?.sortItem ?: "name", viewModel.mFolderPath, mmCacheKey,
            tmpMediaIDList.joinToString(","))

    }
}
