/*
 * Sends one request that removes tags from a media entry and reports the outcome through
 * TagsViewModel's LiveData. It builds the query parameters, picks the photo or video endpoint,
 * then blocks on a RequestFuture for the Generic response. Status -102 or -202 goes to
 * showSnackBarMsg. Any other non-empty status drops the tags from originSelected, republishes that
 * list as selectedTags and posts the status to errorMessage. A null or empty status changes
 * nothing.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class TagsViewModelStartRemoveTagsClosure2(
    private val entry: QCL_MediaEntry,
    private val removeTag: List<String>,
    private val model: TagsViewModel,
    private val originSelected: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val future = RequestFuture.newFuture<Generic>()
        val param = HashMap<String, String>().apply {
            put("f", entry.id)
            // All tags go in one request joined by semicolons, so [a, b] is sent as a;b.
            put("keyword", removeTag.joinToString(";"))
        }
        // Only a media type of exactly "photo" uses the photo endpoint; every other value goes to
        // the video endpoint.
        if (entry.mediaType.equals("photo")) {
            GetSearchAPI.removePhotoTags(CommonResource.getSelectedSession(), param, future)
        } else {
            GetSearchAPI.removeVideoTags(CommonResource.getSelectedSession(), param, future)
        }

        try {
            // Blocks until the response arrives. An exception here, or from the ArrayList cast
            // below when originSelected is another list type, is only logged.
            val response = future.get()
            if (!response.status.isNullOrEmpty() && (response.status == "-102" || response.status == "-202")) {
                model.showSnackBarMsg.postValue(response.status)
            } else if (!response.status.isNullOrEmpty() && response.status != "-102" && response.status != "-202") {
                (originSelected as ArrayList<String>).removeAll(removeTag.toSet())
                (model.selectedTags as MutableLiveData<List<String>>).postValue(originSelected)
                model.errorMessage.postValue(response.status)
            }
            if (!response.output.isNullOrEmpty() && !response.output.isNullOrEmpty()) {
                Logger.d("setTags + ${response.output}")
            }
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
    }
}
