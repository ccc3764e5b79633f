/*
 * Loads a phone photo from entry.path into its ImageView after layout. The caller's options, held
 * in an AtomicReference that must already be set, are tuned from the entry's stated size against
 * the view's size. They are written back before the request applies them, and PhotoDisplayUtil's
 * blur-background listener wraps the caller's listener.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.util.concurrent.atomic.AtomicReference

class PhotoDisplayUtilDisplayLocalImageInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val entry: QCL_MediaEntry,
                                   private val imageView: ImageView,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val options: AtomicReference<RequestOptions?>,
                                   private val ivBackground: ImageView?,
                                   private val listener: RequestListener<Bitmap?>?,
) : Runnable {
    /** Runs after layout and shows the phone's photo at the view's size, with the blur behind. */
    override fun run() {
        // Without the util's context nothing loads.
        val context = photoDisplayUtil.mContext ?: return
        // A width or height that is not a number counts as 0 in the downsampling check.
        val bigImage = photoDisplayUtil.canDownsampling(entry.getWidth().toIntOrNull() ?: 0,
            entry.getHeight().toIntOrNull() ?: 0, imageView.width, imageView.height)
        options.set(photoDisplayUtil.getUpdatedRequestOptions(options.get()!!, bigImage, true))
        GlideApp.with(context)
            .asBitmap()
            .load(entry.path)
            .apply(options.get()!!)
            .listener(photoDisplayUtil.BlurBackgroundGlideRequestListener(ivBackground, listener, imageView))
            .into(imageView)
    }
}
