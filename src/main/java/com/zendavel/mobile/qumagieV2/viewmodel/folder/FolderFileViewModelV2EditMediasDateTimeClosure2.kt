/*
 * Sends one date-time update request for a list of photo or video ids. The request outcome is
 * turned into a Serializable value: "0" on success, a localized message for known error statuses,
 * or the thrown Throwable itself.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2EditMediasDateTimeClosure2(
    private val mediaIds: ArrayList<String>,
    private val formatTime: String,
    private val type: String,
    private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        val result = kotlin.runCatching {
            val params = HashMap<String, String>()
            // Ids are joined with commas, so ["12", "15"] is sent as "12,15".
            params["f"] = mediaIds.joinToString(",")
            params["time"] = formatTime
            params["a"] = "setTime"

            val future = RequestFuture.newFuture<Generic>()

            // type selects the photo or video variant of the update call.
            GetPhotoAPI.updateMediaDateTime(
                type, //photo or video
                params,
                future
            )

            // The blocking get() runs inside runCatching, so any failure here becomes the
            // onFailure branch.
            future.get()
        }

        // Status "-102" or "-202" maps to the permission-denied string, and any other non-"0"
        // status maps to unknown-error. On failure the Throwable is returned as is, so callers
        // must check the type of the result.
        return result.fold(
            onSuccess = {
                when (it.status) {
                    "0" -> "0"
                    "-102", "-202" -> viewModel.mContext.getString(
                        R.string.str_permission_denied
                    )

                    else -> viewModel.mContext.getString(R.string.str_unknown_error)
                }
            },
            onFailure = { it }
        )
    }
}
