/*
 * Loads an image from entry.path into its ImageView after layout, with no listener and no blur
 * background. The size used for the downsampling choice comes from decoding only the file's
 * bounds. The tuned options are written back into the caller's AtomicReference before Glide
 * applies them.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.util.concurrent.atomic.AtomicReference

class PhotoDisplayUtilDisplayLocalThumbImageWithGlideInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val entry: QCL_MediaEntry,
                                   private val imageView: ImageView,
                                   private val requestOptions: AtomicReference<RequestOptions?>,
) : Runnable {
    /**
     * Runs after layout. The file's own bounds decide whether Glide may downsample it to the
     * cell, as for a thumbnail loaded by path.
     */
    override fun run() {
        val context = photoDisplayUtil.mContext ?: return
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        // Reads only the header into bounds, so no pixels are allocated; a file that cannot be
        // decoded leaves sizes of -1.
        BitmapFactory.decodeFile(entry.path, bounds)
        val bigImage = photoDisplayUtil.canDownsampling(bounds.outWidth, bounds.outHeight, imageView.width, imageView.height)
        // get() uses !!, so the reference must be set before this runs.
        requestOptions.set(photoDisplayUtil.getUpdatedRequestOptions(requestOptions.get()!!, bigImage, false))
        GlideApp.with(context)
            .asBitmap()
            .load(entry.path)
            .apply(requestOptions.get()!!)
            .into(imageView)
    }
}
