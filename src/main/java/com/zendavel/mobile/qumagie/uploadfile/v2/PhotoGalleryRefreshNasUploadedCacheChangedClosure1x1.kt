/*
 * Suspend wrapper that calls UploadPhotoTagIndex.refreshUploadedToNas with the gallery's
 * application context and returns its Boolean. The scope is unused.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex

import kotlinx.coroutines.CoroutineScope

internal class PhotoGalleryRefreshNasUploadedCacheChangedClosure1x1(
    private val gallery: PhotoGallery
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        UploadPhotoTagIndex.refreshUploadedToNas(gallery.applicationContext)
}
