/*
 * Removes the given entries from an album through GetAlbumAPI and turns the server status into a
 * result. Type "photo" calls removeAlbumPhoto, and any other type calls removeAlbumVideo. The call
 * blocks on a RequestFuture for the StatusData. Status "0" first removes each entry from the local
 * database through the view model and then returns "0". Permission codes and all other codes
 * become localized message strings, and a thrown exception is returned as the Throwable itself,
 * which is Serializable like String.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

internal class QuMagiePhotoViewModelV2RemoveMediasFromAlbumClosure3(
    private val entries: ArrayList<QCL_MediaEntry>,
    private val type: String,
    private val albumID: String,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        return runCatching {
            val mediaIDs = ArrayList<String>()
            entries.forEach {
                mediaIDs.add(it.id)
            }
            val parameterMap = HashMap<String, String>()
            // IDs are joined by commas, so ids "12" and "15" give f = "12,15", and an empty entry
            // list sends an empty f.
            val fids = mediaIDs.joinToString(",")
            parameterMap["f"] = fids
            val future = RequestFuture.newFuture<StatusData>()
            if (type == "photo") {
                GetAlbumAPI.removeAlbumPhoto(albumID, parameterMap, future)
            } else {
                GetAlbumAPI.removeAlbumVideo(albumID, parameterMap, future)
            }
            // get() blocks the calling thread until the response arrives, and anything it throws
            // is caught by runCatching and returned through onFailure.
            future.get()
        }.onSuccess {
            // The database is updated only on status "0", and this happens before fold, so local
            // rows are gone before the caller receives "0".
            if (it.status.toString() == "0") {
                entries.forEach { entry ->
                    viewModel.updateDBAfterMediaEntryRemoved(entry)
                }
            }
        }.fold(
            onSuccess = { statusData ->
                when (statusData.status.toString()) {
                    "0" -> "0"

                    // Status codes reported when the user lacks permission
                    "-4", "-102", "-202" -> {
                        viewModel.mContext.getString(com.zendavel.mobile.qumagie.R.string.do_not_have_permission_to_perform_this_action)
                    }
                    else -> {
                        // This covers any status other than "0" and the permission codes, compared
                        // as text.
                        viewModel.mContext.getString(com.zendavel.media.R.string.str_unknown_error)
                    }
                }
            },
            onFailure = { it }
        )
    }
}
