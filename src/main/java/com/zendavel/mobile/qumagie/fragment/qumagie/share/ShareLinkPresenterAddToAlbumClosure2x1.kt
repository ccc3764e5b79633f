/*
 * Turns a callback-style add-to-album request into a suspended coroutine: onSuccess resumes the
 * held continuation with Unit, while onError resumes it with the received exception and passes
 * that exception to the presenter's view through createShareLinkFail.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import android.util.Log
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkPresenterAddToAlbumClosure2x1(
    private val mediaType: String,
    private val continuation: Continuation<Unit>,
    private val presenter: ShareLinkPresenter
) : ApiCallback<StatusData> {
    override fun onSuccess(result: StatusData?) {
        Log.e("$mediaType add to album", "success")
        continuation.resume(Unit)
    }

    override fun onError(error: ApiErrorException?) {
        // With a null error, only the failure log line runs.
        if (error != null) {
            continuation.resumeWithException(error)
        }
        Log.e("$mediaType add to album", "fail")
        if (error != null) {
            presenter.mView.createShareLinkFail(error)
        }
    }
}
