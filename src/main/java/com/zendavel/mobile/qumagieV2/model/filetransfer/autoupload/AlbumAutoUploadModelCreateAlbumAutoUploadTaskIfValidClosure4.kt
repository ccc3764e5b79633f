/*
 * Applies the same source-mode filter as the MediaStore variant, but to a path and bucket id the
 * caller already has, so no query runs. Accepted paths go to createAlbumAutoUploadTaskIfValid, and
 * rejected paths or a null config give null.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import kotlinx.coroutines.CoroutineScope

/**
 * To create a task from a path and its album bucket id
 */
internal class AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure4(private val config: AlbumAutoUploadConfig?, private val path: String, private val bucketId: String, private val model: AlbumAutoUploadModel) : suspend (CoroutineScope) -> List<AutoUploadTask>? {

    override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask>? = config?.let {
        val isValidPath = when (config.source) {
            1 -> {
                true
            }
            2 -> {
                // Matches ignoring case, so "/storage/emulated/0/DCIM/Camera/a.jpg" passes.
                path.contains("dcim", true)
            }
            3 -> {
                config.customAlbumSet.contains(bucketId)
            }
            else -> {
                // Unknown source values reject every path.
                false
            }
        }
        return@let if (isValidPath) {
            model.createAlbumAutoUploadTaskIfValid(path, config)
        } else {
            null
        }
    }

}
