/*
 * Function object taking a Throwable? that clears the Glide request on the given local bitmap
 * target. It ignores the Throwable and returns without action when mContext is null.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import com.zendavel.mobile.qumagie.common.util.GlideApp

class PhotoDisplayUtilGetLocalImageBitmapClosure2x1x1(private val photoDisplayUtil: PhotoDisplayUtil,
                               private val target: PhotoDisplayUtilGetLocalImageBitmapTargetClosure2x1x1): (Throwable?)->Unit {
    override fun invoke(e: Throwable?) {
        val context = photoDisplayUtil.mContext ?: return
        GlideApp.with(context).clear(target)
    }
}
