/*
 * Runs a request that adds a set of media ids to an album and turns the reply into one
 * Serializable value. That value is the status "0" on success, a localized message for status "-4"
 * or any other status, or the caught Throwable if the request fails, so callers must check both
 * type and value.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.app.Application
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

internal class MyAlbumAddViewModelAddMediasToAlbumClosure2(
    private val ids: HashSet<String>,
    private val albumId: String,
    private val type: String,
    private val model: MyAlbumAddViewModel,
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        val result: Result<Generic> = runCatching {
            val future = RequestFuture.newFuture<Generic>()
            val params = hashMapOf<String, String>()
            // Ids are sent as one comma-separated parameter, for example {"a","b"} becomes "a,b",
            // in the set's iteration order.
            params["f"] = ids.joinToString(",")
            GetPhotoAPI.addMediasToAlbum(albumId, params, type, future)
            // get() waits for addMediasToAlbum to complete the future, and whatever it throws is
            // captured by runCatching.
            future.get()
        }
        return result.fold(
            onSuccess = { response ->
                when (response.status) {
                    "0" -> response.status
                    "-4" -> model.getApplication<Application>().getString(R.string.str_albums_no_permission)
                    else -> model.getApplication<Application>().getString(R.string.str_unknown_error)
                }
            },
            onFailure = { it },
        )
    }
}
