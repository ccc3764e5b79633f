/*
 * Suspend wrapper that returns the tag index build progress as a percentage from
 * UploadPhotoTagIndex.indexProgressPercent, using the gallery's application context. The scope is
 * unused.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex

import kotlinx.coroutines.CoroutineScope

internal class PhotoGalleryShowIndexBuildingSnackbarIfNeededPercentClosure1x1(
    private val gallery: PhotoGallery
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int =
        UploadPhotoTagIndex.indexProgressPercent(gallery.applicationContext)
}
