/*
 * Asks the server to flip a media entry's favorite flag and updates the local entry and cache only
 * after the server confirms. The requested value is "1" when favorite is "0" and "0" for any other
 * value, including null. On a status of "0", the IO dispatcher writes the flag into the entry and
 * the cache, and then mUpdateFavorite gets true on the main dispatcher. An API error is posted to
 * mSnackBar instead.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DetailViewModelSetFavoriteStateClosure(
    private val entry: QCL_MediaEntry,
    private val model: DetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fav = if (entry.favorite == "0") "1" else "0"

        GetPhotoAPI.setFavorite(CommonResource.getSelectedSession(), fav, entry,
            object : ApiCallback<StatusData> {
                override fun onSuccess(result: StatusData) {
                    val status = result.status.toString()
                    // Any other status changes nothing locally and sends no event.
                    if (status == "0") {
                        model.viewModelScope.launch(Dispatchers.IO) {
                            // The entry is changed only here, so a rejected or failed request
                            // keeps the old flag.
                            entry.favorite = fav
                            // Saved before the UI is told, so the update event follows the cached
                            // state.
                            QuMagieCacheUtil.insertMedia(Media(entry))
                            withContext(Dispatchers.Main) {
                                model.mUpdateFavorite.setValue(Event(true))
                            }
                        }
                    }
                }

                override fun onError(error: ApiErrorException) {
                    model.mSnackBar.setValue(Event(error))
                }
            })
    }
}
