/*
 * Suspend lambda that runs the tag index worker for its context and ignores the CoroutineScope
 * argument.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Runs the indexing worker. */
internal class UploadPhotoTagIndexEnsureWorkersClosure1x2(
    private val appContext: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UploadPhotoTagIndex.runWorker(appContext)
    }
}
