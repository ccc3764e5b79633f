/*
 * Adapts a callback-based add-to-album request to a suspended coroutine: success resumes the
 * waiting caller normally, while an error makes the caller throw.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import android.util.Log
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkViewModelAddToAlbumClosure2x1 internal constructor(
    private val mediaType: String,
    private val continuation: Continuation<Unit>
) : ApiCallback<StatusData> {
    override fun onSuccess(result: StatusData) {
        Log.e("$mediaType add to album", "success")
        continuation.resume(Unit)
    }

    override fun onError(error: ApiErrorException?) {
        // A null error becomes an IllegalStateException naming the media type, so a failure is
        // never reported as success.
        continuation.resumeWithException(error ?: IllegalStateException("$mediaType add to album failed"))
        Log.e("$mediaType add to album", "fail")
    }
}
