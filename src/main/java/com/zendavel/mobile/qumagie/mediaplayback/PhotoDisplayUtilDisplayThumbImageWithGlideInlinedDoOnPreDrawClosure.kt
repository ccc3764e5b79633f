/*
 * Runnable that starts the Glide thumbnail load for a QCL_MediaEntry into an ImageView, with
 * EntryThumbnailRequestListener attached to handle the result. Request options are sized from the
 * entry's pixel dimensions and the view's current size.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Priority
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure(private val preDrawView: View,
                                    private val entry: QCL_MediaEntry,
                                    private val imageView: ImageView,
                                    private val photoDisplayUtil: PhotoDisplayUtil,
                                    private val glideUrlWithToken: GlideUrlWithToken?,
                                    private val onlyFromCache: Boolean,
                                    private val standIn: Boolean,
                                         private val requestRecovery: Int,
) : Runnable {
    override fun run() {
        // The view's width and height are read when run executes; before the view is laid out both
        // are 0.
        val options = ThumbnailGlideProfile.createRequestOptions(Priority.NORMAL,
            entry.getWidth().toInt(),
            entry.getHeight().toInt(),imageView.width, imageView.height)

        GlideApp.with(photoDisplayUtil.mContext!!)
            .load(glideUrlWithToken)
            .apply(options)
            .onlyRetrieveFromCache(onlyFromCache || standIn)
            .listener(
                EntryThumbnailRequestListener(
                    photoDisplayUtil,
                    imageView,
                    entry,
                    standIn,
                    requestRecovery
                )
            )
            .apply {
                // The cross-fade is added only when the placeholder animation setting is on; the
                // builder is changed in place, so the value returned by transition is not needed.
                if (Settings().isEnablePlaceHolderAnimation)
                    this.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            }
            .into(imageView)
    }
}
