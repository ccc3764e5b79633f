/*
 * Wraps one removeTags call on video ids as a coroutine-scope function, so a caller reads a
 * TagApiOutcome instead of catching errors itself.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.repository.tag.TagRepository.TagApiOutcome
import com.lanmetro.debugtools.DebugLog

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

// Removes the keyword from the given videos, turning any error into a Failure outcome.
internal class TagRepositoryApplyTagChangesClosure2x4(
    private val repository: TagRepository,
    private val videoIds: String,
    private val removedKeyword: String
) : suspend (CoroutineScope) -> TagApiOutcome {

    override suspend fun invoke(scope: CoroutineScope): TagApiOutcome =
        try {
            TagApiOutcome.Result(repository.removeTags(videoIds, removedKeyword, false))
        } catch (e: CancellationException) {
            // Cancellation passes through unchanged. Every other error, including a missing sid,
            // is logged as removeVideoTags and returned as a Failure.
            throw e
        } catch (e: Throwable) {
            DebugLog.log("[TagRepository] removeVideoTags failed: ${e.message}")
            TagApiOutcome.Failure(e)
        }
}
