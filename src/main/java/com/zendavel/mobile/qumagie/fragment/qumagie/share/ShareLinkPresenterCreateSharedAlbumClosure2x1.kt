/*
 * Connects the shared-album creation callback to a suspended coroutine. On success it resumes the
 * coroutine with the result's output string. On error it resumes with that exception and also
 * reports the failure to the presenter's view.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import android.util.Log
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkPresenterCreateSharedAlbumClosure2x1(
    private val continuation: Continuation<String>,
    private val presenter: ShareLinkPresenter
) : ApiCallback<StatusData> {
    override fun onSuccess(result: StatusData?) {
        Log.e("create share album", "success")
        result?.output?.let { continuation.resume(it) }
    }

    /**
     * Resuming with the exception makes the waiting suspend call throw it.
     */
    override fun onError(error: ApiErrorException?) {
        Log.e("create share album", "fail")
        error?.let { continuation.resumeWithException(it) }
        error?.let { presenter.mView.createShareLinkFail(it) }
    }
}
