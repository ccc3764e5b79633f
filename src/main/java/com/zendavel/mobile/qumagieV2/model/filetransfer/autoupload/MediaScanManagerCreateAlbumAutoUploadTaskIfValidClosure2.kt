/*
 * Checks a scanned album against the config's source setting and, only if it matches, asks the
 * manager's createAlbumAutoUploadTaskIfValid for tasks. A null config, an unknown source or a
 * mismatch yields null.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import kotlinx.coroutines.CoroutineScope

internal class MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure2(
    private val config: AlbumAutoUploadConfig?,
    private val path: String,
    private val bucketId: String,
    private val manager: MediaScanManager,
    private val taskType: Int,
) : suspend (CoroutineScope) -> List<AutoUploadTask>? {

    override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask>? {
        config ?: return null

        // source 1 accepts every album, 2 only DCIM paths, 3 only the selected albums
        val isValidSource = when (config.source) {
            1 -> true
            // This is a substring test, so any path with "dcim" anywhere in it passes.
            2 -> path.contains("dcim", ignoreCase = true)
            3 -> config.customAlbumSet.contains(bucketId)
            else -> false
        }

        if (!isValidSource) {
            return null
        }

        return manager.createAlbumAutoUploadTaskIfValid(taskType, path, config)
    }
}
