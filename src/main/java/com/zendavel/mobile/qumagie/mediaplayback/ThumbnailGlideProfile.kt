/*
 * Builds Glide request options for thumbnails: a 30-second timeout, automatic disk caching, a
 * colour placeholder, centre crop and the caller's priority. Downsampling is turned off when
 * scaling to the target would shrink a side to one pixel or less.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.R

object ThumbnailGlideProfile {
    const val TIMEOUT_MS = 30_000
    fun createRequestOptions(
        priority: Priority,
        sourceWidth: Int,
        sourceHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): RequestOptions {
        return RequestOptions()
            .timeout(TIMEOUT_MS)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.color.secondary_background_color)
            .centerCrop()
            .priority(priority)
            .apply {
                // With downsampling off, Glide does not scale the decoded image down to a side
                // under one pixel.
                if (!canDownsample(sourceWidth, sourceHeight, targetWidth, targetHeight)) {
                    downsample(DownsampleStrategy.NONE)
                }
            }
    }

    private fun canDownsample(
        sourceWidth: Int,
        sourceHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Boolean {
        // A source that already fits keeps normal downsampling. Otherwise the smaller ratio
        // applies: a 4000x10 source into 100x100 gives a scale of 0.025 and a height of 0.25, so
        // the result is false.
        if (sourceWidth <= targetWidth && sourceHeight <= targetHeight) return true
        val scaled = minOf(
            targetWidth.toFloat() / sourceWidth,
            targetHeight.toFloat() / sourceHeight
        )
        return sourceWidth * scaled > 1f && sourceHeight * scaled > 1f
    }
}
