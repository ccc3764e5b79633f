/*
 * Opens the detail info view for a file picked by its adapter position. The position becomes an
 * index into the file list and is bounds-checked. The matching play list, together with the
 * entry's offset inside it, is then posted as a PlayData event.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2ShowFileDetailInfoClosure(
    private val filePosition: Int,
    private val viewModel: FolderFileViewModelV2,
    private val folderId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mFileIndex = filePosition - viewModel.getFileStartPosition()
        // Offset within a block of PHOTOAPI_MAX_COUNT entries, which is mFileIndex modulo that
        // count; with a count of N, index 2N+3 gives 3.
        val mediaEntryIndexInPlayList = mFileIndex - mFileIndex / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT
        if (mFileIndex < 0 || mFileIndex >= viewModel.mFileArrayList.size) {
            DebugLog.log("File position out of bounds")
            return
        }
        val mediaEntry  = viewModel.mFileArrayList[mFileIndex]
        if (mediaEntry.id.isEmpty()) {
            DebugLog.log("File ID is empty")
            return
        }
        viewModel.mOpenDetailInfo.value = Event(PlayData(viewModel.getPlayList(mFileIndex, mediaEntryIndexInPlayList, folderId), mediaEntryIndexInPlayList))
    }
}
