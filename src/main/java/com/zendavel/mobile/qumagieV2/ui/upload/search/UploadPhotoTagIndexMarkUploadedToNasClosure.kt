package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/** Flags the index row of a path as uploaded to the NAS. */
internal class UploadPhotoTagIndexMarkUploadedToNasClosure(
    private val appContext: Context?,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null appContext throws here and is swallowed by the catch, leaving the flag unset.
            UploadPhotoTagIndex.photoTagIndexDao(appContext!!).updateUploadedToNas(path, true)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }
}
