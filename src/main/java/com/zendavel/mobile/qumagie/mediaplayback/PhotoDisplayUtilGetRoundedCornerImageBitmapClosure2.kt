/*
 * Turns a media entry into a small rounded square bitmap as a suspend step, which blocks until
 * Glide returns the decoded result. The session and the cache-only choice come from the util, and
 * the token-bearing URL is built from them.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.CoroutineScope

class PhotoDisplayUtilGetRoundedCornerImageBitmapClosure2(private val entry: QCL_MediaEntry?,
                                   private val quality: String?,
                                   private val photoDisplayUtil: PhotoDisplayUtil,
) : suspend (CoroutineScope) -> Bitmap {
    /**
     * Runs on the IO dispatcher and blocks there until Glide has the thumbnail, cropped square
     * with rounded corners (a map marker's picture). A failed load throws to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // The pair gives the session that signs the URL and whether Glide may read only its cache
        // instead of the network.
        val (session, onlyFromCache) = photoDisplayUtil.resolveThumbnailSession()
        // A null quality asks the server for quality "1".
        val gUrl = GlideUrlWithToken(GetPhotoAPI.getPhotoUrlToken(session, entry, quality ?: "1"))
        // get() waits on the calling thread, and a null mContext throws here before any request.
        return GlideApp.with(photoDisplayUtil.mContext!!)
            .asBitmap()
            .load(gUrl)
            .onlyRetrieveFromCache(onlyFromCache)
            .transform(CenterCrop(), RoundedCorners(CORNER_RADIUS))
            .submit(SIZE, SIZE)
            .get()
    }

    companion object {
        /**
         * Both decoded sides are 160 pixels. The 24-pixel radius is applied after the centre crop,
         * so the corners are cut from the 160×160 square.
         */
        private const val SIZE = 160
        private const val CORNER_RADIUS = 24
    }
}
