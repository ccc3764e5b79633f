/*
 * Overwrites one page of the view model's mMediaList with items from a PhotoList response. Each
 * item is rebuilt from the response fileItem and the existing entry at that position. Writing
 * starts at the page's first slot and stops at the list end.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateGridPhotoTaskClosure2(
    private val page: String,
    private val photoList: PhotoList,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The page number is 1-based, so page "3" starts writing at index 2 × PHOTOAPI_MAX_COUNT.
        // A non-numeric page throws here, outside the try.
        val pageInt: Int = page.toInt() - 1
        val constItem: Int = Constants.PHOTOAPI_MAX_COUNT
        try {
            var k = pageInt * constItem
            for (dataList in photoList.dataList) {
                // If the response holds more items than the slots left in the list, the extra
                // items are dropped.
                if (k >= viewModel.mMediaList.size) break
                val mediaData = viewModel.mMediaList[k]
                val fileItem = dataList.fileItem
                viewModel.mMediaList[k] = viewModel.createSimpleMediaDataFromEntry(fileItem, mediaData)
                k++
            }
        } catch (ex: IndexOutOfBoundsException) {
            // Only the message is logged. Replacements made before the exception stay in place.
            DebugLog.log(ex.message)
        }
    }
}
