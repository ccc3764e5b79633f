/*
 * Runs the album deletion for one album ID inside a coroutine and hands the numeric status back
 * through the shared AtomicReference, so the code that launched it can read the result afterwards.
 * If the deletion fails with an ApiErrorException, the error is logged and posted to the view
 * model's snackbar as an Event, and the reference is left as it was.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class QuMagieAlbumPhotoViewModelV2DeleteMyAlbumClosure1x1(
    private val status: AtomicReference<Int?>,
    private val viewModel: QuMagieAlbumPhotoViewModelV2,
    private val albumID: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val body = viewModel.deleteMyAlbumInternal(albumID)

            // This runs only when deleteMyAlbumInternal returns normally. Exceptions other than
            // ApiErrorException are not caught here and propagate out of invoke.
            status.set(body)
        } catch (ex: ApiErrorException) {
            DebugLog.log(ex)
            viewModel.mSnackBar.postValue(Event(ex))
        }
    }
}
