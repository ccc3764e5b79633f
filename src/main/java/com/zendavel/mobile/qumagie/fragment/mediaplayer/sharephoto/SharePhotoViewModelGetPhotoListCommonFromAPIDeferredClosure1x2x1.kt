/*
 * Runs as a coroutine body that saves one page of album media to the cache through PhotoListUtil,
 * reading album type, ID and sort settings from the view model's current page info.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the fetched page of the album's media list in the cache.
 */
internal class SharePhotoViewModelGetPhotoListCommonFromAPIDeferredClosure1x2x1(
    private val entryList: ArrayList<QCL_MediaEntry>,
    private val viewModel: SharePhotoViewModel,
    private val page: String,
    private val mmCacheKey: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each !! throws NullPointerException if mPageInfo or that field is null, so page info
        // must be set before this runs.
        var albumType = viewModel.mPageInfo?.albumType!!
        var albumID = viewModel.mPageInfo?.albumID!!
        var sortOrder = viewModel.mPageInfo?.sortOrder!!
        var sortItem = viewModel.mPageInfo?.sortItem!!
        // mmCacheKey must also be non-null here.
        PhotoListUtil.updateMediaListTableByAlbum(
            entryList,
            albumType,
            albumID, page, sortOrder, sortItem, mmCacheKey!!)
    }
}
