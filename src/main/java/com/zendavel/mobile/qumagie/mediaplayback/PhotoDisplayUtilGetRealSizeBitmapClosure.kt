package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.mobile.qumagieV2.ui.photoeditor.QuMagiePhotoEditorFragment

class PhotoDisplayUtilGetRealSizeBitmapClosure(
    private val getBitmap: QuMagiePhotoEditorFragment.GetBitmap
) : RequestListener<Bitmap> {
    /** The editor keeps waiting on its own progress; a failed load hands it nothing. */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    /** The decoded original goes to the editor; false still lets Glide finish the preload. */
    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        getBitmap.onImageReady(resource)
        return false
    }
}
