/*
 * Marks a set of media entries as favorite or not on the server, then makes the local cache match.
 * All entry ids go into one query string for a single blocking request. On status "0" each entry
 * object is changed and written back as Media rows. The caller gets "0" on success, a localized
 * error string for any other status, or the thrown error itself.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

internal class FolderFileViewModelV2SetMediaEntriesFavoriteStateClosure2(
    private val entries: HashSet<QCL_MediaEntry>,
    private val favoriteState: String,
    private val type: String,
    private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        var message: Serializable = "0"
        var fidQueryString = ""
        for (qclMediaEntry in entries) {
            // Each id adds an "&f[]=" pair, so ids a and b give "&f[]=a&f[]=b", in HashSet
            // iteration order; an empty set leaves the string empty.
            fidQueryString = "$fidQueryString&f[]=${qclMediaEntry.id}"
        }

        val result: Result<StatusData> = runCatching {
            val requestFuture: RequestFuture<StatusData> = RequestFuture.newFuture()
            val session = CommonResource.getSelectedSession()
            GetPhotoAPI.setMediasFavorite(
                session,
                favoriteState, fidQueryString, type, requestFuture
            )
            requestFuture.get()
        }

        result.onSuccess { statusData ->
            if (statusData.status.toString() == "0") {
                val mediaEntryList = ArrayList<Media>()
                for (qclMediaEntry in entries) {
                    // The entries passed in are changed in place, so anyone holding them sees the
                    // new state.
                    qclMediaEntry.favorite = favoriteState
                    val media = Media(qclMediaEntry)
                    mediaEntryList.add(media)
                }
                QuMagieCacheUtil.insertMediaArray(mediaEntryList)
            }
            // Recorded for every response, so a non-zero status later turns into the unknown-error
            // string.
            message = statusData.status.toString()
        }.onFailure {error ->
            message  = error
        }

        // "0" means success; any other status is reported as an unknown error, a thrown error is returned as is
        if (message is String) {
            if (message != "0") {
                message = viewModel.mContext.getString(R.string.str_unknown_error)
            }
        }
        return message
    }
}
