/*
 * Loads the full original photo into the image view with Glide once the view has its final size.
 * The entry's pixel size is compared with the view's size to choose downsampling. The request
 * options live in a shared AtomicReference, which is updated before the request reads them. The
 * load's listener also drives the blurred background view and forwards to the caller's listener.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideRequest
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.util.concurrent.atomic.AtomicReference

class PhotoDisplayUtilDisplayOriginImageInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val entry: QCL_MediaEntry,
                                   private val imageView: ImageView,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val options: AtomicReference<RequestOptions?>,
                                   private val originUrl: GlideUrlWithToken,
                                   private val thumbnailRequest: GlideRequest<Bitmap>,
                                   private val bgImageView: ImageView?,
                                   private val listener: RequestListener<Bitmap?>?,
) : Runnable {
    /** Runs after layout: the original photo, with the small thumbnail shown while it loads. */
    override fun run() {
        // With no context the run does nothing: the options stay as they were and no request
        // starts.
        val context = photoDisplayUtil.mContext ?: return
        // The entry's width and height arrive as text, and a value that is not a whole number
        // (empty, or "1920.0") counts as 0. canDownsampling then compares them with the view's
        // pixel size.
        val bigImage = photoDisplayUtil.canDownsampling(entry.getWidth().toIntOrNull() ?: 0,
            entry.getHeight().toIntOrNull() ?: 0, imageView.width, imageView.height)
        // The updated options are stored back into the shared reference, so any holder of the same
        // AtomicReference sees the options this load used. The reference must already hold
        // options, or get()!! throws.
        options.set(photoDisplayUtil.getUpdatedRequestOptions(options.get()!!, bigImage, true))
        // The thumbnail request shows first and is replaced once the original decodes. The
        // listener gets the background view, the caller's listener, the target view and the entry
        // uid, with "" when the uid is null.
        GlideApp.with(context)
            .asBitmap()
            .load(originUrl)
            .thumbnail(thumbnailRequest)
            .apply(options.get()!!)
            .listener(photoDisplayUtil.BlurBackgroundGlideRequestListener(bgImageView, listener, imageView, entry.uid ?: ""))
            .into(imageView)
    }
}
