/*
 * Wraps PhotoGallery.buildUploadConfigs as a suspend function over a selection snapshot, so that a
 * coroutine can build upload configs before a destination is chosen.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import com.zendavel.mobile.qumagie.uploadfile.component.MediaDataStore
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

// Builds the upload configs for the selection without a target path.
internal class PhotoGalleryOnOptionsItemSelectedPreflightConfigsClosure1x1(
    private val gallery: PhotoGallery,
    private val selectedSnapshot: ArrayList<MediaDataStore>
) : suspend (CoroutineScope) -> List<UploadTaskConfig> {

    /**
     * The coroutine scope argument is ignored, so only the gallery and snapshot given at
     * construction decide the result.
     */
    override suspend fun invoke(scope: CoroutineScope): List<UploadTaskConfig> =
        gallery.buildUploadConfigs(selectedSnapshot, "")
}
