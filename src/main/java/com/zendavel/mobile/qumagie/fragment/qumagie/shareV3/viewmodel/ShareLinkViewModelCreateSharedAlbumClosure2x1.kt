/*
 * Connects a callback-style API to a suspended coroutine. onSuccess resumes the waiting
 * continuation with the returned output string. onError resumes it with the API's exception.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import android.util.Log

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkViewModelCreateSharedAlbumClosure2x1(private val continuation: Continuation<String>) : ApiCallback<StatusData> {

    /**
     * A continuation may be resumed only once, and each branch here resumes it at most once.
     */
    override fun onSuccess(result: StatusData?) {
        Log.e("create share album", "success")
        // A success with null result or null output fails the awaiting coroutine with an
        // exception.
        continuation.resume(result?.output ?: return continuation.resumeWithException(IllegalStateException("create share album returned no output")))
    }

    override fun onError(error: ApiErrorException?) {
        Log.e("create share album", "fail")
        error?.let {
            // The exception is thrown again at the awaiting coroutine's suspension point.
            continuation.resumeWithException(it)
        }
    }
}
