/*
 * Wraps one removeTags call on photo ids as a coroutine-scope function, so a caller reads a
 * TagApiOutcome instead of catching errors itself.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.repository.tag.TagRepository.TagApiOutcome
import com.lanmetro.debugtools.DebugLog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

// Removes the keyword from the given photos, turning any error into a Failure outcome.
internal class TagRepositoryApplyTagChangesClosure2x3(
    private val repository: TagRepository,
    private val photoIds: String,
    private val removedKeyword: String
) : suspend (CoroutineScope) -> TagApiOutcome {

    override suspend fun invoke(scope: CoroutineScope): TagApiOutcome =
        try {
            TagApiOutcome.Result(repository.removeTags(photoIds, removedKeyword, true))
        } catch (e: CancellationException) {
            // Cancellation passes through unchanged. Every other error, including a missing sid,
            // is logged as removePhotoTags and returned as a Failure.
            throw e
        } catch (e: Throwable) {
            DebugLog.log("[TagRepository] removePhotoTags failed: ${e.message}")
            TagApiOutcome.Failure(e)
        }
}
