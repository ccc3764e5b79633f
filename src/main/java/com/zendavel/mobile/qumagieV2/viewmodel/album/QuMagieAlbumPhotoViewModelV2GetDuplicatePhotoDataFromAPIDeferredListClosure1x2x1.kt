/*
 * When run, passes the cache key, page and media entries it captured to the view model, which
 * updates the media list table for the duplicate album. The coroutine scope argument is ignored.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelV2GetDuplicatePhotoDataFromAPIDeferredListClosure1x2x1(
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val cacheKey: String,
    private val page: String,
    private val entryList: List<QCL_MediaEntry>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.updateMediaListTableByDuplicateAlbum(
            cacheKey,
            page,
            entryList
        )

    }
}
