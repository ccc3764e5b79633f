/*
 * Runnable that loads a SimpleMediaData thumbnail into an ImageView through Glide at HIGH
 * priority, with SimpleMediaThumbnailRequestListener receiving the result. The listener also gets
 * the start time so it can log how long the load took. Size options combine the item's stored
 * width and height with the view's current size, and loading is cache-only when useCache or
 * standIn is set.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.util.Settings

class PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure2(private val preDrawView: View,
                                          private val simpleMediaData: SimpleMediaData,
                                          private val imageView: ImageView,
                                          private val photoDisplayUtil: PhotoDisplayUtil,
                                          private val glideUrlWithToken: GlideUrlWithToken,
                                          private val useCache: Boolean,
                                          private val standIn: Boolean,
                                          private val requestRecovery: Int,
                                          private val loadPhotoStartTime : Long,
) : Runnable {
    override fun run() {

        // width and height on simpleMediaData must be non-null or the !! throws; the view size is
        // read at run time and is 0 if the view has not been laid out yet.
        val requestOptions = ThumbnailGlideProfile.createRequestOptions(
            Priority.HIGH,
            simpleMediaData.width!!.toInt(),
            simpleMediaData.height!!.toInt(),
            imageView.width, imageView.height
        )
        // With useCache or standIn true, a cache miss fails the request and reaches the listener's
        // onLoadFailed instead of fetching.
        GlideApp.with(photoDisplayUtil.mContext!!)
            .load(glideUrlWithToken)
            .apply(requestOptions)
            .onlyRetrieveFromCache(useCache || standIn)
            .listener(
                SimpleMediaThumbnailRequestListener(
                    simpleMediaData,
                    photoDisplayUtil,
                    imageView,
                    standIn,
                    requestRecovery,
                    loadPhotoStartTime
                )
            )
            .apply {
                // Both the cross-fade and the icon_photo_default error drawable are set only when
                // the placeholder animation setting is on; with it off, neither is applied.
                if (Settings().isEnablePlaceHolderAnimation)
                    this.transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.icon_photo_default)
            }
            .into(imageView)
    }
}
