/*
 * Glide CustomTarget that bridges a bitmap load to a CancellableContinuation: success resumes it
 * with the bitmap, failure resumes it with a RuntimeException. Each resume is guarded by isActive,
 * so a continuation already cancelled or completed is not resumed again.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class PhotoDisplayUtilGetImageBitmapTargetClosure2x1x1 (private val continuation: CancellableContinuation<Bitmap>)
    : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (continuation.isActive) continuation.resume(resource)
    }

    /**
     * Empty because this target holds no reference to the bitmap after handing it to the
     * continuation.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive)
            continuation.resumeWithException(RuntimeException("Glide load failed"))
    }
}
