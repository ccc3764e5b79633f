/*
 * Runnable that decides on downsampling for a local image file from the bitmap dimensions held in
 * options and the ImageView's size. It stores the updated RequestOptions in the shared
 * AtomicReference, then loads the file as a bitmap with those options.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.common.util.GlideApp

import java.io.File
import java.util.concurrent.atomic.AtomicReference

class PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure3(private val preDrawView: View,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
                                   private val options: BitmapFactory.Options,
                                   private val imageView: ImageView,
                                   private val requestOptions: AtomicReference<RequestOptions?>,
                                   private val url: String?,

) : Runnable {
    override fun run() {
        val bigImage = photoDisplayUtil.canDownsampling(options.outWidth, options.outHeight, imageView.width, imageView.height)
        // The reference must already hold options or the !! throws; it is updated even when url
        // turns out null and no load follows.
        requestOptions.set(photoDisplayUtil.getUpdatedRequestOptions(requestOptions.get()!!, bigImage, false))

        // A null url ends the run here, after the shared options were already replaced.
        val f = File(url ?: return)
        GlideApp.with(photoDisplayUtil!!.mContext!!)
            .asBitmap()
            .load(Uri.fromFile(f))
            .apply(requestOptions.get()!!)
            .into(imageView)
    }
}
