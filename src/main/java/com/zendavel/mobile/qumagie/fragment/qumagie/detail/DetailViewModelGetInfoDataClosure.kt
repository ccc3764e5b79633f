/*
 * Fetches a media item's details from the selected session, caches them and hands them to
 * DetailViewModel. The request and the wait for its result sit inside runCatching, so any failure
 * there becomes a snack bar event. On success the cache, the shared PlayInfo and two view-model
 * events are updated, in that order.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.util.Log
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class DetailViewModelGetInfoDataClosure(
    private val mediaEntry: QCL_MediaEntry?,
    private val setRecord: Boolean,
    private val mInfo: PlayInfo?,
    private val viewModel: DetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val future: RequestFuture<PhotoInfo> = RequestFuture.newFuture()
            GetPhotoAPI.getMediaInfo(CommonResource.getSelectedSession(), mediaEntry, future, setRecord)
            future.get()
        }.onSuccess {
            Log.e("DetailViewModel", "[getInfoData] ${mediaEntry?.id}")
            // Copied before caching so the stored Media carries the entry's code; a null entry or
            // null code gives an empty string.
            it.info.code = mediaEntry?.code.orEmpty()
            QuMagieCacheUtil.insertMedia(Media(it.info))
            // mInfo must be non-null here; this step is outside runCatching, so a null throws out
            // of invoke after the cache insert has already happened.
            mInfo!!.entry = it.info
            viewModel.mMediaInfo.postValue(Event(it.info))
            viewModel.mUpdatePanelTitle.postValue(Event(true))
        }.onFailure {
            viewModel.mSnackBar.postValue(Event(it))
        }
    }
}
