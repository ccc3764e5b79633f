/*
 * Adapts the callback-style delete API to a suspended coroutine by resuming the stored
 * Continuation exactly once from whichever callback fires. On success the coroutine receives the
 * integer status from StatusData; on error it receives the ApiErrorException, after the
 * full-screen progress has been hidden.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.view.View
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class QuMagieAlbumPhotoViewModelV2DeleteMyAlbumInternalClosure2x1(
    private val albumID: String,
    private val continuation: Continuation<Int>,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
): ApiCallback<StatusData> {
    override fun onSuccess(result: StatusData?) {
        DebugLog.log("[deleteAlbum] onSuccess, id= " + albumID)
        // A continuation may be resumed only once, so for each request only one of onSuccess or
        // onError should fire.
        continuation.resume(result!!.status)
    }

    override fun onError(error: ApiErrorException) {
        DebugLog.log("[deleteAlbum] onError, id= " + albumID)
        // This assigns value directly instead of calling postValue. LiveData.setValue must run on
        // the main thread, so this callback has to be delivered there.
        viewModel.mFullScreenProgress.value = View.GONE
        continuation.resumeWithException(error)
    }
}
