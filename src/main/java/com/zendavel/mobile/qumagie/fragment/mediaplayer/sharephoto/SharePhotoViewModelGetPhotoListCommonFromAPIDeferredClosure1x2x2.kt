/*
 * Runs as a coroutine body that saves the given media entries to the cache under the album ID
 * taken from the view model's page info.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import com.zendavel.mobile.qumagieV2.util.PhotoListUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the fetched media entries of the album in the cache.
 */
internal class SharePhotoViewModelGetPhotoListCommonFromAPIDeferredClosure1x2x2(
    private val mmCacheKey: String?,
    private val entryList: ArrayList<QCL_MediaEntry>,
    private val viewModel: SharePhotoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var albumID = viewModel.mPageInfo?.albumID!!
        // Throws NullPointerException if the page info, its album ID or mmCacheKey is null.
        PhotoListUtil.updateMediaTableByAlbum(mmCacheKey!!, entryList, albumID)
    }
}
