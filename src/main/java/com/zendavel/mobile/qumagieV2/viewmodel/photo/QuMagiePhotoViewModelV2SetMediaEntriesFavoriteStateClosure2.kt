/*
 * Sets the favorite state of the given entries through GetPhotoAPI using the selected session,
 * blocking on a RequestFuture for the StatusData. Status "0" updates the media table through the
 * view model and returns "0". Any other status returns the unknown-error string, and a thrown
 * exception is returned as the Throwable.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

internal class QuMagiePhotoViewModelV2SetMediaEntriesFavoriteStateClosure2(
    private val entries: ArrayList<QCL_MediaEntry>,
    private val favoriteState: String,
    private val type: String,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        val fids = StringBuilder()
        entries.forEach {
            // For ids "12" and "15" this builds "&f[]=12&f[]=15", and an empty list gives an empty
            // string. It runs outside runCatching.
            fids.append("&f[]=").append(it.id)
        }
        return runCatching {
            val future = RequestFuture.newFuture<StatusData>()
            val session = CommonResource.getSelectedSession()
            GetPhotoAPI.setMediasFavorite(session, favoriteState, fids.toString(), type, future)
            future.get()
        }.onSuccess {
            if (it.status.toString() == "0") {
                // The local table changes only when the server reports "0", which keeps it in step
                // with the server state.
                viewModel.updateMediaTableByFavoriteState(entries, favoriteState)
            }
        }.fold(
            onSuccess = { result ->
                if (result.status.toString() == "0") "0" else viewModel.mContext.getString(com.zendavel.media.R.string.str_unknown_error)
            },
            onFailure = { it }
        )
    }
}
