/*
 * Resolves a MediaStore item to a file path according to the config's source mode and passes any
 * non-empty path to the model's createAlbumAutoUploadTaskIfValid. Mode 1 accepts any item, mode 2
 * adds a DATA LIKE filter for "dcim" (ASCII case-insensitive in SQLite), and mode 3 requires the
 * item's bucket id to be in customAlbumSet. Any other mode, and any null config, returns null.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.net.Uri
import android.provider.MediaStore
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import kotlinx.coroutines.CoroutineScope

/**
 * To create a task from Media Store
 */
internal class AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure2(private val config: AlbumAutoUploadConfig?, private val model: AlbumAutoUploadModel, private val contentUri: Uri, private val mediaId: Int) : suspend (CoroutineScope) -> List<AutoUploadTask>? {
    /**
     * A null config returns null before MediaStore is queried.
     */
    override suspend fun invoke(scope: CoroutineScope): List<AutoUploadTask>? = config?.let {
        val path = when (config.source) {
            1 -> {
                MediaStoreUtil.getFilePathById(model.ctx, contentUri, mediaId, null, null)
            }
            2 -> {
                val selection = "${MediaStore.MediaColumns.DATA} LIKE '%dcim%'" // find the collections related with "dcim"
                val selectionArgs = null
                MediaStoreUtil.getFilePathById(model.ctx, contentUri, mediaId, selection, selectionArgs)
            }
            3 -> {
                val (path, albumBucketId) = MediaStoreUtil.getFilePathAndBucketIdById(model.ctx, contentUri, mediaId)
                // An empty bucket id is rejected before the set lookup, whatever customAlbumSet
                // holds.
                if (albumBucketId.isNotEmpty() && config.customAlbumSet.contains(albumBucketId)) {
                    path
                } else {
                    ""
                }
            }
            else -> {
                ""
            }
        }

        // Every rejecting branch above yields "", so the empty check is the single gate to task
        // creation.
        return@let if (path.isNotEmpty()) {
            model.createAlbumAutoUploadTaskIfValid(path, config)
        } else {
            null
        }
    }

}
