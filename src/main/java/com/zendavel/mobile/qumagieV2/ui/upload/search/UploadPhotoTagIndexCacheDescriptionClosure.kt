/*
 * Saves an English description for a photo path in the tag index. If a row exists, only its
 * description and description time change. Otherwise a new row is written with an empty tag list,
 * its tags marked as not indexed, and the uploaded flag taken from the in-memory cache.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Stores the description for a path, creating an index row when none exists yet. */
internal class UploadPhotoTagIndexCacheDescriptionClosure(
    private val appContext: Context?,
    private val path: String,
    private val descriptionEn: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null context throws here and, like any DAO failure, is only logged.
            val dao = UploadPhotoTagIndex.photoTagIndexDao(appContext!!)
            // lastModified returns 0 for a missing file, and that value is then stored as the
            // description time.
            val mtime = File(path).lastModified()
            if (dao.get(path) != null) {
                dao.updateDescription(path, descriptionEn, mtime)
            } else {
                dao.upsert(
                    PhotoTagIndexEntity(
                        path = path,
                        mtime = PhotoTagIndexEntity.TAGS_NOT_INDEXED,
                        tags = TagListCodec.encode(emptyList()),
                        uploadedToNas = UploadPhotoTagIndex.uploadedToNasCache.contains(path),
                        descriptionEn = descriptionEn,
                        descMtime = mtime,
                    ),
                )
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }
}
