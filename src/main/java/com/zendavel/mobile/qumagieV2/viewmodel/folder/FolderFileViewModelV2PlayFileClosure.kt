/*
 * Opens the player for a file: it turns a list-wide position into an index into mFileArrayList,
 * checks that index and the file's id, builds a play list through getPlayList, and posts it in an
 * Event to mShowPlayer with the in-page offset and play mode.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2PlayFileClosure(
    private val filePosition: Int,
    private val viewModel: FolderFileViewModelV2,
    private val folderId: String,
    private val playMode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If getFileStartPosition() returns 10 and filePosition is 260, realFilePos is 250; with a
        // page size of 100, startPos would be 50.
        val realFilePos = filePosition - viewModel.getFileStartPosition()
        // Position of the file inside its page
        val startPos =
            realFilePos - realFilePos / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT

        if (realFilePos < 0 || realFilePos >= viewModel.mFileArrayList.size) {
            DebugLog.log("File position out of bounds, realFilePos: $realFilePos")
            return
        }

        // Items with an empty id post nothing to mShowPlayer.
        if (viewModel.mFileArrayList[realFilePos].id.isEmpty()) {
            DebugLog.log("File ID is empty")
            return
        }
        val v: MediaPlayListV2 = viewModel.getPlayList(realFilePos, startPos, folderId)
        viewModel.mShowPlayer.value = Event(PlayData(v, startPos, playMode))
    }
}
