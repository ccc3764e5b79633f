/*
 * Starts a Glide GIF request for a file on the phone, read from entry.path, once the ImageView has
 * been laid out. The entry's stated size against the view's size decides the options through
 * canDownsampling and getUpdatedRequestOptions. The drawable blur-background listener wraps the
 * caller's listener.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class PhotoDisplayUtilDisplayLocalGifImageInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val entry: QCL_MediaEntry,
                                   private val imageView: ImageView,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val ivBackground: ImageView?,
                                   private val listener: RequestListener<GifDrawable?>?,
) : Runnable {
    /** Runs after layout and plays the GIF from the phone at the view's size. */
    override fun run() {
        // Without the util's context nothing is loaded.
        val context = photoDisplayUtil.mContext ?: return
        val bigImage = photoDisplayUtil.canDownsampling(entry.getWidth().toIntOrNull() ?: 0,
            entry.getHeight().toIntOrNull() ?: 0, imageView.width, imageView.height)
        val options = photoDisplayUtil.getUpdatedRequestOptions(
            RequestOptions()
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC), bigImage, true)
        GlideApp.with(context)
            .asGif()
            .load(entry.path)
            .apply(options)
            .listener(photoDisplayUtil.DrawableBlurBackgroundGlideRequestListener(ivBackground, listener, imageView))
            .into(imageView)
    }
}
