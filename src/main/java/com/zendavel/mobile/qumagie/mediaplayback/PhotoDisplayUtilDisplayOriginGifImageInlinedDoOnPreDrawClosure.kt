/*
 * Starts the Glide GIF request for a NAS entry's original file once its ImageView has been laid
 * out. The request that the caller passes as thumbnailRequest is attached through thumbnail(). The
 * entry's stated size against the view's size tunes the options through canDownsampling and
 * getUpdatedRequestOptions, and the drawable blur-background listener wraps the caller's listener.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideRequest
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class PhotoDisplayUtilDisplayOriginGifImageInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val entry: QCL_MediaEntry,
                                   private val imageView: ImageView,
                                   private val standIn: Boolean,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val originUrl: GlideUrlWithToken,
                                   private val thumbnailRequest: GlideRequest<GifDrawable>,
                                   private val bgImageView: ImageView?,
                                   private val listener: RequestListener<GifDrawable?>?,
) : Runnable {
    /** Runs after layout: the original GIF, with the small thumbnail shown while it loads. */
    override fun run() {
        val context = photoDisplayUtil.mContext ?: return
        // A width or height that is not a number counts as 0.
        val bigImage = photoDisplayUtil.canDownsampling(entry.getWidth().toIntOrNull() ?: 0,
            entry.getHeight().toIntOrNull() ?: 0, imageView.width, imageView.height)
        val options = photoDisplayUtil.getUpdatedRequestOptions(
            RequestOptions()
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .onlyRetrieveFromCache(standIn), bigImage, true)
        GlideApp.with(context)
            .asGif()
            .load(originUrl)
            .thumbnail(thumbnailRequest)
            .apply(options)
            .listener(photoDisplayUtil.DrawableBlurBackgroundGlideRequestListener(bgImageView, listener, imageView))
            .into(imageView)
    }
}
