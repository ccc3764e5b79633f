/*
 * Overwrites one page of the view model's mMediaList with the given QCL_MediaEntry list. Each slot
 * is rebuilt from the entry and the item already there. The page number is 1-based.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.common.util.Constants
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2UpdateGridPhotoTaskClosure4(
    private val page: String,
    private val mediaEntryList: List<QCL_MediaEntry>,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Page "2" starts at index PHOTOAPI_MAX_COUNT. A non-numeric page throws
        // NumberFormatException, which is not caught here.
        val pageInt: Int = page.toInt() - 1
        val constItem: Int = Constants.PHOTOAPI_MAX_COUNT
        try {
            var k = pageInt * constItem
            for (media in mediaEntryList) {
                // Entries beyond the end of the list are ignored, so the list never grows.
                if (k >= viewModel.mMediaList.size) break

                val mediaData = viewModel.mMediaList[k]
                viewModel.mMediaList[k] = viewModel.createSimpleMediaDataFromEntry(media, mediaData)
                k++
            }
        } catch (ex: IndexOutOfBoundsException) {
            // The exception is logged and swallowed, and any slots already replaced keep their new
            // values.
            DebugLog.log(ex.message)
        }
    }
}
