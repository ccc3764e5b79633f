package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment

class PhotoDisplayUtilDisplayOriginImageThumbnailRequestClosure(
    private val listener: RequestListener<Bitmap?>?
) : RequestListener<Bitmap> {
    /** A thumbnail that fails leaves the original request to report the failure. */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * The viewer page learns that a thumbnail already shows, so a later failure of the original
     * does not blank the page.
     */
    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (listener as? PreviewSwipeViewPagerFragment.ChildPageFragment.CustomGlideRequestListener)?.setThumbnailReady(true)
        return false
    }
}
