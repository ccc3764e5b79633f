/*
 * Adapts the callback-style album API to a suspended coroutine: success resumes the waiting
 * continuation with Unit and discards the Generic response, and a reported error resumes it by
 * throwing that error.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.Generic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareLinkViewModelSetShareAlbumExpirationClosure2x1(private val continuation: Continuation<Unit>) :
    ApiCallback<Generic> {
    override fun onSuccess(result: Generic) {
        continuation.resume(Unit)
    }

    override fun onError(error: ApiErrorException?) {
        continuation.resumeWithException(error ?: return)
    }
}
