/*
 * Looks up a photo by id on the selected session, caches it and asks DetailViewModel to close the
 * viewer and open that photo for editing. A failure while building or awaiting the request is
 * posted as a snack bar event instead.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class DetailViewModelGetInfoThenOpenPhotoClosure(
    private val newFileID: String?,
    private val viewModel: DetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val future: RequestFuture<PhotoInfo> = RequestFuture.newFuture()
            // Only the id and the media type are filled in; a null newFileID is passed to the
            // request unchanged.
            val qclMediaEntry = QCL_MediaEntry()
            qclMediaEntry.id = newFileID
            qclMediaEntry.mediaType = "photo"
            GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), qclMediaEntry, future)
            future.get()
        }.onSuccess {
            QuMagieCacheUtil.insertMedia(Media(it.info))
            viewModel.mCloseViewerAndOpenNewEditPhoto.postValue(Event(it.info))
        }.onFailure {
            viewModel.mSnackBar.postValue(Event(it))
        }
    }
}
