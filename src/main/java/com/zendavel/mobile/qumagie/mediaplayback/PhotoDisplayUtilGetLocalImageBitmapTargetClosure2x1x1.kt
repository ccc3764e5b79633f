/*
 * Glide CustomTarget that turns a bitmap load into a CancellableContinuation result: the bitmap on
 * success, a RuntimeException on failure. Both paths check isActive first, so a cancelled or
 * finished continuation is never resumed.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class PhotoDisplayUtilGetLocalImageBitmapTargetClosure2x1x1 (private val continuation: CancellableContinuation<Bitmap>)
    : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (continuation.isActive) continuation.resume(resource)
    }

    /**
     * Nothing to release here, since the bitmap is passed on and not kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive)
            continuation.resumeWithException(RuntimeException("Glide load failed"))
    }
}
