/*
 * Reads details for a local file, choosing the photo or video reader by mediaType, stores the
 * result on playInfo and posts it as a media info event.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

import java.io.File

internal class DetailViewModelGetLocalMediaInfoClosure(
    private val mediaType: String?,
    private val viewModel: DetailViewModel,
    private val entry: QCL_MediaEntry,
    private val file: File,
    private val playInfo: PlayInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any other mediaType, including null, does nothing: playInfo is left as it was and no
        // event is posted.
        when (mediaType) {
            "photo" -> viewModel.getLocalPhotoInfo(entry, file).apply {
                playInfo.entry = this
                viewModel.mMediaInfo.postValue(Event(this))
            }
            "video" -> viewModel.getLocalVideoInfo(entry, file).apply {
                playInfo.entry = this
                viewModel.mMediaInfo.postValue(Event(this))
            }
        }
    }
}
