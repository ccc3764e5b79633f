/*
 * Coroutine body run after a favorite-state change: it posts each non-null result other than the
 * string "0" as a snackbar event, then leaves action mode and hides the full-screen progress.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.view.View
import com.zendavel.mobile.qumagie.model.Event
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2UpdateUIAfterSetFavoriteStateClosure(
    private val photosResult: Any?,
    private val model: FolderFileViewModelV2,
    private val videosResult: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (photosResult != null && !photosResult.equals("0")) {
            model.mSnackBarInfo.value = Event(photosResult)
        }
        // Runs after the photos check, so when both results qualify, this value replaces the
        // photos event.
        if (videosResult != null && !videosResult.equals("0")) {
            model.mSnackBarInfo.value = Event(videosResult)
        }
        if (photosResult != "0" && videosResult != "0") {
        }
        model.toggleActionMode(false)
        model.mFullScreenProgress.value = View.GONE
    }
}
