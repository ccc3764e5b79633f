/*
 * Wraps one setTags call on photo ids as a coroutine-scope function, so a caller reads a
 * TagApiOutcome instead of catching errors itself.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.repository.tag.TagRepository.TagApiOutcome
import com.lanmetro.debugtools.DebugLog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

// Adds the keyword to the given photos, turning any error into a Failure outcome.
internal class TagRepositoryApplyTagChangesClosure2x1(
    private val repository: TagRepository,
    private val photoIds: String,
    private val addedKeyword: String
) : suspend (CoroutineScope) -> TagApiOutcome {

    override suspend fun invoke(scope: CoroutineScope): TagApiOutcome =
        try {
            TagApiOutcome.Result(repository.setTags(photoIds, addedKeyword, true))
        } catch (e: CancellationException) {
            // Cancellation passes through unchanged. Every other error, including a missing sid,
            // is logged as setPhotoTags and returned as a Failure.
            throw e
        } catch (e: Throwable) {
            DebugLog.log("[TagRepository] setPhotoTags failed: ${e.message}")
            TagApiOutcome.Failure(e)
        }
}
