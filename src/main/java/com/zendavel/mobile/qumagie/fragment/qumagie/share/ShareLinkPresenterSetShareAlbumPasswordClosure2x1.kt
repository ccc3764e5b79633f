/*
 * Turns the share-album password request's callback into a coroutine resume, so the password step
 * can be awaited.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.Generic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkPresenterSetShareAlbumPasswordClosure2x1(
    private val continuation: Continuation<Unit>
) : ApiCallback<Generic> {
    /**
     * Whatever Generic result arrives, including null, completion alone resumes the continuation
     * with Unit.
     */
    override fun onSuccess(result: Generic?) {
        continuation.resume(Unit)
    }

    /**
     * A non-null error is rethrown at the suspended caller.
     */
    override fun onError(error: ApiErrorException?) {
        error?.let { continuation.resumeWithException(it) }
    }
}
