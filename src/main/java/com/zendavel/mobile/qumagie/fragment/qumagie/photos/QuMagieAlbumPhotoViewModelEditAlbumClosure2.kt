/*
 * Renames an album on the server from inside a coroutine and reports the result through the view
 * model's LiveData fields. The title updates only on success, the progress indicator is hidden on
 * every path, and errors become a snackbar event.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class QuMagieAlbumPhotoViewModelEditAlbumClosure2(
    private val albumId: String?,
    private val name: String?,
    private val model: QuMagieAlbumPhotoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from making the request or waiting on it is caught here and handled in
        // onFailure instead of escaping the coroutine.
        runCatching<Generic> {
            RequestFuture.newFuture<Generic>().also {
                // The future is passed to editAlbumName as its callback, so get() returns the
                // Generic response delivered to it.
                GetAlbumAPI.editAlbumName(CommonResource.getSelectedSession(), albumId, name, it)
            }.get()
        }.onSuccess {
            // The title changes only when the status is "0". Any other status hides the progress
            // indicator and shows a snackbar.
            if (it.status == "0") {
                model.mTitle.postValue(name)
                model.mDeletingProgress.postValue(View.GONE)
            } else {
                model.mDeletingProgress.postValue(View.GONE)
                // Status "-4" maps to the no-permission message, and any other status other than
                // "0" falls back to the unknown-error string.
                model.mSnackbar.postValue(Event(if (it.status == "-4") R.string.str_albums_no_permission else R.string.str_unknown_error))
            }
        }.onFailure {
            model.mDeletingProgress.postValue(View.GONE)
            // The Throwable itself is wrapped in the Event, unlike the string resource ids posted
            // above.
            model.mSnackbar.postValue(Event(it))
            DebugLog.log(it)
        }
    }
}
