/*
 * Builds a play list around the media at an absolute position and publishes it as an Event on the
 * view model's play data, together with the position inside its page and the play mode.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2PlayMediaDataByMediaPositionClosure(
    private val mediaPosition: Int,
    private val viewModel: QuMagiePhotoViewModelV2,
    private val playMode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (mediaPosition == -1) {
            // A position of -1 only logs a message, and no event is published.
            DebugLog.log("Media does not exist")
        } else {
            // Position inside the page of PHOTOAPI_MAX_COUNT items
            val photoPageIndexPosition = mediaPosition - mediaPosition / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT
            // The offset computed above is mediaPosition modulo PHOTOAPI_MAX_COUNT; with a count
            // of 100, position 250 gives offset 50.
            val playList = viewModel.getPlayList(mediaPosition, photoPageIndexPosition)
            viewModel.mPlayMediaData.value = Event(PlayData(playList, photoPageIndexPosition, playMode))
        }
    }
}
