package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import kotlinx.coroutines.CoroutineScope

/**
 * Waits until the given uploaded paths have been indexed by [UploadPhotoTagIndex].
 *
 * @param paths Tagged paths to await.
 */
internal class UploadAiReviewSessionBackfillTagsForUnanalyzedCompletedClosure(
    private val paths: List<String>
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Waits for every given path to be indexed.
     *
     * @return Always true once the wait completes.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // The result is always true once this returns, so a caller can read true as nothing more
        // than "the wait has finished".
        UploadPhotoTagIndex.awaitIndexed(paths)
        return true
    }
}
