package com.zendavel.mobile.qumagie.fragment.qumagie.photos.model

import android.graphics.Bitmap

/** A thumbnail to keep in the disk cache under its key. */
data class PhotoCacheModel(
    val key: String,
    val cacheBitmap: Bitmap
)
