/*
 * Starts the Glide bitmap request for a NAS photo once its ImageView has been laid out. The
 * options come in through an AtomicReference that the caller must already have filled. They are
 * tuned from the entry's size against the view's size and written back, so the caller sees the
 * final options. PhotoDisplayUtil's blur-background listener wraps the caller's listener, and
 * loadImageThumbnailRequest supplies the preview.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.util.concurrent.atomic.AtomicReference

class PhotoDisplayUtilDisplayImageInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val quality: String,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val gUrl: GlideUrlWithToken,
                                   private val bgImageView: ImageView?,
                                   private val listener: RequestListener<Bitmap?>?,
                                   private val options: AtomicReference<RequestOptions?>,
                                   private val imageView: ImageView,
                                   private val entry: QCL_MediaEntry,
) : Runnable {
    /**
     * Runs after layout. Any quality above the small thumbnail ("1") shows that thumbnail first,
     * read from the cache the list already filled.
     */
    override fun run() {
        val context = photoDisplayUtil.mContext ?: return
        val bigImage = photoDisplayUtil.canDownsampling(entry.getWidth().toIntOrNull() ?: 0,
            entry.getHeight().toIntOrNull() ?: 0, imageView.width, imageView.height)
        // Both get() calls use !!, so a reference left empty throws here.
        options.set(photoDisplayUtil.getUpdatedRequestOptions(options.get()!!, bigImage, true))
        var request = GlideApp.with(context)
            .asBitmap()
            .load(gUrl)
            .apply(options.get()!!)
            .listener(photoDisplayUtil.BlurBackgroundGlideRequestListener(bgImageView, listener, imageView, entry.uid ?: ""))
        if (quality != "1") {
            // The pair gives the thumbnail URL and whether that preview may come only from the
            // cache.
            val (thumbUrl, onlyFromCache) = photoDisplayUtil.loadImageThumbnailRequest(entry)
            request = request.thumbnail(
                GlideApp.with(context)
                    .asBitmap()
                    .load(thumbUrl)
                    .onlyRetrieveFromCache(onlyFromCache)
            )
        }
        request.into(imageView)
    }
}
