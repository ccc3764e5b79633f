/*
 * Moves the given media entries to the trash on the server through a blocking request and updates
 * the local database for each entry when the server answers status "0". It returns the caught
 * Throwable on failure, "0" on success, or a localized error message otherwise.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2MoveMediasToTrashCanClosure3(
    private val entries: ArrayList<QCL_MediaEntry>,
    private val type: String,
    private val viewModel: QuMagiePhotoViewModelV2
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        val result =
            runCatching {
                val ids = entries.map { it.id }
                val params =
                    HashMap<String, String>().apply {
                        // Ids are sent comma-joined in parameter "f"; for example, ids a and b
                        // give "a,b".
                        put("f", ids.joinToString(","))
                    }
                val requestFuture: RequestFuture<Generic> = RequestFuture.newFuture()
                GetPhotoAPI.moveMediasToTrashCan(type, params, requestFuture)
                // get() blocks the running thread until the response arrives, and runCatching
                // captures anything it throws.
                requestFuture.get()
            }

        if (result.isSuccess && result.getOrNull()?.status == "0") {
            entries.forEach { mediaEntry ->
                viewModel.updateDBAfterMediaEntryRemoved(mediaEntry)
            }
        }

        // The non-local return hands back the Throwable itself, which is allowed because Throwable
        // is Serializable.
        result.onFailure { error ->
            return error
        }

        // Statuses -4, -102 and -202 give the no-permission text. Any other status, including a
        // null result, gives the unknown-error text.
        return when (result.getOrNull()?.status) {
            "0" -> "0"
            "-4", "-102", "-202" -> viewModel.mContext.getString(com.zendavel.mobile.qumagie.R.string.do_not_have_permission_to_perform_this_action)
            else -> viewModel.mContext.getString(com.zendavel.media.R.string.str_unknown_error)
        }
    }
}
