/*
 * Suspend wrapper that builds upload configs for a captured selection with
 * PhotoGallery.buildUploadConfigs. Unlike the preflight variant, the destination path is fixed at
 * construction and passed through unchanged.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import com.zendavel.mobile.qumagie.uploadfile.component.MediaDataStore
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

internal class PhotoGalleryStartUploadConfigsClosure1x1(
    private val gallery: PhotoGallery,
    private val selectedSnapshot: ArrayList<MediaDataStore>,
    private val targetPath: String
) : suspend (CoroutineScope) -> List<UploadTaskConfig> {

    override suspend fun invoke(scope: CoroutineScope): List<UploadTaskConfig> =
        gallery.buildUploadConfigs(selectedSnapshot, targetPath)
}
